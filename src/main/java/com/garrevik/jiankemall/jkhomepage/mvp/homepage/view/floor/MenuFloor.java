/*
 * Base for menu floors whose cells are declared by subclasses. Each bind clears the item list,
 * then bindMenus registers MenuItem entries through createItem and addItem. After that, room i is
 * paired with item i. bindRoom fills the item's image, title and title colour and attaches a click
 * that opens the room. Null rooms, and rooms beyond the number of registered items, are skipped.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层：菜单楼层
 */
public abstract class MenuFloor extends BaseFloorView {

    public MenuFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    protected ImageView getBackgroundImageView(ViewHolder viewHolder) {
        // The background image view is iv_background_menu from the subclass layout.
        return (ImageView) viewHolder.getView(R.id.iv_background_menu);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder viewHolder) {
        LinearLayout menuContainer = (LinearLayout) viewHolder.getView(R.id.ly_menu);
        // The cast assumes ly_menu is laid out inside a LinearLayout.
        return (LinearLayout.LayoutParams) menuContainer.getLayoutParams();
    }

    @Override
    protected void onBindExtra(final ViewHolder viewHolder, final HPFloorBean floorBean, int position) {
        // Clearing first means bindMenus rebuilds the list from the current holder; otherwise
        // items from earlier holders would keep the low indexes and receive the new rooms.
        clearItems();
        bindMenus(viewHolder);
        // floorBean.rooms must be non-null here. Index i is kept even when a room is skipped, so
        // room 2 always goes to item 2.
        for (int i = 0; i < floorBean.rooms.size(); i++) {
            HPRoomBean roomBean = floorBean.rooms.get(i);
            if (roomBean == null) {
                continue;
            }
            bindRoom(i, floorBean, roomBean);
        }
    }

    protected abstract void bindMenus(ViewHolder viewHolder);

    /**
     * The three arguments are view ids looked up in the holder. The item is not registered here,
     * so a subclass must pass it to addItem.
     */
    protected MenuItem createItem(ViewHolder viewHolder, int image, int title, int container) {
        MenuItem item = new MenuItem();
        item.image = (ImageView)viewHolder.getView(image);
        item.title = (TextView)viewHolder.getView(title);
        item.container = (ViewGroup)viewHolder.getView(container);
        return item;
    }

    protected void bindRoom(int index, final HPFloorBean floorBean, final HPRoomBean roomBean) {
        // Example: with 4 registered items and 5 rooms, the room at index 4 returns here and is
        // not shown.
        if (roomBean == null || !CollectionUtils.isListNotEmpty(items) || index >= items.size()) {
            return;
        }
        MenuItem menuItem = items.get(index);
        if (menuItem == null) {
            return;
        }
        if (menuItem.image != null) {
            // An empty headImg shows the bundled default product icon instead of leaving the old
            // image.
            if (StringUtils.isNotEmpty(roomBean.headImg)) {
                ImageLoader2.getInstance().load(context, menuItem.image, roomBean.headImg);
            } else {
                menuItem.image.setImageResource(R.drawable.icon_product_defoult);
            }
        }
        if (menuItem.title != null) {
            if (StringUtils.isNotEmpty(roomBean.roomTitle)) {
                menuItem.title.setText(roomBean.roomTitle);
                if (StringUtils.isNotEmpty(roomBean.roomTitleColor)) {
                    // Color.parseColor throws on a malformed string; the exception is swallowed
                    // and the title keeps its previous colour.
                    try {
                        menuItem.title.setTextColor(Color.parseColor(roomBean.roomTitleColor));
                    } catch (Exception e) {
                    }
                } else {
                    menuItem.title.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_444));
                }
            } else {
                // An empty title clears the text but leaves the colour as it was.
                menuItem.title.setText("");
            }
        }
        if (menuItem.container != null) {
            menuItem.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onRoomClicked(view, floorBean, roomBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Any field may be null when its id is absent from the layout; bindRoom checks each field
     * before use.
     */
    public static class MenuItem {
        public ImageView image;
        public TextView title;
        public ViewGroup container;
    }

    /**
     * A null item is ignored; the list is created on the first add.
     */
    protected void addItem(MenuItem item) {
        if (item == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    protected void clearItems() {
        if (items != null) {
            items.clear();
        }
    }


    /**
     * Null until the first addItem; clearItems and bindRoom both handle that case.
     */
    private List<MenuItem> items;
}
