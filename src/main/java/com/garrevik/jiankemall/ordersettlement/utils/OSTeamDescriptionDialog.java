/*
 * Shows a bottom popup that lists the titles from the "combinationTip" entry in AppPreferences as
 * numbered lines, after parsing that entry as a JSON list of CombinationTipConfig. Creating the
 * object shows the popup at once. If the stored string is empty or parses to an empty list,
 * nothing is shown and popupWindow stays null.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.ordersettlement.R;

import java.io.Serializable;
import java.util.List;

public class OSTeamDescriptionDialog {


    private Context context;

    private View anchorView;


    /**
     * anchorView only locates the window the popup is shown in.
     */
    public OSTeamDescriptionDialog(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        showDescription();
    }

    private String combinationTip;

    private void showDescription() {
        combinationTip = AppPreferences.getCommonData("combinationTip");
        if (StringUtils.isEmpty(combinationTip)) {
            return;
        }
        List<CombinationTipConfig> tipConfigs = JsonUtils.fromJsonList(combinationTip, CombinationTipConfig.class);
        if (CollectionUtils.isListEmpty(tipConfigs)) {
            return;
        }


        popupWindow = new JKBaseBottomPopupWindow<String>(context, null) {
            @Override
            protected View getContent() {
                return createView(R.layout.os_dialog_team_description);
            }

            @Override
            protected void initEvent() {
                super.initEvent();
                LinearLayout containerLayout=mRootView.findViewById(R.id.lyt_content_container);
                // i counts every entry, skipped ones too, so numbers follow list position: entries
                // [A, null, C] show as 1 A and 3 C.
                int i = 0;
                for (CombinationTipConfig tipConfig : tipConfigs) {
                    i++;
                    // Null entries and entries without a title get no row.
                    if (tipConfig == null || StringUtils.isEmpty(tipConfig.title)) continue;
                    // Inflating with a null parent means the item root's layout_ attributes are
                    // not applied when it is added.
                    View itemView= LayoutInflater.from(mContext).inflate(R.layout.os_item_config_text,null);
                    ((TextView)itemView.findViewById(R.id.tv_index)).setText(""+i);
                    ((TextView)itemView.findViewById(R.id.tv_text)).setText("     "+tipConfig.title);
                    containerLayout.addView(itemView);
                }
            }

            @Override
            protected String getTitle() {
                return "疗程组合购买说明";
            }
        };
        // Shown at the bottom of the anchor's window with no offset.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM,0,0);
    }

    JKBaseBottomPopupWindow<String> popupWindow;

    public class CombinationTipConfig implements Serializable {
        public String title;
    }

}
