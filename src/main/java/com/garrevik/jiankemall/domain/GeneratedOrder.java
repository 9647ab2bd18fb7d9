/*
 * Carries one order's fields as strings plus a product list, and passes between screens as a
 * Parcelable. writeToParcel writes the five strings and then the typed list, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.garrevik.jiankemall.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One order made from the cart: its id, pay id, sum, freight, item count and products. Passed to
 * the pay screen inside GeneratedOrderInfo.
 */
public class GeneratedOrder implements Parcelable {
    private String orderId;
    private String payId;
    /**
     * sum, transportCosts and count are kept as text, unparsed.
     */
    private String sum;
    private String transportCosts;
    private String count;
    /**
     * Starts as an empty list so the Parcel constructor has a list for readTypedList to fill.
     */
    private ArrayList<MedicationInfo> medicationInfos = new ArrayList<>();

    public GeneratedOrder() {
    }

    /**
     * The read order must match writeToParcel exactly. Swapping two readString calls would
     * silently swap those fields, putting payId into orderId, for example.
     */
    protected GeneratedOrder(Parcel in) {
        orderId = in.readString();
        payId = in.readString();
        sum = in.readString();
        transportCosts = in.readString();
        count = in.readString();
        in.readTypedList(medicationInfos, MedicationInfo.CREATOR);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getTransportCosts() {
        return transportCosts;
    }

    public void setTransportCosts(String transportCosts) {
        this.transportCosts = transportCosts;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<MedicationInfo> getMedicationInfos() {
        return medicationInfos;
    }

    public void setMedicationInfos(ArrayList<MedicationInfo> medicationInfos) {
        this.medicationInfos = medicationInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(payId);
        dest.writeString(sum);
        dest.writeString(transportCosts);
        dest.writeString(count);
        // Each MedicationInfo is written through its own Parcelable code.
        dest.writeTypedList(medicationInfos);
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<GeneratedOrder> CREATOR = new Creator<GeneratedOrder>() {
        @Override
        public GeneratedOrder createFromParcel(Parcel in) {
            return new GeneratedOrder(in);
        }

        @Override
        public GeneratedOrder[] newArray(int size) {
            return new GeneratedOrder[size];
        }
    };
}
