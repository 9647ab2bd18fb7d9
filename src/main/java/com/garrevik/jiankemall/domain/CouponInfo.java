/*
 * Describes one coupon as shown to the user, including whether it is currently picked for use. It
 * passes between Android components as a Parcelable. All ten fields cross the parcel, so a rebuilt
 * copy matches the sender field for field. isCheck is encoded as a single byte. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.garrevik.jiankemall.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfo implements Parcelable {
    /**
     * 优惠券ID
     */
    private String id;
    /**
     * 优惠券名称
     */
    private String coupon;
    /**
     * 券面值、额
     */
    private String mark;
    /**
     * 来源
     */
    private String source;
    /**
     * 使用范围
     */
    private String range;
    /**
     * 有效期
     */
    private String validTime;
    /**
     * 是否是被选择使用的优惠券
     */
    private boolean isCheck = false;

    /**
     * 券编码
     */
    private String cCode;

    /**
     * 优惠券使用范围类型(promocial:全场，category:门类，product:单品)
     */
    private String couponRangeType = "";

    /**
     * 优惠券满减
     */
    private String minConsum;

    /**
     * Leaves couponRangeType as the empty string and isCheck false, and every other field null.
     */
    public CouponInfo() {
    }

    /**
     * Field initializers run before this body, so couponRangeType briefly holds "" and is then
     * replaced by the read value. That value is null if the sender's field was null.
     */
    protected CouponInfo(Parcel in) {
        id = in.readString();
        coupon = in.readString();
        mark = in.readString();
        source = in.readString();
        range = in.readString();
        validTime = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written in writeToParcel.
        isCheck = in.readByte() != 0;
        cCode = in.readString();
        couponRangeType = in.readString();
        minConsum = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Changes only this instance. Nothing here clears the flag on other coupons.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public String getCouponRangeType() {
        return couponRangeType;
    }

    /**
     * Accepts null, which replaces the empty-string default and is carried through the parcel as
     * null.
     */
    public void setCouponRangeType(String couponRangeType) {
        this.couponRangeType = couponRangeType;
    }

    public String getMinConsum() {
        return minConsum;
    }

    public void setMinConsum(String minConsum) {
        this.minConsum = minConsum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coupon);
        dest.writeString(mark);
        dest.writeString(source);
        dest.writeString(range);
        dest.writeString(validTime);
        // A boolean crosses as one byte, 1 for true and 0 for false, and sits between validTime
        // and cCode in the stream.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(cCode);
        dest.writeString(couponRangeType);
        dest.writeString(minConsum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when it unparcels a CouponInfo.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel in) {
            return new CouponInfo(in);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
