/*
 * Carries a feedback entry: an int type, text content and up to three pictures in the separate
 * fields pic1 to pic3, each null when unset.
 */
package com.work.api.open.model;

public class AddFeedbackReq extends BaseReq {
    private int type;
    private String content;
    private String pic1;
    private String pic2;
    private String pic3;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }
}
