/*
 * Represents an option entry that carries fields for more than one kind of choice, next to a
 * common id. These are typeName with shortName, name with value, cityName, and driverVehicleType.
 * Every field except shortName has a setter, so an entry can be built in code apart from that one
 * field.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 类型选项（订单类型、城市、指派方式）
 */
public class OpenOrderType extends ClientModel {

    private String id;

    private String typeName;

    /**
     * shortName has no setter, so it stays null on an entry built only through the setters.
     */
    private String shortName;

    private String name;

    private String value;

    private String cityName;

    private String driverVehicleType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }
}
