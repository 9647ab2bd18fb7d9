/*
 * Reports whether a goods name contains any of a fixed set of Chinese keywords, using plain
 * substring matching with no splitting or normalising of the name.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.invoice;

import java.util.ArrayList;
import java.util.List;

public class MedicalGoodsChecker {

    /**
     * Keywords are tried in list order and the first match returns true. An empty name matches
     * none and returns false, and a null name throws NullPointerException at contains.
     */
    public static boolean isMedicalGoods(String goodsName) {
        List<String> list = new ArrayList<>();
        list.add("药");
        list.add("戒毒");
        list.add("医");
        list.add("卫生");
        list.add("保健院");
        list.add("血防");
        list.add("预防");
        list.add("诊所");
        list.add("控制");
        list.add("康复");
        list.add("防疫");
        list.add("疾病");
        list.add("计生");
        list.add("生物技术");
        list.add("美容");
        list.add("整容");
        list.add("健康");
        list.add("医院");
        list.add("医疗");
        for (String s : list) {
            if (goodsName.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
