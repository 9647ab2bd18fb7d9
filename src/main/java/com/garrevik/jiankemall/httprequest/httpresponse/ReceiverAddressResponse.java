/*
 * Lists receiver addresses. Each entry has ids, names, province, city and area with their ids,
 * phone, postcode and a whole-address string.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.util.ArrayList;

public class ReceiverAddressResponse extends BaseResponse {

    public ArrayList<ReceiverAddress> info;

    public class ReceiverAddress {
        public String addressId;
        public String recieverName; // 收货人
        public String customArea; // 县区
        public String detailAddress;
        public String city;
        /**
         * The default and editable markers are strings; per its comment, isEdit uses "0" and "1",
         * so compare them as strings, not booleans.
         */
        public String isDefaultAddress;  //是否是默认地址
        public String isEdit; // 0 为不可以编辑   1位可编辑
        public String contacePhone;
        public String wholeAddress;
        public String province;
        public String area;
        public String cityId;
        public String provinceId;
        public String areaId;
        public String postCode;

    }
}
