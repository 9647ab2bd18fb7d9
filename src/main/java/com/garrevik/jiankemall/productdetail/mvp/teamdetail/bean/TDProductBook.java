package com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean;

import java.io.Serializable;

/**
 * Instruction sheet fields, held as display text.
 */
public class TDProductBook implements Serializable {
    public String productName;//通用名称
    public String commonTitle;//商品通用名称
    public String taboo;//禁忌
    public String precautions;//注意事项
    public String pinyinFullCode;//拼音码
    public String productMainmaterial;//主要成分
    public String characters;//性状
    public String drugInteractions;//药物相互作用
    public String adverse;//不良反应
    public String dosage;//用法用量
    public String packing;//包装规格
    public String massDate;//有效期
    public String storage;//储藏
    public String approvalNumber;//批准文号
    public String manufacturer;//生产厂家
    public String packingProduct;
    public String introduction;//说明书信息
}
