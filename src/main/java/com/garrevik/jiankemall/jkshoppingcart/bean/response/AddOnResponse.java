/*
 * Holds the add-on purchase query result. It has a status, a message and a list of AddOnBean
 * products, each with its prices, prescription type and overseas flag.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询加价购返回的数据
 */
public class AddOnResponse implements Serializable{

    public String status; // 接口状态
    public String msg; // 描述信息
    public ArrayList<AddOnBean> data;

    /**
     * Non-static inner class, so each instance is tied to an enclosing AddOnResponse.
     */
    public class AddOnBean implements Serializable {
        public String commonTitle; // 商品通用名
        public int prescriptionType; // 4:处方药（BC），5：处方药（AB）
        public String imageUrl; // 商品图片
        public String manufacturer; // 生产厂家
        public String packing; // 规格
        public String productCode; // 商品编码
        public int marketPrice; // 市场价
        public int ourPrice; // 本店价
        public boolean isGlobal; // 海外购商品
    }
}
