/*
 * Lets the user apply for a refund on one order. onCreate binds the views with ButterKnife, reads
 * the order id and paid amount from the intent, and fills in the amount, the service phone and an
 * optional remotely configured tip. Picking a row in the reason popup calls back onItemClick,
 * which stores the reason text in mReason, and submit refuses to send until that is set.
 * submitRefund posts the order id, reason and typed message. The JSON reply's result string then
 * selects either a success dialog leading to the refund-status screen or a failure dialog offering
 * online consultation. The loading dialog shown before the request is dismissed in every callback.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.api.ApiRefundCallBack;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.view.CommonDialog;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.garrevik.jiankemall.view.cycleview.RefundPopuWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 申请退款activity
 *
 */

public class RefundActivity extends BaseActivity implements RefundPopuWindow.OnItemClickListener {

    /**
     * Bound fields are package-visible because the generated RefundActivity_ViewBinding in the
     * same package assigns them directly.
     */
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.btn_back)
    ImageView mBackBtn;
    @BindView(R.id.btn_menu)
    ImageView mMenuBtn;
    @BindView(R.id.tv_price_refund)
    TextView mPriceRefundTv;
    @BindView(R.id.tv_resson_refund)
    TextView mRessonRefundTv;
    @BindView(R.id.rly_reason_refund)
    RelativeLayout mReasonRefundRly;
    @BindView(R.id.et_msg_refund)
    EditText mMsgRefundEt;
    @BindView(R.id.btn_submit_refund)
    Button mSubmitRefundBtn;
    @BindView(R.id.tv_call_refund)
    TextView mTvCallRefund;
    @BindView(R.id.lyt_refund_tip)
    LinearLayout mRefundTipLyt;
    @BindView(R.id.tv_refund_tip)
    TextView mRefundTipTv;

    /**
     * Paid amount from the payValue intent extra; it is only formatted for display.
     */
    public String mPayValue;
    /**
     * Null until a popup reason is chosen; the submit branch checks it before sending.
     */
    public String mReason;
    /**
     * Order id from the intent; sent with the refund and passed on to the status screen.
     */
    public String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Binding must run before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        mPayValue = getIntent().getStringExtra("payValue");
        mOrderId = getIntent().getStringExtra("orderId");
    }

    private void initViews() {
        mTitleTv.setText("申请退款");
        // The amount is formatted through CommonUtils2.formatPrice and prefixed with the yuan sign
        // and a space.
        mPriceRefundTv.setText("¥ "+ CommonUtils2.formatPrice(mPayValue));
        mTvCallRefund.setText(RemoteConfig.getServicePhone());
        String refundTip = RemoteConfig.getRefundTip();
        // An empty tip from remote config hides the whole tip row rather than showing an empty
        // box.
        if (StringUtils.isEmpty(refundTip)) {
            mRefundTipLyt.setVisibility(View.GONE);
        }else {
            mRefundTipLyt.setVisibility(View.VISIBLE);
            mRefundTipTv.setText(refundTip);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by RefundPopuWindow with the id of the chosen reason row; the label switches to the
     * normal text color and receives the matching reason text.
     */
    @Override
    public void onItemClick(int id) {
        mRessonRefundTv.setTextColor(getResources().getColor(R.color.text_color_black1));
        switch (id) {
            case R.id.tv_reason1_refund:
                mRessonRefundTv.setText("缺货");
                break;
            case R.id.tv_reason2_refund:
                mRessonRefundTv.setText("商品采购延时");
                break;
            case R.id.tv_reason3_refund:
                mRessonRefundTv.setText("医生不建议使用");
                break;
            case R.id.tv_reason4_refund:
                mRessonRefundTv.setText("客户对比其他药店价格更优惠");
                break;
            case R.id.tv_reason5_refund:
                mRessonRefundTv.setText("重复下单支付");
                break;
            case R.id.tv_reason6_refund:
                mRessonRefundTv.setText("药品无货换货退差价");
                break;
            case R.id.tv_reason7_refund:
                mRessonRefundTv.setText("不想买了");
                break;
            case R.id.tv_reason8_refund:
                mRessonRefundTv.setText("收货地址写错了");
                break;
            case R.id.tv_reason9_refund:
                mRessonRefundTv.setText("太久不发货");
                break;
            case R.id.tv_reason10_refund:
                mRessonRefundTv.setText("发票信息有误");
                break;
            case R.id.tv_reason11_refund:
                mRessonRefundTv.setText("忘记使用优惠券");
                break;
            case R.id.tv_reason12_refund:
                mRessonRefundTv.setText("其他");
                break;
            default:
                break;
        }
        // The reason is read back from the label, so mReason always equals what is displayed; an
        // id outside the twelve cases keeps the current label text and still stores it.
        mReason = mRessonRefundTv.getText().toString();
        // Turning the submit text white marks it ready once a reason exists; the button is
        // clickable either way, and the null check is what guards sending.
        mSubmitRefundBtn.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.rly_reason_refund, R.id.btn_submit_refund, R.id.tv_call_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Closes through the activity stack manager's top activity, which is this screen
                // while it is in front.
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.btn_menu:
                // Shows the shared menu popup anchored to the menu button, using the type7
                // variant.
                MenuPopupWindowNew.getInstance(this, mMenuBtn, "type7");
                break;
            case R.id.rly_reason_refund:
                // The first tap installs this listener and shows the popup; this listener replaces
                // the binding's, so later taps open the popup without passing through
                // onViewClicked.
                mReasonRefundRly.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        RefundPopuWindow.show(RefundActivity.this, mReasonRefundRly, RefundActivity.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                RefundPopuWindow.show(RefundActivity.this, mReasonRefundRly, RefundActivity.this);
                break;
            case R.id.btn_submit_refund:
                // Returns before logging or showing the loading dialog, so there is nothing to
                // dismiss.
                if (null == mReason) {
                    ToastUtils.show(this, "请先选择退款理由！");
                    return;
                }
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "apply_for_refund_submit_application");
                loadingDialogShow();
                submitRefund();
                break;
            case R.id.tv_call_refund:
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "apply_for_refund_telephone_consultation");
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still confirms the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getServicePhone())));
				break;
        }
    }

    private void submitRefund() {
        // The free-text message may be empty; only the reason is required.
        String msgRefund = mMsgRefundEt.getText().toString();
        new ApiRefundCallBack().askRefundData(mOrderId, mReason, msgRefund, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast to String, so the API must hand back the raw JSON
                // text.
                handleResult((String)data);
            }

            public void handleResult(String data) {
                // Dismissed before parsing, so a malformed reply caught below does not leave the
                // loading dialog on screen.
                loadingDialogDismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    // result is compared with the strings true and false; any other value, or a
                    // missing key, shows no dialog at all.
                    String code = json.optString("result");
                    String msg = json.optString("info");

                    if ("true".equals(code)) {
                        // Tells listening order lists to refresh so they show the new refund
                        // state.
                        BroadcastManager.getInstance().sendAction("broadcast_action_refresh_order_list");
                        DialogManager dialogManager = new DialogManager(RefundActivity.this);
                        dialogManager.showMsgIndicateDialog("提交成功", "审核通过后，订单金额将于1~15个工作日内返还到付账账户", "确定").show();
                        dialogManager.setSureListener(new DialogManager.SureListener() {
                            @Override
                            public void onClick() {
                                // Confirming closes this screen and opens the refund-status page
                                // for the same order, tagged as coming from refund.
                                ActivityStackManager.getInstance().finishTopActivity();
                                RefundActivity.this.startActivity(new Intent(RefundActivity.this, RefundStatusActivity.class).putExtra("order_code_intent_value", mOrderId)
                                        .putExtra("from", "refund"));
                            }
                        });
                    }
                    if ("false".equals(code)) {
                        // Falls back to a generic failure text when the server sends no info.
                        if (StringUtils.isEmpty(msg)) {
                            msg = "提交失败";
                        }
                        CommonDialog commonDialog = new CommonDialog(RefundActivity.this);
                        commonDialog.initDialog(msg,"取消","咨询客服").show();
                        commonDialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
                            @Override
                            public void onClick() {
                                // The right button leaves this screen, records the consultation
                                // click with this page as its source, and opens the chat screen
                                // titled for medication consultation.
                                ActivityStackManager.getInstance().finishTopActivity();
                                //统计 :  在售后流程下  点击进入 聊天室 时的参数
                                AnalyticsHelper.trackEventWithParam("click_onlineconsult","previousPage_title"," 申请退款");
                                Intent intent = new Intent(RefundActivity.this, JkChatActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("jk_chat_title", "用药咨询");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the loading dialog is already gone and the
                    // user sees nothing else.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Server errors and network failures both clear the loading dialog, then show
                // different toasts.
                loadingDialogDismiss();
                ToastUtils.show(RefundActivity.this, "提交错误，请稍后再试或者联系客服！");
            }

            @Override
            public void onFailure() {
                loadingDialogDismiss();
                ToastUtils.show(RefundActivity.this, "提交失败，请检查网络！");
            }
        },this);
    }
}
