/*
 * Carries one entry for the oil card named by oilCardId, with an int type, amount, volume, deal
 * date and remark, all set through setters.
 */
package com.work.api.open.model;

public class AddDetailOilCardReq extends BaseReq {
    private String ids;
    private String oilCardId;
    private int type;
    /**
     * amount and volume are strings, so no number parsing or rounding happens here; the caller's
     * text is stored as given.
     */
    private String amount;
    private String volume;
    private String dealDate;
    private String remark;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setOilCardId(String oilCardId) {
        this.oilCardId = oilCardId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
