/*
 * Shows one product's detail screen and drives buying from it. onCreate binds the views, then
 * loadProductDetail fetches the product by the "productId" extra, and createDetailListener hands
 * the reply to bindProductDetail, createTeamView and showRelatedProducts to fill the page. The
 * fields productId, eMark, iShopCart and productLeft are set when the reply is bound. The click
 * handlers, the cart and buy guards, and addToCart all read them later, so those actions only make
 * sense after a successful load. Other screens are reached through intents: login, order
 * confirmation, packing and team detail, quantity input and the stock-reminder registration.
 * Results come back through onActivityResult and onResume.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.MenuShoppingCarActivity;
import com.garrevik.jiankemall.activity.PopInputActivity;
import com.garrevik.jiankemall.activity.ShowBigImageActivity;
import com.garrevik.jiankemall.activity.medicationremind.MRAddAlarmNewActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCLoginActivity;
import com.garrevik.jiankemall.activity.shoppingcar.SCOrderConfirmActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.helper.ProductImageHelper;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.utils.LocationUtils;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ResponseListener;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.newmodule.view.MyImageSpan;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.view.CollapsibleTextView;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.garrevik.jiankemall.view.CustomSingleTouchLinearLayout;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPProductDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this screen; it counts how many scroll-to-top
     * passes the handler has made.
     */
    private static int scrollCount = 0;
    /**
     * Running total of quantities added through the cart button; it only grows while this screen
     * lives.
     */
    int cachedCount;
    CustomSingleTouchLinearLayout touchLayout;
    ProductImageHelper productImageHelper;
    private TextView productNameView;
    private TextView sloganView;
    private TextView manufacturerView;
    private TextView priceView;
    private TextView marketPriceView;
    private TextView evaluateCountView;
    private TextView monthSalesView;
    private TextView goodRateView;
    private ImageView flagIcon;
    private ImageView discountIcon;
    private TextView savingView;
    private LinearLayout specialInfoLayout;
    private TextView specialInfoView;
    private LinearLayout treatmentLayout;
    private TextView treatmentView;
    private CollapsibleTextView descriptionView;
    private LinearLayout teamLayout;
    private TextView stockStatusView;
    private LinearLayout stockStatusLayout;
    GridLayout packingGrid;
    private LinearLayout packingToggleLayout;
    private TextView packingSummaryView;
    private ImageView packingArrowView;
    private LinearLayout quantityLayout;
    EditText quantityEdit;
    private LinearLayout quantityPlusLayout;
    private View treatmentDivider;
    private LinearLayout collectionLayout;
    ImageView collectionIcon;
    String collectionId;
    private LinearLayout shareLayout;
    private LinearLayout remindLayout;
    private Button askDoctorButton;
    private LinearLayout callLayout;
    private RelativeLayout descriptionLayout;
    private RelativeLayout evaluateLayout;
    private TextView evaluateTitleView;
    LinearLayout serviceLayout;
    private LinearLayout selfSupportLayout;
    private TextView sellerNameView;
    LinearLayout relatedLayout;
    private LinearLayout relatedProductsLayout;
    private LinearLayout packingPanelLayout;
    private LinearLayout bigImageLayout;
    private LinearLayout addCartLayout;
    LinearLayout cartButtonLayout;
    private LinearLayout buyButtonLayout;
    private ImageView backButton;
    private ImageView helpButton;
    private ImageView searchButton;
    private TextView titleView;
    private LayoutInflater inflater;
    RelativeLayout loadingLayout;
    LinearLayout errorLayout;
    String productId;
    boolean isFromCollection = false;
    /**
     * Stock status code from the reply, compared as a string: "2" is in stock, "3" is off the
     * shelf, "4" is out of stock. Until a reply is bound, the default "3" makes the cart and buy
     * guards refuse.
     */
    private String productLeft = "3";
    /**
     * eMark, iShopCart and isSell hold the reply's raw strings and are compared with equals, so a
     * value the server leaves out becomes "" rather than null.
     */
    String eMark = "1";
    String iShopCart = "1";
    String isSell = "true";
    String defaultState = "0";
    Gson gson = new Gson();
    boolean isCollected = false;
    /**
     * The share defaults below are overwritten from the bound product each time the share button
     * is pressed.
     */
    UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    String shareTitle = "999感冒灵颗粒（三九制药）";
    String shareContent = "清热镇痛。用于感冒引起的头痛，发热，鼻塞，流涕，咽痛。";
    /**
     * The share link is shareUrlBase + productId + shareUrlSuffix, so productId "123" gives the
     * base followed by "123.html".
     */
    String shareUrlBase = "http://m.shop.example/product/";
    String shareUrlSuffix = ".html";
    /**
     * Number shown on the title-bar cart badge; tapping the cart resets it to 0.
     */
    int cartBadgeCount = 0;
    private ShareDialog shareDialog;
    ImageView sideIcon;
    ImageView backIcon;
    private LinearLayout cartLayout;
    private BadgeView cartBadge;
    ScrollView scrollView;
    private LinearLayout offShelfLayout;
    private LinearLayout registerLayout;
    private String certificateImages[];
    private int certificateCount;
    private JSONArray packingArray;
    private String packingName;
    private String productEffect;
    /**
     * True while the packing panel is collapsed and the summary line shows, false while the grid
     * of packings is open; the name reads the other way.
     */
    private boolean packingsExpanded = false;
    /**
     * Filled only by responseListener from the reply's "packingteams", "product" and
     * "productInfo"; nothing else in this class reads them.
     */
    JSONArray pendingPackingTeams;
    JSONObject pendingProduct;
    JSONObject pendingProductInfo;

    /**
     * Scroll-to-top loop: message 1 posts message 2 at once, and message 2 scrolls to (0,0) and
     * posts 1 again. This repeats until scrollCount reaches 200, so the page is pinned to the top
     * for 200 passes while layout settles. Then the count goes back to 0 so the next run starts
     * fresh.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int tag = msg.what;
            switch (tag) {
                case 1:
                    sendMessageDelayed(Message.obtain(handler, 2), 0);
                    break;
                case 2:
                    if (scrollCount < 200) {
                        scrollCount++;
                        scrollView.scrollTo(0, 0);
                        sendMessageDelayed(Message.obtain(handler, 1), 0);
                    } else {
                        // Resetting here lets a later message 1 run another full 200 passes.
                        scrollCount = 0;
                    }
                    break;
            }
        }
    };
    /**
     * Alternative reply handler: it shows the content areas, rebuilds the team views the same way
     * the detail listener does, and stores the other parts in the pending fields. Then it starts
     * the scroll-to-top loop after 500 ms.
     */
    ResponseListener responseListener = new ResponseListener() {

        @Override
        protected void onResponseComplete() {
            super.onResponseComplete();
            // The loading dialog is dismissed whether the request succeeded or failed, because
            // this runs on completion.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        protected void onResponseSuccess(String result) {
            if (result == null) {
                return;
            }
            try {
                // The error and loading layers are hidden and the service and related areas shown
                // before parsing, so they stay that way even if the reply is not a success.
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.VISIBLE);
                relatedLayout.setVisibility(View.VISIBLE);
                JSONObject rsp = new JSONObject(result);
                if (1 == rsp.optInt("result")) {
                    JSONArray teamsArray = rsp.optJSONArray("teams");
                    if (teamsArray == null || teamsArray.length() <= 0) {
                        teamLayout.setVisibility(View.GONE);
                    } else {
                        teamLayout.setVisibility(View.VISIBLE);
                        // Old team views are removed first, so a second reply replaces the list
                        // instead of adding to it.
                        teamLayout.removeAllViews();
                        for (int i = 0; i < teamsArray.length(); i++) {
                            JSONObject teamObject = teamsArray.optJSONObject(i);
                            teamLayout.addView(createTeamView(teamObject));
                        }
                    }
                    pendingPackingTeams = rsp.optJSONArray("packingteams");
                    pendingProduct = rsp.optJSONObject("product");
                    pendingProductInfo = rsp.optJSONObject("productInfo");
                    // 滚动回顶部
                    handler.sendMessageDelayed(Message.obtain(handler, 1), 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds one product tile. Type 0 uses the horizontal layout and fills only the image and
     * name; any other type uses the vertical layout and also sets the effect text and the red
     * price. Tapping a tile opens a new detail screen for that tile's productCode and closes this
     * one, so the back stack does not grow.
     */
    private View createProductItem(JSONObject productObject, int type) {
        View itemView;
        if (type == 0) {
            itemView = inflater.inflate(R.layout.layout_pd_product_item_horizontal, null);
        } else {
            itemView = inflater.inflate(R.layout.layout_pd_product_item_vertical, null);
        }
        ImageView productImageView = (ImageView) itemView.findViewById(R.id.iv_product_image);
        TextView productNameView = (TextView) itemView.findViewById(R.id.product_name_text);
        TextView productEffectView = (TextView) itemView.findViewById(R.id.tv_product_effect);
        TextView priceView = (TextView) itemView.findViewById(R.id.product_price_text);
        try {
            // This local productId shadows the field and is the code captured by the click
            // listener below.
            String productId = productObject.optString("productCode");
            String productImageUrl = productObject.optString("productImageUrl");
            String productName = productObject.optString("productName");
            if (type != 0) {
                String productEffect = productObject.optString("productEffect");
                String price = productObject.optString("ourPrice");
                productEffectView.setText(productEffect);
                priceView.setText("￥" + CommonUtils.formatPrice(price));
                priceView.setTextColor(getResources().getColor(R.color.ralvoniaAppRed));
            }
            ImageLoader2.getInstance().loadWithPlaceholders(HPProductDetailsActivity.this, productImageView, CommonUtils.getImageUrl(productImageUrl), getResources().getDrawable(R.drawable.product_icon), getResources().getDrawable(R.drawable.product_icon), false);
            productNameView.setText(productName);
            itemView.setOnClickListener(new View.OnClickListener() { // 本品搭配购买
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HPProductDetailsActivity.this, HPProductDetailsActivity.class);
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * A divider is always inflated; for vertical lists it is returned as GONE so it takes no
     * space, and the caller's loop stays the same for both directions.
     */
    private View createDivider(boolean horizontal) {
        View itemDivider = inflater.inflate(R.layout.layout_pd_product_item_divisor, null);
        if (!horizontal) {
            itemDivider.setVisibility(View.GONE);
        }
        return itemDivider;
    }

    /**
     * Opens the pop-up input with the current quantity as the int extra "old_text". Request code 2
     * is matched in onActivityResult, together with result code 10, to read the new quantity back.
     */
    private void openQuantityInput(int pos) {
        Intent intent = new Intent(new Intent(HPProductDetailsActivity.this,
                PopInputActivity.class));
        intent.putExtra("old_text", pos);
        startActivityForResult(intent, 2);
        // Passing 0 for both animations removes the transition, so the input appears over this
        // screen at once.
        overridePendingTransition(0, 0);
    }

    /**
     * Wires a minus / number / plus group. The number starts at "1"; minus never goes below 1 ("3"
     * becomes "2", "1" stays "1"), and plus has no upper limit. Each handler parses the current
     * text, so the field must hold digits.
     */
    private void bindQuantityControls(final LinearLayout minus, final EditText number, final LinearLayout plus) {
        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number opens the full-screen input instead of the soft keyboard,
                // seeded with the current value.
                openQuantityInput(Integer.parseInt(number.getText().toString()));
            }
        });
        number.setText("1");
        minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(number.getText().toString());
                if (pos > 1) {
                    pos--;
                }
                number.setText(String.valueOf(pos));
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(number.getText().toString());
                pos++;
                number.setText(String.valueOf(pos));
            }
        });
    }

    /**
     * Skips the request when the id is null, empty or the literal "null", which is what a missing
     * extra can turn into after string concatenation. In that case the loading dialog is never
     * shown.
     */
    private void loadProductDetail(String productId) {
        if (productId == null || "".equals(productId) || "null".equals(productId)) {
            return;
        }
        String url = UrlUtils.ProductUrlBuilder.getDetailUrl(this, productId);
        LogUtils.debug("url", "产品详情url-----" + url);
        // The dialog shown here is dismissed in createDetailListener's response, or by the base
        // class's error path.
        loadingDialog.show();
        executeRequest(new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, createDetailListener(), errorListener()));
    }

    //添加有货提醒
    private void addStockReminder(String phone, String email) {
        String url = UrlUtils.ProductUrlBuilder.getStockRemindUrl(this, productId, phone, email);
        LogUtils.debug("添加有货提醒url", url);
        executeRequest(new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, createStockReminderListener(), errorListener()));
    }

    private com.android.volley.Response.Listener<JSONObject> createStockReminderListener() {
        return new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    JSONObject jo = jsonObject;
                    // Only a result of 1 is logged; any other result is dropped without telling
                    // the user.
                    if (jo.optInt("result") == 1) {
                        LogUtils.debug("添加有货提醒", "成功!");
                    }
                }
            }
        };
    }

    /**
     * Shows a confirm dialog with only the message; its result goes to createImageListener, which
     * either reloads the product or closes the screen depending on reload.
     */
    final void showConfirmDialog(String title, String message, String confirmLabel,
                                 String cancelLabel, boolean shouldCancel, boolean reload) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setResultClickListener(createImageListener(reload));
        dialog.setMessage(message).show();
    }

    /**
     * Builds one bundle ("team") card from a team object. Its product list comes from
     * "teamProducts", its prices from "ourPrice" and "marketPrice", and a buy action depends on
     * the team's iShopCart. The card's detail area opens the team detail screen.
     */
    private View createTeamView(JSONObject object) {

        View teamView = inflater.inflate(R.layout.layout_team_item, null);

        TextView titleView = (TextView) teamView.findViewById(R.id.team_name_text);
        LinearLayout itemListLayout = (LinearLayout) teamView.findViewById(R.id.team_items_layout);
        LinearLayout itemDetailLayout = (LinearLayout) teamView.findViewById(R.id.team_detail_item);
        TextView priceView = (TextView) teamView.findViewById(R.id.team_price_text);
        TextView marketPriceView = (TextView) teamView.findViewById(R.id.product_market_price_text);
        TextView savingView = (TextView) teamView.findViewById(R.id.saving_text);
        Button buyTeamButton = (Button) teamView.findViewById(R.id.buy_team_button);

        String teamName = object.optString("productName");
        final String teamCode = object.optString("productCode");
        final String teamEMark = object.optString("eMark");
        final String teamIShopCart = object.optString("iShopCart");
        String teamPrice = object.optString("ourPrice");
        String teamMarketPrice = object.optString("marketPrice");
        JSONArray teamArray = object.optJSONArray("teamProducts");
        titleView.setText(teamName);
        // Products are only listed when there are at least two. Each one except the last is
        // followed by a horizontal divider, so 3 products give item, divider, item, divider, item.
        // A list of one or zero adds nothing.
        if (teamArray.length() >= 2) {
            for (int i = 0; i < teamArray.length() - 1; i++) {
                JSONObject teamProductObject = teamArray.optJSONObject(i);
                itemListLayout.addView(createProductItem(teamProductObject, 0));
                itemListLayout.addView(createDivider(true));
            }
            JSONObject teamProductObject = teamArray.optJSONObject(teamArray.length() - 1);
            itemListLayout.addView(createProductItem(teamProductObject, 0));
        }
        priceView.setText("￥" + CommonUtils.formatPrice(teamPrice));
        // With a market price, it is struck through and the saving is shown; with an empty one,
        // both views are hidden so no "￥" with a blank value appears.
        if (!"".equals(teamMarketPrice)) {
            marketPriceView.setText("￥" + CommonUtils.formatPrice(teamMarketPrice));
            marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            savingView.setText("￥" + CommonUtils.getSavedPrice(teamMarketPrice, teamPrice));
        } else {
            marketPriceView.setVisibility(View.GONE);
            savingView.setVisibility(View.GONE);
        }
        buyTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A team that cannot go in the cart is opened as its own detail page, replacing
                // this screen.
                if ("false".equals(teamIShopCart)) {//合并购买
                    Intent intent = new Intent(HPProductDetailsActivity.this, HPProductDetailsActivity.class);
                    intent.putExtra("productId", teamCode);
                    startActivity(intent);
                    finish();
                } else {
                    // A bundle that can go in the cart sets this screen's productId and eMark to
                    // the bundle's values for checkout, then puts the product's values back.
                    String currentId = productId;
                    // The swap works because addToCart reads productId and eMark synchronously
                    // into the intent before returning, so restoring them afterwards does not
                    // change what was sent. iShopCart and the quantity are not swapped, so this
                    // product's values are used for them.
                    String currentEMark = eMark;
                    productId = teamCode;
                    eMark = teamEMark;
                    addToCart();
                    productId = currentId;
                    eMark = currentEMark;
                }
            }
        });
        // Opens the team detail screen; the team's display name travels under the "teamNum" key.
        itemDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HPProductDetailsActivity.this, HPProductTeamDetailsActivity.class);
                intent.putExtra("teamNum", teamName);
                intent.putExtra("teamId", teamCode);
                intent.putExtra("eMark", teamEMark);
                startActivity(intent);
            }
        });


        return teamView;
    }

    /**
     * Confirm-dialog result: when the user confirmed and reload is set, the product is fetched
     * again and the screen stays. Any other outcome closes the screen.
     */
    private ConfirmDialog.DialogResultClickListener createImageListener(final boolean reload) {
        return new ConfirmDialog.DialogResultClickListener() {

            @Override
            public void onResultClick(boolean byUser) {
                if (byUser && reload) {
                    loadProductDetail(productId);
                    return;
                }
                finish();
            }
        };
    }

    /**
     * Looks up every view once and attaches this activity as the click listener for the buttons
     * that onClick handles. It must run after setContentView and before any response arrives,
     * because the listeners write into these fields.
     */
    private void initViews() {

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("详情页面");
        helpButton = (ImageView) findViewById(R.id.help_btn_id);
        helpButton.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.search_btn_id);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_search_white));
        searchButton.setOnClickListener(this);

        treatmentDivider = findViewById(R.id.treatment_divider);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
        // INVISIBLE rather than GONE keeps the loading layer's space; the detail listener makes it
        // VISIBLE on success and errorRespose sets it GONE.
        loadingLayout.setVisibility(View.INVISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        touchLayout = (CustomSingleTouchLinearLayout) findViewById(R.id.ll_touchLayout);
        // The touch layout is scaled to half size on one axis before its listener is set.
        CommonUtils.scaleView(this, touchLayout, 0.5, 0);
        touchLayout.setOnSingleTouchListener(new com.garrevik.jiankemall.listener.SingleTouchListener() {
            @Override
            public void onSingleTouch() {
                // A single tap resets the shared scroll counter, so a running scroll-to-top loop
                // starts counting its 200 passes again.
                scrollCount = 0;
            }
        });
        productNameView = (TextView) findViewById(R.id.product_name_text);
        sloganView = (TextView) findViewById(R.id.slogan_text);
        sloganView.setVisibility(View.GONE);
        manufacturerView = (TextView) findViewById(R.id.product_manufacturer_text);
        priceView = (TextView) findViewById(R.id.product_price_text);
        marketPriceView = (TextView) findViewById(R.id.product_market_price_text);
        flagIcon = (ImageView) findViewById(R.id.icon_limit_buy_gift);
        specialInfoLayout = (LinearLayout) findViewById(R.id.product_special_layout);
        specialInfoView = (TextView) findViewById(R.id.product_special_info_text);
        treatmentLayout = (LinearLayout) findViewById(R.id.product_treat_layout);
        treatmentView = (TextView) findViewById(R.id.treatment_info_text);
        descriptionView = (CollapsibleTextView) findViewById(R.id.product_description_content_text);
        goodRateView = (TextView) findViewById(R.id.good_rate_text);
        monthSalesView = (TextView) findViewById(R.id.month_sales_text);
        discountIcon = (ImageView) findViewById(R.id.icon_discount);
        savingView = (TextView) findViewById(R.id.product_saving_text);
        packingPanelLayout = (LinearLayout) findViewById(R.id.packing_panel_layout);
        bigImageLayout = (LinearLayout) findViewById(R.id.bigImageLayout);
        bigImageLayout.setOnClickListener(this);
        teamLayout = (LinearLayout) findViewById(R.id.product_teams_layout);
        stockStatusView = (TextView) findViewById(R.id.product_stock_status_text);
        stockStatusLayout = (LinearLayout) findViewById(R.id.product_stock_status_layout);
        packingGrid = (GridLayout) findViewById(R.id.grid);
        // Packing options are laid out two per row.
        packingGrid.setColumnCount(2);
        packingToggleLayout = (LinearLayout) findViewById(R.id.toggle_packing_panel_layout);
        packingToggleLayout.setOnClickListener(this);
        packingSummaryView = (TextView) findViewById(R.id.summary_pacing_text);
        packingArrowView = (ImageView) findViewById(R.id.arrow_packing_icon);
        quantityLayout = (LinearLayout) findViewById(R.id.quantity_minus_layout);
        quantityEdit = (EditText) findViewById(R.id.quantity_edit_text);
        quantityPlusLayout = (LinearLayout) findViewById(R.id.quantity_plus_layout);
        // This also sets the quantity to "1", which the packing summary and addToCart read later.
        bindQuantityControls(quantityLayout, quantityEdit, quantityPlusLayout);
        collectionLayout = (LinearLayout) findViewById(R.id.collection_bottom_layout);
        collectionLayout.setOnClickListener(this);
        collectionIcon = (ImageView) findViewById(R.id.collection_bottom_icon);
        shareLayout = (LinearLayout) findViewById(R.id.share_bottom_layout);
        shareLayout.setOnClickListener(this);
        remindLayout = (LinearLayout) findViewById(R.id.remind_bottom_layout);
        remindLayout.setOnClickListener(this);
        askDoctorButton = (Button) findViewById(R.id.ask_doctor_button);
        askDoctorButton.setOnClickListener(this);
        callLayout = (LinearLayout) findViewById(R.id.layout_call);
        callLayout.setOnClickListener(this);
        descriptionLayout = (RelativeLayout) findViewById(R.id.product_description_layout);
        evaluateLayout = (RelativeLayout) findViewById(R.id.layout_product_evaluation);
        evaluateLayout.setOnClickListener(this);
        evaluateTitleView = (TextView) findViewById(R.id.product_evaluation_text);
        evaluateCountView = (TextView) findViewById(R.id.product_evaluation_count_text);
        serviceLayout = (LinearLayout) findViewById(R.id.product_service_layout);
        selfSupportLayout = (LinearLayout) findViewById(R.id.self_support_layout);
        sellerNameView = (TextView) findViewById(R.id.seller_name_text);
        relatedLayout = (LinearLayout) findViewById(R.id.product_related_layout);
        relatedProductsLayout = (LinearLayout) findViewById(R.id.product_related_product_layout);
        addCartLayout = (LinearLayout) findViewById(R.id.layout_add_to_cart);
        cartButtonLayout = (LinearLayout) findViewById(R.id.layout_add_to_tab_cart);
        buyButtonLayout = (LinearLayout) findViewById(R.id.layout_buy_now);
        cartLayout = (LinearLayout) findViewById(R.id.title_layout_cart);
        cartLayout.setOnClickListener(this);
        // Must follow the cartLayout lookup, since the badge is attached to that view.
        initCartBadge();
        offShelfLayout = (LinearLayout) findViewById(R.id.layout_off_shelf);
        registerLayout = (LinearLayout) findViewById(R.id.btn_register);
        registerLayout.setOnClickListener(this);
        sideIcon = (ImageView) findViewById(R.id.back_to_top_icon);
        errorLayout = (LinearLayout) findViewById(R.id.layout_loadError);
    }

    /**
     * Deletes the favourite by the id stored from the last detail or add-favourite reply; the
     * reply goes to createRemoveCollectionListener.
     */
    private void removeCollection(String collectionId) {
        String url = UrlUtils.FavoriteUrlBuilder.getRemoveFavoriteUrl(this, collectionId);
        LogUtils.info("url", "删除收藏Url-- http://203.0.113.16:8081" + url);
        executeJsonObjectRequest(url, createRemoveCollectionListener(), true);
    }

    /**
     * The badge is shown once so that its colours, size and position apply, then hidden until the
     * first cart addition calls updateCartBadge.
     */
    private void initCartBadge() {
        cartBadge = new BadgeView(this, cartLayout);
        cartBadge.show();
        cartBadge.setTextColor(Color.WHITE);
        cartBadge.setBadgePosition(2);
        cartBadge.setTextSize(9.0F);
        cartBadge.setBadgeBackgroundColor(Color.RED);//设置徽章背景色
        cartBadge.hide();
    }

    /**
     * Puts the running count on the badge and shows it; the true argument is passed to the badge's
     * show.
     */
    final void updateCartBadge() {
        cartBadge.setText(cartBadgeCount + "");
        cartBadge.show(true);
    }

    /**
     * Handles the detail reply. A login-required message with Logined 0 closes this screen and
     * opens login. With result 1 it fills the teams, the product fields (bindProductDetail) and
     * the related products from productInfo.sameproduct. Any other result only reacts to the login
     * message. Exceptions during binding are printed, and whatever was bound before the exception
     * stays on screen.
     */
    private com.android.volley.Response.Listener<JSONObject> createDetailListener() {
        return new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                if (response == null) {
                    return;
                }
                try {
                    if ("请您登录后再使用此功能".equals(response.optString("msg")) && (response.optInt("Logined") == 0)) {
                        // finish is called before starting login, so pressing back from login does
                        // not return to an empty detail page.
                        finish();
                        startActivity(new Intent(HPProductDetailsActivity.this, PCLoginActivity.class));
                        return;
                    }
                    if (1 == response.optInt("result")) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        // 套餐
                        JSONArray teamsArray = response.optJSONArray("teams");
                        // Teams are cleared and rebuilt on each successful reply, so reloading
                        // does not duplicate cards.
                        if (teamsArray == null || teamsArray.length() <= 0) {
                            teamLayout.setVisibility(View.GONE);
                        } else {
                            teamLayout.setVisibility(View.VISIBLE);
                            teamLayout.removeAllViews();
                            for (int i = 0; i < teamsArray.length(); i++) {
                                JSONObject teamObject = teamsArray.optJSONObject(i);
                                teamLayout.addView(createTeamView(teamObject));
                            }
                        }
                        JSONObject productObject = response.optJSONObject("product");
                        bindProductDetail(productObject);
                        JSONObject productInfoObject = response.optJSONObject("productInfo");
                        // productInfo is read without a null check; if it is absent the exception
                        // is caught below and the related area keeps its current state.
                        JSONArray relatedArray = productInfoObject.optJSONArray("sameproduct");
                        if (relatedArray == null || relatedArray.length() <= 0) {
                            // 搭配购买区
                            relatedLayout.setVisibility(View.GONE);
                        } else {
                            relatedLayout.setVisibility(View.VISIBLE);
                            showRelatedProducts(relatedArray);
                        }
                    } else {
                        if ("请您登录后再使用此功能".equals(response.optString("msg"))) {
                            finish();
                            startActivity(new Intent(HPProductDetailsActivity.this, PCLoginActivity.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * On result 1, stores the new collectionId so a later tap can remove it, marks the product
     * collected and switches the icon to the filled state.
     */
    private com.android.volley.Response.Listener<JSONObject> createAddCollectionListener() {
        return new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (response == null)
                    return;
                try {
                    if (1 == response.optInt("result")) {
                        collectionId = response.optString("collectionId");
                        isCollected = true;
                        collectionIcon.setImageResource(R.drawable.collection_btn_down);
                        Toast.makeText(HPProductDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Adds this product to favourites; the loading dialog shown here is dismissed by
     * createAddCollectionListener.
     */
    private void addCollection() {
        String url = UrlUtils.FavoriteUrlBuilder.getAddFavoriteUrl(this, productId);
        LogUtils.info("url", "添加收藏url-----" + url);
        loadingDialog.show();
        executeRequest(new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, createAddCollectionListener(), errorListener()));
    }

    /**
     * Only a result of 0 counts as failure and shows the server's "msg"; any other result clears
     * the collected flag and restores the empty icon.
     */
    private JsonResponseListener createRemoveCollectionListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject responseObject) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (responseObject == null) {
                    return;
                }
                try {
                    // The reply is parsed again from its string form into a separate object before
                    // the result field is read.
                    JSONObject base = new JSONObject(responseObject.toString());
                    if (base.optInt("result") == 0) {
                        Toast.makeText(HPProductDetailsActivity.this, base.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    isCollected = false;
                    collectionIcon.setImageResource(R.drawable.collection_btn_up);
                    Toast.makeText(HPProductDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Runs on every post-resume; the reply is only logged, and the false flag is passed to
     * executeJsonObjectRequest.
     */
    final void loadLocationData() {
        String url = LocationUtils.getLocationUrl(this);
        executeJsonObjectRequest(url, createRecommendListener(), false);
    }

    private JsonResponseListener createRecommendListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject responseObject) {
                if (responseObject == null) {
                    return;
                }
                LogUtils.debug("recommend", responseObject.toString());
            }

        };
    }

    /**
     * Despite the name, nothing is added to a server cart here. It builds a one-item array with
     * the product code, eMark, the quantity text and iShopCart, then opens order confirmation with
     * it as the "all_car_goods" extra. A JSONException is only logged and the screen still opens,
     * with whatever was put before the failure.
     */
    protected void addToCart() {
        JSONArray buyProductArray = new JSONArray();
        JSONObject buyObject = new JSONObject();
        try {
            String quantity = quantityEdit.getText().toString();
            buyObject.put("pCode", productId);
            buyObject.put("mark", eMark);
            // The quantity is sent as the edit text's string, not parsed, so the value goes
            // through exactly as typed.
            buyObject.put("Number", quantity);
            buyObject.put("ShopCartType", iShopCart);
            buyProductArray.put(buyObject);
        } catch (JSONException e) {
            LogUtils.debug("HPProductDetailsActivity", e.getMessage());
        }
        Intent intent = new Intent(this, SCOrderConfirmActivity.class);
        intent.putExtra("all_car_goods", buyProductArray.toString());
        startActivity(intent);
    }

    @Override
    protected void errorRespose(com.android.volley.VolleyError volleyError) {
        super.errorRespose(volleyError);
        loadingLayout.setVisibility(View.GONE);
        TextView error = (TextView) findViewById(R.id.tv_error);
        errorLayout.setVisibility(View.VISIBLE);
        error.setText("亲，网络好像出现问题了,稍后再重新加载吧!");
    }

    /**
     * Fills the related area with vertical tiles. The dividers added between them are GONE, so the
     * tiles sit directly together. With one item the else branch adds just that tile; the caller
     * only calls this with a non-empty array.
     */
    protected void showRelatedProducts(JSONArray relatedArray) {
        relatedProductsLayout.removeAllViews();
        if (relatedArray.length() >= 2) {
            for (int i = 0; i < relatedArray.length() - 1; i++) {
                JSONObject object = relatedArray.optJSONObject(i);
                relatedProductsLayout.addView(createProductItem(object, 1));
                relatedProductsLayout.addView(createDivider(false));
            }
            JSONObject object = relatedArray.optJSONObject(relatedArray.length() - 1);
            relatedProductsLayout.addView(createProductItem(object, 1));
        } else {
            JSONObject object = relatedArray.optJSONObject(0);
            relatedProductsLayout.addView(createProductItem(object, 1));
        }
    }

    /**
     * Rebuilds the packing grid. The packing whose productCode equals this productId is drawn
     * selected, white and not clickable; every other packing opens its own detail page and closes
     * this one. With no packing list, a single selected item showing currentPacking is drawn, so
     * the grid is never empty while open.
     */
    protected void showPackings(JSONArray packingArray, String currentPacking) {
        packingGrid.removeAllViews();
        if (packingArray != null && packingArray.length() != 0) {
            for (int i = 0; i < packingArray.length(); i++) {
                JSONObject packingObject = packingArray.optJSONObject(i);
                final String productCode = packingObject.optString("productCode");
                String packing = packingObject.optString("packing");
                View packingItem = inflater.inflate(R.layout.layout_packing_item, null);
                TextView packingText = (TextView) packingItem.findViewById(R.id.packing_text);
                // productId is non-null here, because loadProductDetail returns before any request
                // when it is null.
                if (productId.equals(productCode)) {
                    packingText.setSelected(true);
                    packingText.setClickable(false);
                    packingText.setText(packing);
                    packingText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    packingText.setText(packing);
                    packingItem.setOnClickListener(new View.OnClickListener() { // 包装选择
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HPProductDetailsActivity.this, HPProductDetailsActivity.class);
                            intent.putExtra("productId", productCode);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                // Each cell gets 3 px margins top and bottom.
                layoutParams.setMargins(0, 3, 0, 3);
                packingGrid.addView(packingItem, layoutParams);
            }
        } else {//没有搭配服用组合的情况下，只选择了当前的条目
            View packingItem = inflater.inflate(R.layout.layout_packing_item, null);
            TextView packingText = (TextView) packingItem.findViewById(R.id.packing_text);
            packingText.setSelected(true);
            packingText.setClickable(false);
            packingText.setText(currentPacking);
            packingText.setTextColor(Color.parseColor("#ffffff"));
            packingGrid.addView(packingItem);
        }
    }

    /**
     * Copies one product object onto the screen and into the fields that the cart, buy, share and
     * packing actions read later. The steps run in order, and later ones override earlier ones:
     * the stock branch sets the cart and off-shelf bars, then the isSell check can undo them.
     * Collection state, flag icon and treatment area are reset first, so binding a second reply
     * does not keep old values.
     */
    protected void bindProductDetail(JSONObject productObject) {

        String productName = productObject.optString("productName");
        String packing = productObject.optString("packing");
        String slogan = productObject.optString("slogan");
        String manufacturer = productObject.optString("Manufacturer");
        String price = productObject.optString("ourPrice");
        final String goodEvaluateRate = productObject.optString("goodEvaluateRate");
        String sales = productObject.optString("monthSales");
        final String marketPrice = productObject.optString("marketPrice");
        final String productSpecialInfo = productObject.optString("productSpecialInfo");
        final String productTreatInfo = productObject.optString("coursOfTreatment");
        final int productPriceType = productObject.optInt("priceType");
        productEffect = productObject.optString("productEffect");
        final String productDescription = productObject.optString("productDescription");
        final String evaluateCount = productObject.optString("userEvaluateNum");
        productLeft = productObject.optString("productLeft");
        eMark = productObject.optString("eMark");
        iShopCart = productObject.optString("iShopCart");
        isSell = productObject.optString("isSell");
        // priceType 2 marks a discounted product: the saving is (marketPrice − ourPrice) / 100
        // with integer division. For example, "2500" and "1980" give 520 / 100 = 5, shown as
        // "已省5元". Both values must be plain integers for this to parse.
        if (productPriceType == 2) {
            discountIcon.setVisibility(View.VISIBLE);
            savingView.setVisibility(View.VISIBLE);
            savingView.setText("已省" + ((Integer.parseInt(marketPrice) - Integer.parseInt(price)) / 100) + "元");
        }
        String thirdProduct = productObject.optString("isThirdProduct");
        String sellerName = productObject.optString("sellerInfo");
        String isCollection = productObject.optString("isCollection");
        collectionId = productObject.optString("collectionId");
        // 证书图片
        JSONArray certificateArray = productObject.optJSONArray("certificateImageLists");
        // A missing certificate list gives an empty array rather than null, so the big-image
        // screen always receives an array.
        certificateCount = certificateArray == null ? 0 : certificateArray.length();
        certificateImages = new String[certificateCount];
        if (certificateCount > 0) {
            for (int i = 0; i < certificateCount; i++) {
                JSONObject certificateObject = certificateArray.optJSONObject(i);
                String certificateImage = certificateObject.optString("certificate_img");
                certificateImages[i] = certificateImage;
            }
        }
        JSONArray packingArray = productObject.optJSONArray("packings");
        // 显示包装和数量
        packingSummaryView.setText(packing + "*" + quantityEdit.getText().toString() + "件");
        packingSummaryView.setVisibility(View.VISIBLE);
        packingsExpanded = true;
        packingArrowView.setImageResource(R.drawable.arrow_up);
        packingPanelLayout.setVisibility(View.GONE);
        this.packingArray = packingArray;
        this.packingName = packing;
        productNameView.setText(productName);
        manufacturerView.setText("厂商:" + manufacturer);
        goodRateView.setText(goodEvaluateRate);
        monthSalesView.setText(sales);
        sloganView.setVisibility(View.GONE);
        if (slogan != null && !"".equals(slogan)) {
            sloganView.setVisibility(View.VISIBLE);
            sloganView.setText(slogan);
        }
        priceView.setText(CommonUtils.formatPrice(price));
        collectionIcon.setImageResource(R.drawable.collection_btn_up);
        flagIcon.setVisibility(View.GONE);
        isCollected = false;
        if ("true".equals(isCollection)) {
            isCollected = true;
            collectionIcon.setImageResource(R.drawable.collection_btn_down);
        }
        // With no market price, the current price is shown struck through in its place, so the
        // strike-through line is always drawn on some value.
        if ("".equals(marketPrice)) {
            marketPriceView.setText("￥" + CommonUtils.formatPrice(price));
        } else {
            marketPriceView.setText("￥" + CommonUtils.formatPrice(marketPrice));
        }
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if ("".equals(productSpecialInfo)) {
            specialInfoLayout.setVisibility(View.GONE);
        } else {
            specialInfoLayout.setVisibility(View.VISIBLE);
            specialInfoView.setText("优惠信息：" + productSpecialInfo);
        }
        // The limited-offer flag only shows for eMark "2" with stock code "2".
        if ("2".equals(eMark) && "2".equals(productLeft)) {
            flagIcon.setVisibility(View.VISIBLE);
        }
        treatmentLayout.setVisibility(View.GONE);
        // The empty check comes before the null check; optString returns "" rather than null for a
        // missing key, so the empty check is the one that matters.
        if (!"".equals(productTreatInfo) && productTreatInfo != null) {
            treatmentLayout.setVisibility(View.VISIBLE);
            treatmentDivider.setVisibility(View.VISIBLE);
            treatmentView.setText("疗程信息 : " + productTreatInfo);
        } else {
            treatmentLayout.setVisibility(View.GONE);
            treatmentDivider.setVisibility(View.GONE);
        }

        // Stock code "2" is in stock, "3" off the shelf and "4" out of stock. Any other code
        // leaves the stock text as it is but still shows the cart bar.
        if ("2".equals(productLeft)) {
            stockStatusView.setText(Html.fromHtml("【充足】"));
            addCartLayout.setVisibility(View.VISIBLE);
            offShelfLayout.setVisibility(View.GONE);
        } else if ("3".equals(productLeft)) {
            stockStatusView.setText("产品已下架");
            addCartLayout.setVisibility(View.GONE);
            offShelfLayout.setVisibility(View.VISIBLE);
        } else if ("4".equals(productLeft)) {
            stockStatusView.setText(Html.fromHtml("【缺货】"));
            addCartLayout.setVisibility(View.GONE);
            offShelfLayout.setVisibility(View.VISIBLE);
        } else {
            addCartLayout.setVisibility(View.VISIBLE);
            offShelfLayout.setVisibility(View.GONE);
        }

        // Runs after the stock branch on purpose: any isSell other than "true" forces the packing
        // row and cart bar visible, hides the off-shelf bar and restyles both buttons, whatever
        // the stock code said.
        if (!"true".equals(isSell)) {
            LinearLayout packingLayout = (LinearLayout) findViewById(R.id.product_packing_layout);
            packingLayout.setVisibility(View.VISIBLE);
            offShelfLayout.setVisibility(View.GONE);
            addCartLayout.setVisibility(View.VISIBLE);
            cartButtonLayout.setBackgroundResource(R.drawable.selector_button_back_accent);
            buyButtonLayout.setBackgroundResource(R.drawable.selector_button_back_accent);
        }

        sellerNameView.setText(sellerName);
        // Unless the product is third-party, " 自营" is appended and its last two characters are
        // replaced with the self-support icon. For the name "X", the text is "X 自营" (length 4),
        // and the span covers positions 2 to 4. The underlying text still contains those
        // characters, which the share title later copies.
        if (!"true".equals(thirdProduct)) {
            selfSupportLayout.setVisibility(View.GONE);
            String nameWithTag = "" + productName + " 自营";
            SpannableString spannableName = new SpannableString(nameWithTag);
            // 用图标替换末尾的“自营”两字
            spannableName.setSpan(new MyImageSpan(
                    this, R.drawable.product_self_support), nameWithTag.length() - 2,
                    nameWithTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            productNameView.setText(spannableName);
            productNameView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            selfSupportLayout.setVisibility(View.VISIBLE);
        }
        // The collapsible description shows productEffect at 3 lines; the full productDescription
        // only appears on the explain screen opened by the click below.
        descriptionView.setContent(productEffect, null, 3);
        descriptionLayout.setOnClickListener(new View.OnClickListener() {// 详情

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HPProductDetailsActivity.this, HPProductExplainActivity.class);
                intent.putExtra("explain", productDescription);
                startActivity(intent);
            }
        });
        if (!"".equals(evaluateCount) && evaluateCount != null) {
            evaluateTitleView.setText("商品评价(" + evaluateCount + ")");
            evaluateCountView.setText(evaluateCount + "人评价 " + goodEvaluateRate + "好评");
        }
        // The guards run in order: a pending load, a product that cannot go in the cart, stock
        // code 4, then code 3. A logged-in user with a positive quantity only raises the local
        // counters and the badge; no request is sent. A quantity that is not a number shows the
        // failure toast.
        cartButtonLayout.setOnClickListener(new View.OnClickListener() { // 加入购物车

            @Override
            public void onClick(View v) {
                if (loadingDialog.isShowing())
                    return;
                if ("false".equals(iShopCart)) {
                    Toast.makeText(HPProductDetailsActivity.this, "此商品目前无法加入到购物车。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("4".equals(productLeft)) {
                    Toast.makeText(HPProductDetailsActivity.this, "产品缺货，商品无法加入购物车。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("3".equals(productLeft)) {
                    Toast.makeText(HPProductDetailsActivity.this, "产品已下架，商品无法加入购物车。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (LoginUtils.isLogin(HPProductDetailsActivity.this)) {
                    try {
                        String quantity = quantityEdit.getText().toString();
                        int quantityValue = Integer.parseInt(quantity);
                        if (quantityValue > 0) {
                            CommonUtils.onEvent(HPProductDetailsActivity.this, "product_details_to_cart");
                            cachedCount += quantityValue;
                            cartBadgeCount += quantityValue;
                            updateCartBadge();
                        }
                    } catch (Exception e) {
                        Toast.makeText(HPProductDetailsActivity.this, "添加到购物车失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Disabled while the login screen is open, to stop repeated taps; onResume
                    // turns it back on.
                    cartButtonLayout.setClickable(false);
                    startActivity(new Intent(HPProductDetailsActivity.this, PCLoginActivity.class));
                }

            }
        });

        // Has the same guards as the cart button, then goes straight to order confirmation through
        // addToCart with this product's fields.
        buyButtonLayout.setOnClickListener(new View.OnClickListener() { // 立即购买
            @Override
            public void onClick(View v) {
                if (loadingDialog.isShowing())
                    return;
                if ("false".equals(iShopCart)) {
                    Toast.makeText(HPProductDetailsActivity.this, "此商品目前无法购买。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("4".equals(productLeft)) {
                    Toast.makeText(HPProductDetailsActivity.this, "产品缺货，商品无法购买。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("3".equals(productLeft)) {
                    Toast.makeText(HPProductDetailsActivity.this, "产品已下架，商品无法购买。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (LoginUtils.isLogin(HPProductDetailsActivity.this)) {
                    CommonUtils.onEvent(HPProductDetailsActivity.this, "product_details_buy_now");
                    addToCart();
                } else {
                    startActivity(new Intent(HPProductDetailsActivity.this, PCLoginActivity.class));
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the quantity input (request 2) returning result 10 is handled. A "list_pos" of -2
        // means the input was cancelled and the quantity stays as it was.
        if (requestCode == 2 && resultCode == 10) {

            int listPos = data.getIntExtra("list_pos", -1);
            if (listPos == -2) { // cancel quantity input
                return;
            }
            String quantityStr = data.getStringExtra(("new_text"));
            quantityEdit.setText("" + quantityStr);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When MainActivity.returnToMain is set, back goes to the home screen instead of the
        // previous one; the title-bar back button follows the same rule.
        if (MainActivity.returnToMain) {
            CommonUtils.returnToHome();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Set only in the share branch below.
        Bitmap b = null;
        switch (v.getId()) {
            case R.id.back_button:
                if (MainActivity.returnToMain) {
                    CommonUtils.returnToHome();
                } else {
                    finish();
                }
                break;
            case R.id.btn_register:
                if (LoginUtils.isLogin(this)) {
                    startActivity(new Intent(this, HPProductRegister.class));
                } else {
                    startActivity(new Intent(this, PCLoginActivity.class));
                }
                break;
            case R.id.title_layout_cart:
                // Opening the cart clears the badge count, so later additions count from zero
                // again.
                cartBadgeCount = 0;
                cartBadge.hide();
                startActivity(new Intent(HPProductDetailsActivity.this, MenuShoppingCarActivity.class));
                break;
            case R.id.collection_bottom_layout:
                if (LoginUtils.isLogin(this)) {
                    // Logged-in users toggle by the current flag: remove uses the stored
                    // collectionId, add uses productId. Both replies update the flag and the icon.
                    if (isCollected) {
                        removeCollection(collectionId);
                    } else {
                        CommonUtils.onEvent(this, "my_collection_add");
                        addCollection();
                    }
                } else {
                    startActivity(new Intent(this, PCLoginActivity.class));
                }
                break;
            case R.id.share_bottom_layout:
                CommonUtils.onEvent(this, "product_details_share");
                if (shareDialog != null) {
                    shareDialog = null;
                }
                // The title comes from the name view's text, so for a self-operated product it
                // includes the appended " 自营" characters. The content is the productEffect string
                // from the last bind.
                shareTitle = productNameView.getText().toString();
                shareContent = productEffect;
                if (productImageHelper != null)
                    b = productImageHelper.getShareBitmap();
                shareDialog = ShareDialog.show(HPProductDetailsActivity.this, shareTitle, shareContent, null, shareUrlBase + productId + shareUrlSuffix, true, null);
                break;
            case R.id.bigImageLayout:
                Intent intent = new Intent(this, ShowBigImageActivity.class);
                // Passes the certificate URL array built in bindProductDetail; it is empty when
                // the product had none.
                intent.putExtra("urls", certificateImages);
                startActivity(intent);
                break;
            case R.id.layout_call:
                Intent googleIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(googleIntent);
                break;
            case R.id.layout_product_evaluation:
                CommonUtils.onEvent(this, "product_evaluate");
                Intent i = new Intent(this, HPProductEvaluationsActivity.class);
                i.putExtra("productId", productId);
                startActivity(i);
                break;
            case R.id.remind_bottom_layout:
                if (LoginUtils.isLogin(this)) {
                    CommonUtils.onEvent(this, "medication_use_remind_add");
                    Intent remindIntent = new Intent(this, MRAddAlarmNewActivity.class);
                    remindIntent.putExtra("med_name", productNameView.getText().toString());
                    // Started from LoginUtils.currentActivity with request code 529, so the result
                    // goes to that activity and not to this onActivityResult.
                    LoginUtils.currentActivity.startActivityForResult(remindIntent, 529);
                } else {
                    startActivity(new Intent(this, PCLoginActivity.class));
                }
                break;
            case R.id.ask_doctor_button:
                CommonUtils.onEvent(this, "ask_doctor");
                Intent askDoctorIntent = new Intent(this, HPAskDoctorActivity.class);
                startActivity(askDoctorIntent);
                break;
            case R.id.toggle_packing_panel_layout:
                // Opening the panel hides the summary and builds the grid from the stored packing
                // list. Closing it rebuilds the summary with the current quantity and empties the
                // grid, so the grid only holds views while it is visible.
                if (packingsExpanded) {
                    packingSummaryView.setVisibility(View.GONE);
                    packingArrowView.setImageResource(R.drawable.arrow_down);
                    packingPanelLayout.setVisibility(View.VISIBLE);
                    packingsExpanded = false;
                    showPackings(packingArray, packingName);
                } else {
                    packingSummaryView.setVisibility(View.VISIBLE);
                    packingSummaryView.setText(packingName + "*" + quantityEdit.getText().toString() + "件");
                    packingArrowView.setImageResource(R.drawable.arrow_up);
                    packingPanelLayout.setVisibility(View.GONE);
                    packingsExpanded = true;
                    packingGrid.removeAllViews();
                }
                break;
            case R.id.search_btn_id: {
                Intent searchIntent = new Intent(this, HPSearchMedicationActivity.class);
                startActivity(searchIntent);
            }
            break;
            case R.id.help_btn_id:
                // Shows the title-bar menu popup for the "type7" key, anchored to the help button.
                MenuPopupWindowNew.getInstance(this, helpButton, "type7");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up views, and the inflater must exist
        // before any reply builds team, product or packing items.
        setContentView(R.layout.activity_hpproduct_details);
        productId = getIntent().getStringExtra("productId"); // 产品ID
        isFromCollection = getIntent().getBooleanExtra("isFromCollection", false);
        inflater = LayoutInflater.from(this);
        initViews();
        loadProductDetail(productId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when an image helper was set; nothing in this class assigns one.
        if (productImageHelper != null) {
            productImageHelper.release();
        }
        CommonUtils.onEvent(this, "product_details_by_one");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every return to this screen, so the location request repeats each time.
        loadLocationData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the cart button that was disabled when the user was sent to login.
        cartButtonLayout.setClickable(true);
        // The registration screen leaves its inputs in static fields. Clearing the flag after one
        // use makes the stock reminder request go out once per registration, even across later
        // resumes.
        if (HPProductRegister.FROMREGISTER) {
            addStockReminder(HPProductRegister.PHONE, HPProductRegister.EMAIL);
            HPProductRegister.FROMREGISTER = false;
        }
    }

}
