/*
 * Scroll-menu floor in the home page list, matched when the item type equals "20ScrollMenu"
 * ignoring case. It splits the floor's non-null rooms into pages of at most ten and shows each
 * page as one slide of an auto-playing Banner. The ly_bg_banner region serves as content, padding
 * and background view for the BaseFloorView hooks. ScrollMenuAdaptersLoader creates a
 * NoCenterScrollMenuView for each slide and binds one page of rooms to it, holding the floor view
 * only weakly.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorGroupBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.NoCenterScrollMenuView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 滚动菜单楼层
 */
public class JKHP20ScrollMenuFloorView extends BaseFloorView {
    public JKHP20ScrollMenuFloorView(Context context, double aspectRatio, int width) {
        super(context, aspectRatio, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_scroll_menu;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        ViewGroup v = (ViewGroup) holder.getView(R.id.ly_bg_banner);
        return (ViewGroup.MarginLayoutParams) v.getLayoutParams();
    }

    @Override
    protected View getPaddingView(ViewHolder holder) {
        return (ViewGroup) holder.getView(R.id.ly_bg_banner);
    }

    @Override
    protected View getBackgroundView(ViewHolder holder) {
        return (ViewGroup) holder.getView(R.id.ly_bg_banner);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        JKHPItemBean bean = (JKHPItemBean) item;
        return isScrollMenuType(bean, position);
    }

    /**
     * The position argument is ignored; only the item type string decides.
     */
    public boolean isScrollMenuType(JKHPItemBean item, int position) {
        return "20ScrollMenu".equalsIgnoreCase(item.mItemType);
    }

    /**
     * Sets up the banner with a 5000 ms slide delay and auto-play, then feeds it one
     * HPFloorGroupBean per page of rooms.
     */
    @Override
    protected void bindContent(ViewHolder holder, HPFloorBean bean, int position) {
        Banner banner = (Banner) holder.getView(R.id.banner);
        banner.setImageLoader(new ScrollMenuAdaptersLoader(this))
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setBannerStyle(1);

        // With null rooms the banner gets no images and is not started by this method.
        if (bean.rooms != null) {
            // The first group is added before the loop, so a non-null room list always yields at
            // least one slide, even when every room is null.
            List<HPFloorGroupBean> rooms = new ArrayList<>(5);
            HPFloorGroupBean roomGroup = new HPFloorGroupBean();
            roomGroup.floor = bean;
            rooms.add(roomGroup);
            // Counts every entry, null or not, so the check against bean.rooms.size() knows
            // whether any entries remain after the current one.
            int i = 0;
            for (HPRoomBean roomBean : bean.rooms) {
                i++;
                if (roomBean != null) {
                    //过滤空的
                    roomGroup.rooms.add(roomBean);
                    //每10个，创建下一组
                    if (roomGroup.rooms.size() == 10 && i < bean.rooms.size()) {
                        // Example: 23 non-null rooms give pages of 10, 10 and 3. With exactly 10
                        // rooms, i equals the size after the tenth, so no empty second page is
                        // created.
                        roomGroup = new HPFloorGroupBean();
                        roomGroup.floor = bean;
                        rooms.add(roomGroup);
                    }
                }
            }
            banner.setImages(rooms);
            banner.start();
        }
    }

    /**
     * Restarts playback using the images already set by bindContent.
     */
    @Override
    protected void onBindBackground(ViewHolder holder) {
        Banner banner = (Banner) holder.getView(R.id.banner);
        banner.start();
    }

    /**
     * The weak reference lets the banner hold this loader without keeping the floor view
     * reachable.
     */
    public static class ScrollMenuAdaptersLoader implements ImageLoaderInterface<NoCenterScrollMenuView> {
        private WeakReference<BaseFloorView> mFloorView;

        public ScrollMenuAdaptersLoader(BaseFloorView floorView) {
            mFloorView = new WeakReference<>(floorView);
        }

        /**
         * path is the HPFloorGroupBean passed to setImages. Any exception, including a
         * NullPointerException once the weak reference has been cleared, is swallowed and the
         * slide stays unbound.
         */
        @Override
        public void displayImage(Context context, Object path, NoCenterScrollMenuView imageView) {
            try {
                HPFloorGroupBean group = (HPFloorGroupBean) path;
                imageView.bindRooms(mFloorView.get(), group.floor, group.rooms, mFloorView.get().getBackgroundColor());
            } catch (Exception e) {

            }
        }

        /**
         * Each slide view fills the banner's frame.
         */
        @Override
        public NoCenterScrollMenuView createImageView(Context context) {
            NoCenterScrollMenuView imageView = new NoCenterScrollMenuView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    }
}
