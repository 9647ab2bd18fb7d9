/*
 * Shows the refund status of one order, using a response passed in the launching Intent or
 * fetching one by order code. onCreate picks the path. The fetch callbacks either hand the
 * response to showRefundStatus or swap the content for an error panel whose refresh button repeats
 * the fetch. showRefundStatus fills the summary, picks the icon and fallback text from the status
 * code, and builds the log timeline and a consult card. It also stores the code in mStatusCode,
 * which the click handlers read to decide whether to log failure-page events. Back handling
 * returns to the order list only when an order code is present and the screen was opened with the
 * "from" extra "refund".
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.JKConsultCardUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.api.ApiGetRefundDataCallBack;
import com.garrevik.jiankemall.httprequest.httpresponse.RefundGetDataResponce;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;

import java.util.List;
import java.util.TreeMap;

public class RefundStatusActivity extends BaseActivity {
    /**
     * Intent extra key for the order code; the code is used both to fetch data and to decide where
     * back navigation goes.
     */
    public static final String ORDER_CODE_INTENT_VALUE = "order_code_intent_value";

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.btn_back)
    ImageView mBackBtn;
    @BindView(R.id.btn_menu)
    ImageView mMenuBtn;
    @BindView(R.id.iv_status_refund)
    ImageView mStatusRefundIv;
    @BindView(R.id.tv_status_refund)
    TextView mStatusRefundTv;
    @BindView(R.id.tv_msg_refund_status)
    TextView mMsgRefundStatusTv;
    @BindView(R.id.ly_online_refund)
    LinearLayout mOnlineRefundLy;
    @BindView(R.id.ly_phone_refund)
    LinearLayout mPhoneRefundLy;
    @BindView(R.id.tv_price_refund)
    TextView mPriceRefundTv;
    @BindView(R.id.tv_reason_refund)
    TextView mReasonRefundTv;
    @BindView(R.id.tv_msg_refund)
    TextView mMsgRefundTv;
    @BindView(R.id.tv_orderid_refund)
    TextView mOrderidRefundTv;
    @BindView(R.id.tv_call_refund)
    TextView mCallRefundTv;
    @BindView(R.id.sv_status_refund)
    ScrollView mStatusRefundSv;
    @BindView(R.id.tv_no_net)
    TextView mNoNetTv;
    @BindView(R.id.btn_refresh)
    Button mRefreshBtn;
    @BindView(R.id.ly_no_net)
    LinearLayout mNoNetLy;
    @BindView(R.id.ly_online_phone)
    LinearLayout mLyOnlinePhone;
    //  退款状态 view
    @BindView(R.id.view_refund_status_board)
    LinearLayout mLyStatusBoard;
    @BindView(R.id.lyt_consult_card_container)
    LinearLayout mConsultCardContainer;

    /**
     * Status code of the last shown response, written by showRefundStatus: null before any data is
     * shown, and "" when the response had none. The click handlers compare it with "440".
     */
    public String mStatusCode;
    private String orderCode;
    /**
     * Raw value of the "from" extra; only isFromRefundPage reads it.
     */
    private String fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_status);
        ButterKnife.bind(this);
        // A response passed under this key is shown directly and no request is made.
        RefundGetDataResponce data = (RefundGetDataResponce) getIntent().getSerializableExtra("RefundGetDataResponce");
        orderCode = getIntent().getStringExtra(ORDER_CODE_INTENT_VALUE);
        fromSource = getIntent().getStringExtra("from");
        mTitleTv.setText("退款状态");
        // The displayed number comes from the same RemoteConfig call that callService dials.
        mCallRefundTv.setText(RemoteConfig.getServicePhone());
        // If there is neither a response nor an order code, loadRefundData returns at once and the
        // layout keeps its initial state, with no error panel.
        if (data != null) {
            showRefundStatus(data);
        } else {
            loadRefundData(orderCode);
        }
    }

    /**
     * 加载或重新加载退款数据
     */
    private void loadRefundData(String orderCode) {
        // An empty order code shows no dialog and sends no request, so the refresh button also
        // does nothing in that case.
        if (StringUtils.isEmpty(orderCode)) {
            return;
        }
        // Each callback path below (onError, onFailure, handleResponse) dismisses this dialog
        // before touching the views.
        loadingDialogShow();
        String token = AppPreferences.getAccessToken(RefundStatusActivity.this);
        String loginName = AppPreferences.getLoginName(RefundStatusActivity.this);
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("orderCode", orderCode);
        paramsMap.put("loginName", loginName);
        RequestManager.signSortedParams(paramsMap, token);
        ApiGetRefundDataCallBack api = new ApiGetRefundDataCallBack();
        api.getRefund(orderCode, new ApiCallback() {
            @Override
            public void onSuccess(Object value) {
                handleResponse((RefundGetDataResponce) value);
            }

            @Override
            public void onError(String errorValue) {
                loadingDialogDismiss();
                ToastUtils.show(RefundStatusActivity.this, errorValue);
                // Errors hide the content scroll view and show the no-net panel; showRefundStatus
                // reverses both when a later refresh succeeds.
                mStatusRefundSv.setVisibility(View.GONE);
                mNoNetLy.setVisibility(View.VISIBLE);
                mNoNetTv.setText("加载错误，请重试！");
            }

            @Override
            public void onFailure() {
                loadingDialogDismiss();
                ToastUtils.show(RefundStatusActivity.this, "查询失败");
                mStatusRefundSv.setVisibility(View.GONE);
                mNoNetLy.setVisibility(View.VISIBLE);
                mNoNetTv.setText("网络错误，请检查网络！");
            }

            // Not an override: onSuccess calls this helper. A null result is shown with the same
            // panel and text as onError.
            public void handleResponse(RefundGetDataResponce value) {
                loadingDialogDismiss();
                if (value == null) {
                    mStatusRefundSv.setVisibility(View.GONE);
                    mNoNetLy.setVisibility(View.VISIBLE);
                    mNoNetTv.setText("加载错误，请重试！");
                } else {
                    showRefundStatus(value);
                }
            }
        }, this);
    }

    /**
     * 显示退款状态数据
     */
    private void showRefundStatus(RefundGetDataResponce data) {
        // Restoring visibility here lets a successful refresh recover from the error panel.
        mStatusRefundSv.setVisibility(View.VISIBLE);
        mNoNetLy.setVisibility(View.GONE);
        this.mStatusCode = data.statusCode;
        String statusCode = mStatusCode;
        String statusMsg = data.statusMsg;
        String orderId = data.ordersCode;
        String payFee = CommonUtils2.formatPrice(data.sum + "");
        String reason = data.applyReason;
        String msg = data.applyMessage;
        List<RefundGetDataResponce.LogBean> log = data.log;
        mOrderidRefundTv.setText(orderId);
        mPriceRefundTv.setText("￥" + payFee);
        mReasonRefundTv.setText(reason);
        mMsgRefundTv.setText(msg);
        // A switch on a null String throws NullPointerException, so null or empty codes become "".
        // The "" is also stored back into mStatusCode.
        if (StringUtils.isEmpty(statusCode)) {
            statusCode = "";
            this.mStatusCode = statusCode;
        }
        // Only case 440 changes the visibility of the online/phone block and the status message.
        // Any other code, including "", gets the same icon and fallback text as 420. In every
        // branch a non-empty server statusMsg wins over the fallback.
        switch (statusCode) {
            case "420":
                mStatusRefundIv.setImageResource(R.drawable.refund_status_in_review);
                if (StringUtils.isEmpty(statusMsg)) {
                    statusMsg = "处理中";
                }
                break;
            case "430":
                mStatusRefundIv.setImageResource(R.drawable.refund_status_success);
                if (StringUtils.isEmpty(statusMsg)) {
                    statusMsg = "退款成功";
                }
                break;
            case "440":
                mLyOnlinePhone.setVisibility(View.VISIBLE);
                mStatusRefundIv.setImageResource(R.drawable.refund_status_failed);
                mMsgRefundStatusTv.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(statusMsg)) {
                    statusMsg = "申请退款失败";
                }
                break;
            default:
                mStatusRefundIv.setImageResource(R.drawable.refund_status_in_review);
                if (StringUtils.isEmpty(statusMsg)) {
                    statusMsg = "处理中";
                }
                break;
        }
        mStatusRefundTv.setText(statusMsg);
        // log may be null; showStatusLogs then hides the timeline board.
        showStatusLogs(log);
        // The only work this callback does is track the share event.
        JKConsultCardUtils.create().setCallback(new Callback2() {
            @Override
            public void call(Object o) {
                AnalyticsHelper.trackEvent(JKConsultCardUtils.paybackShareEvent, null);
            }
        });
        View consultView = JKConsultCardUtils.create().createConsultCard(this);
        // The container is emptied before adding, so repeated calls after a refresh keep a single
        // card. A null card leaves whatever the container already holds.
        if (consultView != null) {
            mConsultCardContainer.removeAllViews();
            mConsultCardContainer.addView(consultView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The generated binding routes clicks on each listed id here through a debouncing listener.
     */
    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.ly_online_refund, R.id.ly_phone_refund, R.id.tv_call_refund, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Both conditions are required. When they hold, every activity except MainActivity
                // is finished and the order list opens at position 2. onBackPressed applies the
                // same rule.
                if (StringUtils.isNotEmpty(orderCode) && isFromRefundPage()) {
                    ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                    openOrderList(2);
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            case R.id.btn_menu:
                MenuPopupWindowNew.getInstance(this, mMenuBtn, "type7");
                break;
            case R.id.ly_online_refund:
                // The failure-page event is logged before the login check, so it fires even when
                // the user must log in first.
                if ("440".equals(mStatusCode)) {
                    CommonUtils2.logPageView(this, "refund_failure_page_online_service");
                }
                // If the user is not logged in, the login flow starts and tracking plus the chat
                // launch run from its callback. The return skips the direct path, so they run
                // once, after login.
                if (!AppPreferences.isLogin(this)) {
                    LoginRegistManager.getInstance(this, null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 退款状态查询");
                            startTargetActivity(JkChatActivity.class);
                        }
                    }).startService("start_login_activity");
                    return;
                }
                AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 退款状态查询");
                startTargetActivity(JkChatActivity.class);
                break;
            case R.id.ly_phone_refund:
                callService();
                break;
            case R.id.tv_call_refund:
                callService();
                break;
            case R.id.btn_refresh:
                loadRefundData(this.orderCode);
                break;
            default:
                break;
        }
    }

    /**
     * The dial target is the same for every status; only status 440 also logs the failure-page
     * telephone event.
     */
    private void callService() {
        Intent intent;
        if ("440".equals(mStatusCode)) {
            CommonUtils2.logPageView(this, "refund_failure_page_telephone_consultation");
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getServicePhone()));
        } else {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getServicePhone()));
        }
        // This event is logged on every dial, in addition to any 440 event.
        CommonUtils2.logPageView(this, "setting_call_phone");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (StringUtils.isNotEmpty(orderCode) && isFromRefundPage()) {
            ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
            openOrderList(2);
        } else {
            ActivityStackManager.getInstance().finishTopActivity();
        }
    }

    private boolean isFromRefundPage() {
        // Case-insensitive match against "refund"; a null or empty source gives false.
        return StringUtils.isNotEmpty(fromSource) && fromSource.equalsIgnoreCase("refund");
    }

    /**
     * Builds the timeline with one inflated row per non-null entry, in list order. Example with
     * three entries: row 0 hides its top and middle lines and uses the pending icon. Rows 1 and 2
     * use the application icon, and row 2 also hides its bottom line and time divider. A single
     * entry gets both the first-row and last-row treatment.
     */
    private void showStatusLogs(List<RefundGetDataResponce.LogBean> logList) {
        // Cleared first so a refresh does not append a second copy of the rows.
        mLyStatusBoard.removeAllViews();
        if (logList == null || logList.size() == 0) {
            mLyStatusBoard.setVisibility(View.GONE);
            return;
        }
        mLyStatusBoard.setVisibility(View.VISIBLE);
        for (int i = 0; i < logList.size(); i++) {
            RefundGetDataResponce.LogBean logBean = logList.get(i);
            // Skipped entries still use up an index. If the last element is null, no row gets the
            // last-row treatment; if the first is null, no row gets the first-row treatment.
            if (logBean == null) {
                continue;
            }
            // With a null parent, the layout_ attributes on the item's root are not applied;
            // addView gives the row the board's default layout params.
            View statusView = LayoutInflater.from(this).inflate(R.layout.item_refund_status, null);
            View topLine = statusView.findViewById(R.id.v_top_line_status);
            View middleLine = statusView.findViewById(R.id.v_line_status);
            View bottomLine = statusView.findViewById(R.id.v_bottom_line_status);
            ImageView ivStatus = statusView.findViewById(R.id.iv_status);
            TextView tvStatusMsg = statusView.findViewById(R.id.tv_msg_status);
            tvStatusMsg.setText(logBean.msg);
            TextView tvStatusTime = statusView.findViewById(R.id.tv_time_status);
            tvStatusTime.setText(DateUtils.parseTime(logBean.dateTime, "yyyy-MM-dd HH:mm:ss"));
            View vLineForTime = statusView.findViewById(R.id.v_line);
            if (i == 0) {
                topLine.setVisibility(View.INVISIBLE);
                middleLine.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.refund_status_pending);
            } else {
                ivStatus.setImageResource(R.drawable.refund_status_application);
            }
            if (i == (logList.size() - 1)) {
                bottomLine.setVisibility(View.INVISIBLE);
                vLineForTime.setVisibility(View.GONE);
            }
            mLyStatusBoard.addView(statusView);
        }
    }

    /**
     * 打开订单列表
     */
    private void openOrderList(int position) {
        // The same value goes under both "from" and "orderType"; the calls in this class pass 2.
        Bundle bundle = new Bundle();
        bundle.putInt("from", position);
        bundle.putInt("orderType", position);
        OrderComponentHelper.startOrderListActivity(this, bundle);
    }
}
