/*
 * Carries a task with a name, a template id, params, phones and content, all plain strings. phones
 * and params are single strings, so any list format inside them is up to the caller.
 */
package com.work.api.open.model;

public class AddTaskReq extends BaseReq {
    private String name;
    private String templateId;
    private String params;
    private String phones;
    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
