/*
 * Plain holder for the title, body text and option strings of a dialog or picker; every field
 * starts null, and the setter stores the given list reference as it is.
 */
package com.pelrono.model;

import java.util.List;

/**
 * 对话框与选择弹窗的内容：标题、正文和选项
 */
public class DialogModel {
    private String title;
    private String content;
    private List<String> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
