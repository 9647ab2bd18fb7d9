/*
 * Holds one medicine entry as mutable fields behind plain accessors, and flattens part of it into
 * an Android Parcel so it can be passed between components. writeToParcel and the Parcel
 * constructor handle the same sixteen fields in the same order. Status, obtain way, the premium
 * fields, sub goods and business name are not parcelled, so a rebuilt copy has them at their
 * initial values. Prices and other values are stored exactly as given, with no parsing or
 * checking.
 */
package com.garrevik.jiankemall.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 保存一个药品的实体类
 *
 */
public class MedicationInfo implements Parcelable {

    private String medName;
    private String medJKPrice;
    private String medNMPrice;
    private String medDimension;
    private String medManufacturer;
    /**
     * Starts at 1 and is carried through the parcel; it is read back with getIsSelect as an int,
     * not a boolean.
     */
    private int isSelect = 1;
    /**
     * Starts at 1 and is not written to the parcel, so an unparcelled copy always reports 1
     * whatever was set before.
     */
    private int status = 1;
    /**
     * A new entry counts as one unit; it is parcelled with writeLong and readLong, so the full
     * long width is kept.
     */
    private long buyCount = 1;
    private String medPicUrl;
    private String medId;
    private String medType;

    private String eMark;
    private String medisShopCar;
    private String medVender;
    private String medProfitLevel ;
    /**
     * Defaults to 2 and is parcelled as an int.
     */
    private int medProductLeft = 2 ;
    /**
     * Defaults to the string "1" and is not parcelled, so it returns to "1" after a round trip.
     */
    private String medProductObtainWay = "1" ;
    /**
     * Kept as a raw org.json array; it is not written to the parcel, so a rebuilt copy holds null
     * here.
     */
    private JSONArray premiumsInfo ;
    /**
     * Independent flag: nothing in this class derives it from premiumsInfo, so callers must keep
     * the two consistent.
     */
    private boolean havePremiums = false ;
    private String premiumsId ;
    private int premiumsNum ;
    private String premiumsName ;
    /**
     * Stored and returned by reference through setSubGoods and getSubGoods with no copy, so
     * changes to the returned list show up in this object.
     */
    private ArrayList<SubGood> mSubGoods;
    private String premiumsShopCar ;
    /**
     * Held as a string, "0" by default, and written as the last value in the parcel.
     */
    private String isTeamProduct = "0";
    private String BusinessName;
    
    public String getIsTeamProduct() {
        return isTeamProduct;
    }

    public void setIsTeamProduct(String isTeamProduct) {
        this.isTeamProduct = isTeamProduct;
    }

    public ArrayList<SubGood> getSubGoods() {
        return mSubGoods;
    }

    public void setSubGoods(ArrayList<SubGood> subGoods) {
        this.mSubGoods = subGoods;
    }


    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        this.BusinessName = businessName;
    }

    public JSONArray getPremiumsInfo() {
        return premiumsInfo;
    }

    public void setPremiumsInfo(JSONArray premiumsInfo) {
        this.premiumsInfo = premiumsInfo;
    }

    public String getPremiumsShopCar() {
        return premiumsShopCar;
    }

    public void setPremiumsShopCar(String premiumsShopCar) {
        this.premiumsShopCar = premiumsShopCar;
    }

    public String getPremiumsId() {
        return premiumsId;
    }

    public void setPremiumsId(String premiumsId) {
        this.premiumsId = premiumsId;
    }

    public int getPremiumsNum() {
        return premiumsNum;
    }

    public void setPremiumsNum(int premiumsNum) {
        this.premiumsNum = premiumsNum;
    }

    public String getPremiumsName() {
        return premiumsName;
    }

    public void setPremiumsName(String premiumsName) {
        this.premiumsName = premiumsName;
    }

    public String getMedProductObtainWay() {
        return medProductObtainWay;
    }

    public boolean isHavePremiums() {
        return havePremiums;
    }

    public void setHavePremiums(boolean havePremiums) {
        this.havePremiums = havePremiums;
    }

    public void setMedProductObtainWay(String medProductObtainWay) {
        this.medProductObtainWay = medProductObtainWay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMedName() {
        return medName;
    }

    public void setMedName(String medName) {
        this.medName = medName;
    }

    public String getMedJKPrice() {
        return medJKPrice;
    }

    public void setMedJKPrice(String medJKPrice) {
        this.medJKPrice = medJKPrice;
    }

    public String getMedNMPrice() {
        return medNMPrice;
    }

    public void setMedNMPrice(String medNMPrice) {
        this.medNMPrice = medNMPrice;
    }

    public String getMedDimension() {
        return medDimension;
    }

    public void setMedDimension(String medDimension) {
        this.medDimension = medDimension;
    }

    public String getMedManufacturer() {
        return medManufacturer;
    }

    public void setMedManufacturer(String medManufacturer) {
        this.medManufacturer = medManufacturer;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public long getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(long buyCount) {
        this.buyCount = buyCount;
    }

    public String getMedPicUrl() {
        return medPicUrl;
    }

    public void setMedPicUrl(String medPicUrl) {
        this.medPicUrl = medPicUrl;
    }

    public String getMedId() {
        return medId;
    }

    public void setMedId(String medId) {
        this.medId = medId;
    }

    public String getMedType() {
        return medType;
    }

    public void setMedType(String medType) {
        this.medType = medType;
    }

    public String geteMark() {
        return eMark;
    }

    public void seteMark(String eMark) {
        this.eMark = eMark;
    }

    public String getMedisShopCar() {
        return medisShopCar;
    }

    public void setMedisShopCar(String medisShopCar) {
        this.medisShopCar = medisShopCar;
    }

    public String getMedVender() {
        return medVender;
    }

    public void setMedVender(String medVender) {
        this.medVender = medVender;
    }

    public int getMedProductLeft() {
        return medProductLeft;
    }

    public void setMedProductLeft(int medProductLeft) {
        this.medProductLeft = medProductLeft;
    }

    public String getMedProfitLevel() {
        return medProfitLevel;
    }

    public void setMedProfitLevel(String medProfitLevel) {
        this.medProfitLevel = medProfitLevel;
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.medName);
        dest.writeString(this.medJKPrice);
        dest.writeString(this.medNMPrice);
        dest.writeString(this.medDimension);
        dest.writeString(this.medManufacturer);
        dest.writeInt(this.isSelect);
        dest.writeLong(this.buyCount);
        dest.writeString(this.medPicUrl);
        dest.writeString(this.medId);
        dest.writeString(this.medType);
        dest.writeString(this.eMark);
        dest.writeString(this.medisShopCar);
        dest.writeString(this.medVender);
        dest.writeInt(this.medProductLeft);
        dest.writeString(this.medProfitLevel);
        dest.writeString(this.isTeamProduct);
    }

    /**
     * Lets callers build an empty entry next to the Parcel constructor; every field starts at its
     * declared default.
     */
    public MedicationInfo(){}
    
    /**
     * Field initializers run before these reads, so each field not read here keeps its default:
     * status 1, obtain way "1", havePremiums false, premiumsNum 0, and null for the other
     * reference fields.
     */
    public MedicationInfo(Parcel in){
        this.medName = in.readString();
        this.medJKPrice = in.readString();
        this.medNMPrice = in.readString();
        this.medDimension = in.readString();
        this.medManufacturer = in.readString();
        this.isSelect = in.readInt();
        this.buyCount = in.readLong();
        this.medPicUrl = in.readString();
        this.medId = in.readString();
        this.medType = in.readString();
        this.eMark = in.readString();
        this.medisShopCar = in.readString();
        this.medVender = in.readString();
        this.medProductLeft = in.readInt();
        this.medProfitLevel = in.readString();
        this.isTeamProduct = in.readString();
    }

    /**
     * Lets the Android framework rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MedicationInfo> CREATOR = new Creator<MedicationInfo>() {
        @Override
        public MedicationInfo[] newArray(int size) {
            return new MedicationInfo[size];
        }

        @Override
        public MedicationInfo createFromParcel(Parcel source) {
            return new MedicationInfo(source);
        }
    };
}
