/*
 * Screen contract for the personal center: it receives help-you product floors with a type flag,
 * and has load-more switched on or off.
 */
package com.garrevik.jiankemall.newmodule.my;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.newmodule.my.bean.MineMayHelpYouFloorBean;

public interface MineView extends BaseView {

    void onGetHelpYouData(MineMayHelpYouFloorBean floorBean,int type);

    void setLoadMore(boolean mLoadMore);
}
