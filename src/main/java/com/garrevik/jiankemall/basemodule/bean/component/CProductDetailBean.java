/*
 * Serializable holder wrapping a single CGradleBean entry for product detail.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

import java.io.Serializable;

public class CProductDetailBean implements Serializable {

    public CGradleBean fProductDetail;
}
