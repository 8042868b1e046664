package com.http.network.model;

/**
 * Base of every response. code 0 is success, -1 an unknown or expired token, -2 a network or
 * parse failure; any other code is a failure the server explains in message.
 */
public class ResponseWork {
    private int code;
    private String message;
    /**
     * The extra params given with the request, handed back untouched.
     */
    private transient Object[] positionParams;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getPositionParams(int position) {
        return positionParams[position];
    }

    public void setPositionParams(Object... positionParams) {
        this.positionParams = positionParams;
    }
}
