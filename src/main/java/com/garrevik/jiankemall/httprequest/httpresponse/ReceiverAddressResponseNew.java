/*
 * Lists receiver addresses in a newer shape, with names paired with codes, two phone numbers and
 * an ID card number.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.util.ArrayList;

public class ReceiverAddressResponseNew extends BaseResponse {

    public ArrayList<ReceiverAddress> addressList;

    public class ReceiverAddress {
        public String id;
        public String consignee; // 收货人
        public String cityName;
        public String customArea; // 县区
        public String deliveryAddress;
        public String cityCode;
        /**
         * A real boolean here, where ReceiverAddressResponse keeps the default marker as a string.
         */
        public boolean isDefault;  //是否是默认地址
        public String provinceName;
        public String regionName;
        public String regionCode;
        public String consigneePhone1;
        public String consigneePhone2;
        public String provinceCode;
        public String idCardNumber;
    }
}
