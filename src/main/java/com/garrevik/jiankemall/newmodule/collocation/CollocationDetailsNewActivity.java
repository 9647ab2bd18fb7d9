/*
 * Shows one product combination: its products, a combined price, a quantity stepper, and buttons
 * for the cart, buying now and consulting. Data arrives by one of two paths. An id above 100000
 * goes to the presenter, which answers in getCombinationDetailsSuccess with a
 * CollocationDetailBean. Any other id uses a TeamProductData taken from the intent or loaded
 * through TeamProductDetailsViewModel; its onSuccess fetches per-item promotion prices before
 * setData renders. Whichever of collocationDetailBean and mTeamProductData is set decides how the
 * cart, buy-now and tracking calls build their requests. Flags collected while rendering choose
 * the bottom buttons, and a cart badge is refreshed on resume, on cart broadcasts and after each
 * add.
 */
package com.garrevik.jiankemall.newmodule.collocation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.view.TPDViewInterface;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel.TeamProductDetailsViewModel;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.view.BadgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two callback sets: CollocationView for the presenter that loads combination details by
 * id, and TPDViewInterface for the view model that loads, adds to the cart and buys on the
 * TeamProductData path.
 */
public class CollocationDetailsNewActivity extends JKTitleBarBaseActivity<CollocationPresenter> implements CollocationView,
        TPDViewInterface {
    @BindView(R.id.lyt_content)
    LinearLayout contentLyt;//内容展示
    @BindView(R.id.ly_no_net)
    LinearLayout mLyNoNet;//无网络
    @BindView(R.id.pd_item_collocation_tv_suggest_course)
    TextView pdItemCollocationTvSuggestCourse;//专家建议标题
    @BindView(R.id.item_collocation_tv_content)
    SimpleExpandableTextView pdItemCollocationTvContent;//专家建议内容
    @BindView(R.id.item_collocation_lyt_product_container)
    LinearLayout pdItemCollocationLytProductContainer;//商品项
    @BindView(R.id.item_collocation_tv_price)
    TextView pdItemCollocationTvPrice;//组合价
    @BindView(R.id.item_collocation_tv_underline_price)
    TextView pdItemCollocationTvUnderlinePrice;//商品价格

    @BindView(R.id.item_collocation_tv_consult)
    TextView pdItemCollocationTvConsult;//咨询客服
    @BindView(R.id.item_collocation_tv_add_cart)
    TextView pdItemCollocationTvAddCart;//加入购物车
    @BindView(R.id.item_collocation_tv_buy_now)
    TextView pdItemCollocationTvBuyNow;//立即购买

    @BindView(R.id.tv_num_sub)
    TextView tvNumSub;
    @BindView(R.id.tv_num_add)
    TextView tvNumAdd;
    @BindView(R.id.et_num)
    EditText etNum;

    @BindView(R.id.collocation_detail_rly_go_shopping_cart)
    RelativeLayout goShoppingCarRly;
    private BadgeView badgeView;//购物车按钮badget

    @BindView(R.id.lyt_consult)
    LinearLayout consultLyt;
    @BindView(R.id.lyt_add_cart)
    LinearLayout addCartLyt;
    @BindView(R.id.lyt_buy_now)
    LinearLayout buyNowLyt;


    /**
     * Set from the intent extras, from the Gson parse in onSuccess(Object), or left null on the
     * presenter path. It is non-null on the legacy path, and onNumberChanged writes the chosen
     * quantity into it.
     */
    TeamProductData mTeamProductData;  //团购商品信息
    private TeamProductDetailsViewModel mTPDViewModel;
    /**
     * Rebuilt by setData as the sum of price times count over all items, then shown through
     * formatCents as the combined price.
     */
    public int mTeamOurPrice;
    /**
     * Last product count read from the shopping cart service; showBadgeView turns it into the
     * badge text.
     */
    private int addCarCount;

    private String type;

    /**
     * Combination code for the legacy path: the TeamProductData id when that object came in the
     * extras, otherwise the teamProductCode extra.
     */
    String mTeamProductCode;

    /**
     * These three flags are only ever set to true, by setData or getCombinationDetailsSuccess, and
     * are never cleared. A reload therefore keeps any flag an earlier load raised, and
     * updateBottomBarText reads them to choose the visible buttons.
     */
    private boolean isOnlyAdd = false;
    private boolean isDrug = false;//是否包含处方药
    private boolean isSaleOut = false;//是否包含已下架的商品

    private String id;//组合id
    /**
     * Non-null only after the presenter path delivers details. Add-to-cart, buy-now and the
     * tracking helpers check it first to pick the new-data branch over mTeamProductData.
     */
    private CollocationDetailBean collocationDetailBean;

    /**
     * Upper bound for one purchase. checkLimitNum clamps the field to it, and updateAddStyle greys
     * the plus button once the count reaches it.
     */
    protected int getLimitNum() {
        return 100;//每次最多只能买100以内
    }

    @Override
    protected void initView() {
        super.initView();
        // getData builds this view model again once the combination code is resolved, so the code
        // passed here may still be unset.
        mTPDViewModel = new TeamProductDetailsViewModel(mContext, this, mTeamProductCode);
        initNumberListener();
        // Runs after the text watcher is attached, so writing 1 also goes through onNumberChanged
        // and the button styling.
        setNum(1);
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getStringExtra("teamProductCode");
        type = getIntent().getStringExtra("type");
        // Ids above 100000 load through the presenter; anything else, including an empty id, falls
        // back to getData, which reads the legacy extras. Example: "100523" goes to the presenter
        // and "88" goes to getData.
        if (StringUtils.isNotEmpty(id) && Integer.parseInt(id) > 100000) {
            //走新接口
            mPresenter.getCombinationDetailFromId(id);
        } else {
            getData();
        }
        //埋点
        HashMap<String, Object> map = new HashMap<>();
        map.put("setProductId", id);
        AnalyticsHelper.trackEventAll("brow_matchdetail", map);

        // The badge is attached to the cart button layout. initBadgeView must run before
        // showBadgeView so the badge starts styled and hidden.
        badgeView = new BadgeView((Context) new WeakReference(this).get(), goShoppingCarRly);
        initBadgeView();
        getShoppingCarCount();

        // Registered here and unregistered in onDestroy, so cart-change broadcasts refresh the
        // badge while this screen exists.
        BroadcastManager.getInstance().register(mLocalBroadcastReceiver);
    }


    @Override
    public int getChildrenViewId() {
        return R.layout.activity_collocation_details_new;
    }


    @Override
    public void onGetCallBackSuccess() {
    }


    /**
     * 刷新购物车数量
     */
    private void getShoppingCarCount() {
        addCarCount = onGetShoppingCarCount();
        showBadgeView();
    }


    private void getData() {
        mContext = this;
        // Both reads assume the intent carries extras; the code extra is read only when no
        // serialized TeamProductData was passed.
        mTeamProductData = (TeamProductData) getIntent().getExtras().getSerializable("TeamProductData");

        if (mTeamProductData != null) {
            mTeamProductCode = mTeamProductData.id + "";
        } else {
            mTeamProductCode = getIntent().getExtras().getString("teamProductCode");
        }
        getShoppingCarCount();
        if (mContext != null) {
            mTPDViewModel = new TeamProductDetailsViewModel(mContext, this, mTeamProductCode);
        }
        // Only a bare code triggers a network load: the view model fetches the data and answers
        // through onSuccess(Object). With no network, the no-net panel replaces the content. A
        // serialized TeamProductData is rendered at once.
        if (mTeamProductData == null && mTeamProductCode != null) {
            if (CommonUtils2.isNetworkAvailable(this)) {
                showLoadingDialog();
                mTPDViewModel.initData();
            } else {
                mLyNoNet.setVisibility(View.VISIBLE);
                contentLyt.setVisibility(View.GONE);
            }
        } else {
            mLyNoNet.setVisibility(View.GONE);
            contentLyt.setVisibility(View.VISIBLE);
            setData();
        }
    }

    /**
     * Renders the legacy TeamProductData. It inflates one row per relation, fills missing item
     * prices from teamProductPriceMap, and accumulates mTeamOurPrice. It is called directly when
     * the data came in the extras, where the price map is still null, or after
     * getTeamProductPriceData has filled the map.
     */
    private void setData() {
        setTitle(mTeamProductData.combination_name);

        pdItemCollocationTvSuggestCourse.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(mTeamProductData.introduction)) {
            pdItemCollocationTvContent.setText(Html.fromHtml(mTeamProductData.introduction).toString().trim());
        }
        List<TeamProductData.PromoCombinationRelationsBean> list = mTeamProductData
                .promoCombinationRelations;
        // Clearing the container first lets a repeated call, for example after refresh, replace
        // the rows instead of appending duplicates.
        pdItemCollocationLytProductContainer.removeAllViews();
        mTeamOurPrice = 0;

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TeamProductData.PromoCombinationRelationsBean combinationSkuBosBean = list.get(i);
                View mItemView = LayoutInflater.from(this).inflate(R.layout.item_product_collocation_details_new, null,
                        false);

                ImageView productIcon = (ImageView) mItemView
                        .findViewById(R.id.item_collocation_icon_iv);
                TextView productName = mItemView
                        .findViewById(R.id.item_collocation_product_name);
                TextView productPackingTv = mItemView
                        .findViewById(R.id.item_collocation_product_packing_tv);
                TextView productFactoryTv = mItemView
                        .findViewById(R.id.item_collocation_product_factory_tv);
                TextView productCountTv = mItemView
                        .findViewById(R.id.item_collocation_product_count_tv);

                //暂用这个小图标地址
                ImageLoader2.getInstance().load(this, productIcon, combinationSkuBosBean.productImageUrl);
                productName.setText(combinationSkuBosBean.sub_sku_name);
                productPackingTv.setText(String.format("规格：%s", combinationSkuBosBean.packing));
                productFactoryTv.setText(String.format("厂家：%s", combinationSkuBosBean.manufacturer));
                productCountTv.setText(String.format("x%s", combinationSkuBosBean.num));
                pdItemCollocationLytProductContainer.addView(mItemView);


                mItemView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        ServiceNavigator.
                                openProductDetail(combinationSkuBosBean.sub_sku_code + "",
                                        combinationSkuBosBean.sub_sku_name,
                                        ImageUrlHelper.getSmallUrl(combinationSkuBosBean.productImageUrl));
                    }
                });

                // The price starts as the item's own ourPrice. Only a zero price is replaced: by
                // the fetched promotion price when the map holds a non-zero one for this sku code,
                // otherwise by jkPrice. Example: ourPrice 0 with a map entry of 1200 gives 1200
                // and stores 1200 back into ourPrice. With no map at all, jkPrice is used but not
                // stored.
                int price = combinationSkuBosBean.ourPrice == 0 ? 0 : combinationSkuBosBean.ourPrice;

                if (combinationSkuBosBean.ourPrice == 0) {
                    if (teamProductPriceMap != null) {
                        for (Integer key : teamProductPriceMap.keySet()) {
                            if (key == combinationSkuBosBean.sub_sku_code) {
                                if (teamProductPriceMap.get(key) != 0) {
                                    price = teamProductPriceMap.get(key);
                                    combinationSkuBosBean.ourPrice = teamProductPriceMap.get(key);
                                } else {
                                    price = combinationSkuBosBean.jkPrice;
                                    combinationSkuBosBean.ourPrice = combinationSkuBosBean.jkPrice;
                                }
                            }
                        }
                    } else {
                        price = combinationSkuBosBean.jkPrice;
                    }
                }

                // mTeamOurPrice is reset before this loop, so each call to setData adds the whole
                // combination once. Example: items of 1500 x2 and 800 x1 add 3800; a second call
                // shows 3800 again.
                mTeamOurPrice += (price * combinationSkuBosBean.num);
                // A status of 3, 4 or 101 on any single item marks the whole combination as
                // sale-out, which ifLimit later turns into hiding the buy and cart buttons.
                if (combinationSkuBosBean.productStatusType == 3
                        || combinationSkuBosBean.productStatusType == 4
                        || combinationSkuBosBean.productStatusType == 101) {
                    //如果此时该商品处于已下架的时候不允许点击立即购买和加入购物车
                    isSaleOut = true;
                }
                if (combinationSkuBosBean.isRxDrug()) {
                    isDrug = true;
                }
                if (combinationSkuBosBean.isOnlyAdd()) {
                    isOnlyAdd = true;
                }
            }
            // Written only when the relation list is non-null; with a null list the price text and
            // bottom buttons keep their previous state.
            pdItemCollocationTvPrice.setText(
                    String.format("组合价：￥%s", CommonUtils2.formatCents(mTeamOurPrice + "")));
            pdItemCollocationTvUnderlinePrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            updateBottomBarText();

        }
    }


    /**
     * Sends one analytics event for a button tap on this page, with the combination id, name,
     * price and which button was used.
     */
    public void collocationTrack(String productId, String text, String price, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("setProductId", productId);
        map.put("productName", text);
        map.put("productPrice", price);
        map.put("pageType", "搭配详情页");
        map.put("itemType", type);
        AnalyticsHelper.trackEventAll("RecommendedMatch_Detail", map);
    }

    //itemType（加、减）
    public void changeNumCollocationTrack(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("setProductId", id);
        map.put("pageType", "搭配详情页");
        map.put("type", type);
        AnalyticsHelper.trackEventAll("click_metchdetail_changenum", map);
    }


    @OnClick({R.id.btn_refresh, R.id.item_collocation_tv_add_cart, R.id.item_collocation_tv_buy_now,
            R.id.item_collocation_lyt_consultation, R.id.tv_num_add,
            R.id.tv_num_sub, R.id.collocation_detail_rly_go_shopping_cart, R.id.lyt_consult})
    public void onViewClicked(View view) {
        // Each tracked case records its event before acting. The two stepper cases return early at
        // their bounds, so a tap at a bound is tracked but changes nothing.
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Retries the same branch as initData, based on the id read from the intent.
                if (StringUtils.isNotEmpty(id) && Integer.parseInt(id) > 100000) {
                    //走新接口
                    mPresenter.getCombinationDetailFromId(id);
                } else {
                    getData();
                }
                break;
            case R.id.item_collocation_tv_add_cart:
                collocationTrack("" + id, getProductName(), getProductPrice(), "加入购物车/加入清单");
                addShoppingCart();
                break;
            case R.id.item_collocation_tv_buy_now:
                collocationTrack("" + id, getProductName(), getProductPrice(), "立即购买/立即提交");
                buyNow();
                break;
            case R.id.item_collocation_lyt_consultation:
            case R.id.lyt_consult:
                // The inline consult entry and the bottom consult button share this handling and
                // differ only in the tracked item type.
                String itemType = view.getId() == R.id.lyt_consult ? "咨询客服（底部按钮）" : "咨询客服";
                collocationTrack("" + id, getProductName(), getProductPrice(), itemType);
                AnalyticsHelper.trackEventWithParam("click_onlineconsult",
                        "previousPage_title", " 搭配套餐详情页");

                // Consultation requires login; the callback runs once the user is logged in. If a
                // chat screen is already in the stack, the top activity gets RESULT_OK and
                // everything above the chat is finished, returning to it. Otherwise a new chat
                // opens, with its title and Rx flag taken from mTeamProductData, or false when
                // only the presenter data is loaded.
                LoginRegistManager.getInstance(mContext, null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        if (ActivityStackManager.getInstance().hasActivity(JkChatActivity.class)) {
                            ActivityStackManager.getInstance().getTopActivity().setResult(Activity.RESULT_OK);
                            ActivityStackManager.getInstance().finishActivitiesAbove(JkChatActivity.class);
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("jk_chat_title", ChatTexts.getServiceName(mTeamProductData != null ? mTeamProductData.isRxDrug() : false));
                            extras.putBoolean("isRx", mTeamProductData != null ? mTeamProductData.isRxDrug() : false);
                            startActivity(new Intent(CollocationDetailsNewActivity.this
                                    , JkChatActivity.class).putExtras(extras));
                        }
                    }
                }).startService("start_login_activity");
                break;
            case R.id.collocation_detail_rly_go_shopping_cart:
                collocationTrack("" + id, getProductName(), getProductPrice(), "购物车");
                ShoppingCartUtils.goShoppingCartPage(this, null);
                break;
            case R.id.tv_num_sub:
                changeNumCollocationTrack("减");
                String editText = etNum.getText().toString();
                // The minus button stops at 1. An empty or non-numeric field parses as 0 here,
                // unlike getNum, which falls back to 1.
                if (NumberParser.parseInt(editText) <= 1) {
                    return;
                }
                etNum.setText(String.format("%s", NumberParser.parseInt(editText) - 1));
                break;
            case R.id.tv_num_add:
                changeNumCollocationTrack("加");
                String numText = etNum.getText().toString();
                // The plus button stops advancing at 200 here, but the text watcher clamps any
                // value above getLimitNum back to 100 and shows a toast. Example: at 100, a tap
                // writes 101, which is reset to 100.
                if (NumberParser.parseInt(numText) >= 200) {
                    return;
                }
                etNum.setText(String.format("%s", NumberParser.parseInt(numText) + 1));
                break;
        }
    }


    /**
     * The new-path total is preferred, then the legacy discount price, then an empty string when
     * nothing has loaded yet.
     */
    private String getProductPrice() {
        if (collocationDetailBean == null) {
            if (mTeamProductData == null) {
                return "";
            }
            return mTeamProductData.discountPrice + "";
        }
        return collocationDetailBean.totalAmount + "";
    }

    /**
     * Same order as getProductPrice: the presenter data first, then the legacy data, and an empty
     * string before either has loaded.
     */
    private String getProductName() {
        if (collocationDetailBean == null) {
            if (mTeamProductData == null) {
                return "";
            }
            return mTeamProductData.combination_name;
        }
        return collocationDetailBean.combinationName;
    }

    /**
     * 加入购物车
     */
    private void addShoppingCart() {
        hideSoftInputBoard();
        // The field can be empty or 0 after typing, so it is reset to 1 before any request reads
        // it, and the button colors are refreshed.
        if (etNum != null) {
            int num = NumberParser.parseInt(etNum.getText().toString());
            if (num <= 0) {
                setNum(1);
            }
            updateNumButtonStyle();
        }
        showLoadingDialog();
        // A logged-in user's add goes through the view model, which answers in
        // addShoppingCarSuccess or the request failure callbacks. A guest's add goes to a local
        // cart instead.
        if (AppPreferences.isLogin(this)) {
            // Legacy data uses mTeamProductCode as the combination key. Presenter data is first
            // converted with transformData, and its own id becomes the key.
            if (collocationDetailBean == null && mTeamProductData != null) {
                //老数据
                mTPDViewModel.onAddShoppingCar(mTeamProductData, mTeamProductCode);
            } else {
                TeamProductData teamProductData = transformData(collocationDetailBean);
                String comId = teamProductData.combineId;
                // Without a combination id no request is made.
                if (comId == null) {
                    //数据异常
                    return;
                }
                // transformData always sets the count to "1", so the field's current text
                // overwrites it here.
                teamProductData.num = etNum.getText().toString();
                mTPDViewModel.onAddShoppingCar(teamProductData, comId);
            }

        } else {
            // Guest adds: legacy data is cached through the view model, which answers in
            // saveLocalShoppincartCacheSuccess. Presenter data goes through the routed cart
            // service, and its callback dismisses the loading dialog and refreshes the badge.
            if (collocationDetailBean == null && mTeamProductData != null) {
                //老数据
                mTPDViewModel.onSaveLocalShoppincartCache(mTeamProductData);
            } else if (collocationDetailBean != null) {
                //新数据

                collocationDetailBean.num = getNum();
                AddTeamProductBean addTeamProductBean = transformData2AddTeamProductBean(collocationDetailBean);

                ShoppingCartService shoppingCartService = (ShoppingCartService) RouteNavigator.resolveRoute("/shoppingcart/ShoppingCartArouterService");
                // If the route does not resolve to a service, no add is attempted.
                if (shoppingCartService != null && addTeamProductBean != null) {
                    shoppingCartService.addShoppingCart(this, addTeamProductBean, new ActionListener() {
                        @Override
                        public void onSuccess() {
                            dismissLoadingDialog();
                            ToastUtils.show(BaseApplication.getInstance(), "添加购物车成功");
                            getShoppingCarCount();
                        }

                        @Override
                        public void onFail(String error) {
                            dismissLoadingDialog();
                            ToastUtils.show(BaseApplication.getInstance(), error);
                        }
                    });
                }
            }
        }
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        // isLogin runs the callback once the user is logged in. The order request then uses the
        // combination id when presenter data exists, otherwise the legacy code, and the raw
        // quantity text in both cases.
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                if (collocationDetailBean == null) {
                    buyNowByRequest("", etNum.getText().toString(), mTeamProductCode);
                } else {
                    buyNowByRequest("", etNum.getText().toString(), collocationDetailBean.id);
                }
            }
        });
    }

    /**
     * 立即购买请求
     */
    public void buyNowByRequest(String proIds, String proCount, String teamId) {
        showLoadingDialog();
        mTPDViewModel.buyNow(proIds, proCount, teamId);
    }


    /**
     * 没有记录
     */
    @Override
    public void noRecord(int requestCode) {
        dismissLoadingDialog();
        // Only request code 14 swaps the content for the no-net panel; any other code just closes
        // the loading dialog.
        if (requestCode == 14) {
            mLyNoNet.setVisibility(View.VISIBLE);
            contentLyt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String msg, int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String msg, int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object o, int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateUI(Object request, int requestType) {
        dismissLoadingDialog();
    }

    @Override
    public void getCombinationsListSuccess(List<CollocationDetailBean> collocationDetailBeanList) {
        dismissLoadingDialog();
    }

    @Override
    public void getCombinationDetailsSuccess(CollocationDetailBean collocationDetailBean) {
        dismissLoadingDialog();
        if (collocationDetailBean == null) {
            mLyNoNet.setVisibility(View.VISIBLE);
            contentLyt.setVisibility(View.GONE);
            return;
        }
        mLyNoNet.setVisibility(View.GONE);
        contentLyt.setVisibility(View.VISIBLE);
        this.collocationDetailBean = collocationDetailBean;
        setJKTitleText(collocationDetailBean.combinationName);
        if (StringUtils.isNotEmpty(collocationDetailBean.doctorReview)) {
            pdItemCollocationTvSuggestCourse.setText(collocationDetailBean.doctorReview);
        } else {
            pdItemCollocationTvSuggestCourse.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(collocationDetailBean.introduction)) {
            pdItemCollocationTvContent.setText(collocationDetailBean.introduction);
        }

        pdItemCollocationTvPrice.setText(String.format("组合价：￥%s", CommonUtils2.formatCents(collocationDetailBean.totalAmount + "")));
        pdItemCollocationTvUnderlinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through line price is shown only when it is positive and above the
        // combination total. Example: 5000 against a total of 3800 is shown, while 3800 against
        // 3800 keeps the previous text.
        if (collocationDetailBean.linePrice > 0 && collocationDetailBean.linePrice > collocationDetailBean.totalAmount) {
            pdItemCollocationTvUnderlinePrice.setText("￥" + CommonUtils2.formatCents(collocationDetailBean.linePrice + ""));
        }

        List<CollocationDetailBean.CombinationSkuBosBean> combinationSkuBos = collocationDetailBean.combinationSkuBos;
        if (combinationSkuBos != null) {
            // Rows are cleared only when a sku list exists, so a null list leaves earlier rows in
            // place.
            pdItemCollocationLytProductContainer.removeAllViews();
            for (int i = 0; i < combinationSkuBos.size(); i++) {
                CollocationDetailBean.CombinationSkuBosBean combinationSkuBosBean = combinationSkuBos.get(i);
                View mItemView = LayoutInflater.from(this).inflate(R.layout.item_product_collocation_details_new, null,
                        false);

                ImageView productIcon = (ImageView) mItemView
                        .findViewById(R.id.item_collocation_icon_iv);
                TextView productName = (TextView) mItemView
                        .findViewById(R.id.item_collocation_product_name);
                TextView productPackingTv = (TextView) mItemView
                        .findViewById(R.id.item_collocation_product_packing_tv);
                TextView productFactoryTv = (TextView) mItemView
                        .findViewById(R.id.item_collocation_product_factory_tv);
                TextView productCountTv = (TextView) mItemView
                        .findViewById(R.id.item_collocation_product_count_tv);

                //暂用这个小图标地址
                ImageLoader2.getInstance().load(this, productIcon, combinationSkuBosBean.productImageUrl);
                productName.setText(combinationSkuBosBean.skuName);
                productPackingTv.setText(String.format("规格：%s", combinationSkuBosBean.packing));
                productFactoryTv.setText(String.format("厂家：%s", combinationSkuBosBean.manufacturer));
                productCountTv.setText(String.format("x%s", combinationSkuBosBean.num));
                pdItemCollocationLytProductContainer.addView(mItemView);
                //是否有仅增不减
                if (combinationSkuBosBean.isOnlyAdd()) {
                    isOnlyAdd = true;
                }
                //是否是处方药
                if (combinationSkuBosBean.isRx) {
                    isDrug = true;
                }

                mItemView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        ShoppingCartTracker.trackGotoProductDetail("" + combinationSkuBosBean.skuCode, combinationSkuBosBean.skuName,
                                combinationSkuBosBean.price + "", "搭配详情页");
                        ServiceNavigator.
                                openProductDetail(combinationSkuBosBean.skuCode + "",
                                        combinationSkuBosBean.skuName,
                                        ImageUrlHelper.getSmallUrl(combinationSkuBosBean.productImageUrl));
                    }
                });
            }
        }
        if (collocationDetailBean.combinationStatus == 1) {
            isSaleOut = true;
        }

        updateBottomBarText();
    }

    /**
     * 刷新按钮文字
     */
    private void updateBottomBarText() {
        // Rx combinations take their three button labels from the Rx setting manager.
        if (isDrug) {
            pdItemCollocationTvAddCart.setText(JKRXSettingManager.getPutIntoCartText());
            pdItemCollocationTvBuyNow.setText(JKRXSettingManager.getBuyNowText());
            pdItemCollocationTvConsult.setText(JKRXSettingManager.getConsultDoctorText());
        }
        // Checked in priority order. A purchase limit or sale-out leaves only consult. Only-add
        // items hide buy-now but keep add-to-cart and consult. Otherwise buy and cart are shown
        // and consult is hidden.
        if (ifLimit()) {
            buyNowLyt.setVisibility(View.GONE);
            addCartLyt.setVisibility(View.GONE);
            consultLyt.setVisibility(View.VISIBLE);
        } else if (isOnlyAdd) {
            buyNowLyt.setVisibility(View.GONE);
            addCartLyt.setVisibility(View.VISIBLE);
            consultLyt.setVisibility(View.VISIBLE);
        } else {
            buyNowLyt.setVisibility(View.VISIBLE);
            addCartLyt.setVisibility(View.VISIBLE);
            consultLyt.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when the cart service route does not resolve, which makes showBadgeView hide the
     * badge.
     */
    public int onGetShoppingCarCount() {
        ShoppingCartService shoppingCartService = (ShoppingCartService) RouteNavigator.
                resolveRoute("/shoppingcart/ShoppingCartArouterService");
        if (shoppingCartService != null) {
            return shoppingCartService.getShoppingCartProductCount();
        }
        return 0;
    }

    /**
     * 显示返回按钮上的购物车小图标
     */
    private void showBadgeView() {
        // The badge is null after onDestroy, so a late broadcast or callback does nothing here.
        if (badgeView == null) {
            return;
        }
        String next = addCarCount + "";
        // Counts above 99 display as "99+": 150 shows "99+", 7 shows "7", and 0 hides the badge.
        if (addCarCount > 0) {
            if (addCarCount > 99) {
                next = "99+";
            }
            badgeView.setText(next);
            badgeView.show(true);
        } else {
            badgeView.hide();
        }
    }

    /**
     * 初始化显示购物车小图标的属性
     */
    private void initBadgeView() {
        badgeView.init();
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeMargin(0, 0);
        badgeView.setTextSize(9);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.hide();
    }

    @Override
    protected void onDestroy() {
        if (null != badgeView) {
            badgeView.hide();
            badgeView = null;
        }
        BroadcastManager.getInstance().unregister(mLocalBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Any received broadcast closes the loading dialog. Both cart actions fall through to the same
     * badge refresh.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingDialog();
            if (intent == null) {
                return;
            }
            switch (intent.getAction()) {
                case "broadcast_action_update_shoppingcart":
                    //更新购物车
                case "BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY":
                    //从购物车界面跳转到其他
                    getShoppingCarCount();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The cart may have changed on another screen, so the badge is recounted each time this
        // screen returns to the foreground.
        getShoppingCarCount();
    }

    /**
     * Returns true when the value was above the limit and has been replaced with the limit. setNum
     * then fires the text watcher again with an in-range value, so the watcher does not loop.
     */
    protected boolean checkLimitNum(int num) {
        if (num > getLimitNum()) {
            setNum(getLimitNum());
            showToast();
            return true;
        }
        return false;
    }

    protected void updateNumButtonStyle() {
        updateAddStyle();
        updateSubStyle();
    }

    protected void updateAddStyle() {
        if (tvNumAdd != null) {
            // Both style methods read getNum, which treats an empty field as 1, so an empty field
            // greys the minus button.
            if (getNum() >= getLimitNum()) {
                tvNumAdd.setTextColor(0xff999999);
            } else {
                tvNumAdd.setTextColor(0xff222222);
            }
        }
    }

    protected void updateSubStyle() {
        if (tvNumSub != null) {
            if (getNum() <= 1) {
                tvNumSub.setTextColor(0xff999999);
            } else {
                tvNumSub.setTextColor(0xff222222);
            }
        }
    }

    protected void setNum(int num) {
        // oldNum is read before the text changes. Because setText triggers the text watcher,
        // onNumberChanged can run once from the watcher and once more here.
        int oldNum = getNum();
        if (etNum != null) {
            etNum.setText(num + "");
            // Keeps the cursor after the last digit, so typing continues at the end of the new
            // value.
            etNum.setSelection(etNum.length());
            if (oldNum != num) {
                onNumberChanged(num);
            }
        }
        updateNumButtonStyle();
    }

    protected void onNumberChanged(int num) {
        // Copies the count into the legacy data as text, which is what the logged-in legacy add
        // sends to the view model.
        if (mTeamProductData != null) {
            mTeamProductData.num = num + "";
        }
    }

    protected int getNum() {
        if (etNum != null) {
            int num = NumberParser.parseInt(etNum.getText().toString());
            // A parsed value of 0 or less yields 1, so callers always get a count of at least 1.
            return num > 0 ? num : 1;
        }
        return 1;
    }

    private void initNumberListener() {
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, typed or set in code, passes through here. A value over the limit is
                // clamped by checkLimitNum; any other value, including 0 from an empty field, is
                // forwarded to onNumberChanged.
                int num = NumberParser.parseInt(s.toString());
                if (!checkLimitNum(num)) {
                    onNumberChanged(num);
                }
                updateNumButtonStyle();
            }
        });
        etNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //修改数量
                    changeNumCollocationTrack("修改数量");
                }
                // Returning false leaves the touch to the EditText, so tracking the tap does not
                // block focus or the cursor.
                return false;
            }
        });
    }

    protected void showToast() {
        ToastUtils.show("单次最多只能买" + getLimitNum() + "件");
    }

    //是否可以购买的状态
    private boolean ifLimit() {
        // Either a limited-OTC flag on the legacy data or a sale-out item blocks buying.
        if (mTeamProductData != null && mTeamProductData.isLimitOTC()) {
            return true;
        }
        if (isSaleOut) {
            return true;
        }
        return false;
    }


    @Override
    public void onFailure() {
        dismissLoadingDialog();
        ToastUtils.show("网络不给力哟,请稍后重试");
        mLyNoNet.setVisibility(View.VISIBLE);
        contentLyt.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        dismissLoadingDialog();
        ToastUtils.show(error);
        mLyNoNet.setVisibility(View.VISIBLE);
        contentLyt.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object json) {
        dismissLoadingDialog();
        mLyNoNet.setVisibility(View.GONE);
        contentLyt.setVisibility(View.VISIBLE);
        String str = (String) json;
        // The title is set only for a non-null parse result; a null result or a null relation
        // list is reported as an error below.
        mTeamProductData = new Gson().fromJson(str, TeamProductData.class);
        if (mTeamProductData != null) {
            setJKTitleText(mTeamProductData.combination_name);
        }
        if (mTeamProductData != null && mTeamProductData.promoCombinationRelations != null
                && mTeamProductData.promoCombinationRelations.size() > 0) {
            getTeamProductPriceData();
        } else {
            onError("网络不给力哟,请稍后重试");
        }
    }

    @Override
    public void saveLocalShoppincartCacheSuccess() {
        dismissLoadingDialog();
        //刷新购物车
        getShoppingCarCount();
        ToastUtils.show(this, "添加本地购物车成功");
    }

    @Override
    public void addShoppingCarSuccess(String msg) {
        dismissLoadingDialog();
        getShoppingCarCount();//刷新购物车
        ToastUtils.show(this, "添加购物车成功");
    }

    @Override
    public void buyNowSuccess(String msg) {
        dismissLoadingDialog();
        // A successful buy-now opens order confirmation with no extra arguments.
        OrderComponentHelper.startOrderConfirmActivity(mContext, null, -1);
    }

    @Override
    public void onRequestFailure() {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestError(String error) {
        dismissLoadingDialog();
        ToastUtils.show(error);
    }

    /**
     * Promotion prices keyed by sku code, filled from the price response and read by setData when
     * an item's own price is zero. It stays null until the first price fetch.
     */
    private HashMap<Integer, Integer> teamProductPriceMap; //组合价格数据
    private HashMap<Integer, Integer> teamProductNum1PriceMap; //组合原价促销价数量按1计算的数据

    /**
     * Builds a comma-separated "code-count" list from the relations and requests prices for it.
     * Example: sku 101 with count 2 and sku 202 with count 1 give "101-2,202-1".
     */
    private void getTeamProductPriceData() {
        teamProductPriceMap = new HashMap<>();
        teamProductNum1PriceMap = new HashMap<>();
        StringBuilder teamProductIdNum = new StringBuilder();
        StringBuilder teamProductIdNum1 = new StringBuilder();
        List<String> tpIdNumList = new ArrayList<>(); //传入组合商品id和数量数据
        List<String> tpIdNum1List = new ArrayList<>(); //传入组合商品id和数量为1的数据


        for (int i = 0; i < mTeamProductData.promoCombinationRelations.size(); i++) {
            TeamProductData.PromoCombinationRelationsBean combinationSkusBean = mTeamProductData.promoCombinationRelations.get(i);
            String id = combinationSkusBean.sub_sku_code + "";
            String num = combinationSkusBean.num + "";
            if (StringUtils.isNotEmpty(num)) {
                if (i == 0) {
                    teamProductIdNum.append(id);
                    teamProductIdNum.append("-");
                    teamProductIdNum.append(num);

                    teamProductIdNum1.append(id);
                    teamProductIdNum1.append("-1");
                } else {
                    teamProductIdNum.append("," + id);
                    teamProductIdNum.append("-");
                    teamProductIdNum.append(num);

                    teamProductIdNum1.append("," + id);
                    teamProductIdNum1.append("-1");
                }
                tpIdNumList.add(id + "-" + num);
                tpIdNum1List.add(id + "-1");
            } else {
                if (i == 0) {
                    teamProductIdNum.append(id);
                    teamProductIdNum.append("-1");

                    teamProductIdNum1.append(id);
                    teamProductIdNum1.append("-1");
                } else {
                    teamProductIdNum.append("," + id);
                    teamProductIdNum.append("-1");

                    teamProductIdNum1.append("," + id);
                    teamProductIdNum1.append("-1");
                }
                tpIdNumList.add(id + "-1");
                tpIdNum1List.add(id + "-1");
            }
        }

        String tpIdNumStr = teamProductIdNum.toString();
        String tpIdNum1Str = teamProductIdNum1.toString();

        ApiHandlePD productDetailsApiCsht = new ApiHandlePD("teamProductPrice");
        productDetailsApiCsht.getAllTeamProductPrice(tpIdNumStr, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    dismissLoadingDialog();
                    JSONObject obj = new JSONObject(json);
                    // The response is an object keyed by the same "code-count" strings. Each
                    // entry's item.promotionPrice is stored under the relation at the same index,
                    // so this list must keep the relation order it was built in.
                    for (int j = 0; j < tpIdNumList.size(); j++) {
                        String item_id = tpIdNumList.get(j);
                        JSONObject result = obj.getJSONObject(item_id);
                        JSONObject itemObj = result.getJSONObject("item");
                        int price = itemObj.optInt("price");
                        int reducePrice = itemObj.optInt("reducePrice", 0);
                        int promotionPrice = itemObj.optInt("promotionPrice");

                        teamProductPriceMap.put(mTeamProductData.promoCombinationRelations.get(j).sub_sku_code, promotionPrice);
                    }

                    // Rendering waits for all prices. A missing key or field raises JSONException,
                    // which shows a toast and skips setData.
                    setData();

                } catch (JSONException e) {
                    if (mContext != null) {
                        ToastUtils.show(mContext, "商品套餐促销价格获取有误");

                    }
                }
            }

            @Override
            public void onError(String error) {
                if (mContext != null) {
                    ToastUtils.show(mContext, error);

                }
            }

            @Override
            public void onFailure() {
                if (mContext != null) {
                    ToastUtils.show(mContext, "网络不给力哟,请稍后重试");
                }
            }
        }, this);


    }


    /**
     * 把老数据结构转成新车转移接口需要的数据结构
     */
    public TeamProductData transformData(CollocationDetailBean collocationDetailBean) {
        TeamProductData teamProductData = new TeamProductData();
        teamProductData.combineId = collocationDetailBean.id;
        teamProductData.combination_name = collocationDetailBean.combinationName;
        teamProductData.totalAmount = collocationDetailBean.totalAmount;
        teamProductData.num = "1";

        List<TeamProductData.PromoCombinationRelationsBean> dataList = new ArrayList<>();
        for (int i = 0; i < collocationDetailBean.combinationSkuBos.size(); i++) {
            CollocationDetailBean.CombinationSkuBosBean adapterItem = collocationDetailBean.combinationSkuBos.get(i);

            TeamProductData.PromoCombinationRelationsBean promoCombinationRelationsBean = new TeamProductData.PromoCombinationRelationsBean();
            promoCombinationRelationsBean.prescriptionType = adapterItem.prescriptionType;
            promoCombinationRelationsBean.sub_sku_name = adapterItem.skuName;
            promoCombinationRelationsBean.sub_sku_code = adapterItem.skuCode;
            promoCombinationRelationsBean.packing = adapterItem.packing;

            promoCombinationRelationsBean.jkPrice = adapterItem.jkPrice;// 市场价
            // The item's combination price becomes ourPrice, so setData would not need the fetched
            // price map for these items.
            promoCombinationRelationsBean.ourPrice = adapterItem.price;//组合价
            promoCombinationRelationsBean.productImageUrl = adapterItem.productImageUrl;
            promoCombinationRelationsBean.merchantManageCode = adapterItem.merchantManageCode;
            promoCombinationRelationsBean.manufacturer = adapterItem.manufacturer;
            promoCombinationRelationsBean.isAntibiotic = adapterItem.isAntibiotic;
            promoCombinationRelationsBean.num = adapterItem.num;
            promoCombinationRelationsBean.isGlobal = adapterItem.isGlobal;//是否是全球购商品判断
            dataList.add(promoCombinationRelationsBean);

        }
        teamProductData.promoCombinationRelations = dataList;
        return teamProductData;
    }

    /**
     * 把老数据结构转成新车转移接口需要的数据结构
     */
    public AddTeamProductBean transformData2AddTeamProductBean(CollocationDetailBean collocationDetailBean) {
        AddTeamProductBean addTeamProductBean = new AddTeamProductBean();
        addTeamProductBean.pTeamId = collocationDetailBean.id;
        addTeamProductBean.pTeamName = collocationDetailBean.combinationName;
        addTeamProductBean.totalAmount = collocationDetailBean.totalAmount;
        addTeamProductBean.pNum = collocationDetailBean.num + "";

        List<TeamProduct> addTeamProductList = new ArrayList<>();
        for (int i = 0; i < collocationDetailBean.combinationSkuBos.size(); i++) {
            CollocationDetailBean.CombinationSkuBosBean combinationSkuBo = collocationDetailBean.combinationSkuBos.get(i);
            //添加每个套餐商品的数据
            TeamProduct addTeamProduct = new TeamProduct();
            // Every product in the bean is given team type 2.
            addTeamProduct.pTeamType = 2;
            addTeamProduct.pOTCType = combinationSkuBo.prescriptionType;
            addTeamProduct.pName = combinationSkuBo.skuName;
            addTeamProduct.pCode = combinationSkuBo.skuCode + "";
            addTeamProduct.pPacking = combinationSkuBo.packing;

            addTeamProduct.pMarketPrice = combinationSkuBo.jkPrice + "";// 市场价
            addTeamProduct.pPrice = combinationSkuBo.price + "";
            addTeamProduct.pPicture = combinationSkuBo.productImageUrl;
            addTeamProduct.pVendorType = combinationSkuBo.merchantManageCode;

            addTeamProduct.pVendor = combinationSkuBo.manufacturer;
            addTeamProduct.pAntibiotic = combinationSkuBo.isAntibiotic;
            addTeamProduct.pAmount = combinationSkuBo.num;

            // Only global products get an origin type; the others leave the TeamProduct's own
            // value unchanged.
            if (combinationSkuBo.isGlobal) {
                addTeamProduct.pOriginType = ProductOriginType.GLOBAL;
            }
            addTeamProductList.add(addTeamProduct);
        }
        addTeamProductBean.mProducts = addTeamProductList;
        return addTeamProductBean;
    }

}
