/*
 * Holds one merchant's checkout summary. The counts and money amounts are kept as strings, and the
 * merchant's goods are kept as a JSONArray. It moves between Android components as a Parcelable.
 * Only the nine string fields cross the parcel. The goods list and the selection state are not
 * written, so a copy rebuilt by CREATOR has a null goods list and isSelect back at 1.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel values
 * are read back purely by position.
 */
package com.garrevik.jiankemall.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;

public class BusinessInfo implements Parcelable {
    /**
     * 结算ID
     **/
    private String businessId;
    /**
     * 商家名称
     **/
    private String businessName;
    /**
     * 支持支付类型
     **/
    private String businessPaymentType;
    /**
     * 商家邮费
     **/
    private String businessPostCost;
    /**
     * promotion商家ID
     **/
    private String businessPlatformId;
    /**
     * js传的 购物车商品总件数
     **/
    private String businessProductCount;
    /**
     * js传的 选中结算的商品总件数
     **/
    private String businessSelectProductCount;
    /**
     * js传的 优惠总价
     **/
    private String businessTotalDiscount;
    /**
     * js传的 选所结算的商品总价-----这里应该传“实际支付”的金额
     **/
    private String businessTotalPrice;

    /**
     * Not written to the parcel, so a copy rebuilt from one always has this null.
     */
    private JSONArray businessGoodsList;


    /**
     * 来区分全选的。
     * 0：商家全选
     * 1：部分/多选
     * 2：全不选
     **/
    private int isSelect = 1;

    /**
     * The field starts at 1 and is not parceled. An instance created by CREATOR therefore reports
     * 1 whatever value the sender held.
     */
    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Reads the nine strings in the same order writeToParcel writes them. On both sides platform
     * id comes before post cost, which differs from the field declaration order. Reordering one
     * side without the other would shift every later value into the wrong field.
     */
    protected BusinessInfo(Parcel in) {
        businessId = in.readString();
        businessName = in.readString();
        businessPaymentType = in.readString();
        businessPlatformId = in.readString();
        businessPostCost = in.readString();
        businessProductCount = in.readString();
        businessSelectProductCount = in.readString();
        businessTotalDiscount = in.readString();
        businessTotalPrice = in.readString();
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessPaymentType() {
        return businessPaymentType;
    }

    public void setBusinessPaymentType(String businessPaymentType) {
        this.businessPaymentType = businessPaymentType;
    }

    public String getBusinessPostCost() {
        return businessPostCost;
    }

    public void setBusinessPostCost(String businessPostCost) {
        this.businessPostCost = businessPostCost;
    }

    public String getBusinessPlatformId() {
        return businessPlatformId;
    }

    public void setBusinessPlatformId(String businessPlatformId) {
        this.businessPlatformId = businessPlatformId;
    }

    public String getBusinessProductCount() {
        return businessProductCount;
    }

    public void setBusinessProductCount(String businessProductCount) {
        this.businessProductCount = businessProductCount;
    }

    public String getBusinessSelectProductCount() {
        return businessSelectProductCount;
    }

    public void setBusinessSelectProductCount(String businessSelectProductCount) {
        this.businessSelectProductCount = businessSelectProductCount;
    }

    public String getBusinessTotalDiscount() {
        return businessTotalDiscount;
    }

    public void setBusinessTotalDiscount(String businessTotalDiscount) {
        this.businessTotalDiscount = businessTotalDiscount;
    }

    public String getBusinessTotalPrice() {
        return businessTotalPrice;
    }

    public void setBusinessTotalPrice(String businessTotalPrice) {
        this.businessTotalPrice = businessTotalPrice;
    }

    public JSONArray getBusinessGoodsList() {
        return businessGoodsList;
    }

    public void setBusinessGoodsList(JSONArray businessGoodsList) {
        this.businessGoodsList = businessGoodsList;
    }

    /**
     * Leaves all strings and the goods list null, and isSelect at 1.
     */
    public BusinessInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(businessName);
        dest.writeString(businessPaymentType);
        dest.writeString(businessPlatformId);
        dest.writeString(businessPostCost);
        dest.writeString(businessProductCount);
        dest.writeString(businessSelectProductCount);
        dest.writeString(businessTotalDiscount);
        dest.writeString(businessTotalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a parcel. newArray
     * only allocates the array and fills nothing.
     */
    public static final Creator<BusinessInfo> CREATOR = new Creator<BusinessInfo>() {
        @Override
        public BusinessInfo createFromParcel(Parcel in) {
            return new BusinessInfo(in);
        }

        @Override
        public BusinessInfo[] newArray(int size) {
            return new BusinessInfo[size];
        }
    };
}
