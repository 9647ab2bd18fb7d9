/*
 * For logged-in users, asks NewUserGiftDialog for the homepage gift packs; when the result carries
 * a window image, it shows the gift dialog with a source label and reports true. Logged-out users,
 * a null result and an empty windowImageUrl all report false. When logged in, the result is
 * reported only from the fetch callback.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.OrderNewUserGiftInfo;
import com.garrevik.jiankemall.ordersettlement.utils.NewUserGiftDialog;

/**
 * 首页新用户礼包弹窗逻辑
 */
public class MainOrderNewUserGiftDialogTask extends BaseDialogTask {

    public MainOrderNewUserGiftDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        if (AppPreferences.isLogin(mContext)) {
            NewUserGiftDialog.fetchGiftPacks(mContext, "homepage", new Callback2() {
                @Override
                public void call(Object o) {
                    if (o != null) {
                        // The callback value is cast to OrderNewUserGiftInfo, so fetchGiftPacks
                        // must deliver that type or null.
                        OrderNewUserGiftInfo giftInfo = (OrderNewUserGiftInfo) o;
                        if (StringUtils.isNotEmpty(giftInfo.windowImageUrl)) {
                            NewUserGiftDialog.create(mContext).setSource("首页").showNewUserGiftDialog(giftInfo);
                            invokeCallback(true);
                        } else {
                            invokeCallback(false);
                        }
                    } else {
                        invokeCallback(false);
                    }
                }
            });
        } else {
            invokeCallback(false);
        }

    }
}
