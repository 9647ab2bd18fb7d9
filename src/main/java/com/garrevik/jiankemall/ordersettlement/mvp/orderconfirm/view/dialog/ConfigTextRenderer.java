/*
 * Turns a JSON array of title-plus-contents entries into views appended to a given container. Each
 * entry becomes one inflated block with its title shown when non-empty, and each non-empty content
 * string becomes a numbered row inside that block. Nothing is added when the context or container
 * is null, the string is empty, or parsing returns null.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;

import java.util.List;

public class ConfigTextRenderer {

    /**
     * Appends to root and never clears it, so calling this twice on the same container shows every
     * entry twice.
     */
    public static void renderConfigTexts(Context context, ViewGroup root, String strConfig) {
        if (context == null) {
            return;
        }
        if (root == null) {
            return;
        }
        if (StringUtils.isEmpty(strConfig)) {
            return;
        }

        List<JKConfigText> configTextList = JsonUtils.fromJsonList(strConfig,
            JKConfigText.class);

        if (configTextList == null) {
            return;
        }

        for (JKConfigText configText : configTextList) {
            if (configText == null) {
                continue;
            }

            // Inflating with a null parent drops the block's root layout attributes from XML, so
            // root.addView gives it the container's default layout params instead.
            View view = LayoutInflater.from(context)
                .inflate(R.layout.ordersettlement_layout_config_text, null);
            LinearLayout llConfig = view.findViewById(R.id.ly_config_text);

            // An empty title leaves the title view at whatever visibility the layout gives it.
            if (StringUtils.isNotEmpty(configText.title)) {
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(configText.title);
                tvTitle.setVisibility(View.VISIBLE);
            }

            if (configText.contents != null) {
                for (int i = 0; i < configText.contents.size(); i++) {
                    String content = configText.contents.get(i);

                    if (StringUtils.isNotEmpty(content)) {
                        View contentView = LayoutInflater.from(context)
                            .inflate(R.layout.ordersettlement_item_config_text, null);

                        TextView tvIndex = contentView.findViewById(R.id.tv_index);
                        // The number is the position in the full contents list, not a count of
                        // rows shown, so contents ["a", "", "b"] are labelled 1 and 3.
                        tvIndex.setText("" + (i + 1));
                        TextView tvContent = contentView.findViewById(R.id.tv_text);
                        tvContent.setText(content);

                        llConfig.addView(contentView);
                    }
                }
            }

            root.addView(view);
        }

    }

}
