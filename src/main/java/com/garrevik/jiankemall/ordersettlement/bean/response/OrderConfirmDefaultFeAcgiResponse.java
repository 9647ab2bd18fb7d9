/*
 * Envelope that bundles three sub-responses inside one data object: the default receive address,
 * the global user identities list and the medicine user. Each sub-response extends
 * BaseFeAcgiResponse itself, so each part carries its own success, status and message, separate
 * from the outer envelope's.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKGlobalUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmDefaultFeAcgiResponse extends BaseFeAcgiResponse<OrderConfirmDefaultFeAcgiResponse.DefaultFeAcgiData> {

    public static class DefaultFeAcgiData implements Serializable {
        public OrderReceiveAddressFeAcgiResponse address;
        public GlobalUserFeAcgiResponse identities;
        public MedicineUserFeAcgiResponse patients;
    }

    public static class OrderReceiveAddressFeAcgiResponse extends BaseFeAcgiResponse<OrderReceiveAddress> {
    }

    public static class GlobalUserFeAcgiResponse extends BaseFeAcgiResponse<List<JKGlobalUser>> {
    }

    public static class MedicineUserFeAcgiResponse extends BaseFeAcgiResponse<JKMedicineUser> {
    }
}
