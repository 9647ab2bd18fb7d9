/*
 * Serializable set of three int flags, each read through a boolean accessor that is true only when
 * its flag equals 1.
 */
package com.garrevik.jiankemall.basemodule.bean.product;

import java.io.Serializable;

public class JKProductRxSetting implements Serializable {

    //仅可以计入账本
    public int onlyAddIntoAccount;

    //仅医生开方可以购买
    public int onlyBuyRxFromDocter;

    //仅抗生素局方药可以购买
    public int onlyBuyBioticFromDocter;

    /**
     * Any value other than 1, including the default 0, reads as false.
     */
    public boolean onlyAdd(){
        return onlyAddIntoAccount == 1;
    }

    public boolean onlyBuyRxFromDoctor(){
        return onlyBuyRxFromDocter == 1;
    }

    public boolean onlyBuyBioticFromDoctor(){
        return onlyBuyBioticFromDocter == 1;
    }

}
