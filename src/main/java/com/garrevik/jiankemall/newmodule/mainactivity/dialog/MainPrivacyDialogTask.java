/*
 * Checks whether the user must accept updated privacy or service terms and, if so, shows a
 * blocking agreement dialog. getPrivacyInfo sends the stored privacy_versions to the protocol
 * version endpoint. A visibleType of 1, 2 or 3 selects the privacy link, the service link or both;
 * any other value stores the returned versions and reports false. The versions field carries the
 * server's versions from that response until the user agrees, when they are stored and
 * uploadPrivacy reports acceptance. Declining exits the app.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.MainProtocolWebActivity;
import com.garrevik.jiankemall.newmodule.mainactivity.MainServerWebActivity;
import com.garrevik.jiankemall.newmodule.utils.JKMainUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 隐私条款弹窗
 */
public class MainPrivacyDialogTask extends BaseDialogTask {
    /**
     * Versions string from the last query response, read by the agree listener; clearRef resets
     * it.
     */
    private String versions;

    public MainPrivacyDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        getPrivacyInfo();
    }

    @Override
    public void clearRef() {
        super.clearRef();
        versions = "";
    }

    private void getPrivacyInfo() {
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v4/protocol/version";
        HashMap<String, Object> headerMap = new HashMap<String, Object>();
        // The bearer token header is added only for logged-in users; platformType is always sent.
        if (AppPreferences.isLogin(mContext)) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        headerMap.put("platformType", "jkMall");
        HashMap<String, String> paramMap = new HashMap<>();
        String versionsTemp = AppPreferences.getCommonData("privacy_versions");
        // The versions param is sent only when a non-empty value has been stored before.
        if (StringUtils.isNotEmpty(versionsTemp)) {
            paramMap.put("versions", versionsTemp);
        }
        HttpRequest.create((Activity) mContext, url, headerMap, paramMap, null).execute(new StringHttpCallback(null, 0) {

            @Override
            public void onSuccess(String response) {
                if (StringUtils.isEmpty(response)) {
                    invokeCallback(false);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // optInt yields 0 when visibleType is missing, which falls to the else branch
                    // like any unknown type.
                    int visibleType = object.optInt("visibleType");
                    versions = object.optString("versions");
                    if (visibleType == 1) {
                        showDialog(true, false);
                    } else if (visibleType == 2) {
                        showDialog(false, true);
                    } else if (visibleType == 3) {
                        showDialog(true, true); //全部展示
                    } else {
                        // With nothing to show, the server's versions are stored at once so the
                        // next query sends them.
                        AppPreferences.setCommonData("privacy_versions", versions);
                        invokeCallback(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    invokeCallback(false);
                }
            }

            @Override
            protected void errorBack(String msg) {
                // Request errors report false, like the empty-response and parse-failure paths.
                super.errorBack(msg);
                invokeCallback(false);
            }

        });
    }

    /*
     * 根据接口返回的类型展示协议更新弹窗；两个参数都为 false 时不展示
     */
    private void showDialog(boolean privacyEdition, boolean serviceEdition) {
        // The calls in getPrivacyInfo always pass at least one true flag; both false reports false
        // without a dialog.
        if (!privacyEdition && !serviceEdition) {
            invokeCallback(false);
            return;
        }
        // True is reported before the dialog is built, so the caller continues while the dialog is
        // still pending.
        invokeCallback(true);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The three fixed sentences total 34 characters (19 + 9 + 6), which is where every span
        // below starts; editing this text shifts all the hard-coded offsets.
        stringBuilder.append("为更好的保护您的安全信息，更新了协议。");
        stringBuilder.append("同意后可继续使用，");
        stringBuilder.append("请同意最新版");

        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                mContext.startActivity(new Intent(mContext, MainProtocolWebActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets only the link color; since super is not called, the default underline is
                // not applied.
                ds.setColor(mContext.getResources().getColor(R.color.baselib_color_blue_1095fa));
            }
        };

        ClickableSpan serverSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                mContext.startActivity(new Intent(mContext, MainServerWebActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.baselib_color_blue_1095fa));
            }
        };

        if (privacyEdition && serviceEdition) {
            // Both: 《隐私协议》 is 6 characters spanning 34 to 40, 和 takes index 40, and 《健客服务条款》 is 8
            // characters spanning 41 to 49.
            stringBuilder.append("《隐私协议》"); //34，40
            stringBuilder.append("和");
            stringBuilder.append("《健客服务条款》");
            stringBuilder.setSpan(protocolSpan, 34, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(serverSpan, 41, 49, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (serviceEdition) {
            // Service only: the 8-character title spans 34 to 42.
            stringBuilder.append("《健客服务条款》"); //34,42
            stringBuilder.setSpan(serverSpan, 34, 42, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // Privacy only: the 6-character title spans 34 to 40.
            stringBuilder.append("《隐私协议》"); //34，40
            stringBuilder.setSpan(protocolSpan, 34, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        DialogHelper2 dialogHelper2 = new DialogHelper2(mContext);
        dialogHelper2.showTwoButton("信息保护指引", stringBuilder, "不同意", "同意", false);
        // Declining the terms closes the whole app rather than just the dialog.
        dialogHelper2.setLeftListener(new DialogHelper2.LeftButtonListener() {
            @Override
            public void onClick() {
                // 退出程序
                JKMainUtils.exitApp();
            }
        });
        dialogHelper2.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                // Agreeing stores the versions from the query response and then reports acceptance
                // to the server.
                AppPreferences.setCommonData("privacy_versions", versions);
                uploadPrivacy();
            }
        });
        dialogHelper2.show();
    }

    /**
     * Uses the same URL and headers as the query, but calls submit with no parameters and ignores
     * the response.
     */
    private void uploadPrivacy() {
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v4/protocol/version";
        HashMap<String, Object> headerMap = new HashMap<String, Object>();
        if (AppPreferences.isLogin(mContext)) {
            headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        headerMap.put("platformType", "jkMall");

        HttpRequest.create((Activity) mContext, url, headerMap, null, null).submit(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {

            }
        });
    }
}
