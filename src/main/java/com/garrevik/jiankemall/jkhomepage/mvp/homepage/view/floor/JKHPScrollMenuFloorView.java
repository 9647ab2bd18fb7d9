/*
 * Shows a floor of menu rooms as a horizontally paged banner whose pages each hold up to five
 * rooms. bindContent splits the floor's rooms into HPFloorGroupBean pages and hands them to the
 * Banner. The Banner then asks ScrollMenuAdaptersLoader to create one ScrollMenuView per page and
 * fill it with that page's rooms and the floor's background color. The ly_bg_banner container
 * supplies margins, padding and background, and onBindBackground starts the banner again.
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
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.ScrollMenuView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JKHPScrollMenuFloorView extends BaseFloorView {
    public JKHPScrollMenuFloorView(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_scroll_menu;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        ViewGroup viewGroup = holder.getView(R.id.ly_bg_banner);
        return (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
    }

    @Override
    protected View getPaddingView(ViewHolder holder) {
        ViewGroup viewGroup = holder.getView(R.id.ly_bg_banner);
        return viewGroup;
    }

    @Override
    protected View getBackgroundView(ViewHolder holder) {
        ViewGroup viewGroup = holder.getView(R.id.ly_bg_banner);
        return viewGroup;
    }
    @Override
    public boolean isForViewType(Object item, int position) {
        return isScrollMenuType((JKHPItemBean) item, position);
    }

    public boolean isScrollMenuType(JKHPItemBean item, int position) {
        return "ScrollMenu".equalsIgnoreCase(item.mItemType);
    }

    @Override
    protected void bindContent(ViewHolder holder, HPFloorBean data, int position) {
        Banner banner = holder.getView(R.id.banner);
        // With auto-play off, pages change only when the user swipes.
        banner
            .setImageLoader(new ScrollMenuAdaptersLoader(this))
            .setDelayTime(5000).isAutoPlay(false)
            .setBannerStyle(1);
        // When rooms is null, no pages are set and the banner is not started here.
        if (data.rooms != null) {
            // one banner page per group of up to 5 rooms
            List<HPFloorGroupBean> roomChunk = new ArrayList<>(5);
            // The first group exists before the loop, so an empty room list still yields one empty
            // page.
            HPFloorGroupBean group = new HPFloorGroupBean();
            group.floor = data;
            roomChunk.add(group);
            int num=0;
            for (HPRoomBean room : data.rooms) {
                num++;
                // Null rooms are skipped but still counted in num.
                if (room != null) {
                    group.rooms.add(room);
                    // A new page opens only when the current one is full and more rooms remain: 12
                    // rooms give pages of 5, 5 and 2, and 10 rooms give two full pages with no
                    // empty third page.
                    if (group.rooms.size() == 5 && num<data.rooms.size()) {
                        group = new HPFloorGroupBean();
                        group.floor = data;
                        roomChunk.add(group);
                    }
                }
            }
            banner.setImages(roomChunk);
            banner.start();
        }
    }

    @Override
    protected void onBindBackground(ViewHolder holder) {
        Banner banner = holder.getView(R.id.banner);
        banner.start();
    }

    public static class ScrollMenuAdaptersLoader implements ImageLoaderInterface<ScrollMenuView> {
        /**
         * Held weakly so that the banner, which keeps this loader, does not keep the floor view
         * reachable.
         */
        private WeakReference<BaseFloorView> mFloorView;

        public ScrollMenuAdaptersLoader(BaseFloorView floorView) {
            mFloorView = new WeakReference<>(floorView);
        }

        @Override
        public void displayImage(Context context, Object path, ScrollMenuView imageView) {
            try {
                HPFloorGroupBean group = (HPFloorGroupBean) path;
                // If the floor view has been collected, get() returns null; that exception, like a
                // failed cast, is caught and the page stays as created.
                imageView.bindRooms(mFloorView.get(), group.floor, group.rooms, mFloorView.get().getBackgroundColor());
            } catch (Exception e) {
            }
        }

        @Override
        public ScrollMenuView createImageView(Context context) {
            ScrollMenuView imageView = new ScrollMenuView(context);
            // Each page view fills the whole banner frame.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    }
}
