/*
 * Shows the HomeImg floor as a single image ad. The first room's headImg fills an image view whose
 * height is copied from its parent container, and a tap on ly_menu_ad opens that room. The content
 * params, padding view and background view all resolve to the same ly_menu_ad container.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 楼层：菜单楼层，首页分类模版分类广告独立Item。
 */
public class MenuAdFloor extends BaseFloorView {

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesItem((JKHPItemBean) item, position);
    }

    public MenuAdFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_menu_ad;
    }

    public boolean matchesItem(JKHPItemBean item, int position) {
        // The match ignores case; a null mItemType gives false.
        if ("HomeImg".equalsIgnoreCase(item.mItemType)) {
            return true;
        }
        return false;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder viewHolder) {
        LinearLayout layoutContainer = (LinearLayout)viewHolder.getView(R.id.ly_menu_ad);
        // The cast assumes ly_menu_ad is laid out inside a LinearLayout.
        return (LinearLayout.LayoutParams) layoutContainer.getLayoutParams();
    }

    @Override
    protected View getBackgroundView(ViewHolder viewHolder) {
        return (LinearLayout)viewHolder.getView(R.id.ly_menu_ad);
    }

    @Override
    protected View getPaddingView(ViewHolder viewHolder) {
        return (LinearLayout)viewHolder.getView(R.id.ly_menu_ad);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, final HPFloorBean floorBean, int position) {
        // An empty room list stops binding before the image is resized, loaded or given a click.
        if (CollectionUtils.isListEmpty(floorBean.rooms)) {
            return;
        }
        //bindRoom
        ImageView ivMenuAd = (ImageView) viewHolder.getView(R.id.iv_menu_ad);
        // The image takes its parent's layout height as is. That value may be a pixel size or a
        // constant such as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivMenuAd.getLayoutParams();
        LinearLayout menuAdContainer =(LinearLayout) ivMenuAd.getParent();
        ViewGroup.LayoutParams containerParams = menuAdContainer.getLayoutParams();
        params.height = containerParams.height;
        ivMenuAd.setLayoutParams(params);
        // Only the first room is used; any further rooms are ignored.
        final HPRoomBean roomBean = floorBean.rooms.get(0);
        // A null first room or an empty headImg skips the image load, but the click listener below
        // is still attached.
        if (roomBean != null && StringUtils.isNotEmpty(roomBean.headImg)) {
            ImageLoader2.getInstance().load(context, ivMenuAd, roomBean.headImg);
        }
        ViewGroup layoutRoom = (ViewGroup) viewHolder.getView(R.id.ly_menu_ad);
        if (layoutRoom != null) {
            // The click always hands the first room to onRoomClicked, even when that room is null.
            layoutRoom.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View view) {
                    // 跳转
                    onRoomClicked(view, floorBean, roomBean);
                }
            });
        }
    }

}
