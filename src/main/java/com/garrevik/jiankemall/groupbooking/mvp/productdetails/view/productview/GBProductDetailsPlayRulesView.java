/*
 * Binds the group-buy play-rules row for items whose type is 203. It writes the refund-window text
 * from groupExpireHour and picks a lottery or standard process image. When the model has play-rule
 * text, it shows a tip icon and makes the row open a scrollable popup of that text through the
 * shared PopupWindowClickListener. The adapter calls isForViewType to pick this holder, then calls
 * convert with the item's model.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GBProductDetailsPlayRulesView extends BaseItemHolder {

    public GBProductDetailsPlayRulesView(Context pContext, PopupWindowClickListener pClick) {
        super(pContext, pClick);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_layout_pd_play_rules;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return item.mPDItemType == 203;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItemBean, int position) {
        // Nothing is bound when mPDData is null. Otherwise it is cast to
        // GBProductDetailsDataModel, which throws ClassCastException for any other model type.
        if (pdItemBean.mPDData != null) {
            final GBProductDetailsDataModel gbproudct = (GBProductDetailsDataModel) pdItemBean.mPDData;
            TextView textView = holder.getView(R.id.tv_group_time);
            // For groupExpireHour 24 the text starts with "24h", followed by the fixed refund
            // notice.
            textView.setText(gbproudct.groupExpireHour + "h人数不满团自动退款");
            // Lottery groups get the lottery-play image, and every other group gets the standard
            // process image.
            holder.setImageResource(R.id.iv_rules, gbproudct.isLotteryGroup() ? R.drawable.groupbooking_pd_lottery_play : R.drawable.groupbooking_pd_technological_process);
            boolean isPlayRule = StringUtils.isNotEmpty(gbproudct.playRule);
            if (isPlayRule) {
                holder.setVisible(R.id.iv_msg_tip, true);
                holder.setOnClickListener(R.id.ly_play_rules, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            // A new popup is built on each click and handed to the listener, which
                            // decides how to show it; with no listener, no popup is requested.
                            mClickListener.onShowPopupWindowClick(new PDBasePopupWindow<GBProductDetailsDataModel>(mContext, gbproudct) {
                                @Override
                                protected View getContent() {
                                    return createView(R.layout.pd_pop_effect_content_popupwindow);
                                }

                                @Override
                                protected void initEvent() {
                                    TextView tv_effect = (TextView) getRootView().findViewById(R.id.tv_effect_course_popupwindow);
                                    // Lets rule text longer than the view scroll inside the
                                    // TextView.
                                    tv_effect.setMovementMethod(ScrollingMovementMethod.getInstance());
                                    tv_effect.setText(mInfo.playRule);
                                }

                                @Override
                                protected String getTitle() {
                                    return "拼团玩法";
                                }
                            });
                        }
                        // Reports the click to Sensors Data whether or not a popup was requested.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.setVisible(R.id.iv_msg_tip, false);
                // Holders are reused, so the tip icon and the listener set for an earlier item
                // with rules must be cleared here, or this row would still open that item's popup.
                holder.setOnClickListener(R.id.ly_play_rules, (View.OnClickListener) null);
            }
        }
    }
}
