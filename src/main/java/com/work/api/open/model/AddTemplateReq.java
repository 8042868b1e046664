/*
 * Carries a template's name and content as two strings, set through setters.
 */
package com.work.api.open.model;

public class AddTemplateReq extends BaseReq {
    private String name;
    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
