/*
 * Draws the fixed head of the inquiry page: a search box, a "my doctor" entry and a health-file
 * entry. bindFloorView ignores the floor data and only wires the three click handlers. Each tap
 * first records analytics. The two account entries then show an upgrade dialog and stop when the
 * stored upgrade flag is set; otherwise they go through isNeedLogin, which starts the login flow
 * for a signed-out user.
 */
package com.garrevik.jiankemall.newmodule.inquiry.floor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.view.SdkUpgradeDialog;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.utils.JKInquireFloorAnalytics;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述:
 * 楼层-搜索栏
 */
public class JKInquiryFloorHeadView extends BaseFloorDelegate {

    public JKInquiryFloorHeadView(Context context, double screenWidth, int recordPageType) {
        super(context, screenWidth, recordPageType);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_jkinquiry_floor_head;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        // Matches the head item that the presenter puts first in the list.
        return "inquiry_head".equals(item.label);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, FMFloorBean floorsBean, int position) {

        // 搜索框点击
        holder.setOnClickListener(R.id.ly_search_homepage, new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                JKInquireFloorAnalytics.inquireSearchContentClick();
                // The search box opens the doctor search screen without any login check.
                RouteNavigator.navigate("/searchproducts/DoctorSearchMainActivity", null);
            }
        });

        // 我的医生
        holder.setOnClickListener(R.id.tv_my_doctor, new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                JKInquireFloorAnalytics.inquireMyDoctorContentClick();
                // The upgrade check runs before the login check, so a signed-out user with the
                // upgrade flag set sees only the dialog.
                if(AppPreferences.isInquireUpgrade(mContext)){
                    SdkUpgradeDialog dialog = new SdkUpgradeDialog(mContext);
                    dialog.show().show();
                    return;
                }
                // Navigation happens only for a signed-in user; otherwise isNeedLogin has already
                // started login and the tap ends there.
                if (!isNeedLogin()) {
                    RouteNavigator.navigate("/jiankemall/JKMyDoctorActivity", null);
                }
            }
        });

        holder.setOnClickListener(R.id.tv_health_file, new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                JKInquireFloorAnalytics.inquireHealthRecordClick();
                // This entry sends two analytics events, one through the floor analytics helper
                // and one directly.
                AnalyticsHelper.trackEventAll("stat_inquiry_personalfileslist", null);
                if(AppPreferences.isInquireUpgrade(mContext)){
                    SdkUpgradeDialog dialog = new SdkUpgradeDialog(mContext);
                    dialog.show().show();
                    return;
                }
                isNeedLogin();
            }
        });
    }

    /**
     * Returns true for a signed-out user after starting the login activity through the login
     * manager; its login callback is empty, so the tapped action is not repeated after login.
     */
    private boolean isNeedLogin() {
        if (!AppPreferences.isLogin(mContext)) {
            // 登录
            LoginRegistManager.getInstance(mContext, null, new LoginListener() {
                @Override
                public void loginCallBack(Bundle bundle) {

                }
            }).startService("start_login_activity");
            return true;
        }
        return false;
    }

    @Override
    protected int getFloorType() {
        return 2;
    }

    /***
     * 消息未读数
     */
    public void setMyDoctorUnRead(int number) {
    }

}
