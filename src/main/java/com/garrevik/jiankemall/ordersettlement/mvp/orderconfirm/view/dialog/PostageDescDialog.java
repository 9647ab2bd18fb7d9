/*
 * Bottom popup that explains postage rules for one merchant: it shows the merchant's postage title
 * if present and lists each non-empty line of postageContent as a numbered row. The base popup
 * supplies the content view, mRootView, mInfo, mContext and the fixed title.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;

/**
 * 运费类型说明
 */

public class PostageDescDialog extends JKBaseBottomPopupWindow<JKOrderConfirmMerchant> {

    public PostageDescDialog(Context context, JKOrderConfirmMerchant info) {
        super(context, info);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.os_dialog_postage_desc);
    }

    @Override
    protected void initData() {
        // The base setup runs first, since mRootView and mInfo are read below.
        super.initData();
        LinearLayout linearLayout = mRootView.findViewById(R.id.lyt_content_container);
        TextView tvTitle = (TextView) mRootView.findViewById(R.id.tv_content_title);
        // An empty title leaves the title view at the visibility set in the layout.
        if (StringUtils.isNotEmpty(mInfo.postageTitle)) {
            tvTitle.setText(mInfo.postageTitle);
            tvTitle.setVisibility(View.VISIBLE);
        }
        // Numbering counts every entry, empty ones included; content of "a", "", "c" yields rows
        // numbered 1 and 3.
        int index = 0;
        if (!CollectionUtils.isEmpty(mInfo.postageContent)) {
            for (String contentText : mInfo.postageContent) {
                index++;
                if (StringUtils.isEmpty(contentText)) {
                    continue;
                }
                // One inflated row per non-empty line, appended in list order to the container.
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.os_item_config_text, null);
                TextView tvIndex = contentView.findViewById(R.id.tv_index);
                TextView tvText = contentView.findViewById(R.id.tv_text);
                tvIndex.setText(index + "");
                tvText.setText("     " + contentText);
                linearLayout.addView(contentView);
            }
        }
    }

    @Override
    protected String getTitle() {
        // Fixed popup title, independent of the merchant data.
        return "运费提示";
    }
}
