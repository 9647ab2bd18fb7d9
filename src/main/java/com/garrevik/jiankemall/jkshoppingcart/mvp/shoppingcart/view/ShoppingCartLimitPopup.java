/*
 * Shows a purchase-limit tip in a popup under an anchor view, which closes on tap or after five
 * seconds. It also holds static, app-wide limit state: an enabled flag, per-product limit counts
 * and the last product id. ShoppingCartChildTeamView reads that id when rebuilding bundle
 * sub-rows. Each instance owns one PopupWindow that is usable only until its first dismissal,
 * because onDismiss drops the popup reference.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrevik.jiankemall.jkshoppingcart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * description 限购提示弹窗
 * <p>
 */

public class ShoppingCartLimitPopup {

    /**
     * Static fields are shared by every instance and every caller, and persist for the life of the
     * process.
     */
    private static boolean limitEnabled = false;

    /**
     * Maps product id to its limit count; ids with no entry read as 0.
     */
    private static HashMap<String, Integer> limitCounts = new HashMap<>();
    private static String lastProductId = "";
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView tipTv;

    /**
     * 构造函数
     *
     * @param context
     */
    public ShoppingCartLimitPopup(Context context) {
        this.context = context;
        initPopup();
    }

    private void initPopup() {

        // Inflated without a parent, so the popup's own WRAP_CONTENT size applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_layout_limit_pop, null);
        tipTv = contentView.findViewById(R.id.tv_limit_tip);
        //绑定布局和宽高
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //销毁
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After dismissal the instance cannot show again, because popupWindow is null and
                // showTip checks it.
                context = null;
                contentView = null;
                popupWindow = null;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Focusable lets the popup take touches and key events while shown.
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    /**
     * The text is updated even if the popup was already dismissed; showing needs a non-null popup
     * and an anchor that is VISIBLE.
     */
    public void showTip(View anchor, String tipContent) {
        if (tipContent != null && tipTv != null) {
            tipTv.setText(tipContent);
        }
        if (popupWindow != null && anchor != null && anchor.getVisibility()==View.VISIBLE) {
            popupWindow.showAsDropDown(anchor);
            // Auto-closes after 5000 ms. The null check covers a popup already closed by a tap.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }, 5000);
        }
    }

    public static String getLastProductId() {
        return lastProductId;
    }

    public static void setLastProductId(String id) {
        lastProductId = id;
    }

    /**
     * Returns 0 when the id is unknown or the map is missing.
     */
    public static int getLimitCount(String productId) {
        if (limitCounts == null) {
            return 0;
        }
        if (limitCounts.get(productId) != null) {
            return limitCounts.get(productId);
        }
        return 0;
    }

    /**
     * Recreates the map if it is null, and a later put for the same id replaces the earlier count.
     */
    public static void putLimitCount(String productId, int limitCount) {

        if (limitCounts == null) {
            limitCounts = new HashMap<>();
        }
        limitCounts.put(productId, limitCount);
    }

    public static void setLimitEnabled(boolean enabled) {
        limitEnabled = enabled;
    }

    public static boolean isLimitEnabled() {
        return limitEnabled;
    }

}
