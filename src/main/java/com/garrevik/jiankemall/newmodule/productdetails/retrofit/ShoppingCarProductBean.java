/*
 * Describes one shopping-cart product line and derives from its int prescriptionType whether the
 * item is a prescription drug.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

/**
 * @desc 购物车商品信息
 */
public class ShoppingCarProductBean {
    public String productCode;//商品code
    public int amount;
    public String manufacturer;// 厂商
    public int prescriptionType;
    public String productName;// 商品名称
    public String productPic;// 商品图片路径
    public String ourPrice;// 健客价
    public String marketPrice;// 市场价
    public String emark;// 商品效果
    public String productSize;// 商品规格
    public int platformId = 1;
    public boolean antibiotic;
    public boolean isGlobal; //是否是保税商品

    public String isRxDrug() {
        // The int is turned into text so it can be compared with the string codes "4" and "5". The
        // result is "1" or "0" rather than a boolean.
        if (ProductPrescriptionType.RX.equals("" + prescriptionType) || ProductPrescriptionType.RXTX.equals("" + prescriptionType)) {
            return "1";
        } else {
            return "0";
        }
    }

    public boolean isRX() {
        // Boolean form of isRxDrug, true only when that method returns "1".
        return "1".equals(isRxDrug());
    }
}
