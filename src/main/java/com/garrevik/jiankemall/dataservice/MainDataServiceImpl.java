/*
 * Implements the base module's JKMainDataService by forwarding each method to one app-level
 * helper, so the delegated action often differs from the method name. Methods that need an
 * activity look one up through ActivityStackManager and do nothing when there is none. refresh and
 * getLastUpdateTime share the static MainActivity.mBeijingCurrentTime: refresh writes the device
 * clock there and getLastUpdateTime reads it back.
 */
package com.garrevik.jiankemall.dataservice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.scanner.zxing.encoding.QrCodeEncoder;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.ShoppingCartComponentHelper;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.newmodule.utils.JKSettingManager;
import com.garrevik.jiankemall.newmodule.utils.JKShareActivityManager;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDShareGiftHelper;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.LogoutUtils;

public class MainDataServiceImpl implements JKMainDataService{

    /**
     * Empty; the setup request is made in initialize instead.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getToken() {
        // Returns JKMainDataManager's lottery action value.
        return JKMainDataManager.getLotteryAction();
    }

    /**
     * The int overload always asks for the order-type present at the given member level.
     */
    @Override
    public String getPresentTitle(int memberLevelType) {
        return JKMemberUtils.getMemberLevelPresent(memberLevelType, JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_ORDER);
    }

    /**
     * HOME and PRODUCT map to the matching JKMemberUtils types; any other value, including null,
     * falls through to ORDER.
     */
    @Override
    public String getPresentTitle(BaseLevelPresentTypes type) {
        if (type == BaseLevelPresentTypes.TYPE_LEVEL_PRESENT_HOME) {
            return JKMemberUtils.getMemberLevelPresent(JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_HOME);
        } else if (type == BaseLevelPresentTypes.TYPE_LEVEL_PRESENT_PRODUCT) {
            return JKMemberUtils.getMemberLevelPresent(JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_PRODUCT);
        } else {
            return JKMemberUtils.getMemberLevelPresent(JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_ORDER);

        }
    }

    /**
     * isAvailable, getVersion and handleEvent all read or drive JKShareActivityManager's share
     * activity, its image URL and its start action.
     */
    @Override
    public boolean isAvailable() {
        return JKShareActivityManager.hasShareActivity();
    }

    @Override
    public String getVersion() {
        return JKShareActivityManager.getShareActivityImgUrl();
    }

    @Override
    public void handleEvent(String eventType) {
        JKShareActivityManager.startShareActivityAction(eventType);
    }

    @Override
    public void setTabIndex(int index) {
        // Updates the cart count on MainActivity only while it is in the activity stack; any
        // exception is swallowed, so callers never see a failure.
        try {
            if (ActivityStackManager.getInstance().getActivity(MainActivity.class)!=null) {
                ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(index);
            }
        }catch (Exception e){
            return;
        }
    }

    @Override
    public void handleBundle(Bundle bundle) {
        ShoppingCartComponentHelper.goShoppingCartPage(bundle);
    }

    @Override
    public void openFragment(Context context, Fragment fragment, Bundle bundle, int requestCode) {
        // With a fragment the order-confirm page is started from that fragment; without one it is
        // started from the context.
        if (fragment!=null) {
            OrderComponentHelper.startOrderConfirmActivityFromFragment(context,fragment,bundle,requestCode);
        }else{
            OrderComponentHelper.startOrderConfirmActivity(context,bundle,requestCode);
        }
    }

    @Override
    public void refresh() {
        // Records the device time before the server sync begins, and the sync runs only if a top
        // activity exists.
        MainActivity.mBeijingCurrentTime = System.currentTimeMillis();
        Activity mPresentActivity = ActivityStackManager.getInstance().getTopActivity();
        if(mPresentActivity != null){
            DateUtils.syncServerTime(mPresentActivity);
        }
    }

    @Override
    public long getLastUpdateTime() {
        return MainActivity.mBeijingCurrentTime;
    }

    @Override
    public void initialize(Context context) {
        JKMainDataManager.requestVerifyNewUser(context);
    }

    @Override
    public int getUnreadCount() {
        // Returns JKSettingManager's global limit sum.
        return JKSettingManager.getGlobalLimitSum();
    }

    @Override
    public void reset() {
        // With no top activity the reset does nothing.
        final Activity mActivity = ActivityStackManager.getInstance().getTopActivity();
        if(mActivity == null){
            return;
        }
        // Posted to the UI thread because logging out and finishing activities touch UI. Logout
        // runs first, then every activity except MainActivity is finished.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogoutUtils.logout(mActivity);
                ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
            }
        });

    }

    @Override
    public Bitmap createQrCode(String content, int logoWidth, int width, Bitmap logoBmp) {
        return QrCodeEncoder.createQrCode(content, logoWidth, width, logoBmp);
    }

    @Override
    public void shareView(Context context, View parentView, String giftJson) {
        PDShareGiftHelper.create(context).showShareGiftFromJson(parentView, giftJson);
    }

    @Override
    public String getUserId() {
        // Returns JKDoctorManager's trace info.
        return JKDoctorManager.getTraceInfo();
    }


}
