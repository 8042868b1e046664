/*
 * Holds a country code, name and number as strings, each with a getter and a setter, so instances
 * can be built and edited locally; nothing checks their format.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 国家及区号
 */
public class OpenCountry extends ClientModel {

    private String code;

    private String name;

    private String number;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
