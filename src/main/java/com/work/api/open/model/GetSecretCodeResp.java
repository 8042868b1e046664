/*
 * Exposes a string through getResult, with the field named result rather than data.
 */
package com.work.api.open.model;

public class GetSecretCodeResp extends BaseResp {
    private String result;

    public String getResult() {
        return result;
    }
}
