/*
 * Carries an id and a type string, both write-only through their setters.
 */
package com.work.api.open.model;

public class GetFenceFromIdReq extends BaseReq {
    private String id;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
