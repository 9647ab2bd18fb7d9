/*
 * Bottom popup that lists the rules from RemoteConfig.getHelpRules as numbered items under a fixed
 * title and height. initView empties the container first. It then inflates one item per rule in
 * list order, numbering from 1 and indenting the text with leading spaces. When the rule list is
 * empty, the container is left blank.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.helpfind.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.ordersettlement.R;

import java.util.List;

/**
 * 协议弹窗，从底部弹出
 */
public class ProtocolDialog extends JKBaseBottomPopupWindow {


    public ProtocolDialog(Context context, Object clickListener) {
        super(context, clickListener);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.oc_hf_dialog_protocol);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout layout = (LinearLayout) mRootView.findViewById(R.id.lyt_protocol_container);
        List<String> helpRules = RemoteConfig.getHelpRules();
        // The container is cleared before the empty check, so running initView again never
        // duplicates items or keeps stale ones.
        layout.removeAllViews();
        if (CollectionUtils.isListEmpty(helpRules)) return;

        View itemView;

        int index = 1;
        for (String rule : helpRules) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.oc_hf_dialog_protocol_item, null);
            TextView tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            // Example: three rules produce items numbered 1, 2 and 3.
            tvIndex.setText(index + "");
            tvContent.setText("      " + rule);
            layout.addView(itemView);
            index++;
        }
    }

    @Override
    protected int getContentViewHeight() {
        return 470;
    }

    @Override
    protected String getTitle() {
        return "帮我找药协议";
    }


}
