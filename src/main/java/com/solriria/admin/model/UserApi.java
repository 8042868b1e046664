package com.solriria.admin.model;

/**
 * The common params sent with every call: the login token (null when signed out) and the app
 * version.
 */
public class UserApi {
    private String token;
    private String version;
    private int versionCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
