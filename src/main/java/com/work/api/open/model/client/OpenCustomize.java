/*
 * Describes one custom field by id, name, an int type, a required flag, a picture limit and a list
 * value, plus the value and image a user fills in. value, image and obj are the only writable
 * fields.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 自定义字段
 */
public class OpenCustomize extends ClientModel {

    private String id;

    private String name;

    private int type;

    /**
     * isRequired is an int that reads 0 when absent, not a boolean.
     */
    private int isRequired;

    private int maxPicCount;

    private String managerPos;

    private String listValue;

    private String value;

    private String image;

    /**
     * transient keeps this field out of Java serialization, so any object attached here is lost
     * when the instance is serialized and restored; treat it as scratch state.
     */
    private transient Object obj;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public String getManagerPos() {
        return managerPos;
    }

    public String getListValue() {
        return listValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
