/*
 * Shows the screen after an order or a prescription request is submitted, and may add a membership
 * upgrade notice. onCreate binds the views first. initView then reads the order code and the isRx
 * flag from the intent extras and switches the texts for the request case. After that, and only if
 * this user's cached level is missing or upgradable, getVipUpgradeInfo asks for the upgrade
 * prediction for that order code. A successful reply is parsed into OrderCompleteVipUpgradeBean
 * and passed to updateUserVipUI, which shows or hides the upgrade panel.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.paydelivery;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PayDeliveryActivity extends BaseActivity {

    /**
     * Header title that initView writes into the title bar.
     */
    public final static String COMMIT_SUCCESSFUL = "提交成功";

    /**
     * Set from the "isRx" extra and false when there are no extras. When true, initView swaps the
     * success text and the order button text for the request wording.
     */
    private boolean isRX = false;
    /**
     * The submitted order's code, from the extras; the prediction request goes out for it.
     */
    private String orderCode = "";

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.btn_edit)
    Button editBtn;

    @BindView(R.id.btn_query_order)
    Button queryorder;
    @BindView(R.id.tv_success)
    TextView tvSuccess;

    @BindView(R.id.tv_pay_success_vip_upgrade)
    TextView tvVipUpgrade;
    @BindView(R.id.tv_pay_success_vip_rights)
    TextView tvVipRights;
    @BindView(R.id.lyt_pay_success_vip_upgrade)
    View vipUpgradeView;
    @BindView(R.id.tv_success_tips_with_rx)
    TextView tvSuccessTipsWithRx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_delivery);
        ButterKnife.bind(this);
        // initView has to run before the prediction request, because it fills orderCode, which the
        // request URL carries.
        initView();
        // Only query the upgrade prediction when the cached level is unknown or can still be upgraded
        UserVipLevel userVipLevel = (UserVipLevel) ACacheUtils.get(this).getAsObject(AppPreferences.getUserId(this) + "user_vip_level");
        if (userVipLevel == null || userVipLevel.isCanUpgrade()) {
            getVipUpgradeInfo();
        }
    }

    private void initView() {
        // The title bar's edit button has no use on this screen, so it is removed from layout.
        editBtn.setVisibility(View.GONE);
        titleTv.setText(COMMIT_SUCCESSFUL);
        backIv.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra, orderCode stays empty and the request goes out with an empty
            // orderCode parameter.
            orderCode = bundle.getString("extra_order_code", "");
            isRX = bundle.getBoolean("isRx");
        }
        if (isRX) {
            tvSuccess.setText("需求提交成功");
            queryorder.setText("查看需求");
        }
        // The tip text is set in both cases, whatever isRX is.
        tvSuccessTipsWithRx.setText(JKRXSettingManager.getBuySuccess());
    }

    @OnClick({R.id.iv_back, R.id.btn_query_order, R.id.btn_back_main})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each of the three bound ids takes its own branch. Ids that fall through to default only
        // get the click tracking below.
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.btn_query_order:
                // This screen is closed first, then the order list opens with "from" = 2 and
                // "orderType" = 2 in its bundle.
                ActivityStackManager.getInstance().finishTopActivity();
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                bundle.putInt("orderType", 2);
                OrderComponentHelper.startOrderListActivity(this,bundle);
                break;
            case R.id.btn_back_main:
                // Asks the stack manager to finish every activity except MainActivity.
                ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that reach default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A null bean returns at once and leaves the panel as the layout set it. "Upgradable" is
     * compared to "Y" ignoring case, so "y" also shows the panel. Any other value, including null,
     * hides it.
     */
    private void updateUserVipUI(OrderCompleteVipUpgradeBean beanInfo) {
        if (beanInfo == null) return;
        if ("Y".equalsIgnoreCase(beanInfo.getUpgradable())) {
            vipUpgradeView.setVisibility(View.VISIBLE);
            // Fills the string resource's placeholder with the level's description. The rights
            // line below uses the same level with the order present type.
            tvVipUpgrade.setText(getResources().getString(R.string.pay_success_vip_text_upgrade, UserVipLevel.getLevelDes(beanInfo.getLevel())));
            tvVipRights.setText(JKMemberUtils.getMemberLevelPresent(beanInfo.getLevel(), JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_ORDER));
        } else {
            vipUpgradeView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one GET for orderCode. The loading dialog shows in onStart and goes away in onFinish.
     * Error and failure replies do nothing, so the panel keeps its current state.
     */
    private void getVipUpgradeInfo() {
        // The prediction is the logged-in user's, so the request carries the user's token.
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        HttpRequest.get(this, RequestUrlUtils.ORDER_HOST + "/v1/member/level/order/prediction?orderCode=" + orderCode, header, null, null)
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onStart() {
                        loadingDialogShow();
                    }

                    @Override
                    public void onSuccess(String vipUpgradeInfo) {
                        // A null body is skipped. If parsing gives a null bean, updateUserVipUI
                        // returns without changing anything.
                        if (vipUpgradeInfo != null) {
                            OrderCompleteVipUpgradeBean beanInfo = (OrderCompleteVipUpgradeBean) JsonUtils.fromJson(vipUpgradeInfo, (Type) OrderCompleteVipUpgradeBean.class);
                            updateUserVipUI(beanInfo);
                        }
                    }

                    @Override
                    public void onError(String vipUpgradeInfo) {

                    }

                    @Override
                    public void onFailure(String vipUpgradeInfo) {

                    }

                    @Override
                    public void onFinish() {
                        loadingDialogDismiss();
                    }
                });
    }
}
