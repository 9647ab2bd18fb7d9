/*
 * Models the freight query result for one merchant: a postage amount and the delivery options that
 * merchant offers.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.util.List;

public class QueryFreightModel {


    /**
     * postage : 0
     * merchantCode : BJBT
     * deliveryVos : [{"deliveryName":"送货上门","deliveryType":"8000","isDefault":true},{"deliveryName":"邮局","deliveryType":"7000","isDefault":false}]
     */

    public int postage;
    public String merchantCode;
    public List<DeliveryVos> deliveryVos;

    /**
     * Describes one delivery option; nothing here enforces that only one entry in deliveryVos has
     * isDefault set.
     */
    public static class DeliveryVos {
        /**
         * deliveryName : 送货上门
         * deliveryType : 8000
         * isDefault : true
         */

        public String deliveryName;
        public String deliveryType;
        public boolean isDefault;
    }
}
