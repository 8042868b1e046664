package com.work.api.open;

import com.solriria.admin.model.UserApi;

/**
 * The server address, e.g. "http://127.0.0.1:8080", and the common params every call carries.
 */
public class ApiConfig {
    private final UserApi paramObj = new UserApi();
    private String host;

    public Object getParamObj() {
        return paramObj;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
