/*
 * Holds the display data for one medicine row: name, manufacturer, package size, two prices and an
 * image URL, all as strings. Fields are public and also have getters and setters, so callers may
 * use either; implementing Serializable lets an instance be put into a Bundle or Intent extra.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.pieceorder;

import java.io.Serializable;

/**
 * 描述：
 * 药品列表组装数据
 */
public class MedicineModel implements Serializable {

    public String medicationName;
    public String medicationManufacture;
    public String medicationDimension;
    /**
     * Prices are kept as text such as "15.00", so any arithmetic on them needs parsing first.
     */
    public String marketPrice;
    public String ralvoniaPrice;
    public String picUrl;

    /**
     * Leaves every field null until a setter or a direct assignment fills it.
     */
    public MedicineModel() {
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public String getMedicationDimension() {
        return medicationDimension;
    }

    public void setMedicationDimension(String medicationDimension) {
        this.medicationDimension = medicationDimension;
    }

    public String getMedicationManufacture() {
        return medicationManufacture;
    }

    public void setMedicationManufacture(String medicationManufacture) {
        this.medicationManufacture = medicationManufacture;
    }

    public String getRalvoniaPrice() {
        return ralvoniaPrice;
    }

    public void setRalvoniaPrice(String ralvoniaPrice) {
        this.ralvoniaPrice = ralvoniaPrice;
    }
}
