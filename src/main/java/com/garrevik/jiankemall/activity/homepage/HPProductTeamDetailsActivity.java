/*
 * Shows one product-combination screen. onCreate reads the team number, the team id and the eMark
 * code from the launching Intent, binds the views, then sends a single GET for the combination
 * details. The response goes to TeamDetailsListener, which receives this activity and can call the
 * package-private createProductView and createAddItemView to fill the package-private boards and
 * price views. Header buttons are routed through one onClick switch, and page analytics bracket
 * the visible lifetime in onResume and onPause.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 产品组合详情
 */
public class HPProductTeamDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, menuButton, searchButton;
    private LayoutInflater layoutInflater;

    private TextView titleView, teamNumView;
    /**
     * Shown in the header and compared with "0" in initViews to hide the count row; it is null
     * when the "teamNum" extra is absent.
     */
    private String teamNumber;
    /**
     * Package-private, so classes in this package that hold this activity, such as the listener
     * built in createTeamDetailsListener, can reach these sections after the response arrives.
     */
    LinearLayout teamDetailsBoard, teamProductBoard, precautionsBoard, byIntroductionBoard, lcbxIntroductionBoard, ylIntroductionBoard;
    /**
     * 组合产品详情布局
     */
    LinearLayout teamDetailsLayout;
    TextView teamPriceView, marketPriceView, priceDifferView;
    Button addToCartButton;
    /**
     * Passed with teamId into the details URL; it is null if the launching Intent has no "eMark"
     * extra.
     */
    private String eMarkCode;
    String teamId;
    private Button askDoctorButton;
    TextView byIntroductionView, ylIntroductionView, lcbxIntroductionView, precautionsView, doctorEvaluationView;
    /**
     * Read from the "isRxLayout" extra, defaulting to false when the extra is missing;
     * package-private so code in this package can read it.
     */
    boolean rxLayout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_product_team_details);
        // The extras must be read before initViews and loadTeamDetails, which use teamNumber,
        // teamId and eMarkCode.
        teamNumber = getIntent().getStringExtra("teamNum");
        teamId = getIntent().getStringExtra("teamId");
        eMarkCode = getIntent().getStringExtra("eMark");
        rxLayout = getIntent().getBooleanExtra("isRxLayout", false);
        // Created before any request is sent, since createProductView and createAddItemView
        // inflate with it once the response arrives.
        layoutInflater = LayoutInflater.from(this);
        initViews();
        loadTeamDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Analytics are told of the pause before the superclass runs, the reverse of onResume
        // where they follow it.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("药师推荐");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.btnSelect);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageDrawable(getResources().getDrawable(R.drawable.title_bar_search));
        searchButton.setOnClickListener(this);

        teamNumView = (TextView) findViewById(R.id.tvTeamNum);
        teamNumView.setText(teamNumber);
        teamDetailsBoard = (LinearLayout) findViewById(R.id.llTeamDetailsBoard);
        teamDetailsLayout = (LinearLayout) findViewById(R.id.ll_team_details);

        teamProductBoard = (LinearLayout) findViewById(R.id.llTeamProduct);
        byIntroductionBoard = (LinearLayout) findViewById(R.id.llBYIntroduction);
        lcbxIntroductionBoard = (LinearLayout) findViewById(R.id.llLcbxIntroduction);
        ylIntroductionBoard = (LinearLayout) findViewById(R.id.llYLIntroduction);
        precautionsBoard = (LinearLayout) findViewById(R.id.llPrecautions);

        teamPriceView = (TextView) findViewById(R.id.tvTeamPrice);
        marketPriceView = (TextView) findViewById(R.id.tvMarketPrice);
        priceDifferView = (TextView) findViewById(R.id.tvPriceDiffer);
        addToCartButton = (Button) findViewById(R.id.btnAddShoppingCar);
        byIntroductionView = (TextView) findViewById(R.id.tvBYIntroduction);
        ylIntroductionView = (TextView) findViewById(R.id.tvYLIntroduction);
        lcbxIntroductionView = (TextView) findViewById(R.id.tvLcbxIntroduction);
        precautionsView = (TextView) findViewById(R.id.tvPrecautions);
        askDoctorButton = (Button) findViewById(R.id.btnAskDoctor);
        askDoctorButton.setOnClickListener(this);
        doctorEvaluationView = (TextView) findViewById(R.id.tvDoctorEvaluation);

        // The constant-first equals keeps a null teamNumber from throwing. A team number of "0"
        // hides the whole count row instead of showing a zero.
        if ("0".equals(teamNumber)) {
            LinearLayout llNum = (LinearLayout) findViewById(R.id.ll_num);
            llNum.setVisibility(View.GONE);
        }
    }

    private void loadTeamDetails() {
        String url = UrlUtils.ProductUrlBuilder.getTeamDetailsUrl(teamId, eMarkCode);
        LogUtils.log("zjj", "产品组合详情url-----" + url);
        // The loading dialog comes from BaseActivity and is shown before the request is queued.
        // Success goes to TeamDetailsListener and failures go to the shared errorListener.
        loadingDialog.show();
        executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, createTeamDetailsListener(), errorListener()));
    }

    private Response.Listener<JSONObject> createTeamDetailsListener() {
        return new TeamDetailsListener(this);
    }

    /**
     * Builds one product row from a JSON item and returns it unattached, so the caller adds it to
     * a board. Only opt getters are used, so a missing string key gives empty text and a missing
     * number gives 0. For example, productNum 2 becomes "×2". Any exception while filling is
     * printed, and the partly filled row is still returned.
     */
    View createProductView(JSONObject proJB) {
        // Inflated with no parent, so the XML root's layout params only take effect once the
        // caller attaches the view.
        View productView = layoutInflater.inflate(R.layout.item_product, null);
        ImageView proPicView = (ImageView) productView.findViewById(R.id.ivProductPic);
        TextView proNameView = (TextView) productView.findViewById(R.id.tvProductName);
        TextView proNumView = (TextView) productView.findViewById(R.id.tvproductNum);
        TextView proPriceView = (TextView) productView.findViewById(R.id.tvProductPrice);
        try {
            ImageLoader2.getInstance().loadWithPlaceholders(this, proPicView, CommonUtils.fullImageUrl(proJB.optString("productPic")), getResources().getDrawable(R.drawable.icon_product_defoult), getResources().getDrawable(R.drawable.icon_product_defoult), false);
            proNameView.setText(proJB.optString("productName"));
            proNumView.setText("×" + proJB.optInt("productNum"));
            // The price is read as an int and turned into a string before formatting, so an absent
            // or non-numeric value reaches formatPrice as "0".
            proPriceView.setText("￥" + CommonUtils.formatPrice(String.valueOf(proJB.optInt("productPrice"))));
            //产品详情
            productView.setOnClickListener(new TeamProductClickListener(this, proJB));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productView;
    }

    /**
     * Inflates item_product_add with no parent and no data bound; the caller decides where it
     * goes.
     */
    final View createAddItemView() {
        return layoutInflater.inflate(R.layout.item_product_add, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                // The popup is anchored to the menu button and configured by the "type7" key.
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            case R.id.btnAskDoctor:
                // The event is logged on every tap, before the ask-doctor screen starts.
                CommonUtils.onEvent(this, "product_team_details_consultant_pharmacist");
                Intent ask = new Intent(HPProductTeamDetailsActivity.this, HPAskDoctorActivity.class);
                startActivity(ask);
                break;
            case R.id.btnSelect:
                Intent search = new Intent(this, HPSearchMedicationActivity.class);
                startActivity(search);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share dialog for linkUrl, with the callback from createShareDialogCallback
     * handling the outcome.
     */
    private void showShareDialog(String title, String content, String iconUrl, String linkUrl) {
        ShareDialog.newInstance(this, linkUrl).setCallback(createShareDialogCallback()).show();
    }

    private Callback2 createShareDialogCallback() {
        return new TeamShareDialogCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The combination-view event is logged during teardown, after the superclass has run, once
        // per activity instance.
        CommonUtils.onEvent(this, "product_details_by_team");
    }
}
