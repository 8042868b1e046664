/*
 * Carries an expense for a request: its type id, who it is paid to, amount, content, date and the
 * ids of the linked settlement, oil card, contact, driver and vehicle. It also holds travel, fuel
 * amount, remark and up to five picture fields. All values are written through setters with no
 * getters, and no setter checks its input.
 */
package com.work.api.open.model;

public class AddExpenseReq extends BaseReq {
    private String id;
    private String typeId;
    /**
     * payTo is a primitive int, so an unset value holds 0.
     */
    private int payTo;
    /**
     * amount is a string, so no parsing or rounding happens here; any number format is up to the
     * caller.
     */
    private String amount;
    private String content;
    private String date;
    private String settleId;
    /**
     * The linked ids are separate strings, each null when unset; nothing here requires any of them
     * to be set.
     */
    private String oilCardId;
    private String contactsId;
    private String driverId;
    private String vehicleId;
    private String travel;
    /**
     * Pictures go in five fixed fields, pic1 to pic5, so there is room for at most five and each
     * unused one stays null.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String pic5;
    /**
     * fuelAmount is a string like amount, stored as given.
     */
    private String fuelAmount;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setPayTo(int payTo) {
        this.payTo = payTo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSettleId(String settleId) {
        this.settleId = settleId;
    }

    public void setOilCardId(String oilCardId) {
        this.oilCardId = oilCardId;
    }

    public void setContactsId(String contactsId) {
        this.contactsId = contactsId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setTravel(String travel) {
        this.travel = travel;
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

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }

    public void setPic5(String pic5) {
        this.pic5 = pic5;
    }

    public void setFuelAmount(String fuelAmount) {
        this.fuelAmount = fuelAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
