/*
 * Shows the order-submitted screen. It reads the order code and a prescription flag from the
 * intent, sets texts and an optional promo image, and may fetch a VIP-upgrade prediction for the
 * order to show in a panel. Half a second after creation it finishes any PayConfirmActivity still
 * on the stack. The back key, the back button and the home button all return to MainActivity's
 * home tab and finish every other activity; the details button opens the order list instead.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ACacheUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderCompleteVipUpgradeBean;
import com.garrevik.jiankemall.newmodule.personalcenter.bean.UserVipLevel;
import com.garrevik.jiankemall.newmodule.utils.JKShareActivityManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OrderSubmitSuccessActivity extends BaseActivity {

    /**
     * Intent extra key for the order code; initView reads it with "" as the default.
     */
    public static final String ORDER_ID = "extra_order_code";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_success_tips_with_rx)
    TextView tvSuccessTipsWithRx;
    @BindView(R.id.tv_wechat_subs_tip)
    TextView tvWechatSubsTip;
    @BindView(R.id.btn_go_homepage)
    Button goHomepageBtn;


    @BindView(R.id.btn_go_order_details)
    Button goOrderDetailsBtn;
    @BindView(R.id.tv_pay_success_vip_upgrade)
    TextView tvVipUpgrade;
    @BindView(R.id.tv_pay_success_vip_rights)
    TextView tvVipRights;
    @BindView(R.id.lyt_pay_success_vip_upgrade)
    View vipUpgradeView;

    @BindView(R.id.iv_share_activity)
    ImageView mIvShareActivity;

    private String orderId;
    /**
     * Taken from the "isRx" extra and left false when there are no extras; when true, the success
     * and details-button texts use the demand wording.
     */
    private boolean isRX = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_success);
        ButterKnife.bind(this);
        initView();
        // The cached level is keyed by the access token plus "user_vip_level". The prediction is
        // fetched when nothing is cached or the cached level can still upgrade; a cached level
        // that cannot upgrade skips the request and the panel keeps its layout state.
        UserVipLevel userVipLevel = (UserVipLevel) ACacheUtils.get(this).getAsObject(AppPreferences.getAccessToken(this) + "user_vip_level");
        if (userVipLevel == null || userVipLevel.isCanUpgrade()) {
            // Must follow initView, because the request URL is built from orderId, which initView
            // sets.
            getVipUpgradeInfo();
        }
        // 稍作延迟后关闭支付确认页
        btnBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on btnBack, so it runs on the UI thread 500 ms later; the hasActivity
                // check means nothing is finished when no PayConfirmActivity is left.
                if (ActivityStackManager.getInstance().hasActivity(PayConfirmActivity.class)) {
                    ActivityStackManager.getInstance().finishActivitiesOfClass(PayConfirmActivity.class);
                }
            }
        }, 500);
    }

    private void initView() {
        tvTitle.setText("提交成功");
        CommonUtils2.setFollowLink(this, tvWechatSubsTip);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras at all, orderId stays null and isRX stays false.
            this.orderId = bundle.getString(ORDER_ID, "");
            this.isRX = bundle.getBoolean("isRx");
        }

        if (this.isRX) {
            tvSuccess.setText("需求提交成功");
            goOrderDetailsBtn.setText("查看需求");
        }

        // Set whether or not isRX is true.
        tvSuccessTipsWithRx.setText(JKRXSettingManager.getBuySuccess());

        //运营位
        if (JKShareActivityManager.hasShareActivity()) {
            // The image is shown and loaded only when the manager reports an active share
            // campaign; otherwise it keeps its layout visibility.
            mIvShareActivity.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(this, mIvShareActivity, JKShareActivityManager.getShareActivityImgUrl());
        }
    }


    @OnClick({R.id.btn_back, R.id.btn_go_homepage, R.id.btn_go_order_details, R.id.iv_share_activity})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // btn_back and btn_go_homepage both go home. The details button opens the order list with
        // from=2 and orderType=2 and then finishes the top activity. The share image starts the
        // campaign with a fixed tracking label.
        switch (v.getId()) {
            case R.id.btn_back:
                goHomePage();
                break;
            case R.id.btn_go_homepage:
                goHomePage();
                break;
            case R.id.btn_go_order_details:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                bundle.putInt("orderType", 2);
                OrderComponentHelper.startOrderListActivity(this, bundle);

                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.iv_share_activity:
                JKShareActivityManager.startShareActivityAction("app支付完成页面-运营位");
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onBackPressed() {
        // Overrides the default finish so the back key behaves like the back button and returns to
        // the home tab.
        goHomePage();
    }

    /**
     * A null bean leaves the panel as it is. An upgradable flag of "Y", in any case, shows the
     * panel with the level text and the level's order benefits; any other value, null included,
     * hides it.
     */
    private void updateUserVipUI(OrderCompleteVipUpgradeBean bean) {
        if (bean == null) {
            return;
        }
        if ("Y".equalsIgnoreCase(bean.getUpgradable())) {
            vipUpgradeView.setVisibility(View.VISIBLE);
            tvVipUpgrade.setText(getResources().getString(R.string.pay_success_vip_text_upgrade, UserVipLevel.getLevelDes(bean.getLevel())));
            tvVipRights.setText(JKMemberUtils.getMemberLevelPresent(bean.getLevel(), JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_ORDER));
        } else {
            vipUpgradeView.setVisibility(View.GONE);
        }
    }

    private void getVipUpgradeInfo() {
        Map<String, String> header = new HashMap<>();
        // Sent as "bearer " followed by the stored header access token.
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // orderId is appended to the query as is, so orderId "A1" requests
        // /v1/member/level/order/prediction?orderCode=A1.
        HttpRequest.get(
                OrderSubmitSuccessActivity.this,
                RequestUrlUtils.ORDER_HOST + "/v1/member/level/order/prediction?orderCode=" + orderId,
                header,
                null,
                null
        ).execute(new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body is ignored. Since onError and onFailure are empty, a failed request
                // changes nothing on screen; only the loading dialog is shown in onStart and
                // dismissed in onFinish.
                if (result != null) {
                    OrderCompleteVipUpgradeBean vipUpgradeBean = (OrderCompleteVipUpgradeBean) JsonUtils.fromJson(result, (Type) OrderCompleteVipUpgradeBean.class);
                    updateUserVipUI(vipUpgradeBean);
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onStart() {
                loadingDialogShow();
            }

            @Override
            public void onFinish() {
                loadingDialogDismiss();
            }
        });
    }

    /**
     * When MainActivity is already on the stack it is switched to the "home" tab before every
     * other activity, this one included, is finished.
     */
    private void goHomePage() {
        if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("home");
            ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
        } else {
            // Otherwise a MainActivity is started, to show once every other activity is finished.
            startActivity(new Intent(this, MainActivity.class));
            ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
        }
    }
}
