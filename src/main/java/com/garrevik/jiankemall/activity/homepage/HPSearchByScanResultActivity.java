/*
 * Handles the text read by a QR scan. onCreate takes the text from the "qr_scan_result" extra and
 * binds both the failure board and the success board. handleScanResult then sends one of two
 * requests, depending on the text's shape. Text that carries userId and pId keys is split into a
 * URL and a JSON body and POSTed; any other text is turned into a lookup URL and fetched. The
 * listeners built here receive this activity and can set its package-private fields, such as
 * productId, collectionId and isCollected, which the click handlers for favourites, reminders and
 * sharing read. Favourites and reminders need a logged-in user; otherwise the login screen opens.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.medicationremind.MRAddAlarmNewActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCLoginActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.listener.ShareDialogCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 扫一扫识别结果
 */
public class HPSearchByScanResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, menuButton;
    private TextView titleView;
    /**
     * Must be non-null before handleScanResult runs, since indexOf is called on it directly.
     */
    private String scanResult;

    //扫描识别失败
    LinearLayout scanFailedBoard;
    TextView resultTextView;
    ImageView resultIcon;
    /**
     * Package-private, like the success-board fields below, so classes in this package that hold
     * this activity can reach them.
     */
    Button homepageButton, rescanButton;

    //扫描识别成功
    LinearLayout scanSuccessBoard;
    ImageView productPicView;
    TextView productNameView, productSizeView, productMakeView, productPriceView, productMarketPriceView;
    String productImageUrl;
    String productSpec;
    /**
     * Id of the existing favourite entry, which is needed to remove it; it is read only when
     * isCollected is true.
     */
    String collectionId;
    private RelativeLayout collectLayout;
    ImageView collectionIcon;
    private Button addToCartButton, addRemindButton;

    /**
     * Read from the "isAddAlarm" extra, defaulting to false when the extra is missing.
     */
    private boolean isAddAlarm = false;
    /**
     * Starts as an empty string until something sets it; addToFavorites sends whatever value it
     * holds.
     */
    String productId = "";
    /**
     * Chooses between adding and removing in the favourite click, so it must stay in step with
     * collectionId.
     */
    boolean isCollected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search_by_scan);
        scanResult = getIntent().getStringExtra("qr_scan_result");
        System.out.println("sssssssssssssssss scan 1 = " + scanResult);
        isAddAlarm = getIntent().getBooleanExtra("isAddAlarm", false);
        // Views are bound before any request is queued, because the response handlers receive this
        // activity and its views.
        initViews();
        handleScanResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("识别结果");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        //扫描识别失败
        scanFailedBoard = (LinearLayout) findViewById(R.id.llScanFailedBoard);
        homepageButton = (Button) findViewById(R.id.btn_homepage);
        rescanButton = (Button) findViewById(R.id.btn_rescan);
        homepageButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);

        //扫描识别成功
        scanSuccessBoard = (LinearLayout) findViewById(R.id.llScanSuccessBoard);
        productPicView = (ImageView) findViewById(R.id.ivProductPic);
        productNameView = (TextView) findViewById(R.id.tvProductName);
        productSizeView = (TextView) findViewById(R.id.tvProductSize);
        productMakeView = (TextView) findViewById(R.id.tvProductMake);
        productPriceView = (TextView) findViewById(R.id.tvProductPrice);
        productMarketPriceView = (TextView) findViewById(R.id.tvProductMarketPrice);
        collectLayout = (RelativeLayout) findViewById(R.id.rlCollect);
        collectLayout.setOnClickListener(this);
        collectionIcon = (ImageView) findViewById(R.id.ivCollection);
        addRemindButton = (Button) findViewById(R.id.btnAddMedicationRemind);
        addRemindButton.setOnClickListener(this);
        addToCartButton = (Button) findViewById(R.id.btnAddShoppingCar);
        addToCartButton.setOnClickListener(this);
    }

    /**
     * Splits text of the form url?userId=u&pId=p, assuming exactly one separator character before
     * each key and one after it. For example, "a?userId=42&pId=7" gives start 2 and end 12, so url
     * is "a", userID is "42" and pId is "7".
     */
    private void handleScanResult() {
        String qr_result = scanResult;
        int start = qr_result.indexOf("userId");
        int end = qr_result.indexOf("pId");
        String udid = CommonUtils.getUdid(this);
        // start > 0 needs text before userId. end must lie beyond userId and its separator, which
        // still allows an empty user id. end + 3 must fall inside the string. Text that fails any
        // check goes to the lookup URL instead.
        if (start > 0 && end > start + "userId".length() + 1 && end + "pId".length() < qr_result.length()) {
            // start - 1 drops the separator before userId, and the + 1 offsets below skip the
            // character after each key.
            String url = qr_result.substring(0, start - 1);
            String userID = qr_result.substring(start + "userId".length() + 1, end - 1);
            String pId = qr_result.substring(end + "pId".length() + 1, qr_result.length());
            Map<String, String> customParams = new HashMap<>();
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("userId", userID);
            bodyMap.put("promotionId", pId);
            // Both values go into a JSON object whose string form is sent as the "body" parameter,
            // next to the device udid and a fixed adid value.
            JSONObject bodyJb = new JSONObject(bodyMap);
            customParams.put("body", bodyJb.toString());
            customParams.put("udid", udid);
            customParams.put("adid", "1233445");
            System.out.println("sssssssssssssssss scan 2 = " + url);
            // The POST goes to the URL taken from the scan itself, and its response goes to
            // ScanResultListener.
            executeJsonObjectPostRequestForGbp(url, createScanResultListener(), true, errorListener(), customParams);
        } else {
            // Non-matching text, including text that lacks either key, is passed whole to the
            // lookup URL builder. It uses ScanErrorListener instead of the shared errorListener.
            String url = UrlUtils.ProductUrlBuilder.getScanResultUrl(this, scanResult);
            System.out.println("sssssssssssssssss scan 3 = " + url);
            executeJsonObjectRequest(url, createScanResponseListener(), true, createScanErrorListener());
        }
    }

    private JsonResponseListener createScanResultListener() {
        return new ScanResultListener(this);
    }

    private Response.ErrorListener createScanErrorListener() {
        return new ScanErrorListener(this);
    }

    private JsonResponseListener createScanResponseListener() {
        return new ScanResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            case R.id.btnAddShoppingCar:
                // The add-to-cart button opens the share dialog, passing productId, "1", the image
                // URL and the spec as title, content, icon and link, in that order.
                showShareDialog(productId, "1", productImageUrl, productSpec);
                break;
            case R.id.btn_rescan:
                // Returns result code 614 with an empty Intent to the caller, then closes this
                // screen.
                setResult(614, new Intent());
                finish();
                break;
            case R.id.btn_homepage:
                // Acts only when a main activity is registered: it switches that activity to the
                // home tab, then clears the stacked activities. With no main activity, the tap
                // does nothing.
                if (UserUtils.mainActivity != null) {
                    ((MainActivity) UserUtils.mainActivity).selectMenu(R.id.rlMenuHomePage);
                    CommonUtils.clearActivities();
                }
                break;
            case R.id.rlCollect:
                //收藏
                if (UserUtils.isLoggedIn(this)) {
                    // isCollected picks the direction. A guest is sent to login instead, and the
                    // tap is not repeated afterwards.
                    if (isCollected) {
                        removeFromFavorites(collectionId);
                    } else {
                        CommonUtils.onEvent(this, "my_collection_add");
                        addToFavorites();
                    }
                } else {
                    startActivity(new Intent(this, PCLoginActivity.class));
                }
                break;
            case R.id.btnAddMedicationRemind:
                //添加用药提醒
                if (UserUtils.isLoggedIn(this)) {
                    CommonUtils.onEvent(this, "medication_use_remind_add");
                    Intent addRemindIt = new Intent(this, MRAddAlarmNewActivity.class);
                    // The reminder form gets whatever name the product view shows at the moment of
                    // the tap.
                    addRemindIt.putExtra("med_name", productNameView.getText().toString());
                    if (UserUtils.mainActivity != null) {
                        // Launched from the main activity with request code 529, so that activity
                        // receives the result, not this one. With no main activity, nothing
                        // starts.
                        UserUtils.mainActivity.startActivityForResult(addRemindIt, 529);
                    }
                } else {
                    startActivity(new Intent(this, PCLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds productId to favourites with a plain Volley GET behind the loading dialog; the response
     * goes to FavoriteAddListener.
     */
    private void addToFavorites() {
        String url = ApiUrls.IntegralUrls.addMyCollectionUrl(this, productId);
        LogUtils.log("url", "添加收藏url-----" + url);
        loadingDialog.show();
        executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, createFavoriteAddListener(), errorListener()));
    }

    private Response.Listener<JSONObject> createFavoriteAddListener() {
        return new FavoriteAddListener(this);
    }

    /**
     * Removal uses the base-class JSON helper instead and is keyed by the favourite entry id, not
     * the product id.
     */
    private void removeFromFavorites(String collectionId) {
        String url = UrlUtils.FavoriteUrlBuilder.getRemoveFavoriteUrl(this, collectionId);
        executeJsonObjectRequest(url, createFavoriteRemoveListener(), true);
    }

    private JsonResponseListener createFavoriteRemoveListener() {
        return new FavoriteRemoveListener(this);
    }

    /**
     * Forwards all four values to ShareDialog, with ScanShareDialogCallback handling the outcome.
     */
    private void showShareDialog(String title, String content, String iconUrl, String linkUrl) {
        ShareDialog.show(this, title, content, iconUrl, linkUrl, true, createShareDialogCallback());
    }

    private ShareDialogCallback createShareDialogCallback() {
        return new ScanShareDialogCallback(this);
    }

    /**
     * 打开商品详情
     *
     * @param productId 商品ID
     */
    final void openProductDetails(String productId) {
        // Package-private, so classes in this package that hold this activity can open a product
        // page through ProductDetailComponentHelper.
        ProductDetailComponentHelper.goProductDetailActivity(this, productId);
    }
}
