/*
 * Builds a drop-down menu popup from a layout and sends every row's click to one handler. On a
 * click the handler records an analytics event, closes the popup, and then either broadcasts a
 * navigation action or calls the caller's listener for the share row. The factory creates the
 * window and shows it under the anchor only while the activity is still alive. The constructor
 * decides whether the share row is visible. The type string is kept only so it can be added to the
 * analytics value.
 */
package com.garrevik.jiankemall.newmodule.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;

/**
 * The "more" menu under a screen's menu button: messages (with the unread red point), home,
 * shopping cart and my page switch MainActivity's tab through the navmenu broadcasts. The type
 * names the screen kind for the click statistics; a screen that passes an item listener also gets
 * a share item, whose click goes to that listener.
 */
public class MenuPopupWindowNew extends PopupWindow implements View.OnClickListener {

    /**
     * Callback for the share row; this class only ever calls it with position 4.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Added after an underscore to the row label in the analytics value, so the home row with type
     * "detail" records "首页_detail".
     */
    private final String type;
    private final OnItemClickListener itemClickListener;

    public static MenuPopupWindowNew getInstance(Activity activity, View anchor, String type) {
        return getInstance(activity, anchor, type, null);
    }

    /**
     * The popup is returned even when it was not shown, for example with a null anchor or a
     * finishing activity, so callers always get a non-null window.
     */
    public static MenuPopupWindowNew getInstance(Activity activity, View anchor, String type, OnItemClickListener listener) {
        MenuPopupWindowNew popupWindow = new MenuPopupWindowNew(activity, type, listener);
        if (activity != null && !activity.isFinishing() && anchor != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return popupWindow;
    }

    private MenuPopupWindowNew(Activity activity, String type, OnItemClickListener listener) {
        // WRAP_CONTENT in both directions makes the window the size of the inflated layout.
        super(View.inflate(activity, R.layout.menu_popup_window_new, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.type = type;
        this.itemClickListener = listener;
        View contentView = getContentView();
        contentView.findViewById(R.id.ly_menu_news).setOnClickListener(this);
        contentView.findViewById(R.id.ly_menu_home).setOnClickListener(this);
        contentView.findViewById(R.id.ly_menu_shopping_cart).setOnClickListener(this);
        contentView.findViewById(R.id.ly_menu_personal_center).setOnClickListener(this);
        View shareItem = contentView.findViewById(R.id.ly_menu_share);
        shareItem.setOnClickListener(this);
        // Without a listener the share row is GONE, so a share click can never arrive with nowhere
        // to report it.
        shareItem.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        CommonUtils.refreshMsgRedPoint(activity, (TextView) contentView.findViewById(R.id.tv_menu_red_point));
        // A non-null background together with outside-touchable lets a touch outside the popup
        // close it, and focusable lets the back key close it too.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // Each of the five rows sets a label, but only the four navigation rows set an action, so
        // share leaves action null and goes to the listener branch below.
        int id = v.getId();
        String action = null;
        String name = null;
        if (id == R.id.ly_menu_news) {
            action = "navmenu_msg_box";
            name = "消息";
        } else if (id == R.id.ly_menu_home) {
            action = "navmenu_home";
            name = "首页";
        } else if (id == R.id.ly_menu_shopping_cart) {
            action = "navmenu_shopping_cart";
            name = "购物车";
        } else if (id == R.id.ly_menu_personal_center) {
            action = "navmenu_personal_center";
            name = "我的";
        } else if (id == R.id.ly_menu_share) {
            name = "分享";
        }
        // A click from any view other than the five rows records nothing and sends nothing, but it
        // still dismisses the popup.
        if (name != null) {
            AnalyticsHelper.trackEventWithParam("click_capsule_menu", "type", name + "_" + type);
        }
        // The popup is dismissed before the broadcast or callback, so it is already gone when the
        // next screen or the share UI appears.
        dismiss();
        if (action != null) {
            BroadcastManager.getInstance().sendAction(action);
        } else if (id == R.id.ly_menu_share && itemClickListener != null) {
            itemClickListener.onItemClick(4);
        }
    }
}
