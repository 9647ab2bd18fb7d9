/*
 * Forwards a ShareBean's title, content, link and image to a ThirdPartyManager created for the
 * mini-program share channel.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.bean.ShareBean;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;

public class ShareHelper {

    /**
     * 分享到微信小程序
     *
     * @param activity
     * @param shareBean
     * @param listener
     */
    public static void shareWeixinMiniProgram(Activity activity, ShareBean shareBean, ThirdShareListener listener) {
        // A null bean or an empty title returns silently, so the listener hears nothing in that
        // case. The other fields may be empty and are passed on unchecked.
        if (shareBean == null || TextUtils.isEmpty(shareBean.getTitle())) {
            return;
        }
        ThirdPartyManager.create("share_weixin_mini", listener)
                .share(shareBean.getTitle(), shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl());
    }
}
