/*
 * Serializable price-range filter option. The constructor stores the range and the selection flag,
 * then builds a display label from min and max with StringUtils.formatPrice.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;

public class DoctorSearchFilterPrice implements Serializable {

    public String id;
    public int min;
    public int max;
    public boolean isSelected;
    public String desc;

    public DoctorSearchFilterPrice(String id, int min, int max, boolean isSelected) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.isSelected = isSelected;
        setDesc();
    }

    public void setDesc() {
        String minStr = StringUtils.formatPrice(min);
        String maxStr = StringUtils.formatPrice(max);
        // A max of zero or less means there is no upper bound: min 1000, max 0 gives
        // formatPrice(1000) followed by 元以上. If min is above a positive max, no branch matches and
        // desc keeps its previous value, which is null on the first call.
        if (max <= 0) {
            desc = minStr + "元以上";
        } else if (min < max) {
            desc = minStr + "-" + maxStr + "元";
        } else if (min == max) {
            desc = minStr + "元";
        }
    }

}
