/*
 * Shows a reward popup for a finished review, built entirely in the constructor: it inflates the
 * layout, binds three text views, fills in the optional reward text and coin line, and wires
 * closing. Any dismissal, whether by the close text, the back key or an outside touch, finishes
 * the topmost activity in ActivityStackManager's stack, so closing the popup also ends a screen.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述:评价奖励 dialog
 */
public class RewardDialog extends Dialog {

    @BindView(R2.id.tv_reward_text)
    TextView tvRewardText;
    @BindView(R2.id.tv_coin_text)
    TextView mTvCointext;
    @BindView(R2.id.tv_dismiss)
    TextView tvDismiss;
    private Context context;
    private String rewardText;
    private String coinAmount;


    /**
     * The strings are stored before initView runs, because initView reads rewardText and
     * coinAmount.
     */
    public RewardDialog(Context context, String rewardText, String coinAmount) {
        super(context, R.style.ordercommentdialog);
        this.context = context;
        this.coinAmount = coinAmount;
        this.rewardText = rewardText;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.ordercomment_dialog_reward, null);
        setContentView(view);
        // Binding has to come after setContentView, since ButterKnife looks the views up in the
        // dialog content that was just set.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // An empty or null reward text hides the view entirely rather than leaving a blank line.
        if (StringUtils.isNotEmpty(rewardText)) {
            tvRewardText.setText(rewardText);
            tvRewardText.setVisibility(View.VISIBLE);
        } else {
            tvRewardText.setVisibility(View.GONE);
        }

        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(coinAmount)) {
            // With coinAmount "20" the line reads 奖励20健康币, with the number in yellow and the words
            // in white; an empty amount leaves the view as the layout defines it.
            String numText = "<font color='#ffffff'>奖励</font><font color='#ffe90c'>" + coinAmount + "</font>";
            String wzText = "<font color='#ffffff'>健康币</font>";
            sb.append(numText).append(wzText);
            mTvCointext.setText(Html.fromHtml(sb.toString()));
        }
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This runs on every dismissal path, including cancel, so the top activity is finished
        // however the popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ActivityStackManager.getInstance().finishTopActivity();
            }
        });
    }

}
