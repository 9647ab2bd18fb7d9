/*
 * Shows a product's health-circle entry as one of two sections inside a single inflated layout: a
 * similar-questions list, or a circle card. The view starts hidden. initData fetches circle data
 * by id, and updateUI then reveals the question section when questions exist, and the circle card
 * otherwise. Every click handler navigates by passing a "url" bundle to the same route. Both "ask"
 * buttons go through goAsk, which opens the login flow and, in its callback, fetches user info
 * with the stored token. goAsk opens the page only when that check passes. The context is cast to
 * Activity for requests, so this view must live in an Activity.
 */
package com.garrevik.jiankemall.newmodule.productdetails.healthcircle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleUserInfo;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.view.ProductDetailsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 商品详情中的健康圈问答入口
 */

public class HealthCircleQAInPDView extends LinearLayout {

    /**
     * This is the context from init. The request code casts it to Activity, and the loading dialog
     * is only shown when it is a ProductDetailsActivity.
     */
    private Context mContext;
    // 健康圈问答 view
    private View mQAView;
    // 问答title
    private LinearLayout mQaTitleLyt;
    // 共多少条相似回答
    private TextView mQaCountTv;
    // 最优回答和圈友回答列表
    private ListView mQaLv;
    // 提问
    private TextView mQaAskTv;
    // 健康圈view
    private View mCircleView;
    /**
     * This container is the click target that opens the circle's own page.
     */
    private View mCircleInView;
    private ImageView mCircleIconIv;
    private TextView mCircleNameTv;
    private TextView mCircleCountInTv;
    private TextView mCircleAskTv;

    public HealthCircleQAInPDView(Context context) {
        super(context);
        init(context);
    }

    public HealthCircleQAInPDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthCircleQAInPDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the child views are bound once, during construction.
     * The view is hidden until updateUI finds something to show.
     */
    public void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_health_circle_qa_in_product, this);
        mQAView = v.findViewById(R.id.view_qa);
        mQaTitleLyt = (LinearLayout) v.findViewById(R.id.lyt_qa_title);
        mQaCountTv = (TextView) v.findViewById(R.id.tv_qa_count);
        mQaLv = (ListView) v.findViewById(R.id.lv_qa_list);
        mQaAskTv = (TextView) v.findViewById(R.id.tv_qa_ask);
        mCircleView = v.findViewById(R.id.view_circle);
        mCircleInView = v.findViewById(R.id.lyt_health_circle);
        mCircleIconIv = (ImageView) v.findViewById(R.id.iv_health_circle_icon);
        mCircleNameTv = (TextView) v.findViewById(R.id.tv_health_circle_name);
        mCircleCountInTv = (TextView) v.findViewById(R.id.tv_health_circle_count_in);
        mCircleAskTv = (TextView) v.findViewById(R.id.tv_circle_qa_ask);

        super.setVisibility(View.GONE);
    }

    /**
     * 更新页面
     */
    public void updateUI(final PDHealthCircleResponse.Data data) {
        // A null payload returns early. If neither branch below matches either, visibility does
        // not change, so a view that has never been updated stays hidden.
        if (data == null) {
            return;
        }
        // The question list wins over the circle: the circle card only appears when the question
        // list is null or empty.
        if (data.questions != null && data.questions.qaBeans != null && data.questions.qaBeans.size() > 0) {
            super.setVisibility(View.VISIBLE);

            // 显示相似问题
            mQAView.setVisibility(View.VISIBLE);
            mCircleView.setVisibility(View.GONE);

            // The count comes from the server and can be larger than the number of rows, since the
            // adapter shows at most two.
            mQaCountTv.setText("共" + data.questions.count + "条相似的回答");
            // Each update builds a new adapter and new listeners. The listeners capture this
            // call's data, so clicks always use the latest payload.
            HealthCircleQAInPDAdapter adapter = new HealthCircleQAInPDAdapter(mContext);
            adapter.setData(data.questions.qaBeans);
            mQaLv.setAdapter(adapter);
            mQaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position <= data.questions.qaBeans.size() - 1) {//防止越界
                        Bundle bundle = new Bundle();
                        bundle.putString("url", data.questions.qaBeans.get(position).getUrl());
                        RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity",bundle);
                    }
                    // Tracking runs even when the position check skips navigation.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            mQaAskTv.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Both "ask" buttons, here and in the circle card, send the payload's single
                    // question URL to goAsk.
                    goAsk(data.getQaUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mQaTitleLyt.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.questions.getQaListUrl());
                    RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity",bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (data.cycle != null) {
            super.setVisibility(View.VISIBLE);

            // 显示健康圈
            mQAView.setVisibility(View.GONE);
            mCircleView.setVisibility(View.VISIBLE);
            mCircleNameTv.setText(data.cycle.name);
            mCircleCountInTv.setText("已有" + data.cycle.concernNum + "人关注");
            // The circle icon is loaded asynchronously from data.cycle.img into the icon view.
            ImageLoader2.getInstance().load(mContext, mCircleIconIv, data.cycle.img);
            mCircleInView.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.cycle.getUrl());
                    RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity",bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mCircleAskTv.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    goAsk(data.getQaUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 获取健康圈数据
     * @param cycleId
     */
    public void initData(String cycleId) {
        // An empty id sends no request, so the view stays hidden.
        if (StringUtils.isEmpty(cycleId)) {
            return;
        }
        String url = RequestUrlUtils.HEALTHS_HOST + "/manager/cyclesApp/" + cycleId;
        // The Activity cast fails for any non-Activity context. No headers or parameters are sent,
        // and only onSuccess is overridden.
        HttpRequest.create((Activity) mContext, url, null, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body, a null parse result, or result false all return without
                        // touching the UI.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        PDHealthCircleResponse response = (PDHealthCircleResponse) JsonUtils.fromJson(result, (Type) PDHealthCircleResponse.class);
                        if (response == null || !response.result) {
                            return;
                        }
                        updateUI(response.data);
                    }
                });
    }

    /**
     * 去提问
     * @param webUrl
     */
    public void goAsk(final String webUrl) {
        // An empty URL returns before the login flow starts.
        if (StringUtils.isEmpty(webUrl)) {
            return;
        }
        // The user-info request is built inside loginCallBack, so it is only sent when the login
        // manager calls that listener.
        LoginRegistManager.getInstance(mContext, null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle resultData) {
                String url = RequestUrlUtils.HEALTHS_HOST + "/m/usercenter/owner/userinfo";
                HashMap<String, String> header = new HashMap<>();
                // The stored token is sent as a bearer Authorization header to the user-center
                // endpoint.
                header.put("Authorization", "bearer " + AppPreferences.getToken(mContext));
                HttpRequest.create((Activity) mContext, url, header, null, null).execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator is shown here and hidden in onFinish, only when
                        // the host is ProductDetailsActivity. Other hosts get no indicator.
                        if (mContext instanceof ProductDetailsActivity) {
                            ((ProductDetailsActivity) mContext).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String userInfoJson) {
                        // An empty body returns without a toast or navigation. Dismissing the
                        // loading indicator is left to onFinish.
                        if (StringUtils.isEmpty(userInfoJson)) {
                            return;
                        }
                        PDHealthCircleUserInfo bean = (PDHealthCircleUserInfo) JsonUtils.fromJson(userInfoJson, (Type) PDHealthCircleUserInfo.class);
                        // Any failed check shows the muted message: no bean, success false, no
                        // data, or invalid not equal to 0. For example, invalid 1 shows the toast,
                        // and invalid 0 opens webUrl.
                        if (bean == null || !bean.success || bean.data == null || bean.data.invalid != 0) {
                            ToastUtils.show("你已被禁言，无法使用该功能");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", webUrl);
                            RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity",bundle);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // onError and onFailure show the same retry toast after the superclass
                        // handling runs.
                        ToastUtils.show("出现异常，请重试");
                    }

                    @Override
                    public void onFailure(String errString) {
                        super.onFailure(errString);
                        ToastUtils.show("出现异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This pairs with onStart, so the loading indicator is dismissed however
                        // the request ends.
                        if (mContext instanceof ProductDetailsActivity) {
                            ((ProductDetailsActivity) mContext).dismissLoading();
                        }
                    }
                });
            }
        }).startService("start_login_activity");
    }
}
