/*
 * Shows the first carousel floor for items of type "SwiperBox_First", reusing
 * JKHPBannerFloorView's bindBanner for the pictures. onBindExtra stores the holder's banner in the
 * banner field and binds it. bindContent later starts that stored banner, and does so only if
 * onBindExtra has already set the field.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class JKHPSwiperBoxFloorView extends JKHPBannerFloorView {

    /**
     * Holds the banner of the most recently bound holder; each onBindExtra call replaces it.
     */
    private Banner banner;

    public JKHPSwiperBoxFloorView(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isBannerType((JKHPItemBean) item, position);
    }

    @Override
    public boolean isBannerType(JKHPItemBean item, int position) {
        return "SwiperBox_First".equalsIgnoreCase(item.mItemType);
    }

    @Override
    protected void onBindExtra(ViewHolder holder, HPFloorBean bean, int position) {
        banner = holder.getView(R.id.banner);
        bindBanner(holder, bean, position);
        // The tracking event fires only when the floor has at least one room and the first room is
        // non-null, once per bind.
        if (bean != null && CollectionUtils.isListNotEmpty(bean.rooms) && bean.rooms.get(0) != null) {
            HomeTracker.trackNewUserPackage("入口出现", "轮播图");
        }
    }
    @Override
    protected void bindContent(ViewHolder holder, HPFloorBean data, int position) {
        if(banner != null){
            banner.start();
        }
    }

    @Override
    protected boolean isDeferredBinding() {
        return true;
    }
}
