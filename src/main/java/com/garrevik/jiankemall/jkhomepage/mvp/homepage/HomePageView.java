/*
 * Screen callbacks that HomePagePresenter drives: buildFloors clears the suspend and top floors
 * and then shows the head floor, type-18 results swap one item through removeItem, and failures
 * call showLoadError.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;

public interface HomePageView extends BaseView {
    /**
     * 设置悬浮按钮楼层
     */
    void setSuspendFloor(HPFloorBean floorBean);

    /**
     * 移除楼层项
     */
    void removeItem(JKHPItemBean jkHpItemBean);

    /**
     * 显示加载错误UI
     */
    void showLoadError();

    /**
     * 设置顶部楼层
     */
    void setTopFloor(HPFloorBean floorBean);

    /**
     * 显示头部楼层
     */
    void showHeadFloor(HPFloorBean headFloor);

}
