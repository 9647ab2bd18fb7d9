/*
 * Shows a bottom dialog with two share targets and a close icon for one URL. A tap first reports
 * the clicked view id to an optional Callback2, then shares via ThirdPartyManager and closes. The
 * dialog is built in the constructor, so show() and dismiss() work right after creation.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;

public class ShareDialog implements ThirdShareListener {

    private Context context;
    private Dialog dialog;

    private Callback2 callback;
    private String shareUrl;

    public static ShareDialog newInstance(Context context, String shareUrl) {
        return new ShareDialog(context, shareUrl);
    }

    /**
     * Shows the share dialog for linkUrl; the title, text and icon are not part of the card.
     */
    public static ShareDialog show(Activity activity, String title, String content, String iconUrl, String linkUrl,
                                   boolean cancelable, Callback2 callback) {
        // Builds the dialog with linkUrl as the share URL, attaches the callback and shows it at
        // once.
        ShareDialog shareDialog = newInstance(activity, linkUrl).setCallback(callback);
        shareDialog.show();
        return shareDialog;
    }

    public ShareDialog(Context context, String shareUrl) {
        this.context = context;
        this.shareUrl = shareUrl;
        // clickListener is a field initializer, which Java runs before this constructor body, so
        // it is already non-null when initView registers it. Creating it after this call would
        // register null.
        initView();
    }

    private void initView() {
        // The null check keeps the dialog from being built twice.
        if (dialog == null) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_share_wx_card, null);
            dialog = DialogFactory.createDialog(context, rootView);
            rootView.findViewById(R.id.tv_wx).setOnClickListener(clickListener);
            rootView.findViewById(R.id.tv_wx_circle).setOnClickListener(clickListener);
            rootView.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        }
    }

    /**
     * The callback receives the view id as an Integer before any sharing, including for the close
     * icon.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (callback != null) {
                callback.call(id);
            }
            // Both share branches pass the same shareUrl and differ only in the platform key; any
            // other id does nothing more.
            if (id == R.id.tv_wx) {
                //微信好友
                ThirdPartyManager.create("share_weixin", ShareDialog.this).share("", "",
                        "", shareUrl, "1");
                dismiss();
            } else if (id == R.id.tv_wx_circle) {
                //微信朋友圈
                ThirdPartyManager.create("share_weixin_circle", ShareDialog.this).share("", "",
                        "", shareUrl, "1");
                dismiss();
            } else if (id == R.id.iv_close) {
                dismiss();
            }
        }
    };


    @Override
    public void thirdShare(Bundle bundle) {

    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns this for chaining. The callback is read at tap time, so it may change after show().
     */
    public ShareDialog setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

}
