/*
 * Group-buying floor for "GroupBuying" items. Its header bar opens the group booking home page.
 * The floor's non-null rooms are split into pages of at most three HPFloorPreviewBean and shown as
 * banner slides through GroupBuyingView. While grouping, each room's action is overwritten in
 * place with a groupProduct link built from its productCode and activityProductType.
 * GroupBuyingAdaptersLoader binds each page to its slide and holds the floor view only weakly.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorPreviewBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.GroupBuyingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团楼层
 */
public class JKHPGroupBuyingFloorView extends BaseFloorView {
    public JKHPGroupBuyingFloorView(Context context, double aspectRatio, int width) {
        super(context, aspectRatio, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_groupbuying;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        LinearLayout v = (LinearLayout) holder.getView(R.id.ly_groupbuying);
        return (LinearLayout.LayoutParams) v.getLayoutParams();
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        JKHPItemBean bean = (JKHPItemBean) item;
        return isGroupBuyingType(bean, position);
    }

    /**
     * The position argument is ignored; only the item type string decides.
     */
    public boolean isGroupBuyingType(JKHPItemBean item, int position) {
        return "GroupBuying".equalsIgnoreCase(item.mItemType);
    }

    /**
     * The bar listener is replaced on every bind, so a recycled holder does not keep older
     * listeners.
     */
    @Override
    protected void bindContent(ViewHolder holder, HPFloorBean bean, int position) {
        ViewGroup barView = (ViewGroup) holder.getView(R.id.ly_groupbuying_bar);
        barView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Navigates by route path with no extra arguments.
                RouteNavigator.navigate("/groupbooking/GroupBookingHomePageActivity", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Banner banner = (Banner) holder.getView(R.id.banner);
        // Slides change every 5000 ms; each slide's view comes from GroupBuyingAdaptersLoader.
        banner.setImageLoader(new GroupBuyingAdaptersLoader(this))
                .setDelayTime(5000)
                .setBannerStyle(1);

        // With null rooms the banner gets no images and is not started here; a non-null list
        // always yields at least the first group.
        if (bean.rooms != null) {
            List<HPFloorPreviewBean> rooms = new ArrayList<>(5);
            HPFloorPreviewBean roomGroup = new HPFloorPreviewBean();
            roomGroup.floor = bean;
            rooms.add(roomGroup);
            int i = 0;
            // i counts every entry, null or not, so the check against bean.rooms.size() knows
            // whether entries remain.
            for (HPRoomBean roomBean : bean.rooms) {
                i++;
                if (roomBean != null) {
                    //设置action
                    roomBean.action = "jkmall://groupProduct?productCode=" + roomBean.productCode + "&activityProductType=" + roomBean.activityProductType;
                    //过滤空的
                    roomGroup.rooms.add(roomBean);
                    //每3个，创建下一组
                    if (roomGroup.rooms.size() == 3 && i < bean.rooms.size()) {
                        // Example: 7 non-null rooms give pages of 3, 3 and 1. With exactly 6, i
                        // equals the size after the sixth, so no empty third page is created.
                        roomGroup = new HPFloorPreviewBean();
                        roomGroup.floor = bean;
                        rooms.add(roomGroup);
                    }
                }
            }
            banner.setImages(rooms);
            banner.start();
        }
    }

    public static class GroupBuyingAdaptersLoader implements ImageLoaderInterface<GroupBuyingView> {
        private WeakReference<BaseFloorView> mFloorView;

        public GroupBuyingAdaptersLoader(BaseFloorView floorView) {
            mFloorView = new WeakReference<>(floorView);
        }

        /**
         * path is the HPFloorPreviewBean passed to setImages. Any exception, such as a failed
         * cast, is swallowed and the slide stays unbound.
         */
        @Override
        public void displayImage(Context context, Object path, GroupBuyingView imageView) {
            try {
                HPFloorPreviewBean group = (HPFloorPreviewBean) path;
                imageView.bindData(mFloorView.get(), group.floor, group.rooms);
            } catch (Exception e) {

            }
        }

        @Override
        public GroupBuyingView createImageView(Context context) {
            GroupBuyingView imageView = new GroupBuyingView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    }

}
