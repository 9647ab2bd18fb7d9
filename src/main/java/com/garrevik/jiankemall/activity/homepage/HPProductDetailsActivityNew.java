/*
 * Shows one product's details. onCreate reads the productId extra and, unless it is empty,
 * loadProduct fetches the detail JSON; its listener stores the JSON in productJson, builds the
 * three pages once and hands the response to onProductLoaded, which picks the bottom buttons. The
 * collection state (isCollected, collectionId and the star icon) lives in fields that
 * onProductLoaded, the status listener and the add and remove listeners each overwrite, so
 * whichever runs last decides the icon. Clicks go through onClick, and the fragments and popups
 * report back through detailsListener. The loading animation and the no-network view are switched
 * on and off around each request.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCLoginActivity;
import com.garrevik.jiankemall.data.ProductDataHelper;
import com.garrevik.jiankemall.adapter.ProductPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.callback.ShareDialogCallback;
import com.garrevik.jiankemall.fragments.ProductDetailFragment;
import com.garrevik.jiankemall.fragments.ProductInformationFragment;
import com.garrevik.jiankemall.fragments.ProductReviewFragment;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.DialogUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.utils.AddCartHelper;
import com.garrevik.jiankemall.utils.UrlUtils.CollectionRequestBuilder;
import com.garrevik.jiankemall.utils.UrlUtils.FavoriteUrlBuilder;
import com.garrevik.jiankemall.utils.UrlUtils.ProductUrlBuilder;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.view.BuyNowPopupWindow;
import com.garrevik.jiankemall.view.ConsultPopupWindow;
import com.garrevik.jiankemall.view.CouponPopupWindow;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HPProductDetailsActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    /* =================上页传入===================== */
    String productId;
    /* =================ViewPager类的变量========================== */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /*所有的fragment*/
    ProductInformationFragment infoFragment;
    ProductDetailFragment detailFragment;
    ProductReviewFragment reviewFragment;
    /*======================1.最上面的title部分=======================*/
    //返回按钮
    @BindView(R.id.btnBack)
    ImageView btnBack;
    //菜单按钮
    @BindView(R.id.btnMenu)
    ImageView btnMenu;
    @BindView(R.id.btn_search)
    ImageView btnSearch;

    /*===============2.ViewPager部分========================*/
    //标题切换部分
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    /**
     * The three tab lines and viewPager are not bound by annotation; onCreate assigns them with
     * findViewById after ButterKnife.bind.
     */
    ImageView tabLine1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    ImageView tabLine2;
    @BindView(R.id.tvTitle3)
    TextView tvTitle3;
    ImageView tabLine3;
    @BindView(R.id.tvTitle4)
    LinearLayout tvTitle4;
    @BindView(R.id.tvTitle5)
    LinearLayout tvTitle5;
    ImageView ivTabCursor;
    /**
     * The pager listener sets this to the selected page, and detailsListener.onResult can set it
     * to 1 without moving the pager.
     */
    int selectedTab;// 当前页
    /**
     * The title clicks switch its three pages with setCurrentItem.
     */
    NoScrollViewPager viewPager;
    ProductPagerAdapter pagerAdapter;
    @BindView(R.id.llProductDetailsError)
    LinearLayout llProductDetailsError;
    @BindView(R.id.ivllAskDoctor)
    ImageView ivllAskDoctor;
    @BindView(R.id.llAskDoctor)
    LinearLayout llAskDoctor;
    //*************** 用于显示加载进度的动画效果 **************
    @BindView(R.id.ly_loading_anim)
    LinearLayout loadingAnimLy;
    @BindView(R.id.iv_loading_anim)
    ImageView loadingAnimIv;
    /**
     * Stays null until showLoading first runs, so hideLoading checks it before calling stop.
     */
    private AnimationDrawable loadingAnimation;

    /*===============4.底部按钮部分==========================*/
    //收藏
    @BindView(R.id.llProductCollect)
    LinearLayout llProductCollect;
    @BindView(R.id.ivCollection)
    ImageView ivCollection;
    //购物车
    @BindView(R.id.llShopCarIron)
    LinearLayout llShopCarIron;
    @BindView(R.id.ivShopCarIron)
    ImageView ivShopCarIron;
    //加入购物车按钮
    @BindView(R.id.tvAddShoppingCar)
    TextView tvAddShoppingCar;
    @BindView(R.id.tvBuyRightNow)
    TextView tvBuyRightNow;
    @BindView(R.id.tvAskDoctor)
    TextView tvAskDoctor;
    @BindView(R.id.tvRemindBuy)
    TextView tvRemindBuy;
    @BindView(R.id.tvNoSale)
    TextView tvNoSale;
    @BindView(R.id.llButtonBoard)
    LinearLayout llButtonBoard;

    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.tv_err_info)
    TextView tvErrInfo;
    /*===============================================*/
    //*************** 数据 **************
    Context context;
    /**
     * Filled from infoFragment only when Buy Now is tapped, where it supplies the product image.
     */
    ProductDataHelper currentProduct;

    /*
     * productJson是接口返回的整个json
     */
    JSONObject productJson;//整个json
    JSONObject detailJson;
    // *************** 收藏 **************
    String collectionId;
    /**
     * onClick uses this to choose between removing and adding a favourite.
     */
    boolean isCollected = false;
    // *************** 购物车 **************
    int cartCount = 0;// 购物车中商品数量
    /**
     * Created in onCreate on top of ivShopCarIron; refreshCartBadge writes cartCount into it.
     */
    private BadgeView cartBadge;
    // *************** 按钮标示 **************
    // 去购物车/加入购物车/立即购买/降价提醒(商品是否无货)
    private String productLeft = "3";
    /**
     * These flags keep their defaults until onProductLoaded overwrites them with optString values,
     * which are "" when a key is missing; eMark and shopCartFlag are then passed on to add-to-cart
     * and Buy Now.
     */
    private String eMark = "1";
    // 去购物车、加入购物车(是否有加购物车)
    private String shopCartFlag = "1";
    //是否可售
    private String sellable = "true";
    private String defaultFlag = "0";
    //是否是自营商品
    private boolean isSelfSupport = false;

    // *************** 弹出窗口 **************
    private ConsultPopupWindow consultPopup;
    CouponPopupWindow couponPopup;
    private BuyNowPopupWindow buyNowPopup;
    private Toast toast = null;
    String tag;

    boolean isLoaded = false;

    /**
     * The same instance, detailsListener, is handed to ProductInformationFragment,
     * ConsultPopupWindow and BuyNowPopupWindow so they can report back to this screen.
     */
    public interface ProductDetailsListener {
        void onCollectionChanged();//修改收藏状态

        void onMessage(String message);

        void onShowLoading();

        void onHideLoading();

        void onResult(String message, boolean success);

        void onCartChanged();

        void onBuyNow();

        void onConsult();

        void onDismiss();

        void onRefresh();
    }

    /*模拟商品描述*/
    String productName = "999感冒灵颗粒（三九制药）";
    String productDescription = "清热镇痛。用于感冒引起的头痛，发热，鼻塞，流涕，咽痛。";
    String productUrlPrefix = "http://m.mall.example/product/";
    String productUrlSuffix = ".html";

    /**
     * On confirm this opens the shopping cart for a logged-in user and the login screen otherwise;
     * cancel does nothing.
     */
    DialogUtils.DialogCallback cartCallback = new DialogUtils.DialogCallback() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            if (UserUtils.isLoggedIn(context)) {
                startActivity(new Intent(HPProductDetailsActivityNew.this, ShoppingCartActivity.class));
            } else {
                startActivity(new Intent(HPProductDetailsActivityNew.this, PCLoginActivity.class));
            }
        }
    };

    /**
     * 显示加载动画
     */
    public void showLoading() {
        if (loadingAnimLy == null || loadingAnimIv == null)
            return;

        loadingAnimLy.setVisibility(View.VISIBLE);
        // loadingAnimation is taken again from the view's background before start, so hideLoading
        // stops the drawable that is currently shown.
        loadingAnimIv.setBackgroundResource(R.drawable.loading);
        loadingAnimation = (AnimationDrawable) loadingAnimIv.getBackground();
        loadingAnimation.start();
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        if (loadingAnimLy == null || loadingAnimIv == null)
            return;
        // This is null if showLoading has never run.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        loadingAnimLy.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and the error view shown, so the screen can open
        // half initialised; the null checks in showLoading and hideLoading depend on this.
        try {
            setContentView(R.layout.activity_homepage_product_details_new);
            // Binding must come before the findViewById calls and before the BadgeView, which
            // attaches to the bound ivShopCarIron.
            ButterKnife.bind(this);
            context = this;
            /*获取商品id*/
            productId = getIntent().getStringExtra("productId");
            // A null MainActivity.shopType counts as not self-supported.
            isSelfSupport = "2".equals(MainActivity.shopType);
            // 购物车角标
            cartBadge = new BadgeView(context, ivShopCarIron);
            //获取里面的ImageView
            tabLine1 = (ImageView) findViewById(R.id.id_tab_line_iv1);
            tabLine2 = (ImageView) findViewById(R.id.id_tab_line_iv2);
            tabLine3 = (ImageView) findViewById(R.id.id_tab_line_iv3);
            viewPager = (NoScrollViewPager) findViewById(R.id.id_page_vp);
            // Only an id that is exactly empty shows the not-found view. A missing extra (null) or
            // the text "null" goes to the else branch, where loadProduct ignores it, so the button
            // board stays hidden and no request is sent.
            if ("".equals(productId)) {
                llButtonBoard.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                llProductDetailsError.setVisibility(View.VISIBLE);//商品不存在
                productJson = null;

            } else {
                // The button board stays hidden here and is made visible again in
                // onProductLoaded.
                llButtonBoard.setVisibility(View.GONE);
                loadProduct(productId, false);
            }
        } catch (Exception e) {
            LogUtils.debug("HPProductDetails", "setup failed: " + e);
            if (llProductDetailsError != null) {
                llProductDetailsError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so coming back from the login screen refreshes the collect icon;
        // on the first resume it adds to the status request that onProductLoaded also sends.
        checkCollectionStatus();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Must run once, and only after productJson is set. Each call appends three more fragments to
     * the list, and productJson.toString throws if productJson is null. The response listener
     * guards this with the recover flag.
     */
    final void initFragments() {
        infoFragment = new ProductInformationFragment(productJson, detailsListener);
        LogUtils.debug("mzz", productJson.toString() + "Activity");
        detailFragment = new ProductDetailFragment(productJson);
        reviewFragment = new ProductReviewFragment(productJson);
        /*添加到列表*/
        fragments.add(infoFragment);
        fragments.add(detailFragment);
        fragments.add(reviewFragment);

        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page attached once it is created, so onClick
        // can read the first page's views while another tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        //设置ViewPager的监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }
        });
    }

    /**
     * 向网络请求获取商品详情
     */
    final void loadProduct(String productId, boolean recover) {
        // Rejects null, empty and the literal text "null", so for these no loading animation
        // starts and no request goes out.
        if (productId == null || "".equals(productId) || "null".equals(productId))
            return;
        String url = ProductUrlBuilder.getDetailUrl(context, productId);
        LogUtils.debug("url", "产品详情url-----" + url);
        showLoading();
        // With recover false the pages are built when the response arrives; with true, only the
        // buttons and collection state are updated on pages that already exist.
        executeRequest(new JsonObjectRequest(Method.GET, url, null, createProductListener(recover), errorListener()));
    }

    /**
     * Replaces the base-class listener, so every request in this class that passes errorListener()
     * (the detail load and addFavorite) goes through onRequestError on failure.
     */
    @Override
    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestError(error);
            }
        };
    }

    /*向后台请求接口出错时的默认错误处理*/
    protected void onRequestError(VolleyError error) {
        LogUtils.debugToast(context, error.toString());
        // The loading animation is always stopped. A missing connection, or a failure before any
        // product has loaded, switches to the no-network view.
        hideLoading();
        // For example, with a working connection and a product already shown, a failed addFavorite
        // only logs and stops the animation. The same failure during the first load, when
        // productJson is still null, shows llNoNet.
        if (!NetworkUtils.isNetworkUnavailable(this) && productJson != null) {
            return;
        }
        showNoNetwork();
    }


    /* 获取商品详情 **/
    private Response.Listener<JSONObject> createProductListener(final boolean recover) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideLoading();
                // Undoes showNoNetwork from any earlier failure: the pager comes back here and
                // llNoNet is hidden just below.
                viewPager.setVisibility(View.VISIBLE);
                productJson = response;// 传到下一个页面
                llNoNet.setVisibility(View.GONE);
                if (!recover) {
                    initFragments();
                }
                // 开始更新界面元素
                onProductLoaded(response);
            }
        };
    }

    /**
     * 处理购买按钮状态
     *
     * @param response :返回的json
     */
    protected void onProductLoaded(JSONObject response) {
        // The status request answers later, so its result, or its error (which clears the star),
        // replaces the isCollection value applied at the end of this method.
        checkCollectionStatus();
        llButtonBoard.setVisibility(View.VISIBLE);
        // A missing isContainOTC counts as false, so without it the OTC-only button layout is
        // never chosen.
        boolean isOTC = response.optBoolean("isContainOTC", false);
        productLeft = response.optString("productLeft");
        shopCartFlag = response.optString("iShopCart");
        // 收藏
        String isCollection = response.optString("isCollection");
        // 收藏ID
        collectionId = response.optString("collectionId");
        // 是否可销售
        sellable = response.optString("isSell");
        eMark = response.optString("eMark");
        shopCartFlag = response.optString("iShopCart");
        // A productLeft of "4" shows only the price-alert button and "3" only the not-for-sale
        // label. Any other value, including "" when the key is absent, shows Buy Now and Add to
        // Cart.
        if ("4".equals(productLeft)) {
            tvRemindBuy.setVisibility(View.VISIBLE);
            tvNoSale.setVisibility(View.GONE);
            tvAskDoctor.setVisibility(View.GONE);
            tvBuyRightNow.setVisibility(View.GONE);
            tvAddShoppingCar.setVisibility(View.GONE);
        } else if ("3".equals(productLeft)) {
            tvRemindBuy.setVisibility(View.GONE);
            tvNoSale.setVisibility(View.VISIBLE);
            tvAskDoctor.setVisibility(View.GONE);
            tvBuyRightNow.setVisibility(View.GONE);
            tvAddShoppingCar.setVisibility(View.GONE);
        } else {
            tvRemindBuy.setVisibility(View.GONE);
            tvNoSale.setVisibility(View.GONE);
            tvAskDoctor.setVisibility(View.GONE);
            tvBuyRightNow.setVisibility(View.VISIBLE);
            tvAddShoppingCar.setVisibility(View.VISIBLE);
            // 自营且isContainOTC时只显示咨询药师按钮
            if (isSelfSupport && isOTC) {
                // Self-supported means MainActivity.shopType was "2" when onCreate ran. In that
                // case llAskDoctor is hidden too, so tvAskDoctor is the only button left.
                tvRemindBuy.setVisibility(View.GONE);
                tvNoSale.setVisibility(View.GONE);
                tvAskDoctor.setVisibility(View.VISIBLE);
                tvBuyRightNow.setVisibility(View.GONE);
                tvAddShoppingCar.setVisibility(View.GONE);
                llAskDoctor.setVisibility(View.GONE);

            }
            // Any value other than exactly "true" greys both buttons and turns off clicking. The
            // checks in onClick only refuse the exact text "false".
            if (!"true".equals(sellable)) { // 若不可售
                tvBuyRightNow.setBackgroundResource(R.drawable.btn_gray_shape);
                tvBuyRightNow.setClickable(false);
                tvAddShoppingCar.setBackgroundResource(R.drawable.btn_gray_shape);
                tvAddShoppingCar.setClickable(false);
            }
        }
        // The star is cleared first, so a response that reports the product as not collected
        // removes a star left from before.
        ivCollection.setImageResource(R.drawable.btn_collection1);
        isCollected = false;
        if ("true".equals(isCollection)) {
            isCollected = true;
            ivCollection.setImageResource(R.drawable.btn_collection_lighted1);
        }
    }

    final void checkCollectionStatus() {
        // context is null only if onCreate failed before assigning it; in that case no status
        // request is sent.
        if (null != context)
            executeJsonObjectRequest(CollectionRequestBuilder.getStatusUrl(context, productId), createStatusListener(), false);

    }

    /**
     * 改变收藏状态
     */
    private JsonResponseListener createStatusListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // A null response is treated the same as "not collected".
                if (response == null) {
                    ivCollection.setImageResource(R.drawable.btn_collection1);
                    isCollected = false;
                    return;
                }
                JSONObject json = response;
                String code = json.optString("isCollection");
                ivCollection.setImageResource(R.drawable.btn_collection1);
                isCollected = false;
                // The status endpoint marks a collected product with "1", while the detail
                // response read in onProductLoaded uses "true".
                if ("1".equals(code)) {
                    ivCollection.setImageResource(R.drawable.btn_collection_lighted1);
                    isCollected = true;
                }
            }

            public void onErrorResponse(VolleyError error) {
                ivCollection.setImageResource(R.drawable.btn_collection1);
                isCollected = false;
            }
        };
    }

    /***
     * 刷新购物车的角标
     */
    final void refreshCartBadge() {
        // Shows cartCount as text and makes the badge visible; setupCartBadge restores its style
        // and hides it again.
        cartBadge.setText("" + cartCount);
        cartBadge.show(true);
    }

    /***
     * 配置角标属性
     */
    final void setupCartBadge() {
        cartBadge.reset();
        cartBadge.setTextColor(Color.WHITE);
        cartBadge.setBadgeMargin(0, 0);
        cartBadge.setTextSize(9f);// 数字大小
        cartBadge.setBadgeBackgroundColor(Color.RED);
        cartBadge.hide();
    }

    /**
     * 加入购物车
     */
    private void showSpecDialog(String productId, String number, String eMark, String iCart, boolean restrictShopCart,boolean restrictProduct){
        // The quantity and flags go to AddCartHelper. restrictProduct is kept by the listener and
        // decides whether cart results trigger a new collection-status check.
        AddCartHelper.addToCart(this,productId,number,eMark,iCart,restrictShopCart,createCartListener(restrictProduct));
    }

    private ShareDialogCallback createCartListener(final boolean restrictProduct){
        return new ShareDialogCallback() {
            @Override
            public void onShowLoading() {
            //显示加载对话框
                showLoading();
            }
            @Override
            public void onHideLoading() {
                hideLoading();
            }

            @Override
            public void onResult(String message, boolean success) {
                // This and onCartChanged only re-query the collection status; they do not update
                // the cart badge.
                if (restrictProduct) {
                    checkCollectionStatus();
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onBuyNow(String message) {

            }

            @Override
            public void onMessage(String message) {
                ToastUtils.show(context,message);
            }
            @Override
            public void onRefresh() {
            }
            @Override
            public void onCollectionChanged(boolean addRefresh){
            }
            @Override
            public void onConsult(){

            }

            @Override
            public void onCartChanged() {
                if (restrictProduct) {
                    checkCollectionStatus();
                }
            }
        };
    }

    /***
     * 移除收藏
     *
     * @param collectionId
     */
    private void removeFavorite(String collectionId) {
        String url = FavoriteUrlBuilder.getRemoveFavoriteUrl(this, collectionId);
        LogUtils.info("url", "删除收藏Url-- http://203.0.113.16:8081" + url);
        // Unlike addFavorite, this shows no loading animation. The star is cleared only in the
        // success listener, so a failed removal leaves the icon as it was.
        executeJsonObjectRequest(url, createRemoveListener(), true);
    }

    private JsonResponseListener createRemoveListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // Any JSON reply counts as success; its contents are not checked.
                ivCollection.setImageResource(R.drawable.btn_collection1);
                isCollected = false;

            }

            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    /**
     * 添加收藏，并监听request请求
     */
    private void addFavorite() {
        String url = FavoriteUrlBuilder.getAddFavoriteUrl(this, productId);
        LogUtils.info("url", "添加收藏url-----" + url);
        showLoading();
        executeRequest(new JsonObjectRequest(Method.GET, url, null, createAddListener(), errorListener()));
    }

    // ****************** 添加收藏 ***********************
    private Response.Listener<JSONObject> createAddListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideLoading();
                // The star lights up on any JSON reply; the body is read only for collectionId,
                // which becomes "" if the key is missing.
                ivCollection.setImageResource(R.drawable.btn_collection_lighted1);
                isCollected = true;
                // The new collection id is kept for removal.
                collectionId = response.optString("collectionId");
            }
        };
    }

    @Override
    @OnClick({R.id.btnBack, R.id.btnMenu,
            R.id.llProductCollect, R.id.tvAddShoppingCar,
            R.id.llShopCarIron, R.id.tvAskDoctor,
            R.id.tvTitle1, R.id.tvTitle2, R.id.tvTitle3,
			R.id.tvBuyRightNow, R.id.tvRemindBuy, R.id.llAskDoctor,R.id.btn_search})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_search:
                CommonUtils.trackEvent(this, "product_details_search");
                intent = new Intent(HPProductDetailsActivityNew.this, HPSearchMedicationActivity.class);
                startActivity(intent);
                break;
            case R.id.btnBack:// 返回
                // MainActivity.interceptBack is a shared static flag; when it is set,
                // CommonUtils.handleBack runs instead of closing this screen.
                if (MainActivity.interceptBack) {
                    CommonUtils.handleBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.tvAddShoppingCar:// 加入购物车
                if (sellable.equals("false")) {
                    ToastUtils.show(context, "对不起，此产品非卖品");
                } else {// 可售
                    CommonUtils.trackEvent(context, "shoppingcar_add_by_one");
                    // Reads the quantity field etNumber from the view of the first fragment the
                    // manager holds. That page must already be created with its view inflated,
                    // because getView returns null otherwise.
                    String num = ((TextView) getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.etNumber)).getText().toString();
                    // Both restrict flags are true, so the cart listener checks the collection
                    // status again after the add.
                    showSpecDialog(productId, num, eMark, shopCartFlag, true, true);
                }
                break;
            case R.id.llShopCarIron:// 购物车
                CommonUtils.trackEvent(context, "to_shoppingcar_from_product_details");
                startActivity(new Intent(HPProductDetailsActivityNew.this, ShoppingCartActivity.class));
                break;
            case R.id.llProductCollect:// 收藏
                if (UserUtils.isLoggedIn(HPProductDetailsActivityNew.this)) {// 已登录
                    // Removal uses collectionId from the detail or add response; an empty id is
                    // still sent.
                    if (isCollected) {//已收藏->取消收藏
                        removeFavorite(collectionId);
                    } else {// 未收藏 -> 收藏
                        CommonUtils.trackEvent(context, "product_detail_collection_add");
                        addFavorite();
                    }
                } else {
                    startActivity(new Intent(HPProductDetailsActivityNew.this, PCLoginActivity.class));
                }
                break;
            case R.id.tvTitle1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvTitle2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvTitle3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, btnMenu, "type7");
                break;
            case R.id.llAskDoctor:
                CommonUtils.trackEvent(this, "product_details_consultant_pharmacist");
                consultPopup = null;
                consultPopup = new ConsultPopupWindow(
                        context, detailsListener);
                consultPopup.showAtLocation(llButtonBoard, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tvBuyRightNow://立即购买
                if (sellable.equals("false")) {
                    ToastUtils.show(context, "对不起，此产品非卖品");
                } else {
                    if(UserUtils.isLoggedIn(context)){
                        CommonUtils.trackEvent(context, "buy_now");
                        // infoFragment is assigned only after the first successful load. The image
                        // is optional and stays null when the helper has no data yet.
                        currentProduct = infoFragment.getProductHelper();//获取产品数据
                        Bitmap img = null;
                        if (currentProduct != null) img = currentProduct.getImage();
                        /* 获取传入参数======================================*/
                        String name = ((TextView) getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvProductName)).getText().toString();
                        String format = ((TextView) getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvFormat)).getText().toString();
                        String price = ((TextView) getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvProductPrice)).getText().toString();
                        String num = ((TextView) getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.etNumber)).getText().toString();
                        // Name, format, price and quantity are taken as the text currently
                        // displayed on the first page; the ids and flags come from the detail
                        // response.
                        HashMap<String, Object> param = new HashMap<String, Object>();
                        param.put("image", img);
                        param.put("name", name);
                        param.put("size", format);
                        param.put("price", price);
                        param.put("num", num);
                        param.put("productId", productId);
                        param.put("eMark", eMark);
                        param.put("iShopCart", shopCartFlag);
                        /*启动BuyNowPopupWindow*/
                        buyNowPopup = null;
                        buyNowPopup = new BuyNowPopupWindow(context, detailsListener, param);
                        buyNowPopup.showAtLocation(llButtonBoard, Gravity.NO_GRAVITY, 0, 0);
                    }else {
                        startActivity(new Intent(context,PCLoginActivity.class));
                    }

                }
                break;

            case R.id.tvRemindBuy:// 降价提醒
                if (UserUtils.isLoggedIn(HPProductDetailsActivityNew.this)) {
                    intent = new Intent();
                    intent.setClass(HPProductDetailsActivityNew.this,
                            HPProductRegister.class);
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                    // Ends the method; since nothing follows the switch, this has the same effect
                    // as break.
                    return;
                } else {
                    startActivity(new Intent(HPProductDetailsActivityNew.this, PCLoginActivity.class));
                }
                break;
            case R.id.tvAskDoctor:// 咨询药师
                consultPopup = null;
                consultPopup = new ConsultPopupWindow(
                        context, detailsListener);
                consultPopup.showAtLocation(llButtonBoard, Gravity.NO_GRAVITY, 0, 0);
                break;
        }
    }

    /**
     * Only swaps the pager for llNoNet; the button board and the not-found view keep their current
     * visibility.
     */
    private void showNoNetwork() {
        viewPager.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
    }

    /*传给页面与弹出窗口的回调*/
    public ProductDetailsListener detailsListener = new ProductDetailsListener() {
        @Override
        public void onCollectionChanged() {
            // Both this and onCartChanged below only re-query the favourite status.
            checkCollectionStatus();
        }

        /*从弹出窗口接收到要显示的信息*/
        @Override
        public void onMessage(String message) {
            ToastUtils.show(context, message);
        }

        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            hideLoading();
        }

        @Override
        public void onResult(String message, boolean first) {
            // A true flag sets selectedTab to 1 but does not call setCurrentItem, so the visible
            // page does not change.
            if (first) {
                selectedTab = 1;
            }
        }

        @Override
        public void onCartChanged() {
            checkCollectionStatus();
        }

        @Override
        public void onBuyNow() {
        }

        @Override
        public void onConsult() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onRefresh() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to UMShareAPI so that share or sign-in flows started from this screen
        // can deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed ();
        finish();
    }


}
