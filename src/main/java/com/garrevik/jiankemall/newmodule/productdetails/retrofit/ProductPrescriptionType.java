package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

public class ProductPrescriptionType
{//商品类型

    /**
     * These are public static but not final. Reassigning one changes every isRxDrug check that
     * reads it.
     */
    public static String OTCGREEN = "3";//OTC 绿色

    public static String OTCREAD = "2";//OTC 红色

    public static String RX = "4";//处方药

    public static String RXTX = "5";//处方中药
}
