/*
 * Renders a home-page floor of eight menu entries, two rows of four, for items whose type is
 * "HomeNavList" in any letter case. isForViewType selects the floor, getItemViewLayoutId names its
 * layout, and bindMenus registers each icon, title and container triple.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;

import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class JKHPEightMenuFloorView extends MenuFloor {
    @Override
    public boolean isForViewType(Object item, int position) {
        return isEightMenuType((JKHPItemBean) item, position);
    }

    public JKHPEightMenuFloorView(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    protected void bindMenus(ViewHolder holder) {
        // Row-1 ids are registered before row-2 ids, left to right, so the call order fixes the
        // order in which the eight cells are added.
        addItem(createItem(holder, R.id.iv_1_menu1, R.id.tv_1_menu1, R.id.ly_1_menu1));
        addItem(createItem(holder, R.id.iv_1_menu2, R.id.tv_1_menu2, R.id.ly_1_menu2));
        addItem(createItem(holder, R.id.iv_1_menu3, R.id.tv_1_menu3, R.id.ly_1_menu3));
        addItem(createItem(holder, R.id.iv_1_menu4, R.id.tv_1_menu4, R.id.ly_1_menu4));
        addItem(createItem(holder, R.id.iv_2_menu1, R.id.tv_2_menu1, R.id.ly_2_menu1));
        addItem(createItem(holder, R.id.iv_2_menu2, R.id.tv_2_menu2, R.id.ly_2_menu2));
        addItem(createItem(holder, R.id.iv_2_menu3, R.id.tv_2_menu3, R.id.ly_2_menu3));
        addItem(createItem(holder, R.id.iv_2_menu4, R.id.tv_2_menu4, R.id.ly_2_menu4));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_8_menu;
    }

    public boolean isEightMenuType(JKHPItemBean item, int position) {
        // The match ignores position and requires the whole string, so "HomeNavListTen" items do
        // not select this floor; a null type gives false.
        return "HomeNavList".equalsIgnoreCase(item.mItemType);
    }
}
