/*
 * Describes one room within a floor: its title and colour styling, the action to run, its share
 * details, and product data such as code, name, image, prices, sale status and countdown times.
 * The products list holds more HPRoomBean objects, so this one type describes both rooms and the
 * products inside them.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 首页房间实体类
 */
public class HPRoomBean implements Serializable {
    /**
     * The afinal SQLite Id annotation maps roomId to the id column when this bean is stored
     * through that library.
     */
    @Id(column = "id")
    public String roomId;
    public String roomSlogon;
    public String roomSlogonColor;
    public String roomBgColor;
    public String roomTitle = "";
    public String roomTitleColor = "";
    public String titleColor;
    public String subTitle;
    public String subTitleColor;
    public List<HPRoomBean> products;
    public List<String> productSign;
    public String productName;
    public String productCode;
    public String productImageUrl;
    public int type;
    public String contentType;
    public String headImg;
    public String action;
    public int needLogin;
    public int productsNum;
    public String marketPrice;
    public String spikePrice;
    public int roomSort;
    public String discount;
    public String ourPrice;
    public int isFlashSale;
    public String price;
    public String introduction;
    public int saleStatus;
    public String roomUmengId;
    public String backgroundImage;
    public int memberAmount;
    public String collocationStr;
    public HPRoomShareBean roomShare;
    public String nativeAction;
    public long remainTime;
    public long remainBgnTime;
    public String promotionPrice;
    public long bgnDate;
    public int activityProductType;
    public String buyingPrice;
    public String listAction;
    public boolean hasNewUserPrice;
    public int isNewUserShow;
    public String algorithm;
    public String crowdlabel;
    public String attentionAction;
    public String word;
    public boolean isShowMsg() {
        return isShowMsg == 1;
    }
    /**
     * This field is private, so it is read only through isShowMsg(), which, like isNewUserShow(),
     * treats only the value 1 as true.
     */
    private int  isShowMsg;
    public boolean isNewUserShow() {
        return isNewUserShow == 1;
    }
}
