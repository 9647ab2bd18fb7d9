/*
 * Shows the HeadFloor item through an HPNewHeadView taken from the holder. It keeps that view so
 * that updateAdData and updateHeader can push new ad or header data into it without a full rebind.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;

import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPNewHeadViewFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.HPNewHeadView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 楼层：首页头部
 */
public class HeadFloor extends BaseFloorView {

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesItem((JKHPItemBean) item, position);
    }

    public HeadFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    /**
     * Null until the first bindContent, and it holds the most recently bound head view; both
     * update methods do nothing while it is null.
     */
    private HPNewHeadView headView;

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_head_new;
    }

    public boolean matchesItem(JKHPItemBean item, int position) {
        // The match ignores case; a null mItemType gives false.
        if ("HeadFloor".equalsIgnoreCase(item.mItemType)) {
            return true;
        }
        return false;
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, final HPFloorBean floorBean, int position) {

        // The floor bean for this type must be an HPNewHeadViewFloorBean; any other subclass fails
        // the cast here.
        final HPNewHeadViewFloorBean titleFoorData = (HPNewHeadViewFloorBean) floorBean;
        headView = (HPNewHeadView) viewHolder.getView(R.id.view_head);

        // Data is bound first, then the search word is refreshed and the background is set from
        // headerBgImg.
        headView.bindData(titleFoorData);
        headView.refreshSearchWord();
        headView.setHeadViewBackground(titleFoorData.headerBgImg);
    }

    public void updateAdData(HPFloorBean adFloorData) {
        if(headView != null) {
            // The ad floor is passed on as received, with no type check.
            headView.setAdData(adFloorData);
        }
    }

    public void updateHeader(HPFloorBean headerBean) {
        if(headView != null) {
            // The same HPNewHeadViewFloorBean cast applies here; a header bean of another type
            // throws.
            headView.bindData((HPNewHeadViewFloorBean)headerBean);
        }
    }
}
