/*
 * Renders a home-page floor of ten menu entries, two rows of five, for items whose type is
 * "HomeNavListTen" in any letter case. isForViewType selects the floor, getItemViewLayoutId names
 * its layout, and bindMenus registers each icon, title and container triple.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;

import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class JKHPTenMenuFloorView extends MenuFloor {
    @Override
    public boolean isForViewType(Object item, int position) {
        return isTenMenuType((JKHPItemBean) item, position);
    }

    public JKHPTenMenuFloorView(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    protected void bindMenus(ViewHolder holder) {
        // All five row-1 ids are registered before the row-2 ids, left to right, so the call order
        // fixes the order in which the ten cells are added.
        addItem(createItem(holder, R.id.iv_1_menu1, R.id.tv_1_menu1, R.id.ly_1_menu1));
        addItem(createItem(holder, R.id.iv_1_menu2, R.id.tv_1_menu2, R.id.ly_1_menu2));
        addItem(createItem(holder, R.id.iv_1_menu3, R.id.tv_1_menu3, R.id.ly_1_menu3));
        addItem(createItem(holder, R.id.iv_1_menu4, R.id.tv_1_menu4, R.id.ly_1_menu4));
        addItem(createItem(holder, R.id.iv_1_menu5, R.id.tv_1_menu5, R.id.ly_1_menu5));
        addItem(createItem(holder, R.id.iv_2_menu1, R.id.tv_2_menu1, R.id.ly_2_menu1));
        addItem(createItem(holder, R.id.iv_2_menu2, R.id.tv_2_menu2, R.id.ly_2_menu2));
        addItem(createItem(holder, R.id.iv_2_menu3, R.id.tv_2_menu3, R.id.ly_2_menu3));
        addItem(createItem(holder, R.id.iv_2_menu4, R.id.tv_2_menu4, R.id.ly_2_menu4));
        addItem(createItem(holder, R.id.iv_2_menu5, R.id.tv_2_menu5, R.id.ly_2_menu5));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_10_menu;
    }

    public boolean isTenMenuType(JKHPItemBean item, int position) {
        // The whole string must match, ignoring case, so plain "HomeNavList" items go to the
        // eight-menu floor instead; a null type gives false.
        return "HomeNavListTen".equalsIgnoreCase(item.mItemType);
    }
}
