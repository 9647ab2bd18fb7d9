/*
 * Hosts H5 pages in the base WebView activity and answers the JsBridge calls made by the page.
 * Requests arrive through the listener methods. Those that touch views are moved onto the UI
 * thread, and results go back to the page by loading a "javascript:" URL that names the callback
 * function the page passed in. initWebViewData reads an optional share bean from the intent and
 * registers the message listener and the EventBus subscriber, and onDestroy removes both again.
 * Two callback names are kept as state: one is replayed on each resume, the other runs when the
 * medicine-user editor returns RESULT_OK.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.event.TextPairEvent;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.msg.MsgUnreadHelper;
import com.garrevik.jiankemall.basemodule.msg.MyMsgListener;
import com.garrevik.jiankemall.basemodule.msg.MyMsgManager;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkwebviewcontainer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class JKWebViewActivity extends BaseWebViewActivity implements JsBridge.JsBridgeListener {

    /**
     * Links startModuleActivityForResult in jsChangeUseMedicine to the matching case in
     * onActivityResult, so both must keep the same value.
     */
    private static final int REQUEST_CODE_MEDICINE_USER = 0x07;

    @Override
    protected void initWebViewData() {
        Bundle bundle = getIntent().getExtras();
        // The share bean is optional: without a "shareBean" extra the field stays null, and the
        // share icon is neither shown nor usable from the title bar.
        if (bundle != null) {
            mShareBean = (JKShareBean) bundle.getSerializable("shareBean");
        }

        if (mShareBean != null) {
            setJKShareImageResource(R.drawable.top_share);
            setJKShareVisibility(View.VISIBLE);
        }
        // Registered here and removed in onDestroy; the listener refreshes the title-bar red point
        // when messages change.
        MyMsgManager.addListener(mMsgReceiveListener);
        EventBus.getDefault().register(this);
        // Sets the badge at once instead of waiting for the next message update.
        MsgUnreadHelper.updateUnreadBadge(this, getMenuRedPointView());
    }

    @Override
    protected void startLoadUrl() {
        super.startLoadUrl();
    }

    @Override
    protected JKJavaScriptBridge getJKJavaScriptInterface() {
        // Passes this activity as both arguments, as the context and as the JsBridgeListener that
        // receives every call the page makes through the bridge.
        return new JsBridge(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the page has named a callback through callBackJsNative and the engine
        // exists. For example, mOnResumeCallback "refresh" loads "javascript:refresh()" each time
        // the activity comes back to the foreground.
        if (!StringUtils.isNotEmpty(mOnResumeCallback) || mJKWebViewEngine == null) {
            return;
        } else {
            mJKWebViewEngine.loadUrl("javascript:" + mOnResumeCallback + "()");
        }
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before super.onDestroy, so neither the message manager nor
        // EventBus keeps calling into the finishing activity.
        MyMsgManager.removeListener(mMsgReceiveListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is handled; a cancelled medicine-user edit never calls the page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MEDICINE_USER:
                    if (StringUtils.isNotEmpty(mMedicineCallback)) {
                        // mMedicineCallback already holds the full "javascript:name()" URL built
                        // in jsChangeUseMedicine.
                        loadJavaScript(mMedicineCallback);
                    }
                    break;
            }
        }
    }

    /**
     * titlebar details
     */
    @Override
    protected void onClickTitleBarMenu() {
        super.onClickTitleBarMenu();
    }

    @Override
    protected void onClickTitleBarShare() {
        // The title-bar share needs the share bean from the intent; without one a tap does
        // nothing.
        if (mShareBean != null) {
            thirdShare(getWebViewGroup(), mShareBean.mShareTitle, mShareBean.mShareContent, mShareBean.mShareUrl, mShareBean.mShareImg);
        }
    }

    @Override
    protected boolean onWebViewJKMallUrlLoading(String url) {
        // Delegates to UrlDealer.dealShareUrl with the engine's WebView and the current share
        // bean, and returns its result unchanged to the base activity.
        return UrlDealer.dealShareUrl(this, mJKWebViewEngine.getWebView(), url, mShareBean);
    }

    @Override
    protected boolean onWebViewUrlLoading(String url) {
        return UrlDealer.dealUrl(this, url);
    }

    /**
     * Filled from intent extras in initWebViewData; null means this page has no share action.
     */
    private JKShareBean mShareBean;

    /**
     * ===================================================================================
     * jsbridge interface
     * ===================================================================================
     */

    @Override
    public void onSocialAppShare(final String contentJson, final String callback_function, String platform) {
        // Empty content is ignored and the page gets no callback. Otherwise the share runs on the
        // UI thread, and callback_function is loaded only when the ThirdShareListener fires.
        if (StringUtils.isNotEmpty(contentJson)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Actions.shareSocial(JKWebViewActivity.this, getWebViewGroup(), contentJson, new ThirdShareListener() {
                        @Override
                        public void thirdShare(Bundle bundle) {
                            loadJavaScript(callback_function);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void jkSaveImageBase64(final String Base64String, String callback_function, String extra_date) {
        // An empty Base64 string returns at once. Otherwise ImageHelper writes the image as
        // shareActivity.jpg, and the toast appears only when a non-empty path comes back, so a
        // failed save shows nothing.
        if (StringUtils.isEmpty(Base64String)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String imageLocalPath = ImageHelper.saveBase64Image(Base64String, "shareActivity.jpg");
                if (StringUtils.isNotEmpty(imageLocalPath)) {
                    ToastUtils.show("保存成功");
                }
            }
        });
    }

    @Override
    public void jsProductActiveShare(final String JsonString, String callback_function, String extra_date) {
        if (StringUtils.isEmpty(JsonString)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The main data service is looked up by route path at call time; if the route does
                // not resolve, the share view is skipped.
                JKMainDataService JKMainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
                if (JKMainDataService != null) {
                    JKMainDataService.shareView(mContext, getWebViewGroup(), JsonString);
                }
            }
        });
    }


    @Override
    public void jsShowRightNavBar(final String text, final String image, String callback_function) {

        // Both text and image are required; if either is empty the right nav bar stays as it is.
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(image)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setNoticeView(text, image, callback_function);
            }
        });
    }

    @Override
    public void jsPresriptionToOrder(String orderId, String pId, String qty, String callback) {
        // orderId travels as prescriptionCode and pId as prescriptionId to the order-confirm
        // route.
        Bundle bundle = new Bundle();
        bundle.putString("prescriptionCode", orderId);
        bundle.putString("prescriptionId", pId);
        startModuleActivity("/ordersettlement/OrderConfirmActivity", bundle);
    }


    @Override
    public void jsPresriptionToPay(String data, String callback_function, String extra_date) {
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            // Missing fields become 0 or an empty string through optInt and optString. Malformed
            // JSON throws and lands in the catch below, so no payment page opens.
            JSONObject jsonObject = new JSONObject(data);
            int payPrice = jsonObject.optInt("payPrice");
            int postagePrice = jsonObject.optInt("postagePrice");
            String orderIds = jsonObject.optString("orderIds");
            String paySource = jsonObject.optString("paySource");

            JKOrderPaymentBean orderBean = new JKOrderPaymentBean();
            // Prices become strings by concatenation; for example payPrice 1990 and postagePrice 0
            // give mTotalPay "1990" and mFreightValue "0".
            orderBean.mTotalPay = payPrice + "";
            orderBean.mFreightValue = postagePrice + "";
            orderBean.mOrderIdsStr = orderIds;
            orderBean.mPaySource = paySource;

            Bundle bundle = new Bundle();
            bundle.putBoolean("isPayOnline", true);
            bundle.putSerializable("order_pay_info", orderBean);
            // The bean travels as a Serializable under "order_pay_info", with isPayOnline set to
            // true.
            RouteNavigator.navigate("/ordersettlement/PayConfirmActivity", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLoginUserId() {
        // Returns the value from AppPreferences.getAccessToken, read through the application
        // instance.
        return AppPreferences.getAccessToken(BaseApplication.getInstance());
    }

    @Override
    public String getTraceInfo() {
        // Starts as an empty string, so the page receives "" when the main data service route does
        // not resolve; otherwise it receives that service's user id.
        String traceInfo = "";
        JKMainDataService JKMainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (JKMainDataService != null) {
            traceInfo = JKMainDataService.getUserId();
        }
        return traceInfo;
    }

    //  右上角编辑
    /**
     * SHARE --->0
     * TEXTVIEW ---> 1
     * GONE ---> 2
     */
    @Override
    public void jsRightNavBar(final String imageUrl, final String titleText, final String routerUrl, final int rightNavStatus) {

        // Every branch changes title-bar views, so the switch runs on the UI thread. A status
        // other than 0, 1 or 2 falls to default and changes nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (rightNavStatus) {
                    case 0:
                        // A return here only leaves the Runnable, so an empty image URL leaves the
                        // share icon untouched.
                        if (StringUtils.isEmpty(imageUrl))
                            return;
                        setJKShareVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().load(mContext, getJKShareImageView(), imageUrl);
                        // Setting a new click listener replaces the image's previous one, so a tap
                        // dispatches routerUrl instead of running any earlier action.
                        getJKShareImageView().setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onDoClick(View view) {
                                RouteNavigator.dispatchLoadUrl(mContext, routerUrl, "", null);
                            }
                        });
                        break;
                    case 1:
                        if (StringUtils.isEmpty(titleText))
                            return;
                        setJKMenuVisibility(View.VISIBLE);
                        setJKMenuText(titleText);
                        // The menu layout is hidden, so only the text item shows; its tap also
                        // dispatches routerUrl.
                        setJKLayoutMenuVisibility(View.GONE);
                        getJKMenuTextView().setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onDoClick(View view) {
                                RouteNavigator.dispatchLoadUrl(mContext, routerUrl, "", null);
                            }
                        });

                        break;
                    case 2:
                        // Status 2 hides both the share icon and the menu text.
                        setJKShareVisibility(View.GONE);
                        setJKMenuVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public String getSystemInfo() {
        return CommonUtils2.getSystemInfo();
    }

    @Override
    public void getDevicePower(final String powerJson) {

        // Each flag is true only when none of its permissions is denied. The capture-device flag
        // needs camera plus both storage permissions, while the album flag needs storage alone.
        boolean locationPermission = !PermissionUtils.isAnyPermissionDenied(this,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"});
        boolean captureDevicePermission = !PermissionUtils.isAnyPermissionDenied(this,
                new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
        boolean AlbumPermission = !PermissionUtils.isAnyPermissionDenied(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
        boolean contactsPermission = !PermissionUtils.isAnyPermissionDenied(this, new String[]{"android.permission.READ_CONTACTS"});
        boolean recordPermission = !PermissionUtils.isAnyPermissionDenied(this, new String[]{"android.permission.RECORD_AUDIO"});
        final Map<String, Boolean> powerMap = new HashMap<>();
        powerMap.put(JsBridge.LOCATION_KEY, locationPermission);
        powerMap.put(JsBridge.CAPTURE_DEVICE_KEY, captureDevicePermission);
        powerMap.put(JsBridge.ALBUM_KEY, AlbumPermission);
        powerMap.put(JsBridge.CONTACTS_KEY, contactsPermission);
        powerMap.put(JsBridge.RECORD_KEY, recordPermission);
        Gson gson = new Gson();
        // Serialises the five booleans into one JSON object keyed by the JsBridge key constants;
        // key order follows HashMap iteration.
        final String powerJsonDevice = gson.toJson(powerMap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJKWebViewEngine != null) {
                    // The JSON is placed inside single quotes as the only argument, so the page
                    // function named by powerJson receives it as a string.
                    mJKWebViewEngine.loadUrl("javascript:" + powerJson + "('" + powerJsonDevice + "')");
                }
            }
        });
    }

    @Override
    public void setupDevicePower(String powerType, final String powerJson) {
        // One callback serves every permission type. Granted reports {"isShowSystemPop":true};
        // denied and always-denied both report false to the function named by powerJson.
        PermissionUtils.DefaultPermissionCallback powerIsOpen = new PermissionUtils.DefaultPermissionCallback() {
            @Override
            public void onGranted() {
                if (mJKWebViewEngine != null) {
                    mJKWebViewEngine.loadUrl("javascript:" + powerJson + "('{\"isShowSystemPop\":true}')");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (mJKWebViewEngine != null) {
                    mJKWebViewEngine.loadUrl("javascript:" + powerJson + "('{\"isShowSystemPop\":false}')");
                }
            }

            @Override
            public String onAlwaysDeniedData() {
                if (mJKWebViewEngine != null) {
                    mJKWebViewEngine.loadUrl("javascript:" + powerJson + "('{\"isShowSystemPop\":false}')");
                }
                return "";
            }
        };
        // powerType must be non-null. An unmatched type requests nothing, and the page gets no
        // callback.
        if (powerType.equals(JsBridge.LOCATION_KEY)) {
            PermissionUtils.requestLocationPermission(this, powerIsOpen);

        } else if (powerType.equals(JsBridge.CAPTURE_DEVICE_KEY)) {
            PermissionUtils.requestCameraPermission(this, powerIsOpen);

        } else if (powerType.equals(JsBridge.ALBUM_KEY)) {
            PermissionUtils.requestStorageAccess(this, powerIsOpen);

        } else if (powerType.equals(JsBridge.CONTACTS_KEY)) {
            PermissionUtils.requestContactsPermission(this, powerIsOpen);

        } else if (powerType.equals(JsBridge.RECORD_KEY)) {
            PermissionUtils.requestAudioPermission(this, powerIsOpen);
        }
    }

    @Override
    public void setupClientPower(final String activityJson, final String powerJson, String recordPer) {
        // The registration request is built inside the LoginListener passed to isLogin, so it runs
        // only when that callback is invoked.
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                Map<String, Object> map = new HashMap<>();
                map.put("udid", CommonUtils2.getUuid(mContext));
                map.put("clientId", AppPreferences.getClientId(mContext));
                // activityPush is true only when activityJson is exactly "true"; any other text,
                // such as "TRUE", gives false.
                map.put("activityPush", activityJson.equals("true"));

                Map<String, String> header = new HashMap<>();
                // Authorization carries the stored header access token after a "bearer " prefix.
                header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
                // Sends udid, clientId and activityPush as the body to "/msgs/getui/clients" under
                // EnvironmentConfig.channelId, using the top activity as the request context.
                new HttpRequest.HttpRequestBuilder()
                        .context(ActivityStackManager.getInstance().getTopActivity())
                        .headers(header)
                        .body(RequestBodies.mapToBody(map))
                        .url(EnvironmentConfig.channelId + "/msgs/getui/clients")
                        .build().execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String result) {
                        // On success the raw response text is passed, unchanged and inside single
                        // quotes, to the page function named by powerJson.
                        runCallback(result);
                    }

                    public void runCallback(final String result) {
                        if (mJKWebViewEngine != null) {
                            mJKWebViewEngine.loadUrl("javascript:" + powerJson + "('" + result + "')");
                        }
                    }
                });
            }
        });
    }


    @Override
    public void gotoSystemSetting() {
        NotificationUtils.gotoSystemSetting(this);
    }

    @Override
    public void callBackJsNative(String callback) {
        // Stores the name only; onResume calls it on every resume, and a later call replaces the
        // earlier name.
        mOnResumeCallback = callback;
    }

    @Override
    public void callNativeWeb(String jsonString) {
        if (StringUtils.isEmpty(jsonString))
            return;
        try {
            // Only the "url" field is read and opened with an ACTION_VIEW intent. Bad JSON, or no
            // activity to handle the URI, ends in the catch block.
            JSONObject jsonObject = new JSONObject(jsonString);
            String url = jsonObject.optString("url");
            if (StringUtils.isNotEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a full "javascript:name()" URL for onActivityResult; each new medicine-user request
     * overwrites it.
     */
    private String mMedicineCallback;

    @Override
    public void jsChangeUseMedicine(String nameSex, int nameSexStatus, boolean needDiagnose, boolean relation, String callback_function) {

        // When nameSexStatus is 1, nameSex is required and forwarded as medicine_user_json_string;
        // other statuses send no user JSON.
        if (nameSexStatus == 1 && StringUtils.isEmpty(nameSex)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (nameSexStatus == 1) {
            bundle.putString("medicine_user_json_string", nameSex);
        }
        // Note the pairing: relation goes to medicine_user_info_need and needDiagnose to
        // medicine_user_info_check.
        bundle.putBoolean("medicine_user_info_need", relation);
        bundle.putBoolean("medicine_user_info_check", needDiagnose);
        startModuleActivityForResult("/ordersettlement/MedicineUserEditActivity", bundle, REQUEST_CODE_MEDICINE_USER);
        // For example, callback_function "onUserChanged" gives "javascript:onUserChanged()".
        mMedicineCallback = "javascript:" + callback_function + "()";

    }

    /**
     * Callback name set by callBackJsNative and replayed in onResume; it is null until the page
     * sets one.
     */
    private String mOnResumeCallback;
    /**
     * 登录刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToMainThread(TextPairEvent event) {
        // EventBus delivers this on the main thread. Only a TextPairEvent whose second value
        // equals "user_login", ignoring case, reloads the page.
        if (event != null) {
            if ("user_login".equalsIgnoreCase(event.second)) {
                reload();
            }
        }
    }

    // 消息更新监听
    private MyMsgListener mMsgReceiveListener = new MyMsgListener() {
        @Override
        public void onUpdateMyMsg() {
            // Refreshes the title-bar red point whenever the message manager reports an update.
            MsgUnreadHelper.updateUnreadBadge(JKWebViewActivity.this, getMenuRedPointView());
        }
    };
}
