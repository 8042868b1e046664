/*
 * Carries a templateId and a params string, the same pair AddTaskReq carries, without name or
 * phones.
 */
package com.work.api.open.model;

public class CountSmsReq extends BaseReq {
    private String templateId;
    private String params;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
