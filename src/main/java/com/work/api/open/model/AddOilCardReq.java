/*
 * Carries an oil card's type, number, money, holder name and phone, and what it is bound to, with
 * a remark. Values are written through setters with no getters.
 */
package com.work.api.open.model;

public class AddOilCardReq extends BaseReq {
    private String id;
    /**
     * ids sits beside the single id as a separate string; nothing here relates the two or checks
     * either one.
     */
    private String ids;
    private int cardType;
    private String cardNumber;
    /**
     * cardMoney is a string, so no number parsing happens here.
     */
    private String cardMoney;
    private String cardholder;
    private String carderPhone;
    /**
     * bindingType is an int that defaults to 0, while bindingId is a string that stays null when
     * unset.
     */
    private int bindingType;
    private String bindingId;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public void setCarderPhone(String carderPhone) {
        this.carderPhone = carderPhone;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
