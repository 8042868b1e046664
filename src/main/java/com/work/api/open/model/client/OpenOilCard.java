/*
 * Records a fuel card: its number, type, holder and holder phone, two money balances, what the
 * card is bound to, plus type, amount, volume and remark fields, and the last modifier with the
 * modification time. Every field is a string except type, an int, and type is the only field with
 * a setter.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 油卡
 */
public class OpenOilCard extends ClientModel {

    private String id;

    private String cardNumber;

    private String cardType;

    private String cardholder;

    private String carderPhone;

    /**
     * cardMoney and curMoney are separate strings; this class does not derive one from the other.
     */
    private String cardMoney;

    private String curMoney;

    /**
     * The binding is spread over three strings: bindingType, bindingId and bindingObject.
     */
    private String bindingType;

    private String bindingId;

    private String bindingObject;

    private int type;

    private String amount;

    private String volume;

    private String remark;

    private String updateName;

    private String gmtModified;

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardholder() {
        return cardholder;
    }

    public String getCarderPhone() {
        return carderPhone;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public String getCurMoney() {
        return curMoney;
    }

    public String getBindingType() {
        return bindingType;
    }

    public String getBindingId() {
        return bindingId;
    }

    public String getBindingObject() {
        return bindingObject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public String getVolume() {
        return volume;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateName() {
        return updateName;
    }

    public String getGmtModified() {
        return gmtModified;
    }
}
