/*
 * Drives a product detail screen. It registers one list delegate per integer key, shows the item
 * list the presenter delivers through onUpdateUI, and turns bottom-bar, dialog and popup actions
 * into presenter calls, cart additions or navigation. Actions raised elsewhere arrive as
 * ValueHolder events on the EventBus, keyed by the string constants, and the purchase-related ones
 * are accepted only when their text matches the current productCode. A cart counter is seeded from
 * the shopping cart service, raised locally after each successful add and shown on the bottom bar
 * badge. Buy-now state (quantity, remark, coupon tip) is kept in fields between the near-expiry
 * dialog, the presenter request and the success callback that opens the result screen with the
 * tip.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.bean.product.JKParamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.event.DetailEvent;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.NewUserPackChecker;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.view.FloatingCountdownView;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.JKBasePDetailsActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.PDBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.GetCouponAndBuyNowBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDShareInfo;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.ValueHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.ConsultDialogHelper;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.NearExpireDialog;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDPackingSpecPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.CartFlyAnimator;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.navbar.ProductNavBar;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.navbar.SectionOffsets;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.BottomButtonListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.PDBottomButtonView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ActivityAdDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.CollocationDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.EqImagesDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.EvaluationDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.GraphicItemDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.GroupBuyingFloatView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.CollocationItemDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.GroupBookingItemDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ProductDetailHealthCircleDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ProductDetailLineDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.NearExpirationDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.SpecificationDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PriceDescDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ProductInfoDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PromotionDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ProductServiceDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.SimilarRecommendDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.SpecialDescDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.SpikeInfoDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.CouponTicketDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.helpfind.HelpFindPriceDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.helpfind.StepsDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.instructions.InstructionListDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.EfficacyVendorDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.PriceInfoDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.PriceNewUserDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.ProductPictureDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.PromotionalInfoDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：商品详情页
 */
public class JKProductDetailsActivity extends JKBasePDetailsActivity<ProductDetailPresenter> implements FloatingCountdownView.ItemClickListener, JKBasePDetailsActivity.OnScrolledListener, ProductDetailsView, ViewClickTrackListener, BottomButtonListener, PopupWindowClickListener {

    /**
     * Action keys compared against ValueHolder.value in onEventMainThread; REFRESH_PACKAGE_DATA is
     * the one this class posts, from updatePacking, rather than handles.
     */
    public static final String ADD_SHOPPING_CAR = "add_shopping_car";
    public static final String BUY_HOSPITAL_PRODUCT = "buy_hospital_product";
    public static final String BUY_NOW_REQUEST = "buy_now_request";
    public static final String CONSULT_DOCTOR = "consult_doctor";
    public static final String HELP_FIND_BUY = "help_find_buy";
    public static final String REFRESH_DATA = "refresh_data";
    public static final String REFRESH_PACKAGE_DATA = "refresh_package_data";
    public static final String REMIND_AVAILABLE = "remind_available";

    /**
     * Created in getRecyclerViewAdapter; onUpdateUI re-reads it from the recycler view before
     * setting data, so the list shown is always the one attached to mPDRecyclerView.
     */
    protected MultiItemAdapter<PDItemBean> adapter;
    /**
     * Code of the product on screen: copied from pdActionBean in initData and replaced on
     * REFRESH_DATA. It is matched against h.text for product-specific events and is the id sent
     * for similar-product search, share cards and the help-find order.
     */
    private String productCode;
    private FloatingCountdownView floatViewHelper;
    /**
     * Set when a REFRESH_DATA event reloads the page; updatePacking clears it, so the package
     * refresh event is posted once per reload rather than on every packing update.
     */
    private boolean packageRefreshPending = false;
    /**
     * Badge count: taken from the cart service in setBottomView and onResume, then raised locally
     * after each successful add without asking the service again.
     */
    private int cartCount = 0;
    /**
     * These three are kept in fields because initData registers them with the presenter as
     * countdown listeners; introDelegate is only assigned in initPDView.
     */
    private SpikeInfoDelegate sectionDelegate;
    private NearExpirationDelegate extraDelegate;
    private HelpFindPriceDelegate recommendDelegate;
    private ProductInfoDelegate introDelegate;
    /**
     * Buy-now parameters stored by buyNow or buyCollocationNow and reused by onGetCouponResult
     * when it repeats the purchase without a coupon; couponTip is the prompt that buyNowSuceess
     * passes to the result screen.
     */
    private String couponProductCode;
    private String couponQuantity;
    private String couponRemark;
    private String couponTip = "";
    /**
     * Becomes true only when showNewUserGift actually shows the gift image; onBuyNow combines it
     * with the login state to send a logged-out new user into login instead of the spec popup.
     */
    private boolean isNewUser = false;

    /**
     * Reloads the page from the top when a "change_account" broadcast arrives; a null intent or
     * one without an action is dropped first. Registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent == null) || (StringUtils.isEmpty(intent.getAction()))) {
                return;
            }
            String action = intent.getAction();
            if (StringUtils.isNotEmpty(action) && action.equals("change_account")) {
                // Scroll position is cleared before the reload, the same reset the REFRESH_DATA
                // event performs.
                mScrollY = 0;
                getMainRequestData();
            }
        }
    };

    /**
     * Resolved through the router in setBottomView on first need; while it is null, cart counts
     * are not read and addProductToCart and addCart do nothing.
     */
    public ShoppingCartService mCartService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here, dropped in onPause and restored in onResume, so ValueHolder, JKMQEvent
        // and DetailEvent posts made while the activity is paused are not received.
        EventBus.getDefault().register(this);

        IntentFilter accountFilter = new IntentFilter();
        accountFilter.addAction("change_account");
        registerReceiver(accountChangeReceiver, accountFilter);
    }

    @Override
    protected void initPDView() {
        // Every later cast of mPDNavigationView to ProductNavBar in this class relies on the
        // instance set here.
        setPDNavigationView(new ProductNavBar(this, this));
        ((ProductNavBar) mPDNavigationView).setRecyclerView(mPDRecyclerView);

        // The header delegate is also stored as mPDHeaderView because addProductToCart casts it
        // back to ProductPictureDelegate to take the first image for the fly-to-cart animation.
        ProductPictureDelegate headerDelegate = new ProductPictureDelegate(this, this, 1);
        mPDHeaderView = headerDelegate;
        adapter.addItemViewDelegate(0, headerDelegate);

        introDelegate = new ProductInfoDelegate(this);
        adapter.addItemViewDelegate(1, introDelegate);

        // Delegates are registered under integer keys that are neither contiguous nor in screen
        // order; a new item kind needs its own key and delegate added here.
        adapter.addItemViewDelegate(113, new ProductServiceDelegate(this));
        adapter.addItemViewDelegate(2, new EfficacyVendorDelegate(this, this, this));
        adapter.addItemViewDelegate(7, new ProductDetailLineDelegate(this));
        adapter.addItemViewDelegate(3, new SpecificationDelegate(this, this));
        adapter.addItemViewDelegate(4, new EvaluationDelegate(this));
        adapter.addItemViewDelegate(5, new GraphicItemDelegate(this));
        adapter.addItemViewDelegate(108, new PromotionDelegate(this));
        adapter.addItemViewDelegate(6, new InstructionListDelegate(this));
        adapter.addItemViewDelegate(109, new CouponTicketDelegate(this));
        adapter.addItemViewDelegate(111, new CollocationItemDelegate(this));
        adapter.addItemViewDelegate(120, new CollocationDelegate(this));
        adapter.addItemViewDelegate(110,new ProductDetailHealthCircleDelegate(this));
        adapter.addItemViewDelegate(112,new SimilarRecommendDelegate(this));
        adapter.addItemViewDelegate(8, new EqImagesDelegate(this));
        adapter.addItemViewDelegate(9, new PriceDescDelegate(this));
        adapter.addItemViewDelegate(114, new SpecialDescDelegate(this));
        adapter.addItemViewDelegate(115, new GroupBookingItemDelegate(this));
        adapter.addItemViewDelegate(116,new PromotionalInfoDelegate(this));
        adapter.addItemViewDelegate(117,new PriceInfoDelegate(this));
        sectionDelegate = new SpikeInfoDelegate(this);
        adapter.addItemViewDelegate(118,sectionDelegate);
        adapter.addItemViewDelegate(119,new ActivityAdDelegate(this, this));
        extraDelegate = new NearExpirationDelegate(this);
        adapter.addItemViewDelegate(121, extraDelegate);
        recommendDelegate = new HelpFindPriceDelegate(this);
        adapter.addItemViewDelegate(122, recommendDelegate);
        // Fully qualified because this helpfind delegate has the same simple name as the imported
        // ProductInfoDelegate from the view package.
        adapter.addItemViewDelegate(123, new com.garrevik.jiankemall.productdetail.mvp.productdetails.view.helpfind.ProductInfoDelegate(this));
        adapter.addItemViewDelegate(124, new StepsDelegate(this));
        adapter.addItemViewDelegate(125, new PriceNewUserDelegate(this));

        // Lets onScrolled toggle the coupon tip on the bottom bar as the list moves.
        setOnScrolledListener(this);
    }

    @Override
    protected void initData() {
        // The optional "fromSource" extra is handed to the presenter before the base
        // initialization runs; it is skipped when empty or when there is no presenter.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String fromSource = extras.getString("fromSource");
            if (mPresenter != null && StringUtils.isNotEmpty(fromSource)) {
                mPresenter.setSource(fromSource);
            }
        }

        super.initData();

        // productCode is read only after super.initData(); if pdActionBean is null at this point,
        // productCode stays unset.
        if (pdActionBean != null) {
            productCode = pdActionBean.pCode;
        }

        if (mPresenter != null) {
            // Three countdown listeners go to the same presenter; this depends on initPDView
            // having created the three delegates, otherwise null is passed.
            mPresenter.setCountdownListener(sectionDelegate);
            mPresenter.setCountdownListener(extraDelegate);
            mPresenter.setCountdownListener(recommendDelegate);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded so that pause, resume and destroy can run in any sequence without unregistering
        // an instance that is not registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The badge is refreshed from the service each time the screen returns, replacing any
        // local increments with the service's count.
        if (mCartService != null) {
            this.cartCount = mCartService.getShoppingCartProductCount();
            updateCartBadge();
        }
    }

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        // The adapter starts with null data; rows appear only when onUpdateUI sets the list.
        adapter = new MultiItemAdapter<>(this, null);
        return adapter;
    }

    @Override
    public void setBottomView(PDBottomView view) {
        setPDBottomView(view);
        // The cart service is looked up once; later calls reuse it and only refresh the badge.
        if (mCartService == null) {
            mCartService = (ShoppingCartService) RouteNavigator.resolveRoute("/jiankemall/ShoppingcartService");
        }
        if (mCartService != null) {
            this.cartCount = mCartService.getShoppingCartProductCount();
            updateCartBadge();
        }
    }

    @Override
    public void onUpdateUI(Object data, int viewType) {
        // Type 281 only closes the loading dialog; every other type hides the error view and
        // replaces the whole list with data, which must be a List<PDItemBean>.
        switch (viewType) {
            case 281:
                dismissLoadingDialog();
                return;
            default:
                dismissLoadingDialog();
                hideErrorView();
                adapter = (MultiItemAdapter<PDItemBean>) mPDRecyclerView.getAdapter();
                if(adapter != null){
                    adapter.setData((List<PDItemBean>) data);
                }
                break;
        }
    }

    @Override
    public void onFailure(String msg, int viewType) {
        // The loading dialog is closed for every type; 275, 276, 278 and 290 only show the message
        // as a toast, other types fall back to the base handling.
        dismissLoadingDialog();
        switch (viewType) {
            case 275:
            case 276:
            case 278:
            case 290:
                ToastUtils.show(msg);
                return;
            default:
                super.onFailure(msg, viewType);
                return;
        }
    }

    @Override
    public void onError(String msg, int viewType) {
        // Same as onFailure, except that 290 is not in the toast-only set here and goes to the
        // base handler.
        dismissLoadingDialog();
        switch (viewType) {
            case 275:
            case 276:
            case 278:
                ToastUtils.show(msg);
                return;
            default:
                super.onError(msg, viewType);
                break;
        }
    }

    @Override
    public void onSuccess(Object data, int viewType) {
        // Base handling runs first; then 275 toasts the String passed as data, 276 and 277 show
        // fixed confirmation texts, and 1 or any other type adds nothing.
        super.onSuccess(data, viewType);
        switch (viewType) {
            case 1:
                return;
            case 275:
                ToastUtils.show(mContext, (String) data);
                return;
            case 276:
                ToastUtils.show(mContext, "登记成功，我们会在商品到货后第一时间通知您");
                return;
            case 277:
                ToastUtils.show(mContext, "您的号码成功被登记！");
                return;
        }
    }

    /**
     * 是否隐藏分享按钮
     */
    @Override
    public void hideShareView(boolean hidden) {
        // Does nothing until the navigation bar exists.
        if (mPDNavigationView != null) {
            ((ProductNavBar) mPDNavigationView).setShareVisible(hidden);
        }
    }

    /**
     * 更新收藏按钮状态
     */
    @Override
    public void updateFavorite(JKPDProduct product) {
        // Needs both the bottom bar and a product; the bar shows the product's isFavorited flag.
        if (mPDBottomView != null && product != null) {
            ((PDBottomButtonView) mPDBottomView).setCollected(product.isFavorited);
        }
    }

    @Override
    public void onConsult(final JKPDProduct product) {
        // A fresh consult dialog is built per call, with listeners for online chat, phone call and
        // free callback.
        ConsultDialogHelper d = new ConsultDialogHelper(mContext);
        d.createConsultDialog(product, new ConsultDialogHelper.ConsultListener() {

            @Override
            public void onConsultClick() {
                // 咨询客服
                trackEvent("click_productdetail_onlineconsult", "type", "在线咨询");
                // Chat opens only after login; the login callback builds the drug info from the
                // product captured here and hands it to productConsult.
                isLogin(null, new LoginListener() {

                    @Override
                    public void loginCallBack(Bundle bundle) {
                        AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", "普通商品详情页");
                        JKChatDrugInfo drugInfo = new JKChatDrugInfo();
                        // Each drug field is filled only when its source is non-empty, so a
                        // missing name, image, code or effect leaves that field at its default;
                        // the link is the domain-adjusted product base URL plus pCode plus
                        // ".html", and the effect HTML is flattened to plain text.
                        if (product != null) {
                            if (StringUtils.isNotEmpty(product.pName)) {
                                drugInfo.drugName = product.pName;
                            }
                            if (CollectionUtils.isListNotEmpty(product.mImages) && product.mImages.get(0) != null) {
                                drugInfo.drugImgUrl = ImageUrlHelper.normalizeImageUrl(product.mImages.get(0).smaImageUrl);
                            }
                            if (StringUtils.isNotEmpty(product.pCode)) {
                                drugInfo.drugId = product.pCode;
                                String url = DomainHelper.replaceDomain("https://m.shop.example/product/");
                                drugInfo.drugLink = url + product.pCode + ".html";
                            }
                            if (StringUtils.isNotEmpty(product.mEffect)) {
                                drugInfo.drugDescription = Html.fromHtml(product.mEffect).toString();
                            }
                            // Price and Rx flag are copied whenever product is non-null; isRx then
                            // selects the chat title through JKChatTitleText.
                            drugInfo.drugPrice = product.getShowJKPrice();
                            drugInfo.isRx = product.isRxDrug();
                        }
                        Bundle b1 = new Bundle();
                        b1.putString("jkchat_page_ref", "商品详情");
                        b1.putString("jk_chat_title", JKChatTitleText(drugInfo.isRx));
                        b1.putSerializable("intent_drug_info", drugInfo);
                        productConsult(b1);
                    }
                });
            }

            // Only the tracking event is recorded in this method.
            @Override
            public void onCallClick() {
                // 拨打药师电话
                trackEvent("click_productdetail_onlineconsult", "type", "拨打药师电话");
            }

            @Override
            public void onCallbackClick() {
                // 药师免费回拨
                trackEvent("click_productdetail_onlineconsult", "type", "药师免费回拨");
                // A second dialog collects a phone number, and each submitted number goes to
                // requestCallback; nothing is sent when there is no presenter.
                ConsultDialogHelper helper = new ConsultDialogHelper(mContext);
                helper.createCallbackDialog("免费回拨", "请输入手机号码");
                helper.setPhoneCallback(new ConsultDialogHelper.PhoneCallback() {
                    @Override
                    public void onPhoneSubmit(String text) {
                        if (mPresenter != null) {
                            mPresenter.requestCallback(text);
                        }
                    }
                });
                helper.show();
            }
        });
        d.show();
    }

    @Override
    public void onCollection(JKPDProduct product) {
        trackEvent("click_productdetail_collect", "type", "收藏");
        // Toggling the favorite waits for login; with no presenter the tap is only tracked.
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                if (mPresenter != null) {
                    mPresenter.toggleFavorite();
                }
            }
        });
    }

    @Override
    public void onCart(JKPDProduct product) {
        mPresenter.trackClick("购物车", product);
        // Passes a null bundle to the main data service; nothing happens if the route does not
        // resolve.
        JKMainDataService service = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (service != null) {
            service.handleBundle((Bundle) null);
        }
    }

    @Override
    public void onAddCart(JKPDProduct product) {
        // Tracking fires at once with a fixed quantity of "1", before the near-expiry dialog and
        // the cart service have confirmed the add.
        mPresenter.trackClick("加入购物车", product);
        addProductToCart(product);
        ProductTrackEvents.trackAddToCart(product.pCode, product.pName, product.pPrice, "1", "产品详情页底部");
    }

    @Override
    public void onBuyNow(final JKPDProduct product) {
        mPresenter.trackClick("立即购买", product);
        //新用户标识为真且未登录时
        if (isNewUser && !AppPreferences.isLogin(mContext)) {
            //新用户商详页立即购买
            AnalyticsHelper.trackEventAll("click_productdetail_newaccount", null);
            // A logged-out new user is sent through login; afterwards showNewUserGift(null, ...)
            // hides the gift image, and the new-user pack check either toasts that the offer no
            // longer applies (null data) or shows the new-user popup. The purchase itself does not
            // continue on this path.
            isLogin(null, new LoginListener() {

                @Override
                public void loginCallBack(Bundle bundle) {
                    showNewUserGift(null, productCode);
                    //新用户状态检查
                    NewUserPackChecker.checkNewUserPack(mContext,new Callback2() {
                        @Override
                        public void call(Object data) {
                            if (data == null) {
                                ToastUtils.show("您已不是新用户");
                            } else {
                                NewUserPackChecker.showNewUserPopup(mContext);
                            }
                        }
                    });

                }
            });
            return;
        } else if ((product.isSoldOut() && !product.packingOnSaleStatus) || product.isNoSale() || product.isOnlyAdd()) {
            // Sold-out products without a packing option on sale, no-sale products and add-only
            // products do nothing.
            return;
        }
        // The product is flagged before the spec popup opens, and the popup receives this same
        // object.
        product.isActivityIn = true;
        PDPackingSpecPopupWindow window = new PDPackingSpecPopupWindow(this, product);
        // Shown with gravity 0 and zero offsets over mBottomParent.
        window.showAtLocation(mBottomParent, 0, 0, 0);
    }

    @Override
    public void onHFPay(JKPDProduct product) {
        // Unlike onBuyNow, there is no new-user, sold-out or sale-state check before the spec
        // popup.
        mPresenter.trackAdvancePay(product, "底部按钮");
        product.isActivityIn = true;
        PDPackingSpecPopupWindow window = new PDPackingSpecPopupWindow(this, product);
        window.showAtLocation(mBottomParent, 0, 0, 0);
    }

    @Override
    public void onHospitalClick(JKPDProduct product) {
        // Product id and name are tracked before hospitalUrl is opened through the router.
        ParamMap p = new ParamMap();
        p.put("productId", product.pCode);
        p.put("productName", product.pName);
        trackEventWithMap("click_productdetail_hospital_consult", p.getParams());

        // 打开医院链接
        RouteNavigator.dispatchLoadUrl(mContext, product.hospitalUrl, null, null);
    }

    /**
     * 拼团商品-立即购买
     */
    public void onTeamProductBuyNow(final JKPDProduct product) {
        // Same sale-state gate as the ordinary buy-now path, without the new-user branch.
        if ((product.isSoldOut() && !product.packingOnSaleStatus) || product.isNoSale() || product.isOnlyAdd()) {
            return;
        }
        product.isActivityIn = true;
        PDPackingSpecPopupWindow window = new PDPackingSpecPopupWindow(this, product);
        window.showAtLocation(mBottomParent, 0, 0, 0);
    }

    @Override
    public void onSimilar(JKPDProduct product) {
        Bundle b = new Bundle();
        // The activity's productCode is sent, not the code of the product passed in.
        b.putString("productId", productCode);
        startModuleActivity("/searchproducts/FindSimilarActivity", b);
    }

    @Override
    public void onRemind(JKPDProduct product) {
        trackEvent("click_productdetail_remind", "type", "到货提醒");
        productRemind();
    }

    /**
     * 当前显示View位置
     */
    @Override
    public void setPDItemViewPosition(SectionOffsets section) {
        if (mPDNavigationView != null) {
            ((ProductNavBar) mPDNavigationView).setSectionOffsets(section);
        }
    }

    /**
     * 更新套餐信息
     */
    @Override
    public void updatePacking(JKPDProduct product) {
        // Posts the refreshed product as REFRESH_PACKAGE_DATA only for the first update after a
        // REFRESH_DATA reload, then clears the flag.
        if (packageRefreshPending) {
            ValueHolder h = new ValueHolder(REFRESH_PACKAGE_DATA);
            h.extra = product;
            EventBus.getDefault().post(h);
            packageRefreshPending = false;
        }
    }

    /**
     * 领取优惠券结果
     */
    public void onGetCouponResult(boolean isSuccess, JKPDProduct product) {
        // On success the tip embeds couponMsg.tips; in both cases the purchase is repeated without
        // a coupon, using the quantity and remark left by buyNow or buyCollocationNow, and a
        // failure leaves couponTip as it was.
        if (isSuccess) {
            couponTip = "领取成功，可直接使用" + product.couponMsg.tips;
        }
        mPresenter.buyNowWithoutCoupon(couponQuantity, couponRemark, "");
    }

    /**
     * 直接购买成功
     */
    @Override
    public void buyNowSuceess(GetCouponAndBuyNowBean data, JKPDProduct product) {


        // The cart update broadcast is sent before anything else; the result screen opens only if
        // the main data service resolves.
        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
        JKMainDataService service = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (service != null) {
            if (data != null) {
                // Status 0 clears the tip, 1 builds a success tip from couponMsg.couponName
                // (clearing it when the name is missing), 2 sets the best-subsidy text; any other
                // status, or null data, keeps the current couponTip, for example the text set by
                // onGetCouponResult.
                switch (data.getCouponStatus()) {
                    case 0: //无优惠提示
                        couponTip = "";
                        break;
                    case 1: //领券成功提示
                        if (product != null && product.couponMsg != null && StringUtils.isNotEmpty(product.couponMsg.couponName)) {
                            couponTip = "领取成功，可直接使用" + product.couponMsg.couponName + "元补贴";
                        } else {
                            couponTip = "";
                        }
                        break;
                    case 2: //已享受最佳补贴
                        couponTip = "当前已可享受最佳补贴";
                        break;
                }
            }

            Bundle dataB = new Bundle();
            dataB.putString("prompt", couponTip);
            // The tip travels under "prompt", and may be an empty string.
            service.openFragment(mContext, null, dataB, -1);
        }
    }

    @Override
    public void showFloatView(JKPDProduct product) {
        // Needs both float containers and a product.
        if (mFlyContent == null || mLyFloatView == null || product == null) {
            return;
        }

        // The float content is rebuilt on every call, but the countdown helper is created only on
        // the first call, with that first product; later calls do not rebind it.
        mLyFloatView.removeAllViews();
        GroupBuyingFloatView v = new GroupBuyingFloatView(this);
        v.bindData(product);
        mLyFloatView.addView(v.getView());

        if (floatViewHelper == null) {
            floatViewHelper = new FloatingCountdownView(this, mFlyContent, mLyFloatView, product);
            floatViewHelper.setClickListener(this);
        }
    }

    /**
     * 商品到货提醒
     */
    public void productRemind() {
        // Logged-in users are registered through preOrder; others enter a phone number that goes
        // to bookProduct. The loading dialog is shown before either request.
        if (AppPreferences.isLogin(mContext)) {
            if(mPresenter!=null){
                showLoadingDialog();
                mPresenter.preOrder();
            }
        } else {
            ConsultDialogHelper h = new ConsultDialogHelper(this);
            h.createCallbackDialog("确定", "如需到货提醒，请输入手机号码")
                    .show();
            h.setPhoneCallback(new ConsultDialogHelper.PhoneCallback() {
                @Override
                public void onPhoneSubmit(String phone) {
                    if(mPresenter!=null){
                        showLoadingDialog();
                        mPresenter.bookProduct(phone);
                    }
                }
            });
        }
    }

    /**
     * 立即购买
     */
    public void buyNow(final JKPDProduct p) {
        // Quantity and remark are saved in fields so onGetCouponResult can reuse them;
        // couponProductCode is copied from productCode.
        couponProductCode = productCode;
        couponQuantity = p.pAmount + "";
        couponRemark = "";


        // The near-expiry dialog is a gate: a null result cancels, and any other value continues
        // to login and then buyNowWithCoupon.
        new NearExpireDialog(mContext, new Callback2() {
            @Override
            public void call(Object data) {
                if (data == null) {
                    return;
                }

                isLogin(null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        mPresenter.buyNowWithCoupon(couponQuantity, couponRemark, "");
                    }
                });
            }
        }).showNearExpire(p);
    }

    /**
     * 搭配商品立即购买
     * @param quantity
     * @param remark
     */
    public void buyCollocationNow(final String quantity, final String remark){
        // Stores the same fields as buyNow, so a later onGetCouponResult repeats this quantity and
        // remark; couponProductCode is not touched.
        couponQuantity = quantity;
        couponRemark = remark;
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                mPresenter.buyNowWithCoupon(quantity, remark, "");
            }
        });

    }

    /**
     * 加入购物车
     */
    private void addProductToCart(final JKPDProduct p) {
        // Same near-expiry gate as buyNow; a null result adds nothing.
        new NearExpireDialog(mContext, new Callback2() {
            @Override
            public void call(Object data) {
                if (data == null) {
                    return;
                }

                // The cart item takes its quantity from pAmount as a string and its price from
                // getShowJKPrice.
                AddProductBean product = new AddProductBean();
                product.pCode = p.pCode;
                product.pNum = p.pAmount + "";
                product.isGlobal = p.isGlobal();
                product.currentPage_title = "商品详情页";
                product.pricePerproduct = p.getShowJKPrice();
                product.productName = p.pName;
                // pMarketPrice is overwritten with "0" on the product object itself before that
                // object is attached to the cart item.
                p.pMarketPrice = "0";
                product.mProduct = p;
                if (mCartService != null) {
                    mCartService.addShoppingCart(JKProductDetailsActivity.this, product, new ActionListener() {
                        @Override
                        public void onSuccess() {
                            // On success the first header image flies to the bottom bar's cart
                            // location; the toast and the badge increment wait for the animation
                            // to finish, e.g. a count of 3 with pAmount 2 shows 5 only then.
                            CartFlyAnimator.startFlyAnimation(((ProductPictureDelegate) mPDHeaderView).getFirstImage(), mContext,
                                    ((PDBottomButtonView) mPDBottomView).getCartLocation(), new CartFlyAnimator.AnimationEndListener() {
                                @Override
                                public void onFinish() {
                                    ToastUtils.show(mContext, "添加购物车成功");
                                    cartCount += p.pAmount;
                                    updateCartBadge();
                                }
                            });
                        }

                        @Override
                        public void onFail(String reason) {
                            ToastUtils.show(mContext, reason);
                        }
                    });
                }
            }
        }).showNearExpire(p);
    }

    /**
     * 拼团商品加入购物车
     */
    public void addCart(final AddTeamProductBean teamProduct) {
        // pNum must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise; here the badge updates at once, with no animation.
        if (mCartService != null) {
            mCartService.addShoppingCart(this, teamProduct, new ActionListener() {
                @Override
                public void onSuccess() {
                    cartCount += Integer.parseInt(teamProduct.pNum);
                    updateCartBadge();
                    ToastUtils.show(mContext, "添加购物车成功");
                }

                @Override
                public void onFail(String reason) {
                    ToastUtils.show(mContext, reason);
                }
            });
        }
    }

    /**
     * 更新购物车图标
     */
    private void updateCartBadge() {
        // Relies on the bottom view being a PDBottomButtonView.
        if (mPDBottomView != null) {
            ((PDBottomButtonView) mPDBottomView).setCartCount(cartCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder h) {
        // Only events whose value is a String are dispatched; others are ignored.
        if (h == null || h.value == null || !(h.value instanceof String)) {
            return;
        }

        switch ((String) h.value) {
            case ADD_SHOPPING_CAR:
                // 加入购物车
                JKPDProduct ph = (JKPDProduct) h.extra;
                if (ph != null) {
                    addProductToCart(ph);
                }
                break;
            case BUY_NOW_REQUEST:
                // 立即购买
                if (StringUtils.isEmpty(productCode) || !productCode.equals(h.text)) {
                    // Requests carrying another product's code are dropped, and the quantity must
                    // pass checkBuyNum before buyNow runs.
                    return;
                }
                int pCount = ((JKPDProduct) h.extra).pAmount;
                if (!mPresenter.checkBuyNum(pCount + "")) {
                    return;
                }
                buyNow((JKPDProduct) h.extra);
                break;
            case REFRESH_DATA:
                // 刷新数据
                this.packageRefreshPending = true;
                // The page switches to the product code in h.text: pdActionBean and productCode
                // are updated, scroll reset and data reloaded, and the pending flag makes the next
                // updatePacking post the package data.
                pdActionBean.pCode = h.text;
                productCode = h.text;
                mScrollY = 0;
                getMainRequestData();
                break;
            case CONSULT_DOCTOR:
                // 在线咨询药师
                if (h.extra != null) {
                    onConsult((JKPDProduct) h.extra);
                }
                break;
            // Here login is required before the remind flow, whereas the remind button calls
            // productRemind directly and lets a logged-out user leave a phone number.
            case REMIND_AVAILABLE:
                // 到货提醒
                isLogin(null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        productRemind();
                    }
                });
                break;
            case HELP_FIND_BUY:
                // 为我代购
                if (StringUtils.isEmpty(productCode) || !productCode.equals(h.text)) {
                    return;
                }
                JKPDProduct p = (JKPDProduct) h.extra;
                if (p == null) {
                    return;
                }
                // Builds a one-item selection, e.g. the current productCode with pAmount 2 becomes
                // a single JSON element with isSelected 1 and productNum 2, passed under
                // "oc_param_product_info" to order confirmation after login.
                mPresenter.trackAdvancePay(p, "弹窗底部按钮");
                JKParamProduct product = new JKParamProduct();
                product.isSelected = 1;
                product.productCode = productCode;
                product.productNum = p.pAmount;
                List<JKParamProduct> s = new ArrayList();
                s.add(product);
                Bundle b = new Bundle();
                b.putString("oc_param_product_info", JsonUtils.toJson(s));
                isLogin(null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        startModuleActivity("/ordersettlement/OrderConfirmActivity", b);
                    }
                });
                break;
            case BUY_HOSPITAL_PRODUCT:
                // 医院商品购买
                if (StringUtils.isEmpty(productCode) || !productCode.equals(h.text)) {
                    return;
                }
                // Hospital purchases reuse onHospitalClick, so they are tracked and open
                // hospitalUrl the same way as the button.
                JKPDProduct product2 = (JKPDProduct) h.extra;
                if (product2 == null) {
                    return;
                }
                onHospitalClick(product2);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the receiver and EventBus are released.
        if (floatViewHelper != null) {
            floatViewHelper.cancel();
        }
        if (accountChangeReceiver != null) {
            try {
                // The field is nulled after unregistering so a later pass skips it; exceptions
                // from unregistering are only printed.
                unregisterReceiver(accountChangeReceiver);
                accountChangeReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected String getImpresstionPageName() {
        // Page name used for the base class's impression statistics, which isStatImpresstion turns
        // on.
        return "productdetail";
    }

    @Override
    protected boolean isStatImpresstion() {
        return true;
    }

    @Override
    public void updateShareAwardInfo(PDShareInfo info) {
        // Only a share award with a non-null info object shows the red envelope tip.
        if (info == null || !info.isShareAward) {
            return;
        }
        mPDNavigationView.showGiftRedEnvelope(info.shareTip);
    }

    @Override
    public void onShareClick(View v) {
        if (mPresenter != null) {
            Map map = new ParamMap().put("type", "点击分享").getParams();
            mPresenter.trackEvent("click_productdetail_share", map);
            // The loading dialog stays up until shareCard delivers the card and dismisses it.
            showLoadingDialog(false);
            mPresenter.getShareCardInfo(productCode, TYPE_PRODUCT_NORMAL);
        }
    }

    @Override
    public void shareCard(PDShareCardInfo shareCardInfo) {
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.share(mBottomParent);
        }
    }

    @Override
    public void updateNewUserInfo(boolean isNewUser) {
        // The flag is reset first; showNewUserGift sets it back to true only for a logged-out user
        // when a remote image is configured.
        this.isNewUser = false;
        if (!isNewUser) {
            mNewUserGiftIv.setVisibility(View.GONE);
            return;
        }
        showNewUserGift(Boolean.valueOf(true), productCode);
    }

    /**
     * @param newUserFlag 非空时表示新用户
     * @param productCode 商品编码
     */
    private void showNewUserGift(Object newUserFlag, String productCode) {
        // The gift image is shown only for a logged-out user with a non-null flag; a logged-in
        // user or a null flag hides it.
        if (!AppPreferences.isLogin(mContext) && newUserFlag != null) {
            // 新用户弹窗图片地址为空时不显示图片
            if (StringUtils.isEmpty(RemoteConfig.getNewAccountDetailImage())) {
                mNewUserGiftIv.setVisibility(View.GONE);
                return;
            }
            isNewUser = true;
            mNewUserGiftIv.setVisibility(View.VISIBLE);
            mNewUserGiftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅拦截点击
                }
            });

            // The image comes from remote config, the same value checked for emptiness above.
            ImageLoader2.getInstance().load(mContext, mNewUserGiftIv, RemoteConfig.getNewAccountDetailImage());
        } else {
            mNewUserGiftIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMenuItemClick(int menuId) {
        // Base handling runs first; the four known menu ids map to tracking titles and any other
        // id is not tracked.
        super.onMenuItemClick(menuId);
        String title = "";
        if (menuId == R.id.ly_news_menu) {
            title = "消息";
        } else if (menuId == R.id.ly_home_menu) {
            title = "首页";
        } else if (menuId == R.id.ly_shopping_cart_menu) {
            title = "购物车";
        } else if (menuId == R.id.ly_personal_center_menu) {
            title = "我的";
        }
        if (StringUtils.isNotEmpty(title)) {
            trackEvent("click_productdetail_menus_item", "type", title);
        }
    }

    @Override
    public void onViewClickTrack(int id, Object obj) {
        // Three view ids are tracked; the carousel index is added only when obj is non-null, and
        // other ids are ignored.
        if (id == R.id.ly_pd_efficacy) {
            if (mPresenter != null) {
                mPresenter.trackPopView("功效");
            }
        } else if (id == R.id.rly_product_bigimage) {
            ParamMap p = new ParamMap();
            if (obj != null) {
                p.put("index", obj);
            }
            p.put("type", "点击轮播图");
            trackEventWithMap("click_productdetail_carouselimage", p.getParams());
        } else if (id == R.id.iv_p_share) {
            Map map = new ParamMap().put("type", "邀请好友").getParams();
            if (mPresenter != null) {
                mPresenter.trackEvent("click_productdetail_invitefriends", map);
            }
        }
    }

    @Override
    protected void setImpresstionParams(Map p) {
        if (mPresenter == null || p == null) {
            return;
        }
        // The presenter's tracking map is merged into p, and its values replace any entries with
        // the same keys.
        Map m = mPresenter.buildTrackMap();
        p.putAll(m);
    }

    /**
     * Wraps one key/value pair in a map; does nothing when there is no presenter.
     */
    private void trackEvent(String event, String type, Object value) {
        if (mPresenter != null) {
            Map map = new ParamMap().put(type, value).getParams();
            mPresenter.trackEvent(event, map);
        }
    }

    private void trackEventWithMap(String event, Map map) {
        if (mPresenter != null) {
            mPresenter.trackEvent(event, map);
        }
    }


    @Override
    public void onClick(View view, Object data) {
        // Click from the floating countdown view: a JKPDProduct opens the group booking detail
        // with its code, name and picture, and any other data is ignored.
        if (data != null && data instanceof JKPDProduct) {
            JKPDProduct p = (JKPDProduct) data;
            PDActionBean b = new PDActionBean();
            b.pCode = p.pCode;
            b.pName = p.pName;
            b.pImgUrl = p.pPicture;
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", b);
            RouteNavigator.navigate("/groupbooking/GBProductDetailsActivity", bundle);

            ParamMap map = new ParamMap();
            map.put("productId", p.pCode);
            map.put("productName", p.pName);
            trackEventWithMap("click_productdetail_groupentrance", map.getParams());
        }
    }

    /**
     * Rx products take the chat header text from the settings manager; other products use a fixed
     * title.
     */
    public String JKChatTitleText(boolean isRx) {
        String title;
        if (isRx) {
            title = JKRXSettingManager.getEcommerceHeaderInfo();
        } else {
            title = "在线客服";
        }
        return title;
    }

    /**
     * 获取指定位置View的可见百分比
     *
     * @return 可见百分比数值（0-100），View不存在时返回0，列表不可用时返回-1
     */
    private int getVisiblePercent(int position) {
        // Returns -1 when the list or its layout manager is missing, and 0 when the view at that
        // position is not laid out.
        if (mPDRecyclerView == null || mPDRecyclerView.getLayoutManager() == null || getRecyclerViewAdapter() == null) {
            return -1;
        }
        int result;

        Rect rect = new Rect();
        mPDRecyclerView.getGlobalVisibleRect(rect);

        View v = mPDRecyclerView.getLayoutManager().findViewByPosition(position);
        if (v == null) {
            return 0;
        }
        int vHeight = v.getHeight();
        Rect vRect = new Rect();
        v.getGlobalVisibleRect(vRect);
        // With the list spanning 100..1100 and a 400-pixel view whose visible part is 1000..1100,
        // the first branch gives (1100-1000)*100/400 = 25; a fully shown view at 300..700 takes
        // the second branch, (700-100)*100/400 = 150.
        if (vRect.bottom >= rect.bottom) {
            result = (rect.bottom - vRect.top) * 100 / vHeight;
        } else {
            result = (vRect.bottom - rect.top) * 100 / vHeight;
        }
        // Values above 100, such as the 150 above, are capped at 100.
        return result > 100 ? 100 : result;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a buyable bottom bar reacts; the coupon tip shows when adapter position 1 is fully
        // off screen and hides when it is partly visible or the list is unavailable (-1).
        if (mPDBottomView == null || !((PDBottomButtonView) mPDBottomView).isBuyable()) {
            return;
        }
        if (getVisiblePercent(1) == 0) {
            ((PDBottomButtonView) mPDBottomView).updateCouponTipsVisibility(true);
        } else {
            ((PDBottomButtonView) mPDBottomView).updateCouponTipsVisibility(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent v) {
        if (null == v) {
            return;
        }

        // Each MQ message is shown as an in-page ad inside mFlyContent under the page key given
        // here.
        MqttEventHelper.showInPageAd(mContext, v.msgBean, mFlyContent, "productdetailpage");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void location(DetailEvent v) {
        if (v == null || StringUtils.isEmpty(v.name)) {
            return;
        }

        // A "detail" event acts as a tap on the graphic title tab of the navigation bar.
        if (v.name.equals("detail")) {
            mPDNavigationView.onClick(mPDNavigationView.getView().findViewById(R.id.tv_title_graphic));
        }
    }

    public void updateAddCartNum(int count) {
        // The given count is added as is; negative values lower the badge.
        this.cartCount += count;
        this.updateCartBadge();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
