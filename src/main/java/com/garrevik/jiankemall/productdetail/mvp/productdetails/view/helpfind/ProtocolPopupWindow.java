/*
 * A bottom popup that lists the help-find rules from RemoteConfig as numbered entries under a
 * fixed title. initView calls super.initView first and only then looks up the container in
 * mRootView.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.helpfind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.productdetail.R;

import java.util.List;

public class ProtocolPopupWindow extends JKBaseBottomPopupWindow {

    public ProtocolPopupWindow(Context context, Object extraData) {
        super(context, extraData);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.pd_hf_dialog_protocol);
    }

    @Override
    protected void initView() {
        super.initView();

        LinearLayout protocolContainer = (LinearLayout) mRootView.findViewById(R.id.lyt_protocol_container);
        List<String> datas = RemoteConfig.getHelpRules();
        // Clearing first means a rebuild never duplicates entries. A null or empty rule list
        // leaves the container empty.
        protocolContainer.removeAllViews();
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }
        // Numbering starts at 1, so the rules [a, b] become rows labelled 1 and 2.
        int index = 1;
        for (String text : datas) {
            // Inflated with a null parent, so the container does not apply the layout params from
            // the item layout's root.
            View item = LayoutInflater.from(mContext).inflate(R.layout.pd_hf_dialog_protocol_item, null);
            TextView indexView = (TextView) item.findViewById(R.id.tv_index);
            TextView textView = (TextView) item.findViewById(R.id.tv_content);
            indexView.setText(index + "");
            // The leading spaces indent the rule text after its number.
            textView.setText("      " + text);
            protocolContainer.addView(item);

            index++;
        }
    }

    @Override
    protected int getContentViewHeight() {
        // A constant value returned to the base popup as the content height.
        return 470;
    }

    @Override
    protected String getTitle() {
        return "帮我找药协议";
    }
}
