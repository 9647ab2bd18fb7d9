/*
 * View contract adding setHasMore, which the presenter calls after mapping a list.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface RedEnvelopeView extends BaseView {
    void setHasMore(boolean hasMore);
}
