/*
 * Shows the logistics details for one order. It reads orderId and orderStatus from the launching
 * intent, sets a provisional status label, then requests the order's logistics record with a
 * bearer token and fills in the carrier, tracking number and a timeline of entries. The timeline
 * uses the server's list in reverse order, with separate layouts for a single row and for first,
 * middle and last rows. In each row, keywords in the description are wrapped in blue font tags and
 * rendered as HTML. The inflater field is shared by the request callback and the row builder, and
 * it is cleared in onDestroy so that a late response stops before touching views.
 */
package com.garrevik.jiankemall.newmodule.logistics.mvp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.RequestClient;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.callback.ResultCallback;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.router2.RoutePaths;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.JKConsultCardUtils;
import com.garrevik.jiankemall.basemodule.utils.KeywordUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.NavMenu;
import com.garrevik.jiankemall.httprequest.JkRequestLog;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.logistics.bean.request.LogisticsParam;
import com.garrevik.jiankemall.newmodule.logistics.bean.response.LogisticsBean;
import com.garrevik.jiankemall.newmodule.logistics.bean.response.LogisticsDetailBean;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.view.RedEnvelopeNotifier;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LogisticsDetailsActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;//标题
    @BindView(R.id.btnMenu)
    ImageView btnMenu;//右上角菜单按钮ImageView
    @BindView(R.id.ll_logistics_company)
    LinearLayout mLogisticsCompanyLl;//物流公司所在行
    @BindView(R.id.tv_logistics_company)
    TextView mLogisticsCompanyTv;//物流公司
    @BindView(R.id.ll_logistics_list)
    LinearLayout mLogisticsListLl;//物流节点列表
    @BindView(R.id.tv_logistics_status)
    TextView mLogisticsStatusTv;//物流状态
    @BindView(R.id.vs_no_logistics)
    ViewStub mNoLogisticsVs;//暂无物流信息
    @BindView(R.id.ll_traking_order)
    LinearLayout mTrakingOrderLl;//运单编号所在行
    @BindView(R.id.tv_tracking_num)
    TextView mTrackingNumTv;//运单编号
    @BindView(R.id.tv_copy_track_num)
    TextView mCopyTrackNumTv;//复制运单编号
    @BindView(R.id.lyt_consult_card_container)
    LinearLayout mConsultCardContainer;//咨询卡片容器

    /**
     * Sent to the server as ordersCode in getDatas.
     */
    private String orderId;//订单id
    /**
     * Raw status from the intent. initViews maps known numeric codes to labels and shows
     * non-numeric text as it is; when this is empty, the status label comes from the server
     * response instead.
     */
    private String orderStatus;//订单状态
    /**
     * Set in onCreate and nulled in onDestroy. onSuccess and initLogisticsView test it for null,
     * which tells them the activity has been destroyed.
     */
    private LayoutInflater inflater;//加载物流节点布局用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_check_logistcs);

        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        // Both extras must be read before initViews, because it checks orderStatus and then starts
        // the request that sends orderId.
        orderId = getIntent().getStringExtra("orderId");
        orderStatus = getIntent().getStringExtra("orderStatus");
        initViews();
        // The analytics event is recorded only when showNotificationDialog returns true.
        if (showNotificationDialog(1, null)) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", "查看物流");
            AnalyticsHelper.trackEventAll("brow_notification_funtionpop", params);
        }
    }

    private void initViews() {
        // On first launch, try the share red-envelope notice; any exception it throws is swallowed
        // so the page still loads.
        if (AppPreferences.isFirstLaunch(this)) {
            try {
                new RedEnvelopeNotifier(this).notifyShareRedEnvelope(1);
            } catch (Exception ignore) {

            }
        }
        tvTitle.setText("物流详情");
        // Codes "1", "9" and "10" mean awaiting shipment and hide the carrier and tracking rows,
        // which onSuccess shows again if the response carries those values. "3" and "4" mean
        // signed and "2" means in transit. Any other numeric code leaves the label blank, and that
        // blank label later tells onSuccess to use the server's status.
        if (StringUtils.isNotEmpty(orderStatus)) {
            if (StringUtils.isNumeric(orderStatus)) {
                if ("1".equals(orderStatus) || "9".equals(orderStatus) || "10".equals(orderStatus)) {
                    mLogisticsStatusTv.setText("待发货");
                    mLogisticsCompanyLl.setVisibility(View.GONE);
                    mTrakingOrderLl.setVisibility(View.GONE);
                } else if ("3".equals(orderStatus) || "4".equals(orderStatus)) {
                    mLogisticsStatusTv.setText("已签收");
                } else if ("2".equals(orderStatus)) {
                    mLogisticsStatusTv.setText("运输中");
                } else {
                    mLogisticsStatusTv.setText("");
                }
            } else {
                mLogisticsStatusTv.setText(orderStatus);
            }
        }
        getDatas();
    }

    /**
     * Precondition: call at most once per activity. A ViewStub can be inflated only once, because
     * inflating replaces it in its parent, and a second inflate throws. Each request reaches this
     * from onSuccess or onFail, not from both.
     */
    private void noData(String loadText) {
        mLogisticsListLl.setVisibility(View.GONE);
        TextView tvHint1 = (TextView) mNoLogisticsVs.inflate().findViewById(R.id.tv_hint1);
        tvHint1.setText(loadText);
    }

    /**
     * Sends a GET request to the order host's logistics path, with ordersCode as a parameter and
     * an Authorization: Bearer header built from the stored access token. The response is parsed
     * into a LogisticsBean through the TypeToken.
     */
    private void getDatas() {
        JkRequestLog.printLogs(getClass().getSimpleName(), "getDatas():");
        String url = RequestUrlUtils.ORDER_HOST + "/v2/orders/logistics";
        LogisticsParam params = new LogisticsParam();
        params.ordersCode = orderId;
        Type type = new TypeToken<LogisticsBean>() {
        }.getType();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(this));
        JkRequestLog.printLogs(getClass().getSimpleName(), "url:" + url);
        JkRequestLog.printLogs(getClass().getSimpleName(), "param:" + params.toMap());
        RequestClient.newDefault().get(this, url, params.toMap(), type, new ResultCallback<LogisticsBean>() {
            @Override
            public void onStart() {
                // The loading dialog shown here is dismissed in onFinish and in onFail.
                LogisticsDetailsActivity.this.loadingDialog.show();
            }

            @Override
            public void onSuccess(LogisticsBean result) {
                // The server's status is used only when the intent gave none or when initViews
                // left the label blank for an unknown numeric code.
                if (StringUtils.isEmpty(orderStatus) || StringUtils.isEmpty(mLogisticsStatusTv.getText().toString())) {
                    mLogisticsStatusTv.setText(result.getOrderStatus());
                }
                if (!TextUtils.isEmpty(result.companeName)) {
                    mLogisticsCompanyLl.setVisibility(View.VISIBLE);
                    mLogisticsCompanyTv.setText(result.companeName);
                } else {
                    mLogisticsCompanyLl.setVisibility(View.GONE);
                }
                //如果没有单号则不需要显示单号行
                if (!TextUtils.isEmpty(result.shippingNo)) {
                    mTrakingOrderLl.setVisibility(View.VISIBLE);
                    mTrackingNumTv.setText(result.shippingNo);
                } else {
                    mTrakingOrderLl.setVisibility(View.GONE);
                }
                // With no entries, show the server's msg if there is one, otherwise the default
                // "no logistics information" hint.
                if (CollectionUtils.isListEmpty(result.logisticsList)) {
                    String hint = TextUtils.isEmpty(result.msg) ? "暂无物流信息" : result.msg;
                    noData(hint);
                } else {
                    // A null inflater means onDestroy has already run, so stop before adding views
                    // to a finished activity.
                    if (inflater == null) return;
                    // Reverses the server's list in place, so the server's last entry becomes the
                    // head row.
                    Collections.reverse(result.logisticsList);
                    mLogisticsListLl.setVisibility(View.VISIBLE);
                    // i is shared by the middle-row loop and the tail row. With 4 entries: the
                    // head is index 0, the middle rows are 1 and 2, the loop exits at i = 3, and
                    // the tail is index 3. With 2 entries the loop never runs and the tail is
                    // index 1. A single entry takes its own branch, because the tail would
                    // otherwise read index 1 and go out of range.
                    int i = 1;
                    if (result.logisticsList.size() == 1) {
                        mLogisticsListLl.addView(initLogisticsView(R.layout.item_logistics_details_single, result.logisticsList.get(0)));
                    } else {
                        if (result.logisticsList.size() > 0) {
                            mLogisticsListLl.addView(initLogisticsView(R.layout.item_logistics_details_head, result.logisticsList.get(0)));
                        }
                        for (; i < result.logisticsList.size() - 1; i++) {
                            mLogisticsListLl.addView(initLogisticsView(R.layout.item_logistics_details_mid, result.logisticsList.get(i)));
                        }
                        mLogisticsListLl.addView(initLogisticsView(R.layout.item_logistics_details_tail, result.logisticsList.get(i)));
                    }//展示有关物流的咨询卡片
                    // The consult card is added only when there are entries. Its callback records
                    // the logistics share analytics event.
                    JKConsultCardUtils consultCardUtils = JKConsultCardUtils.create();
                    consultCardUtils.setCallback(new Callback2() {
                        @Override
                        public void call(Object o) {
                            AnalyticsHelper.trackEventAll(JKConsultCardUtils.logisticsShareEvent, null);
                        }
                    });
                    View consultCard = consultCardUtils.createConsultCard(LogisticsDetailsActivity.this);
                    // When createConsultCard returns null, the container is left as it is.
                    if (null != consultCard) {
                        mConsultCardContainer.setVisibility(View.VISIBLE);
                        // Clears the container first so it holds only one card.
                        mConsultCardContainer.removeAllViews();
                        mConsultCardContainer.addView(consultCard);
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                // A failed request hides both detail rows and shows the default hint.
                mLogisticsCompanyLl.setVisibility(View.GONE);
                mTrakingOrderLl.setVisibility(View.GONE);
                noData("暂无物流信息");
                LogisticsDetailsActivity.this.loadingDialog.dismiss();
            }

            @Override
            public void onFinish() {
                LogisticsDetailsActivity.this.loadingDialog.dismiss();
            }
        }, header);
    }

    /**
     * Returns null once onDestroy has cleared the inflater. Otherwise it inflates the given row
     * layout without a parent and fills in the time and the keyword-highlighted description.
     */
    protected View initLogisticsView(int layout, LogisticsDetailBean value) {
        if (inflater == null) return null;
        View view = inflater.inflate(layout, null);
        TextView tv_logistics_time = view.findViewById(R.id.tv_logistics_time);
        TextView tv_logistics_desc = view.findViewById(R.id.tv_logistics_desc);

        // 将描述中的关键字标为蓝色
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Each string from KeywordUtils.split is located with indexOf, so only its first
            // occurrence in the description is highlighted.
            String[] split = KeywordUtils.split(value.description);
            int[] index = new int[split.length];
            for (int j = 0; j < split.length; j++) {
                index[j] = value.description.indexOf(split[j]);
            }
            int len = value.description.length();
            // j marks the end of the last keyword written; the text after it follows the loop.
            int j = 0;
            // j is a cursor over the description. For each keyword, the plain text from j up to
            // the keyword is appended, then the keyword wrapped in a blue font tag, and j moves
            // past the keyword. For "Parcel at Hub A, call 123" with keywords "Hub A" at 10 and
            // "123" at 22, the result is "Parcel at " + tagged "Hub A" + ", call " + tagged "123",
            // and the remainder from 25 is empty.
            for (int k = 0; k < index.length && j < len; k++) {
                String substring = null;
                // When a keyword starts at or before the cursor, no plain text is added ahead of
                // it.
                if (j < index[k]) {
                    substring = value.description.substring(j, index[k]);
                }
                stringBuffer.append(TextUtils.isEmpty(substring) ? "" : substring)
                        .append("<font color='#2ca3ff'>")
                        .append(value.description.substring(index[k], index[k] + split[k].length()))
                        .append("</font>");
                j = index[k] + split[k].length();
            }
            // Appends whatever follows the last keyword; when there are no keywords, this is the
            // whole description.
            stringBuffer.append(value.description.substring(j));
        } catch (Exception t) {
            // Any exception, including the out-of-range substring when indexOf returns -1, lands
            // here and appends the raw description to whatever the buffer already holds.
            stringBuffer.append(value.description);
        }
        // 物流信息的变更时间
        if (null != value.time) {
            // time must be a decimal long string. parseLong runs outside the try, so a non-numeric
            // value throws from here.
            tv_logistics_time.setText(DateUtils.formatTime(Long.parseLong(value.time), DateUtils.SLASH_DATE_TIME_PATTERN));
        }
        // Html.fromHtml turns the font tags into colored spans; the rest of the description is
        // parsed as HTML as well.
        tv_logistics_desc.setText(Html.fromHtml(stringBuffer.toString()));
        return view;
    }


    /**
     * Each branch acts on one clicked view. After the switch, the click is reported to Sensors
     * Data for every view.
     */
    @OnClick({R.id.btnBack, R.id.btnMenu, R.id.ll_tel, R.id.ll_ask, R.id.tv_copy_track_num, R.id.iv_jk_coin_banner})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu: // 右上角菜单
                new NavMenu(this, btnMenu);
                break;
            case R.id.iv_jk_coin_banner:
                RouteNavigator.dispatchLoadUrl(this, RoutePaths.duibaActivityPath, null, null);
                break;
            case R.id.tv_copy_track_num://复制运单编号
                CommonUtils2.copyToClipboard(this, mTrackingNumTv.getText().toString());
                break;
            case R.id.ll_ask:
                // Both login branches open the chat screen with the same title. When not logged
                // in, the chat opens from the login callback instead of directly.
                AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 物流详情");
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "logistics_chat");
                if (!AppPreferences.isLogin(this)) {
                    LoginRegistManager.getInstance(this, null, new LoginListener() {

                        @Override
                        public void loginCallBack(Bundle bundle) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("jk_chat_title", "在线客服");
                            startTargetActivity(JkChatActivity.class, bundle1);
                        }
                    }).startService("start_login_activity");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jk_chat_title", "在线客服");
                    startTargetActivity(JkChatActivity.class, bundle);
                }


                break;

            case R.id.ll_tel: // 电话客服
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "logistics_call");
                CommonUtils2.logPageView(this, "setting_call_phone");
                // ACTION_DIAL opens the dialer with the remote-config service number filled in. It
                // does not place the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RemoteConfig.getServicePhone())));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the inflater before the activity is torn down, so a response that arrives later
        // returns early in onSuccess.
        inflater = null;
        super.onDestroy();
    }

}
