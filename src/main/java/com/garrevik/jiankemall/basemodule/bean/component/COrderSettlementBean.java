/*
 * Serializable holder of two CGradleBean entries, one for order detail and one for order confirm.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

import java.io.Serializable;

public class COrderSettlementBean implements Serializable {

    public CGradleBean fOrderDetail;
    public CGradleBean fOrderConfirm;
}
