/*
 * Wraps a JKOrderConfirmBean in a read-only holder. The no-argument constructor leaves the bean
 * null, and nothing here can set it afterwards.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;

public class OrderConfirmData {
    private JKOrderConfirmBean orderConfirmBean;

    public OrderConfirmData() {
    }

    public OrderConfirmData(JKOrderConfirmBean orderConfirmBean) {
        this.orderConfirmBean = orderConfirmBean;
    }

    public JKOrderConfirmBean getOrderConfirmBean() {
        return orderConfirmBean;
    }
}
