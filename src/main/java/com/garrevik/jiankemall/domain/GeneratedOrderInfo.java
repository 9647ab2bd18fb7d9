/*
 * Carries the result of placing an order: a parent pay id, totals kept as strings, and the list of
 * per-merchant orders. It is passed around as a Parcelable. The four strings go into the parcel
 * first and the typed list last, and the Parcel constructor reads them back in that same order.
 */
package com.garrevik.jiankemall.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GeneratedOrderInfo implements Parcelable{
    //用于支付订单的父订单
    private String payId;
    /**
     * 商品总件数
     **/
    private String totalCount;
    //邮费
    private String sendValue;
    //实际支付（包含邮费/服务费）=totalprice
    private String totalPay;


    //商家拆单后生成的订单
    private ArrayList<GeneratedOrder> generatedOrders = new ArrayList<>();

    public GeneratedOrderInfo() {
    }

    /**
     * The list field is already an empty ArrayList before this body runs, so readTypedList fills
     * it in place. It must stay after the four string reads to line up with writeToParcel.
     */
    public GeneratedOrderInfo(Parcel in) {
        payId = in.readString();
        totalCount = in.readString();
        sendValue = in.readString();
        totalPay = in.readString();
        in.readTypedList(generatedOrders, GeneratedOrder.CREATOR);
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<GeneratedOrder> getGeneratedOrders() {
        return generatedOrders;
    }

    /**
     * Stores the caller's list reference rather than a copy.
     */
    public void setGeneratedOrders(ArrayList<GeneratedOrder> generatedOrders) {
        this.generatedOrders = generatedOrders;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payId);
        dest.writeString(totalCount);
        dest.writeString(sendValue);
        dest.writeString(totalPay);
        // Writes the list size followed by each GeneratedOrder through that class's own Parcelable
        // code, and the reader uses GeneratedOrder.CREATOR to rebuild them.
        dest.writeTypedList(generatedOrders);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GeneratedOrderInfo> CREATOR = new Creator<GeneratedOrderInfo>() {
        @Override
        public GeneratedOrderInfo createFromParcel(Parcel in) {
            return new GeneratedOrderInfo(in);
        }

        @Override
        public GeneratedOrderInfo[] newArray(int size) {
            return new GeneratedOrderInfo[size];
        }
    };
}
