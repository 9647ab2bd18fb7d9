/*
 * Asks the order host's /newuser endpoint, using the stored bearer token, whether the current user
 * is new; only a response body of exactly "true" counts as new. The one-argument verifyNewUser
 * acts on the answer itself: it opens the gift web page, shows a toast, or opens the plain
 * new-user page on error. The listener overload, also reached through checkNewUser, reports a
 * boolean instead.
 */
package com.garrevik.jiankemall.newmodule.homepage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.util.HashMap;
import java.util.Map;

public class NewUserGiftUtils {

    /**
     * The context is cast to Activity for the request builder, so passing any other Context throws
     * ClassCastException.
     */
    public static void verifyNewUser(final Context context){
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", "bearer "+AppPreferences.getHeaderAccessToken(context));
        new HttpRequest.HttpRequestBuilder().setActivity((Activity) context).setUrl(RequestUrlUtils.ORDER_HOST+"/newuser").setHeaders(headers).build().
                execute(new HttpCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Comparing with "true".equals also handles a null body; any other text,
                        // such as "True", counts as not new.
                        if("true".equals(response)){
                            goGiftPage(context);
                        }else{
                            ToastUtils.show(context,"此礼包仅限新用户领取");
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        // On an error or failure the user still lands on the new-user page, only
                        // without the from parameter that goGiftPage adds.
                        Intent headline_intent = new Intent(context, HPAdvertiseDetialsActivity.class);
                        headline_intent.putExtra("url", RequestUrlUtils.H5_ACTION_HOST+"/act/newUser");
                        context.startActivity(headline_intent);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Intent headline_intent = new Intent(context, HPAdvertiseDetialsActivity.class);
                        headline_intent.putExtra("url", RequestUrlUtils.H5_ACTION_HOST+"/act/newUser");
                        context.startActivity(headline_intent);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
    /**
     * Opens the new-user page with from=xrpd. Unlike the error path, this is reached only after
     * the server confirms a new user, or when a caller invokes it directly.
     */
    public static void goGiftPage(final Context context) {
        Intent headline_intent = new Intent(context, HPAdvertiseDetialsActivity.class);
        headline_intent.putExtra("url", RequestUrlUtils.H5_ACTION_HOST+"/act/newUser?from=xrpd");
        context.startActivity(headline_intent);
    }
    /**
     * Delegates unchanged to the listener overload; the context must be an Activity there too.
     */
    public static void checkNewUser(Context context,IsNewUserListener isNewUserListener){
        verifyNewUser(context, isNewUserListener);
    }
    /**
     * Same request as the one-argument form, but the decision is handed to the listener, and a
     * null listener makes every outcome silent.
     */
    public static void verifyNewUser(final Context context, final IsNewUserListener isNewUserListener) {
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", "bearer "+AppPreferences.getHeaderAccessToken(context));
        new HttpRequest.HttpRequestBuilder().setActivity((Activity) context).setUrl(RequestUrlUtils.ORDER_HOST+"/newuser").setHeaders(headers).build().
                execute(new HttpCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if("true".equals(response)){
                            if (isNewUserListener != null) {
                                isNewUserListener.isNewUser(true);
                            }
                        }else{
                            if (isNewUserListener != null) {
                                isNewUserListener.isNewUser(false);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        // Errors and failures both report false, so the listener cannot tell a
                        // non-new user from a request that did not succeed.
                        if (isNewUserListener != null) {
                            isNewUserListener.isNewUser(false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (isNewUserListener != null) {
                            isNewUserListener.isNewUser(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
    /**
     * Called at most once per check, from the request callback, with true only when the body was
     * exactly "true".
     */
    public interface IsNewUserListener{
        void isNewUser(boolean isNew);
    }
}
