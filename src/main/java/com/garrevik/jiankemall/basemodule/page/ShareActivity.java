/*
 * Reads the platform and content from its intent on first creation only, then branches. QQ
 * platforms hand off to ThirdPartyManager.shareStoredQq, WeChat platforms build a WeChat request
 * here, and anything else shows a toast and resets. Every failure path calls
 * ThirdPartyManager.reset. Results coming back through onActivityResult go to the manager's
 * qqListener and, when present, its ssoHandler.
 */
package com.garrevik.jiankemall.basemodule.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

/**
 * 第三方分享的承载页（无界面）：ThirdPartyManager.share 打开它，它在自己上面发起分享；
 * QQ/微博的结果经 onActivityResult 交回 SDK，分享结束时 ThirdPartyManager.reset 关掉它。
 * extras：platform、share_title、share_content、share_url、share_image_url、share_type（0 网页，1 图片地址，2 本地图片）。
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored instance skips the share, so recreating the activity does not send the
            // share a second time.
            return;
        }
        Intent intent = getIntent();
        String platform = intent.getStringExtra("platform");
        String title = intent.getStringExtra("share_title");
        String content = intent.getStringExtra("share_content");
        String url = intent.getStringExtra("share_url");
        String imageUrl = intent.getStringExtra("share_image_url");
        String type = intent.getStringExtra("share_type");

        if ("share_qq".equals(platform) || "share_qq_zone".equals(platform)) {
            ThirdPartyManager.getInstance().shareStoredQq();
        } else if ("share_weixin".equals(platform) || "share_weixin_circle".equals(platform)
                || "share_weixin_mini".equals(platform)) {
            // Only share_weixin_circle posts to the timeline; share_weixin and share_weixin_mini
            // both go to a chat session.
            shareToWeixin("share_weixin_circle".equals(platform), title, content, url, imageUrl, type);
        } else {
            ToastUtils.show("暂不支持该分享方式");
            ThirdPartyManager.getInstance().reset();
        }
    }

    private void shareToWeixin(final boolean timeline, String title, String content, String url, String imageUrl, String type) {
        // A web-page card is sent when share_type is "0" or no image address is given; for
        // example, share_type "1" with an empty image address still becomes a link card built from
        // share_url, title and content.
        if ("0".equals(type) || StringUtils.isEmpty(imageUrl)) {
            WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
            msg.title = title;
            msg.description = content;
            sendToWeixin(msg, timeline);
            return;
        }
        // 图片分享：先取到图片（网络地址或本地文件）再发出
        ImageLoader2.getInstance().setBitmapCallback(new ImageLoader2.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    ToastUtils.show("分享失败");
                    ThirdPartyManager.getInstance().reset();
                    return;
                }
                sendToWeixin(new WXMediaMessage(new WXImageObject(bitmap)), timeline);
            }
        });
        ImageLoader2.getInstance().preloadBitmap(this, imageUrl, false);
    }

    private void sendToWeixin(WXMediaMessage msg, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction string.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        ThirdPartyManager manager = ThirdPartyManager.getInstance();
        // A missing WeChat API or a rejected sendReq counts as failure; when sendReq accepts the
        // request, the activity stays open until the share ends.
        if (manager.wxApi == null || !manager.wxApi.sendReq(req)) {
            ToastUtils.show("分享失败");
            manager.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyManager manager = ThirdPartyManager.getInstance();
        // Hands QQ results to the manager's qqListener; the ssoHandler callback runs only when one
        // exists.
        Tencent.onActivityResultData(requestCode, resultCode, data, manager.qqListener);
        if (manager.ssoHandler != null) {
            manager.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
