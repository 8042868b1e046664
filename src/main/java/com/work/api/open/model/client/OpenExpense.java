/*
 * Read-only holder for one expense entry: every field has a getter and none has a setter. It links
 * the entry to a type, contact, driver, vehicle, settlement and oil card through id and name
 * pairs, and carries an amount, up to five pictures and settlement state.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 费用
 */
public class OpenExpense extends ClientModel {

    private String id;

    private String typeId;

    private String typeName;

    private int inOut;

    /**
     * amount is a double while fuelAmount is a string, so the two need different handling; double
     * arithmetic on amount can show binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double amount;

    private String fuelAmount;

    private String content;

    private String date;

    private int payTo;

    private String contactsId;

    private String contactsName;

    private String driverId;

    private String driverName;

    private String vehicleId;

    private String plateNo;

    private String settleId;

    private String settlementName;

    private String oilCardId;

    private String cardNumber;

    private String travel;

    /**
     * isSettled is an int that reads 0 when absent; UpdateExpenseSettlementReq sends a field of
     * the same name.
     */
    private int isSettled;

    private String remark;

    private String pic1;

    private String pic2;

    private String pic3;

    private String pic4;

    private String pic5;

    /**
     * in and out are doubles kept alongside amount and inOut; the class derives none of them from
     * the others, so each reads 0.0 unless supplied.
     */
    private double in;

    private double out;

    public String getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getInOut() {
        return inOut;
    }

    public double getAmount() {
        return amount;
    }

    public String getFuelAmount() {
        return fuelAmount;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getPayTo() {
        return payTo;
    }

    public String getContactsId() {
        return contactsId;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getSettleId() {
        return settleId;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public String getOilCardId() {
        return oilCardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getTravel() {
        return travel;
    }

    public int getIsSettled() {
        return isSettled;
    }

    public String getRemark() {
        return remark;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getPic5() {
        return pic5;
    }

    public double getIn() {
        return in;
    }

    public double getOut() {
        return out;
    }
}
