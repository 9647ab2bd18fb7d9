/*
 * Shows one product's detail page as three tabs in a NoScrollViewPager above a bottom bar for
 * cart, collection, consultation, restock reminders and buying. initData clears five response
 * flags and asks ProductDetailsViewModel for the main data. Results come back through the
 * PDViewInterface callbacks, and each one stores its piece and calls compatData. compatData builds
 * a PDResponse only after the main data, promotions, gifts and coupons have all arrived, then
 * initEvent builds the fragments and bottom bar and clears the flags for the next reload.
 * ProductDetailsEvent objects received over EventBus re-enter the same consult, buy, cart and
 * refresh paths; the activity is registered from onResume until onStop.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ProductImageBanner;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.PopInputActivity;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.listener.ReceiveListener;
import com.garrevik.jiankemall.listener.ReceiverNotifier;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.adapter.ProductDetailsPagerAdapter;
import com.garrevik.jiankemall.newmodule.productdetails.bean.response.CouponSimpleBean;
import com.garrevik.jiankemall.newmodule.productdetails.event.ProductDetailNumEvent;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.model.ProductDetailsEvent;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel.ProductDetailsViewModel;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.AddCollectionResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductMainDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosGiftDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductPriceResponse;
import com.garrevik.jiankemall.newmodule.productdetails.view.JKProductDetailsMsgDialog;
import com.garrevik.jiankemall.newmodule.productdetails.view.PDqualificationPopupWindow;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar.FindSimilarActivity;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.utils.JKSettingManager;
import com.garrevik.jiankemall.newmodule.utils.JKShareActivityManager;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.FlyAnimationHelper;
import com.garrevik.jiankemall.view.DialogManager;
import com.garrevik.jiankemall.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseFragmentActivity implements PDViewInterface {
    /**
     * Action keys carried as the String in ProductDetailsEvent.obj; onEventMainThread handles
     * CONSULT_DOCTOR, REMIND_AVAILABLE, REFRESH_DATA, BUY_NOW, BUY_NOW_REQUEST and
     * ADD_SHOPPING_CAR, each by calling the same method the matching bottom-bar click uses.
     */
    public static final String LOGIN_SUCCESS = "login_success";// 登录成功
    public static final String CONSULT_DOCTOR = "consult_doctor";// 商品详情为处方药 -> 咨询
    public static final String REMIND_AVAILABLE = "remind_available";// 点击，到货后提醒弹框
    public static final String REFRESH_DATA = "refresh_data";// 刷新本页面数据
    public static final String BUY_NOW = "buy_now";// 立即购买
    public static final String BUY_NOW_REQUEST = "buy_now_request";// 立即购买，仅是请求
    public static final String ADD_SHOPPING_CAR = "add_shopping_car";// 加入购物车
    /**
     * These two values are stored in mAddShoppingCarKind; the add-to-cart success callbacks
     * compare against ADD_SHOPPINGCAR_PRODUCT to choose between playing the fly animation and
     * bumping the badge at once.
     */
    public static final String ADD_SHOPPINGCAR_PRODUCT = "add_shoppingcar_product";// 添加商品至购物车
    public static final String ADD_SHOPPINGCAR_TEAM_PRODUCT = "add_shoppingcar_team_product";//添加搭配商品至购物车

    /**
     * onActivityResult reloads the page for request code 2 with RESULT_OK, which is the value
     * COLLECT_SUCCESS holds.
     */
    public static final int LOGIN_REQUEST = 1;// 请求码
    public static final int COLLECT_SUCCESS = 2;// 请求码
    @BindView(R.id.rly_actionBar_details)
    RelativeLayout mActionBarDetailsRly;
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.iv_menu)
    ImageView mMenuIv;
    @BindView(R.id.iv_share)
    ImageView mShareIv;
    @BindView(R.id.ly_actionbar_center)
    LinearLayout mActionbarCenterLy;
    @BindView(R.id.tv_fragment1)
    TextView mFragment1Tv;
    @BindView(R.id.tv_fragment2)
    TextView mFragment2Tv;
    @BindView(R.id.tv_fragment3)
    TextView mFragment3Tv;
    @BindView(R.id.vp_fragment)
    NoScrollViewPager mFragmentVp;
    @BindView(R.id.iv_tab_line1)
    ImageView mTabLine1Iv;
    @BindView(R.id.iv_tab_line2)
    ImageView mTabLine2Iv;
    @BindView(R.id.iv_tab_line3)
    ImageView mTabLine3Iv;
    @BindView(R.id.ly_title_pulldown)
    LinearLayout mFragment1PulldownLy;
    @BindView(R.id.ly_actionbar_right)
    LinearLayout mActionbarRightLy;
    @BindView(R.id.ly_shoppingCar)
    LinearLayout mShoppingCarLy;
    @BindView(R.id.iv_shoppingCar)
    ImageView mShoppingCarIv;
    /**
     * Cart badge; toggleBadgeView hides it during initView, and showShoppingcartCount later sets
     * its text and visibility from the count.
     */
    @BindView(R.id.tv_num_shoppingcart)
    public TextView mNumShoppingCart;
    @BindView(R.id.ly_collection)
    LinearLayout mCollectionLy;
    @BindView(R.id.iv_collection)
    ImageView mCollectionIv;
    @BindView(R.id.ly_consult)
    LinearLayout mConsultLy;
    @BindView(R.id.iv_consult)
    ImageView mConsultIv;
    @BindView(R.id.ly_bottom_board)
    LinearLayout mBottomBoardLy;
    @BindView(R.id.tv_sold_out)
    TextView mTvSoldOut;
    @BindView(R.id.tv_similar)
    TextView mTvSimilar;
    @BindView(R.id.tv_left_consult)
    TextView mTvLeftConsult;
    @BindView(R.id.tv_shoppingCar)
    TextView mTvShoppingCart;
    @BindView(R.id.tv_add_shoppingCar)
    TextView mAddShoppingCarTv;
    @BindView(R.id.tv_buy_now)
    TextView mBuyNowTv;
    @BindView(R.id.tv_no_sale)
    TextView mNoSaleTv;
    @BindView(R.id.tv_out)
    TextView mOutTv;
    @BindView(R.id.tv_line)
    TextView mLineTv;
    @BindView(R.id.tv_remind)
    TextView mRemindTv;
    @BindView(R.id.tv_consult)
    TextView mConsultTv;
    @BindView(R.id.ly_no_net)
    LinearLayout mNoNetLy;
    @BindView(R.id.tv_no_net)
    TextView mNoNetTv;
    @BindView(R.id.btn_refresh)
    Button mRefreshBtn;
    @BindView(R.id.ly_details_error)
    LinearLayout mDetailsErrorLy;
    @BindView(R.id.tv_err_info)
    TextView mErrInfoTv;
    @BindView(R.id.ly_title)
    LinearLayout mTitleLy;
    /**
     * Message red dot, refreshed in onResume and by myMsgReceiveListener unless the page was
     * opened from the chat screen, where initView hides it.
     */
    @BindView(R.id.tv_red_point)
    TextView redPointTv;

    /**
     * The remind dialog is reused across productRemind calls and set to null after a successful
     * request; the callback dialog is created anew by every productCallBack. onResume re-shows the
     * keyboard for either one while it is showing, and onPause hides it.
     */
    private DialogManager mRemindCommonDialog;
    private DialogManager mCallBackCommonDialog;

    private ProductDetailsViewModel mProductDetailsViewModel;
    private Context mContext;
    /**
     * Product code taken from the "productId" intent extra; a REFRESH_DATA event replaces it
     * before reloading, and initData copies it into the view model.
     */
    public String mProductId = "";
    /**
     * Kept as text and parsed with Integer.parseInt or Integer.valueOf wherever it is used;
     * onActivityResult caps it at 200, and initEvent and onDestroy reset it to "1".
     */
    public String mNum = "1"; // 商品加入购物车的数量

    ProductDetailsPagerAdapter mProductDetailsPagerAdapter;
    private ProductFragment mProductFragment;

    private PDqualificationPopupWindow mPDqualificationPopupWindow;
    /**
     * Set to true by buyNow when the user is not logged in, and cleared on every onActivityResult.
     */
    private boolean isQualificationPWLogin = false;

    /**
     * mIsCollection holds "true" or "false" as text. initBottomBar copies both fields from
     * response, and the add and delete collection callbacks overwrite them. The collection click
     * reads them to decide between deleting and adding.
     */
    private String mCollectionId;
    private String mIsCollection;
    /**
     * Local copy of MainActivity.shoppingCarCount, read in getShoppingCarCount and raised by the
     * same amount whenever the MainActivity field is raised here.
     */
    private int mShoppingCarCount;
    /**
     * The merged page data, assigned only in compatData; click handlers and analytics read it, and
     * several of them check it for null first.
     */
    private PDResponse response;

    /**
     * Each flag is set by one callback. compatData needs mIsGetDataResponse and the gift,
     * promotion and coupon flags all true before it merges, and it sets mIsGetAllDataResponse just
     * before calling initEvent. initData and initEvent both reset all five, so every reload waits
     * for a complete new set.
     */
    private boolean mIsGetDataResponse = false;
    private boolean mIsGetAllDataResponse = false;
    private boolean mIsGetPromosGiftDataResponse = false;
    private boolean mIsGetPromosDataResponse = false;
    private boolean mIsGetCouponsDataResponse = false;
    /**
     * Set by the REFRESH_DATA event; after the next merge compatData posts a ProductDetailsEvent
     * carrying the new response and clears the flag.
     */
    private boolean mIsInitDataFromPop = false;// 由弹窗触发的数据刷新

    /**
     * Compared with "JkChatActivity" to hide the menu and red dot; the consult dialog's cancel
     * listener clears it.
     */
    private String whatFrom = "";
    private String productName = "";
    /**
     * mOurPrice and productName are captured from the merged response in compatData and passed to
     * the analytics calls for collect and add-to-cart.
     */
    private String mOurPrice;
    public String mAddShoppingCarKind;
    private String mMyFavouritesId = "";
    /**
     * While true, productConsult shows the consult dialog. Callers that want to go straight to
     * chat set it to false around the call and restore it right after.
     */
    private boolean isShowConsultDialog = true;

    /**
     * Start time for the "productPage_loadTime" amount logged at the top of initEvent; set in
     * initData.
     */
    private long mPreTime;
    /**
     * Pieces gathered by the separate callbacks and combined by compatData; they are not cleared
     * between reloads, only overwritten.
     */
    private ArrayList<CouponSimpleBean> mCouponsData;
    private PromosDataBean mPromosData;
    private PromosGiftDataBean mPromosGiftData;
    private ProductMainDataBean mProductMainData;

    /**
     * Chooses initMainData or initData in initData, picks where compatData reads isAntibiotic, and
     * lets getAllTeamProductPriceData use cached promotion prices instead of making a request.
     */
    public boolean useComBinbData = true;//是否使用合并的主数据接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reads bound views and creates the view model, so ButterKnife.bind must come
        // first and initView must run before initData, which returns early without a view model.
        // The receiver added here is removed in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        initView();
        ReceiverNotifier.addReceiver(myMsgReceiveListener);
        initData();
        CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_detail_view");
        CommonUtils2.logPageEvent(ActivityStackManager.getInstance().getTopActivity(), "view_product_details", "productId", mProductId);
        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "view_product_details", "productId", mProductId);
        CommonUtils2.logSimpleEvent(this, "PageLoadStart", "page", "product");
    }

    /**
     * Set in initData and compared with the end time in initEvent to log the total load duration.
     */
    private long pageStartTime = 0;

    /**
     * 初始化view
     */
    public void initView() {
        mContext = this;
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        mProductId = getIntent().getExtras().getString("productId");
        eventCalculateByType("product_detail_view", mProductId);
        toggleBadgeView();
        // With no product code the error layout is shown and no view model is created; initData
        // then returns at once, and other methods that use the view model stay unusable.
        if (StringUtils.isEmpty(mProductId)) {
            mDetailsErrorLy.setVisibility(View.VISIBLE);
            return;
        }
        // mContext was assigned two lines above, so this check always passes here.
        if (this.mContext != null) {
            mProductDetailsViewModel = new ProductDetailsViewModel(mContext, this, mProductId);
        }
        whatFrom = getIntent().getStringExtra("what_from");
        // When opened from the chat screen the menu is hidden and disabled and the red dot is
        // removed; otherwise the menu is shown and enabled.
        if ("JkChatActivity".equals(whatFrom)) {
            mMenuIv.setVisibility(View.INVISIBLE);
            redPointTv.setVisibility(View.GONE);
            mMenuIv.setEnabled(false);
        } else {
            mMenuIv.setVisibility(View.VISIBLE);
            mMenuIv.setEnabled(true);
        }
    }

    /**
     * 初始化viewmodel数据
     */
    public void initData() {
        // Does nothing when initView found no product code. The reset flags make compatData wait
        // for every response again. The loading dialog shown here is dismissed by initEvent,
        // onFailure or onError.
        if (mProductDetailsViewModel == null) return;
        mIsGetPromosGiftDataResponse = false;
        mIsGetPromosDataResponse = false;
        mIsGetCouponsDataResponse = false;
        mIsGetAllDataResponse = false;
        mIsGetDataResponse = false;
        // 显示加载框
        loadingDialogShow();
        // Keeps the view model's product code in step with mProductId, which a REFRESH_DATA event
        // may have just replaced.
        mProductDetailsViewModel.mProductId = mProductId;
        mPreTime = System.currentTimeMillis();
        pageStartTime = System.currentTimeMillis();
        TimingStats.startPage("",pageStartTime);
        if (useComBinbData) {
            // The login state is passed as a boolean to whichever request useComBinbData selects.
            if (AppPreferences.isLogin(this)) {
                mProductDetailsViewModel.initMainData(true);// 请求主数据
            } else {
                mProductDetailsViewModel.initMainData(false);// 请求主数据
            }
        } else {
            if (AppPreferences.isLogin(this)) {
                mProductDetailsViewModel.initData(true);// 请求数据
            } else {
                mProductDetailsViewModel.initData(false);// 请求数据
            }
        }

    }

    /**
     * Pushes the cached combination prices into the product fragment only when both the price map
     * and the combination list are non-empty; mProductFragment must already exist.
     */
    public void initTPDData() {
        if (tpPriceMaps != null && tpPriceMaps.size() > 0 && mTeamProductDataList != null && mTeamProductDataList.size() > 0) {
            mProductFragment.initCollocationView(tpPriceMaps, mTeamProductDataList);
        }
    }

    /**
     * 初始化赠品相关数据
     */
    public void initPromosGiftData() {// 请求赠品相关数据

        // Delegates to the view model; the result arrives in onGetPromosGiftDataSuccess, which
        // feeds compatData.
        mProductDetailsViewModel.initPromosGiftData();
    }

    /**
     * 初始化优惠券相关数据
     */
    public void initCouponsData() {// 请求优惠券数据
        // The result arrives in onGetCouponsDataSuccess, which feeds compatData.
        mProductDetailsViewModel.initCouponsData();
    }

    public void initMyFavouritesData() {
        // The result arrives in onGetMyFavoritesDataSuccess, which sets the collection state.
        mProductDetailsViewModel.initMyFavouritesData();
    }


    /**
     * 初始化fragment事件
     */
    public void initEvent() {
        // *********统计页面的加载时间*************
        CommonUtils2.logAmount("productPage_loadTime", mPreTime);
        // The load time is logged on every call, but the page is built only after compatData has
        // merged a full response. getTeamProductPriceData also calls this method, and there the
        // guard returns unless a merge has already finished.
        if (!mIsGetAllDataResponse) {
            return;
        }
        List<Fragment> mFragmentNames = new ArrayList<>();
        // Stamps the product code and a count of "1" into response before the fragments receive
        // it, so every reload starts the quantity again at 1.
        response.productId = mProductId;
        mNum = "1";
        response.num = mNum;
        mProductFragment = new ProductFragment(response, mContext);
        DetailsFragment mDetailsFragment = new DetailsFragment(response, mContext);
        Bundle bundle = new Bundle();
        // The evaluation fragment gets the productCode from the merged data, not mProductId.
        bundle.putString("productId", response.productInfo.productCode);
        Fragment mEvaluationFragment = ProductDetailComponentHelper.getEvaluationFragment(bundle);
        mFragmentNames.add(mProductFragment);
        mFragmentNames.add(mDetailsFragment);
        mFragmentNames.add(mEvaluationFragment);

        // The first load creates the adapter with an offscreen limit of 1; later loads swap the
        // fragment list into the existing adapter and notify it.
        if (mProductDetailsPagerAdapter == null) {
            mProductDetailsPagerAdapter = new ProductDetailsPagerAdapter(getFragmentManager(), mFragmentNames);
            mFragmentVp.setAdapter(mProductDetailsPagerAdapter);
            mFragmentVp.setOffscreenPageLimit(1);
        } else {
            mProductDetailsPagerAdapter.setFragment(mFragmentNames);
            mProductDetailsPagerAdapter.notifyDataSetChanged();
        }
        // The first tab's title is styled directly here because the page listener below is added
        // only afterwards.
        mFragmentVp.setCurrentItem(0);
        mFragment1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mFragment1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 切换页面时更新标题样式
        mFragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                LogUtils2.log("JkLog", "" + arg0);
                mFragment1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mFragment2Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mFragment3Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mFragment1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mFragment2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mFragment3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                switch (arg0) {
                    case 0:
                        mFragment1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        mFragment1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        changeTitle();
                        break;
                    case 1:
                        mFragment2Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        mFragment2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        // Leaving the product tab clears isUpMove, so changeTitle shows the normal
                        // tab titles.
                        if (mProductFragment != null)
                            mProductFragment.isUpMove = false;
                        changeTitle();
                        break;
                    case 2:
                        mFragment3Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        mFragment3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        changeTitle();
                        break;

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // 初始化按钮状态
        initBottomBar();
        // Buttons are set up before the content is made visible. The flags are cleared afterwards
        // so that a later callback cannot pass compatData's gate without a fresh initData.
        updateBottomBarText(response);
        loadingDialogDismiss();
        mBottomBoardLy.setVisibility(View.VISIBLE);
        mNoNetLy.setVisibility(View.GONE);
        mFragmentVp.setVisibility(View.VISIBLE);
        mDetailsErrorLy.setVisibility(View.GONE);
        mIsGetPromosGiftDataResponse = false;
        mIsGetPromosDataResponse = false;
        mIsGetCouponsDataResponse = false;
        mIsGetAllDataResponse = false;
        mIsGetDataResponse = false;

        // Closes the timing window opened in initData; the failure callbacks close it as well.
        long pageEndTime = System.currentTimeMillis();
        TimingStats.finishPage("", pageEndTime);
        LogUtils2.log("sensor time --->>","start-->>"+pageStartTime+"\nend-->>"+pageEndTime+"\ntotal-->>"+(pageEndTime-pageStartTime));

    }

    // 刷新底部收藏、购买按钮状态
    private void initBottomBar() {
        // Also called from onGetMyFavoritesDataSuccess, so the collection icon follows the
        // favourites lookup even after the page has been built.
        mIsCollection = response.productInfo.isCollection;
        mCollectionId = response.productInfo.collectionId;
        if ("true".equals(mIsCollection)) {
            mCollectionIv.setImageResource(R.drawable.detail_page_icon_collection_selected);
        } else {
            mCollectionIv.setImageResource(R.drawable.detail_page_icon_collection_default);
        }

        // 商品不可购买的情况展示
        switch (response.productInfo.productLeft) {
            case "4":
            case "101":
                mAddShoppingCarTv.setVisibility(View.GONE);
                mBuyNowTv.setVisibility(View.GONE);
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.GONE);
                mRemindTv.setVisibility(View.VISIBLE);
                mConsultTv.setVisibility(View.GONE);
                mTvSoldOut.setVisibility(View.VISIBLE);
                mTvSimilar.setVisibility(View.VISIBLE);
                // view_product_details
                CommonUtils2.trackEvent(BaseApplication.getInstance(), "view_product_details", "");
                return;
            case "3":
                // 商品下架
                mAddShoppingCarTv.setVisibility(View.GONE);
                mBuyNowTv.setVisibility(View.GONE);
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.VISIBLE);
                mRemindTv.setVisibility(View.GONE);
                mConsultTv.setVisibility(View.GONE);
                mTvSoldOut.setVisibility(View.VISIBLE);
                mTvSoldOut.setText("当前商品已下架");
                // view_product_details
                CommonUtils2.trackEvent(BaseApplication.getInstance(), "view_product_details", "");
                return;
        }
        // 商品没有售价的情况
        if ("0".equals(response.productInfo.ourPrice)) {
            mAddShoppingCarTv.setVisibility(View.GONE);
            mBuyNowTv.setVisibility(View.GONE);
            mNoSaleTv.setVisibility(View.VISIBLE);
            mOutTv.setVisibility(View.GONE);
            mRemindTv.setVisibility(View.GONE);
            mConsultTv.setVisibility(View.GONE);
        } else {
            // 有售价，按钮正常显示的情况
            mTvSoldOut.setVisibility(View.GONE);
            mTvSimilar.setVisibility(View.GONE);
            // Limited OTC products show only the wide consult button and hide the small consult
            // entry; add-only products show just a coloured add-to-cart button; all others show
            // both add and buy.
            if (response.productInfo.isLimitOTC()) {
                mAddShoppingCarTv.setVisibility(View.GONE);
                mBuyNowTv.setVisibility(View.GONE);
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.GONE);
                mRemindTv.setVisibility(View.GONE);
                mConsultTv.setVisibility(View.VISIBLE);
                mConsultLy.setVisibility(View.GONE);
            } else if (response.productInfo.isOnlyAdd()) {
                mAddShoppingCarTv.setVisibility(View.VISIBLE);
                mAddShoppingCarTv.setBackgroundResource(R.color.text_color_red_8);
                mBuyNowTv.setVisibility(View.GONE);
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.GONE);
                mRemindTv.setVisibility(View.GONE);
                mConsultTv.setVisibility(View.GONE);
            } else {
                mAddShoppingCarTv.setVisibility(View.VISIBLE);
                mBuyNowTv.setVisibility(View.VISIBLE);
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.GONE);
                mRemindTv.setVisibility(View.GONE);
                mConsultTv.setVisibility(View.GONE);
            }
        }
        // view_product_details
        CommonUtils2.trackEvent(BaseApplication.getInstance(), "view_product_details", "");
    }

    @Override
    protected void onResume() {
        // The isRegistered check keeps EventBus from being registered twice; onStop undoes the
        // registration, so events arrive only while the page is between onResume and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Refreshes the badge from MainActivity's count, which may have changed on another screen.
        getShoppingCarCount();
        // Runs 100 ms after resume and re-opens the keyboard for whichever phone-number dialog is
        // still showing; onPause hides it.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRemindCommonDialog != null && mRemindCommonDialog.getDialog().isShowing()) {
                    EditText editText = mRemindCommonDialog.getPhoneEditText();
                    CommonUtils2.showKeyboard(ProductDetailsActivity.this, editText);
                }
                if (mCallBackCommonDialog != null && mCallBackCommonDialog.getDialog().isShowing()) {
                    EditText editText = mCallBackCommonDialog.getPhoneEditText();
                    CommonUtils2.showKeyboard(ProductDetailsActivity.this, editText);
                }
            }
        }, 100);
        super.onResume();
        if (!"JkChatActivity".equals(whatFrom)) {
            CommonUtils.refreshMsgRedPoint(this, redPointTv);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the message receiver added in onCreate and releases the view model's references
        // before dropping it.
        super.onDestroy();
        mNum = "1";
        if (myMsgReceiveListener != null) {
            ReceiverNotifier.removeReceiver(myMsgReceiveListener);
        }
        myMsgReceiveListener = null;
        if (mProductDetailsViewModel != null) {
            mProductDetailsViewModel.clearRefer();
            mProductDetailsViewModel = null;
        }
    }


    @OnClick({2131297265, 2131299955, 2131299956, 2131299957, 2131297646, 2131297471, 2131296579, 2131298218,
            2131298211, 2131298506, 2131299656, 2131299714, 2131300274, 2131300353, 2131300569, 2131299790, 2131300655})
    public void onViewClicked(View view) {
        // Single click handler for all bound views; each case matches an R.id.
        switch (view.getId()) {
            case R.id.iv_back:
                if ("JkChatActivity".equals(whatFrom)) {
                }
                // Closes the page through the activity stack manager, which finishes whatever
                // activity is on top.
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.tv_fragment1:
                pdClickEventSensorTrack("");
                mFragmentVp.setCurrentItem(0);
                break;
            case R.id.tv_fragment2:
                pdClickEventSensorTrack("");
                mFragmentVp.setCurrentItem(1);
                break;
            case R.id.tv_fragment3:
                pdClickEventSensorTrack("");
                mFragmentVp.setCurrentItem(2);
                break;
            // 分享
            case R.id.iv_share:
                pdClickEventSensorTrack("");
                // Sharing needs the merged response. The link is built from the product code plus
                // ".html". The image is the first big image from the product fragment's banner
                // adapter, so that list must hold at least one entry. The mini-program type and
                // page path are used only when JKShareActivityManager.isProductShareMini() is
                // true.
                if (response != null) {
                    PDResponse.ProductInfoBean productInfo = response.productInfo;
                    String name = productInfo.productName;
                    String desc = productInfo.productEffect;
                    String targetUrl = DomainHelper.replaceDomain("https://m.mall.example/product/") + productInfo.productCode + ".html";
                    String imgUrl = "";
                    SharePopupWindow.WeixinType wxType = SharePopupWindow.WeixinType.WEIXIN;
                    String wxPageId = "";
                    if (mProductFragment != null && mProductFragment.mProductImageAutoPlayAdapter != null) {
                        imgUrl = CommonUtils2.encodeText(mProductFragment.mProductImageAutoPlayAdapter.getBigImageUrls().get(0), "");
                    }
                    if (JKShareActivityManager.isProductShareMini()) {
                        wxType = SharePopupWindow.WeixinType.WXMINI;
                        wxPageId = "pages/productdetail/jkProductDetailsPage?productID=" + productInfo.productCode;
                    }
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(this, name, desc, targetUrl, imgUrl);
                    sharePopupWindow.setWeixinType(wxType)
                            .setMiniProgramPath(wxPageId)
                            .showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
            case R.id.iv_menu:
                MenuPopupWindowNew.getInstance(this, mMenuIv, "type6");
                break;
            case R.id.ly_shoppingCar:
                eventCalculate("product_detail_to_shoppingcar");
                productDetailClickSensorTrack("", mProductId);
                // Sets the cart page's measure flag before opening it.
                ShoppingCartFragment.isNeedMeasure = true;
                ShoppingCartUtils.goShoppingCartPage(this, null);
                break;
            case R.id.ly_collection:
                eventCalculate("product_detail_collection_add");
                if ("true".equals(mIsCollection)) {
                    pdClickEventSensorTrack("");
                } else {
                    pdClickEventSensorTrack("");
                }
                // The collection action runs after isLogin's callback, so mIsCollection is read at
                // callback time. A collected product with no stored collection id shows a busy
                // toast instead of sending a delete.
                isLogin(null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        if ("true".equals(mIsCollection)) {
                            // 取消收藏
                            if (StringUtils.isEmpty(mCollectionId)) {
                                ToastUtils.show("服务忙，稍后重试");
                                return;
                            }
                            deleteMyCollection(mCollectionId);
                        } else {
                            addMyCollection();
                        }
                    }
                });

                break;
            case R.id.ly_consult:
                eventCalculate("product_details_consultant_pharmacist");
                productConsult();
                break;
            case R.id.tv_consult:
                // Skips the consult dialog for this click and goes straight to chat, then restores
                // the flag for later calls.
                isShowConsultDialog = false;
                productConsult();
                isShowConsultDialog = true;
                break;
            case R.id.tv_add_shoppingCar:
                eventCalculate("product_detail_add_to_shoppingcar");
                productDetailClickSensorTrack("", mProductId);
                addShoppingCar(ADD_SHOPPINGCAR_PRODUCT);
                break;
            case R.id.tv_buy_now:
                eventCalculate("product_detail_buy_now");
                productDetailClickSensorTrack("", mProductId);
                // isCanBuyNow returns false when response is null, so the assignment on the next
                // line only runs with a loaded page.
                if(!isCanBuyNow(mNum)){
                    return;
                }
                response.isActivityIn = true;
                buyNowFromBottomBar(mProductId, mNum, "");
                break;
            case R.id.tv_remind:
                productRemind();
                break;
            case R.id.btn_refresh:
                // Retry from the no-network layout reloads everything.
                initData();
                break;
            case R.id.tv_similar:
                goToSimilar();
                break;
            case R.id.tv_out:
                goToSimilar();
                break;
        }
    }

    private void goToSimilar() {
        Bundle bundle = new Bundle();
        // Uses the code from the main data bean, so the page must have received main data first.
        bundle.putString("productId",""+mProductMainData.product.productCode);
        startActivity(new Intent(this, FindSimilarActivity.class).putExtras(bundle));
    }

    /**
     * 搭配购商品及其价格数据
     */
    private ArrayList<TeamProductData> mTeamProductDataList;
    HashMap<Integer, HashMap<Integer, Integer>> tpPriceMaps;
    private String mTPPromotions;

    /**
     * Builds one "subCode-num" key per relation, grouped by combination, plus a comma-joined
     * string of all keys. For example, combinations [(101,2),(102,1)] and [(103,1)] give the
     * string "101-2,102-1,103-1" and the groups ["101-2","102-1"] and ["103-1"]. A relation with
     * empty num text gets "-0".
     */
    public void getAllTeamProductPriceData(final ArrayList<TeamProductData> listBeans) {
        tpPriceMaps = new HashMap<>();
        final List<List<String>> tpNameList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listBeans.size(); i++) {
            List<String> list = new ArrayList<>();

            for (int j = 0; j < listBeans.get(i).promoCombinationRelations.size(); j++) {
                TeamProductData.PromoCombinationRelationsBean bean = listBeans.get(i).promoCombinationRelations.get(j);
                String subCode = bean.sub_sku_code + "";
                String num = bean.num + "";
                if (StringUtils.isNotEmpty(num)) {
                    // Only the very first relation is written without a leading comma.
                    if (j == 0 && i == 0) {
                        sb.append(subCode);
                        sb.append("-");
                        sb.append(num);
                    } else {
                        sb.append("," + subCode);
                        sb.append("-");
                        sb.append(num);
                    }
                    list.add(subCode + "-" + num);
                } else {
                    if (j == 0 && i == 0) {
                        sb.append(subCode);
                        sb.append("-0");
                    } else {
                        sb.append("," + subCode);
                        sb.append("-0");
                    }
                    list.add(subCode + "-0");
                }
            }
            tpNameList.add(list);
        }
        // 已有搭配价格数据时直接使用，否则单独请求
        if (useComBinbData && StringUtils.isNotEmpty(mTPPromotions)) {
            try {
                JSONObject object = new JSONObject(mTPPromotions);
                for (int i = 0; i < tpNameList.size(); i++) {
                    // 先存到list中
                    HashMap<Integer, Integer> map = new HashMap<>();
                    List<String> list = tpNameList.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        // The price map is keyed by sub_sku_code, so the key text is used only for
                        // the lookup.
                        int price = mTPPromotions.contains(list.get(j)) ? object.getInt(list.get(j)) : 0;

                        map.put(listBeans.get(i).promoCombinationRelations.get(j).sub_sku_code, price);
                    }
                    tpPriceMaps.put(i, map);
                }
                if (mProductFragment != null) {
                    mProductFragment.initCollocationView(tpPriceMaps, mTeamProductDataList);
                }
            } catch (JSONException e) {
                if (mContext != null) {
                    ToastUtils.show(mContext, "");
                }
            }

        } else {
            // Otherwise all keys go out in one request. The reply must contain an object under
            // every key with an "item" holding "promotionPrice"; a missing key raises
            // JSONException, which aborts the parse before the fragment is updated.
            String mApiName = sb.toString();
            final ApiHandlePD apiHandlePD = new ApiHandlePD("teamProductPrice");
            apiHandlePD.getAllTeamProductPrice(mApiName, new ApiCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        for (int i = 0; i < tpNameList.size(); i++) {
                            // 先存到list中
                            HashMap<Integer, Integer> map = new HashMap<>();
                            List<String> list = tpNameList.get(i);
                            for (int j = 0; j < list.size(); j++) {
                                JSONObject itemsObject = object.getJSONObject(list.get(j));
                                JSONObject item = itemsObject.getJSONObject("item");
                                item.optInt("price");//单品价格
                                int combinationPrice = item.optInt("promotionPrice");//单品组合价格
                                map.put(listBeans.get(i).promoCombinationRelations.get(j).sub_sku_code, combinationPrice);
                            }
                            tpPriceMaps.put(i, map);
                        }
                    } catch (JSONException e) {
                        if (mContext != null) {
                            ToastUtils.show(mContext, "");
                        }
                        return;
                    }
                    // The fragment is updated only when it already exists; initTPDData can push
                    // the stored map later.
                    if (mProductFragment != null) {
                        mProductFragment.initCollocationView(tpPriceMaps, mTeamProductDataList);
                    }
                }

                @Override
                public void onError(String response) {
                    if (mContext != null) {
                        ToastUtils.show(mContext, response);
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
    }

    /**
     * Sends one price request per relation. Each callback puts a price, or 0 on an empty reply,
     * error or failure, into its combination's map. A combination is stored once its map size
     * equals its relation count, and initEvent runs when every combination is stored. Two
     * relations sharing a sub_sku_code keep the map below that count, so that combination is never
     * stored.
     */
    public void getTeamProductPriceData(final ArrayList<TeamProductData> listBeans) {
        tpPriceMaps = new HashMap<>();
        for (int i = 0; i < listBeans.size(); i++) {
            final HashMap<Integer, Integer> temMap = new HashMap<>();
            for (int j = 0; j < listBeans.get(i).promoCombinationRelations.size(); j++) {
                final TeamProductData.PromoCombinationRelationsBean bean = listBeans.get(i).promoCombinationRelations.get(j);
                final int finalJ = i;
                final ApiHandlePD apiHandlePD = new ApiHandlePD("teamProductPrice");
                apiHandlePD.getTeamProductPrice("" + bean.sub_sku_code, "" + bean.num, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        TeamProductPriceResponse teamProductPriceResponse = new Gson().fromJson(response, TeamProductPriceResponse.class);
                        if (teamProductPriceResponse != null && teamProductPriceResponse.item != null) {
                            // This path uses item.price, while getAllTeamProductPriceData uses
                            // promotionPrice.
                            temMap.put(bean.sub_sku_code, teamProductPriceResponse.item.price);
                        } else {
                            temMap.put(bean.sub_sku_code, 0);
                        }
                        if (temMap.size() == listBeans.get(finalJ).promoCombinationRelations.size()) {
                            tpPriceMaps.put(finalJ, temMap);
                            if (tpPriceMaps.size() == listBeans.size()) {
                                initEvent();
                            }

                        }
                    }

                    @Override
                    public void onError(String response) {
                        temMap.put(bean.sub_sku_code, 0);
                        if (temMap.size() == listBeans.get(finalJ).promoCombinationRelations.size()) {
                            tpPriceMaps.put(finalJ, temMap);
                            if (tpPriceMaps.size() == listBeans.size()) {
                                initEvent();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        temMap.put(bean.sub_sku_code, 0);
                        if (temMap.size() == listBeans.get(finalJ).promoCombinationRelations.size()) {
                            tpPriceMaps.put(finalJ, temMap);
                            if (tpPriceMaps.size() == listBeans.size()) {
                                initEvent();
                            }
                        }
                    }
                }, this);
            }
        }
    }

    /**
     * After login, a count of "1" opens the qualification popup with the current response, and any
     * other count sends the buy request at once. The choice reads mNum rather than the num
     * argument.
     */
    public void buyNowFromBottomBar(final String productCode, final String num, final String combineId) {
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                if ("1".equals(mNum)) {
                    mPDqualificationPopupWindow = new PDqualificationPopupWindow(ProductDetailsActivity.this, response);
                    mPDqualificationPopupWindow.showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    buyNowByRequest(productCode, num, combineId);
                }
            }
        });
    }

    private void buyNow() {
        // Logs the confirm click and marks the popup login only when the user is not logged in
        // yet; the buy request then runs after isLogin's callback with the current code and count.
        if (!AppPreferences.isLogin(this)) {
            CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(),
                    "product_details_click_confirm", "", "");
            isQualificationPWLogin = true;
        }
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                buyNowByRequest(mProductId, mNum, "");
            }
        });
    }

    public void buyNowByRequest(String productCode, String num, String combineId) {
        // The loading dialog is dismissed by buyNowSuccess or by one of the request failure
        // callbacks.
        loadingDialogShow();
        mProductDetailsViewModel.buyNow(productCode, num, combineId);
    }

    /**
     * Adds the product only after the page is loaded. The ProductModel carries the current count
     * with selected and addType set to "1", and ShoppingCarProductBean holds a snapshot for the
     * cart list. mNum and OTCLevel are parsed as integers, and platformId is set only when
     * iShopCart is numeric.
     */
    public void addShoppingCar(String kind) {
        mAddShoppingCarKind = kind;
        if (response != null && response.productInfo != null) {
            ProductModel productModel = new ProductModel();
            productModel.productCode = mProductId;
            productModel.combineId = "";
            productModel.num = mNum;
            productModel.isSelected = "1";
            productModel.addType = "1";
            ShoppingCarProductBean productBean = new ShoppingCarProductBean();
            PDResponse.ProductInfoBean bean = response.productInfo;
            productBean.amount = Integer.parseInt(mNum);
            productBean.emark = bean.eMark;
            productBean.manufacturer = bean.Manufacturer;
            productBean.marketPrice = bean.marketPrice;
            productBean.ourPrice = bean.ourPrice;
            if (StringUtils.isNumeric(bean.iShopCart))
                productBean.platformId = Integer.parseInt(bean.iShopCart);
            if (response.imgList != null && response.imgList.size() > 0)
                productBean.productPic = RequestUrlUtils.getImgUrl(response.imgList.get(0).smaImageUrl);
            productBean.productSize = bean.packing;
            productBean.productName = bean.productName;
            productBean.productCode = mProductId;
            productBean.prescriptionType = Integer.valueOf(bean.OTCLevel);
            productBean.isGlobal = bean.isGlobal;
            productModel.productBean = productBean;
            // A logged-in success goes to addShoppingCarSuccess and a logged-out one to the
            // local-cache success handler, so the badge logic is shared with addLocalShoppingCar.
            AddShoppingCartUtil.getInstance().addShoppingCar(mContext, productModel, new AddShoppingCartUtil.AddShoppingCarListener() {
                @Override
                public void onAddSuccess(String s) {
                    //添加购物车成功
                    if (AppPreferences.isLogin(mContext)) {
                        ProductDetailsActivity.this.addShoppingCarSuccess(s);
                    } else {
                        ProductDetailsActivity.this.saveLocalShoppincartCacheSuccess();
                    }
                }

                @Override
                public void onAddError(String error) {
                    //添加购物车失败
                    ProductDetailsActivity.this.onRequestError(error);
                }

                @Override
                public void onAddFailure() {
                    //网络失败
                    ProductDetailsActivity.this.onRequestFailure();
                }
            });
        }
    }

    /**
     * The product path sends this product's code and count; the combination path sends the product
     * fragment's mTeamProductCode with a count of "1" in the other argument slot.
     */
    private void addOnlineShoppingCar(String kind) {
        loadingDialogShow();
        mAddShoppingCarKind = kind;
        switch (kind) {
            case ADD_SHOPPINGCAR_PRODUCT:
                mAddShoppingCarKind = ADD_SHOPPINGCAR_PRODUCT;
                mProductDetailsViewModel.onAddShoppingCar(mProductId, "", mNum, "1", "1");
                break;
            case ADD_SHOPPINGCAR_TEAM_PRODUCT:
                mProductDetailsViewModel.onAddShoppingCar("", mProductFragment.mTeamProductCode, "1", "1", "");
                break;
        }
    }

    /**
     * Fills the same cart bean as addShoppingCar and hands it to the view model's local cache.
     * Without a loaded response the loading dialog is dismissed at once.
     */
    private void addLocalShoppingCar(String kind) {
        loadingDialogShow();
        ShoppingCarProductBean productInfoBean;
        switch (kind) {
            case ADD_SHOPPINGCAR_PRODUCT:
                mAddShoppingCarKind = ADD_SHOPPINGCAR_PRODUCT;
                if (response != null && response.productInfo != null) {
                    productInfoBean = new ShoppingCarProductBean();
                    PDResponse.ProductInfoBean bean = response.productInfo;
                    productInfoBean.amount = Integer.parseInt(mNum);
                    productInfoBean.emark = bean.eMark;
                    productInfoBean.manufacturer = bean.Manufacturer;
                    productInfoBean.marketPrice = bean.marketPrice;
                    productInfoBean.ourPrice = bean.ourPrice;
                    if (StringUtils.isNumeric(bean.iShopCart))
                        productInfoBean.platformId = Integer.parseInt(bean.iShopCart);
                    if (response.imgList != null && response.imgList.size() > 0)
                        productInfoBean.productPic = RequestUrlUtils.getImgUrl(response.imgList.get(0).smaImageUrl);
                    productInfoBean.productSize = bean.packing;
                    productInfoBean.productName = bean.productName;
                    productInfoBean.productCode = mProductId;
                    productInfoBean.prescriptionType = Integer.valueOf(bean.OTCLevel);
                    productInfoBean.isGlobal = bean.isGlobal;
                    mProductDetailsViewModel.onSaveLocalShoppincartCache(productInfoBean);
                } else {
                    loadingDialogDismiss();
                }
                break;
            case ADD_SHOPPINGCAR_TEAM_PRODUCT:
                if (mProductFragment != null && mProductFragment.mTeamProductData != null) {
                    mProductDetailsViewModel.onSaveLocalShoppincartCache(mProductFragment.mTeamProductData);
                }
                break;
        }
    }

    /**
     * Fills JKChatDrugInfo only from fields that have text. productEffect is run through
     * Html.fromHtml so the chat gets plain text. With no response, an empty drug record is sent.
     */
    private void productConsult() {
        JKChatDrugInfo mDrug = new JKChatDrugInfo();
        if (response != null) {
            PDResponse.ProductInfoBean productInfo = response.productInfo;
            if (StringUtils.isNotEmpty(productInfo.productName)) {
                mDrug.drugName = productInfo.productName;
            }

            if (response.imgList != null && response.imgList.size() != 0 && response.imgList.get(0) != null) {
                mDrug.drugImgUrl = ImageUrlHelper.normalizeImageUrl(response.imgList.get(0).smaImageUrl);
            }
            if (StringUtils.isNotEmpty(productInfo.productCode)) {
                mDrug.drugId = productInfo.productCode;
                mDrug.drugLink = DomainHelper.replaceDomain("https://m.mall.example/product/") + productInfo.productCode + ".html";
            }
            if (StringUtils.isNotEmpty(productInfo.productEffect)) {
                mDrug.drugDescription = Html.fromHtml(productInfo.productEffect).toString();
            }
            if (StringUtils.isNotEmpty(productInfo.ourPrice)) {
                mDrug.drugPrice = productInfo.ourPrice;
            }
            mDrug.isRx = productInfo.isRxDrug();
        }
        // Without the dialog, LoginRegistManager runs the login flow and then opens
        // JkChatActivity, whose title ChatTexts chooses from the drug's Rx flag. With the dialog,
        // confirming asks for a call-back number and cancelling clears whatFrom.
        if (!isShowConsultDialog) {
            LoginRegistManager.getInstance(this, null, new LoginListener() {
                @Override
                public void loginCallBack(Bundle bundle) {
                    CommonUtils2.logLaunch(ProductDetailsActivity.this, "");
                    Bundle mBundle = new Bundle();
                    mBundle.putString("jkchat_page_ref", "");
                    mBundle.putString("jk_chat_title", ChatTexts.getServiceName(mDrug != null ? mDrug.isRx : false));
                    if (mDrug != null) {
                        mBundle.putSerializable("intent_drug_info", mDrug);
                    }
                    startActivity(new Intent(ProductDetailsActivity.this, JkChatActivity.class).putExtras(mBundle));
                }
            }).startService("start_login_activity");
        } else {
            DialogManager dialog = new DialogManager(this);
            dialog.showConsultDialog(mDrug).show();
            // 点击咨询回调监听
            dialog.setSureListener(new DialogManager.SureListener() {
                @Override
                public void onClick() {
                    productCallBack();
                }
            });
            dialog.setCancelListener(new DialogManager.CancelListener() {
                @Override
                public void onClick() {
                    whatFrom = "";
                }
            });
        }
    }

    /**
     * 添加商品到我的收藏夹
     */
    private void addMyCollection() {
        // The loading dialog is dismissed by onGetAddMyCollectionSuccess or the request error
        // callbacks; deleting shows no dialog.
        loadingDialogShow();
        mProductDetailsViewModel.onAddMyCollection(mProductId);
    }

    /**
     * 删除我的收藏夹中的商品
     */
    private void deleteMyCollection(String id) {
        mProductDetailsViewModel.onDeleteMyCollection(id);
    }

    /**
     * 获取全局购物车数量
     */
    private void getShoppingCarCount() {
        // Reads the count from MainActivity when it is on the activity stack; otherwise the
        // previous local value is shown again.
        if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null)
            mShoppingCarCount = ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).shoppingCarCount;
        showShoppingcartCount(mShoppingCarCount);

    }

    /**
     * 商品咨询：输入手机号码登记回电
     */
    public void productCallBack() {
        // Creates a new dialog each time. The entered phone goes to the view model with the
        // loading dialog shown, and onGetCallBackSuccess dismisses it.
        mCallBackCommonDialog = new DialogManager(this);
        mCallBackCommonDialog.showCallbackDialog("", "请输入手机号码").show();
        mCallBackCommonDialog.setPhoneListener(new DialogManager.PhoneListener() {
            @Override
            public void onClick(String phone) {
                loadingDialogShow();
                mProductDetailsViewModel.onLoadCallBack(phone);
            }
        });
    }

    public void productRemind() {
        // The dialog is reused until a successful request sets the field to null, so the next call
        // creates a fresh one.
        if (mRemindCommonDialog == null) {
            mRemindCommonDialog = new DialogManager(this);
        }
        mRemindCommonDialog.showCallbackDialog("", "如需到货提醒，请输入手机号码").show();
        mRemindCommonDialog.setPhoneListener(new DialogManager.PhoneListener() {
            @Override
            public void onClick(String phone) {
                loadingDialogShow();
                mProductDetailsViewModel.onLoadRemind(mProductId, phone);
            }
        });
    }

    private void toggleBadgeView() {
        // Hides the badge until getShoppingCarCount supplies a count in onResume.
        if (mNumShoppingCart != null) {
            mNumShoppingCart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        // Shows the no-network layout, whose refresh button calls initData, and closes the timing
        // window.
        loadingDialogDismiss();
        ToastUtils.show(this, "网络不给力哟,请稍后重试");
        mBottomBoardLy.setVisibility(View.GONE);
        mFragmentVp.setVisibility(View.GONE);
        mDetailsErrorLy.setVisibility(View.GONE);
        mNoNetLy.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        TimingStats.finishPage("",currentTime);
    }

    @Override
    public void onError(String error) {
        if ("".equals(error)) {
            compatData();
        } else {
            // Hides the content and the no-network layout, shows the error layout with the
            // message, and closes the timing window.
            loadingDialogDismiss();
            ToastUtils.show(this, error);
            mBottomBoardLy.setVisibility(View.GONE);
            mNoNetLy.setVisibility(View.GONE);
            mFragmentVp.setVisibility(View.GONE);
            mDetailsErrorLy.setVisibility(View.VISIBLE);
            long currentTime1 = System.currentTimeMillis();
            TimingStats.finishPage("",currentTime1);
        }
    }

    @Override
    public void onSuccess(ProductMainDataBean data) {
        // A reply without a product clears the main-data flag again and goes to the error layout,
        // so compatData cannot merge from it.
        mIsGetDataResponse = true;
        if (data == null || data.product == null) {
            mIsGetDataResponse = false;
            onError("获取数据异常，请稍后重试");
        } else {
            mProductMainData = data;
            compatData();
        }
    }

    @Override
    public void onGetPromosGiftDataSuccess(PromosGiftDataBean data) {
        // The promotion, gift and coupon callbacks may arrive in any order; each stores its piece
        // and calls compatData, and only the last of the four passes the gate.
        mIsGetPromosGiftDataResponse = true;
        mPromosGiftData = data;
        compatData();
    }

    @Override
    public void onGetPromosDataSuccess(PromosDataBean data) {
        mIsGetPromosDataResponse = true;
        mPromosData = data;
        compatData();
    }

    @Override
    public void onGetCouponsDataSuccess(Object object) {
        mIsGetCouponsDataResponse = true;
        // The object is cast to a coupon list without a type check.
        mCouponsData = (ArrayList<CouponSimpleBean>) object;
        compatData();
    }

    @Override
    public void onGetMyFavoritesDataSuccess(String jsonStr) {
        // Takes the first array element, and an empty array throws JSONException, which is
        // printed. The lowercased id marks the product as collected when it has text. Before the
        // first merge only mMyFavouritesId is kept, and compatData reads it later; after a merge
        // the response is patched and the bottom bar redrawn.
        try {
            JSONArray array = new JSONArray(jsonStr);
            JSONObject object = (JSONObject) array.get(0);
            mMyFavouritesId = object.optString("").toLowerCase();
            if (response != null && response.productInfo != null) {
                if (StringUtils.isNotEmpty(mMyFavouritesId)) {
                    response.productInfo.isCollection = "true";
                    response.productInfo.collectionId = mMyFavouritesId;
                } else {
                    response.productInfo.isCollection = "false";
                }
                initBottomBar();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetTPPromotionsSuccess(String jsonStr) {
        // Stored for getAllTeamProductPriceData; it is used only if it arrives before the
        // combination list, otherwise prices are fetched over the network.
        mTPPromotions = jsonStr;
    }

    @Override
    public void onGetTPDDataSuccess(String jsonString) {
        // A null or empty list leaves the combination prices untouched.
        mTeamProductDataList = (ArrayList<TeamProductData>) JsonUtils.fromJsonList(jsonString, TeamProductData.class);
        if (mTeamProductDataList == null || mTeamProductDataList.size() == 0) {
            return;
        }
        getAllTeamProductPriceData(mTeamProductDataList);
    }

    @Override
    public void onGetTPDDataFailure() {

    }

    @Override
    public void onGetRemindSuccess() {
        loadingDialogDismiss();
        ToastUtils.show(this, "申请到货提醒成功！");
        if (mRemindCommonDialog != null) {
            mRemindCommonDialog.getDialog().dismiss();
            mRemindCommonDialog = null;
        }
    }

    @Override
    public void onGetCallBackSuccess() {
        loadingDialogDismiss();
        // Dismisses the dialog created by productCallBack.
        mCallBackCommonDialog.getDialog().dismiss();
        ToastUtils.show(this, "您的号码成功被登记！");
    }

    @Override
    public void onGetAddMyCollectionSuccess(AddCollectionResponse response) {
        // sensors
        CommonUtils2.logSimpleEvent(this, "__collect", "item", productName);
        loadingDialogDismiss();
        mIsCollection = "true";
        // Keeps the returned favourite id so a later tap can delete this entry.
        mCollectionId = response.favoriteId;
        mCollectionIv.setImageResource(R.drawable.detail_page_icon_collection_selected);
        ToastUtils.show(this, "添加收藏成功");
    }

    @Override
    public void onGetDeleteMyCollectionSuccess() {
        loadingDialogDismiss();
        mIsCollection = "false";
        mCollectionId = "";
        mCollectionIv.setImageResource(R.drawable.detail_page_icon_collection_default);
        ToastUtils.show(this, "取消收藏成功");
    }

    @Override
    public void saveLocalShoppincartCacheSuccess() {
        loadingDialogDismiss();
        CommonUtils2.logDetailedEvent(this, "__add_cart", "item", productName, "amount", mOurPrice);
        // For a single product the fly animation runs and its finish listener raises the counts.
        // For other kinds both counts rise by mNum at once, which needs MainActivity on the stack.
        if (mAddShoppingCarKind == ADD_SHOPPINGCAR_PRODUCT) {
            playAddShoppingCarAnim();
        } else {
            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).shoppingCarCount += Integer.parseInt(mNum);
            mShoppingCarCount += Integer.parseInt(mNum);
            showShoppingcartCount(mShoppingCarCount);
        }
    }

    @Override
    public void addShoppingCarSuccess(String data) {
        loadingDialogDismiss();
        // Any exception here, such as a non-numeric mNum, is caught and discarded, leaving the
        // badge unchanged.
        try {
            String productType = StringUtils.isEmpty(mProductId) ? "" : "";
            // With no product code the fragment's combination code is tracked with a count of 1;
            // otherwise this product and mNum are used.
            String productCode = StringUtils.isEmpty(mProductId) ? mProductFragment.mTeamProductCode : mProductId;
            int number = StringUtils.isEmpty(mProductId) ? 1 : Integer.valueOf(mNum);
            AddShoppingCartUtil.addShoppingCartSensorTrack(productType, productCode, productName,
                    response.productInfo.getPriceTypeName(), response.productInfo.ourPrice, number);
            if (mAddShoppingCarKind == ADD_SHOPPINGCAR_PRODUCT) {
                playAddShoppingCarAnim();
            } else {
                ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).shoppingCarCount += Integer.parseInt(mNum);
                mShoppingCarCount += Integer.parseInt(mNum);
                showShoppingcartCount(mShoppingCarCount);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Raises MainActivity's count and the local count by mNum when MainActivity is on the stack;
     * for example, a badge at 98 plus "3" becomes 101 and shows "99+".
     */
    private FlyAnimationHelper.OnAnimationFinishListener addShopCarAnimationListener = new FlyAnimationHelper.OnAnimationFinishListener() {
        @Override
        public void onAnimationFinish() {
            if (ActivityStackManager.getInstance().getActivity(MainActivity.class) == null) {
                return;
            }
            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).shoppingCarCount += Integer.parseInt(mNum);
            mShoppingCarCount += Integer.parseInt(mNum);
            showShoppingcartCount(mShoppingCarCount);
        }
    };

    // 播放动画
    private void playAddShoppingCarAnim() {
        // The flying image starts at x 0 and y at 0.3328 of the screen height, so a 1920 px screen
        // starts at 638, and it ends at the cart layout's window position. The first banner image
        // is captured if available, otherwise a default drawable is used.
        ImageView temImageView = new ImageView(this);
        int[] starts = new int[2];
        int[] end = new int[2];
        int heightPixels = CommonUtils2.getScreenHeight(this);
        starts[1] = (int) (heightPixels * 0.3328);

        mShoppingCarLy.getLocationInWindow(end);
        ProductImageBanner productImageBanner = mProductFragment.getProductImageAutoPlayAdapter();
        Bitmap bitmap = null;
        if (productImageBanner != null) {
            bitmap = productImageBanner.captureFirstImage();
        }
        if (bitmap != null) {
            temImageView.setImageBitmap(bitmap);
        } else {
            temImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_product_defoult));
        }
        FlyAnimationHelper.flyToTarget(temImageView, this, starts, end, addShopCarAnimationListener);
    }

    @Override
    public void buyNowSuccess(String data) {
        // sensors 立即购买点击
        String productType = StringUtils.isEmpty(mProductId) ? "" : "";
        String productCode = StringUtils.isEmpty(mProductId) ? mProductFragment.mTeamProductCode : mProductId;
        int number = StringUtils.isEmpty(mProductId) ? 1 : Integer.valueOf(mNum);
        buyNowSensorTrack(productType, productCode, productName, response.productInfo.getPriceTypeName(),
                response.productInfo.ourPrice, number);
        // sensors 结算界面
        CommonUtils2.logLaunch(ActivityStackManager.getInstance().getTopActivity(), "");
        loadingDialogDismiss();
        ShoppingCartFragment.isNeedMeasure = true;
        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
        OrderComponentHelper.startOrderConfirmActivity(mContext, null, -1);
    }


    @Override
    public void onRequestFailure() {
        // Shared by the add-cart, buy, collection, reminder and call-back requests; it only
        // dismisses the loading dialog and shows a toast, leaving the page as it was.
        loadingDialogDismiss();
        ToastUtils.show(this, "网络不给力哟,请稍后重试");
    }

    @Override
    public void onRequestError(String error) {
        loadingDialogDismiss();
        if (StringUtils.isNotEmpty(error)) {
            ToastUtils.show(this, error);
        } else {
            ToastUtils.show(this, "网络不给力，请稍后重试");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A quantity picker result at position -2 is ignored. Other results set mNum, capping it
        // at 200 with a toast, so "250" becomes "200". The new count is posted as
        // ProductDetailNumEvent, and non-numeric text makes parseInt throw.
        if (requestCode == PopInputActivity.INTENT_REQUEST_CODE_2 && resultCode == PopInputActivity.INTENT_RESULT_CODE) {
            // 数量选择器点击确定回调
            int item_pos = data.getIntExtra("list_pos", -1);
            if (item_pos == -2) return;
            String input_text = data.getStringExtra("new_text");
            if (!mNum.equals(input_text)) {
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_increase_or_decrease_quantity");
            }
            if (Integer.parseInt(input_text) > 200) {
                ToastUtils.show(this, "数量不能大于200");
                mNum = "200";
            } else {
                mNum = input_text;
            }
            ProductDetailNumEvent event = new ProductDetailNumEvent(mNum, mProductId);
            EventBus.getDefault().post(event);
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {

            initData();
        }
        // Cleared for every result, whichever request it answers.
        isQualificationPWLogin = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductDetailsEvent event) {
        // Only String payloads are handled, on the main thread, and only between onResume and
        // onStop. BUY_NOW and BUY_NOW_REQUEST ignore events for another product and pass the same
        // purchase limit check; BUY_NOW goes through login first and BUY_NOW_REQUEST sends the
        // request directly.
        if (null != event && null != event.obj && event.obj instanceof String) {
            switch ((String) event.obj) {
                case CONSULT_DOCTOR:
                    isShowConsultDialog = false;
                    productConsult();
                    isShowConsultDialog = true;
                    break;
                case REMIND_AVAILABLE:
                    isLogin(null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            productRemind();
                        }
                    });
                    break;
                case REFRESH_DATA:
                    // Sets the popup flag so compatData posts the reloaded response back once the
                    // merge is done.
                    mIsInitDataFromPop = true;
                    mProductId = event.productId;
                    initData();
                    break;
                case BUY_NOW:
                    if (StringUtils.isEmpty(mProductId) || !mProductId.equals(event.productId)) {
                        return;
                    }
                    if(!isCanBuyNow(mNum)){
                        return;
                    }
                    buyNow();
                    break;
                case BUY_NOW_REQUEST:
                    if (StringUtils.isEmpty(mProductId) || !mProductId.equals(event.productId)) {
                        return;
                    }
                    if(!isCanBuyNow(mNum)){
                        return;
                    }
                    buyNowByRequest(mProductId, mNum, "");
                    break;
                case ADD_SHOPPING_CAR:
                    addShoppingCar(ADD_SHOPPINGCAR_PRODUCT);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counterpart of the delayed keyboard re-show in onResume.
        if (mRemindCommonDialog != null) {
            CommonUtils2.hideKeyboard(this, mRemindCommonDialog.getPhoneEditText());
        }
        if (mCallBackCommonDialog != null) {
            CommonUtils2.hideKeyboard(this, mCallBackCommonDialog.getPhoneEditText());
        }
    }

    /**
     * 所有接口数据返回后，合并为PDResponse并刷新页面
     */
    private void compatData() {
        // Builds a fresh PDResponse only when main, gift, promotion and coupon data have all
        // arrived. Numeric fields are copied as text, the collection state comes from
        // mMyFavouritesId, and only images with a small URL are kept.
        if (mIsGetDataResponse && mIsGetPromosGiftDataResponse && mIsGetPromosDataResponse && mIsGetCouponsDataResponse) {
            PDResponse pdResponse = new PDResponse();
            ProductMainDataBean.ProductBean product = mProductMainData.product;
            if (product == null) {
                return;
            }
            if (useComBinbData) {
                pdResponse.productInfo.isAntibiotic = mProductMainData.product.isAntibiotic;
            } else {
                pdResponse.productInfo.isAntibiotic = mProductMainData.isAntibiotic;
            }


            pdResponse.productInfo.productCode = "" + product.productCode;
            pdResponse.productInfo.productName = product.productName;
            pdResponse.productInfo.videoId = mProductMainData.videoId;
            pdResponse.productInfo.showImageText = product.showImageText;

            if (StringUtils.isNotEmpty(mMyFavouritesId)) {
                pdResponse.productInfo.isCollection = "true";
                pdResponse.productInfo.collectionId = mMyFavouritesId;
            } else {
                pdResponse.productInfo.isCollection = "false";
            }
            pdResponse.productInfo.courseList = product.courseList;
            pdResponse.productInfo.packing = product.packing;
            pdResponse.productInfo.profitlevel = product.profitLevel;
            pdResponse.productInfo.Manufacturer = product.manufacturer;
            pdResponse.productInfo.ourPrice = "" + product.ourPrice;
            pdResponse.productInfo.marketPrice = "" + product.marketPrice;
            pdResponse.productInfo.productEffect = product.introduction;
            pdResponse.productInfo.productDescription = product.characters;
            pdResponse.productInfo.productLeft = "" + product.productStatusType;
            pdResponse.productInfo.isContainOTC = "" + product.isRX;
            pdResponse.productInfo.iShopCart = "" + product.merchantManageCode;
            pdResponse.productInfo.isShowRxDrug = product.isShowRxDrug;
            pdResponse.productInfo.isGlobal = product.isGlobal;
            pdResponse.productInfo.mTaxRate = product.applyRate;
            pdResponse.productInfo.mGlobalTip = product.globalTip;
            pdResponse.productInfo.monthSales = "" + product.views;
            pdResponse.productInfo.OTCLevel = "" + product.prescriptionType;
            pdResponse.productInfo.MerchantService = product.merchantManageName;

            if (mProductMainData.packings != null && mProductMainData.packings.size() > 0) {
                pdResponse.productInfo.packings = mProductMainData.packings;
            }
            if (mProductMainData.similars != null && mProductMainData.similars.size() > 0) {
                pdResponse.relatedRecommend = mProductMainData.similars;
            }
            pdResponse.promotionPriceJsonStr = mProductMainData.promotionPriceJsonStr;

            if (mProductMainData.images != null && mProductMainData.images.size() > 0) {
                for (int i = 0; i < mProductMainData.images.size(); i++) {
                    PDResponse.ImgListBean bean = new PDResponse.ImgListBean();
                    if (mProductMainData.images.get(i) != null && StringUtils.isNotEmpty(mProductMainData.images.get(i).smaImageUrl)) {
                        bean.smaImageUrl = mProductMainData.images.get(i).smaImageUrl;
                        bean.bigImageUrl = mProductMainData.images.get(i).bigImageUrl;
                        pdResponse.imgList.add(bean);
                    }
                }
            }
            if (mPromosData != null) {
                if (mPromosData.item != null) {
                    if (StringUtils.isNotEmpty(mPromosData.item.slogan)) {
                        pdResponse.productInfo.slogan = mPromosData.item.slogan;
                    }
                    if (StringUtils.isNotEmpty(mPromosData.item.promotions)) {
                        pdResponse.productInfo.productSpecialInfo = mPromosData.item.promotions;
                    }
                    if (StringUtils.isNotEmpty(mPromosData.item.therapy)) {
                        pdResponse.productInfo.coursOfTreatment = mPromosData.item.therapy;
                    }
                    // Type "price" gives priceType "3". Type "item" gives "2" when terminal or
                    // termianl is "app", "3" when terminal is "all", and otherwise leaves it
                    // unset. Any other non-empty type gives "1", as do missing promotions or a
                    // missing item; an empty type leaves it unset.
                    if (StringUtils.isNotEmpty(mPromosData.item.type)) {
                        if ("price".equals(mPromosData.item.type)) {
                            pdResponse.productInfo.priceType = "3";
                        } else if ("item".equals(mPromosData.item.type)) {
                            if (StringUtils.isNotEmpty(mPromosData.item.terminal) || StringUtils.isNotEmpty(mPromosData.item.termianl)) {
                                if ("app".equals(mPromosData.item.terminal) || "app".equals(mPromosData.item.termianl)) {
                                    pdResponse.productInfo.priceType = "2";
                                } else if ("all".equals(mPromosData.item.terminal)) {
                                    pdResponse.productInfo.priceType = "3";
                                }
                            }
                        } else {
                            pdResponse.productInfo.priceType = "1";
                        }
                    }

                    // A non-zero promotion price moves the regular price to jkPrice and replaces
                    // ourPrice; for example, promotionPrice 1990 over price 2500 gives jkPrice
                    // "2500" and ourPrice "1990".
                    if (mPromosData.item.promotionPrice != 0) {
                        pdResponse.productInfo.jkPrice = pdResponse.productInfo.ourPrice;
                        pdResponse.productInfo.ourPrice = "" + mPromosData.item.promotionPrice;
                    }
                } else {
                    pdResponse.productInfo.priceType = "1";
                }
            } else {
                pdResponse.productInfo.priceType = "1";
            }

            // priceReduce：市场价与售价的差额
            if (StringUtils.isNotEmpty(pdResponse.productInfo.ourPrice) && StringUtils.isNotEmpty(pdResponse.productInfo.marketPrice)) {
                // Subtracts the final price from the market price; continuing the example,
                // marketPrice 3000 gives priceReduce "1010".
                pdResponse.productInfo.priceReduce = "" + (product.marketPrice - Integer.parseInt(pdResponse.productInfo.ourPrice));
            }

            // Only a non-empty coupon list fills couponName and marks coupons as usable.
            if (mCouponsData != null) {
                if (mCouponsData != null && mCouponsData.size() > 0) {
                    pdResponse.productInfo.couponName = new ArrayList<>();
                    for (CouponSimpleBean bean : mCouponsData) {
                        pdResponse.productInfo.couponName.add(new PDResponse.ProductInfoBean.CouponBean(bean));
                    }
                    pdResponse.productInfo.isCanUseCoupon = "true";
                }
            }
            if (null != mPromosGiftData && null != mPromosGiftData.rules && mPromosGiftData.rules.size() > 0) {
                for (int i = 0; i < mPromosGiftData.rules.size(); i++) {
                    PDResponse.AllGiftsBean bean = new PDResponse.AllGiftsBean();
                    bean.amount = mPromosGiftData.rules.get(i).amount;
                    bean.Details = mPromosGiftData.rules.get(i).details;
                    pdResponse.allGifts.add(bean);
                }
            }
            // 处方药配置项的接入
            if (pdResponse.productInfo.isRxDrug() && StringUtils.isNotEmpty(JKRXSettingManager.getPostSaleText())) {
                pdResponse.productInfo.MerchantService = JKRXSettingManager.getPostSaleText();
            }
            response = pdResponse;
            mOurPrice = response.productInfo.ourPrice;
            productName = response.productInfo.productName;
            mIsGetAllDataResponse = true;

            // The response must be assigned and the flag set before initEvent, whose guard checks
            // the flag.
            initEvent();

            if (mIsInitDataFromPop) {
                ProductDetailsEvent productDetailsEvent = new ProductDetailsEvent(response);
                EventBus.getDefault().post(productDetailsEvent);
                mIsInitDataFromPop = false;
            }
            viewPDSensorTrack();
        }
    }

    public void changeTitle() {
        // Shows the pulldown header only while the product fragment is scrolled up and visible to
        // the user; otherwise the tab titles are shown.
        if (mProductFragment == null) {
            return;
        }
        if (mProductFragment.isUpMove && mProductFragment.getUserVisibleHint()) {
            mFragment1PulldownLy.setVisibility(View.VISIBLE);
            mTitleLy.setVisibility(View.GONE);
        } else {
            mFragment1PulldownLy.setVisibility(View.GONE);
            mTitleLy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if ("JkChatActivity".equals(whatFrom)) {
        }
        super.onBackPressed();
    }

    /**
     * Registered in onCreate and removed in onDestroy; it refreshes the red dot on each notice
     * unless the page came from chat.
     */
    private ReceiveListener myMsgReceiveListener = new ReceiveListener() {
        @Override
        public void onRecevie() {
            if (!"JkChatActivity".equals(whatFrom)) {
                CommonUtils.refreshMsgRedPoint(ProductDetailsActivity.this, redPointTv);
            }
        }
    };

    private void updateBottomBarText(PDResponse response) {
        // Only Rx products get the configured consult, cart, add and buy texts; other products
        // keep the texts the views already show.
        if (response == null) {
            return;
        }
        if (response.productInfo != null && response.productInfo.isRxDrug()) {
            String localConsultText = JKRXSettingManager.getConsultDoctorText();
            mTvLeftConsult.setText(localConsultText);
            mConsultTv.setText(localConsultText);
            String shoppingCartText = JKRXSettingManager.getCartIconText();
            mTvShoppingCart.setText(shoppingCartText);
            String addShoppingCarText = JKRXSettingManager.getPutIntoCartText();
            mAddShoppingCarTv.setText(addShoppingCarText);
            String buyNowText = JKRXSettingManager.getBuyNowText();
            mBuyNowTv.setText(buyNowText);
        }
    }

    private boolean isCanBuyNow(String num) {
        // Needs a count and a loaded response. For cross-border products the total is the count
        // times getPrice(count), checked against the configured limit: with a 50000 limit, 3 at
        // 15000 passes, while 4 gives 60000 and opens the limit dialog. A parse error skips the
        // check and allows the purchase.
        if (!StringUtils.isEmpty(num)
                && response != null && response.productInfo != null) {
            //限制进口药购买
            if (response.productInfo.isGlobal) {//跨境商品
                try {
                    int amount = Integer.valueOf(num);
                    int total = amount * Integer.valueOf(response.productInfo.getPrice(amount));
                    int limit = JKSettingManager.getGlobalLimitSum();
                    if (total > limit) {
                        JKProductDetailsMsgDialog jkProductDetailsMsgDialog = new JKProductDetailsMsgDialog(this);
                        jkProductDetailsMsgDialog.initDialog("", JKSettingManager
                                .getGlobalLimitMsg(limit))
                                .show();
                        return false;
                    }
                } catch (Exception e) {

                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示购物车商品角标数量
     */
    private void showShoppingcartCount(int count) {
        // Counts above 99 show "99+", and zero or negative counts hide the badge.
        if (mNumShoppingCart == null)
            return;
        if (count > 0) {
            String temTime = "" + count;
            if (count > 99) {
                temTime = "99+";
            }
            mNumShoppingCart.setText(temTime);
            mNumShoppingCart.setVisibility(View.VISIBLE);
        } else {
            mNumShoppingCart.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so other screens can send the same "productDetail_module_click" event with a click
     * place and product code.
     */
    public static void productDetailClickSensorTrack(String clickPlace, String productCode) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("click_place", clickPlace);
        properties.put("productId", productCode);
        AnalyticsHelper.trackEvent("productDetail_module_click", properties);
    }

    /**
     * 商品浏览事件
     */
    private void viewPDSensorTrack() {
        // The price is divided by 100 as a float, so "1990" is sent as 19.9; an unparsable price
        // leaves that property out. The exposure fields are filled last.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("productId", mProductId);
        properties.put("productName", productName);
        properties.put("productShelfState", response.productInfo.getStatusName());
        properties.put("priceType", response.productInfo.getPriceTypeName());
        try {
            properties.put("pricePerproduct", Float.valueOf(response.productInfo.ourPrice) / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        properties.put("exposure_place", "");
        String exposure_orNot = "";
        if (mTeamProductDataList != null && mTeamProductDataList.size() > 0) {
            exposure_orNot = "";
        }
        properties.put("exposure_orNot", exposure_orNot);
        AnalyticsHelper.trackEvent("viewProductDetail", properties);
    }

    /**
     * 开始购买商品事件
     */
    public static void buyNowSensorTrack(String productType, String id, String name, String priceType, String price, int number) {
        // productType decides whether the id goes under "setId" or under "productId" together with
        // the name; the price is divided by 100 as in viewPDSensorTrack.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("productType", productType);
        if ("".equalsIgnoreCase(productType)) {
            properties.put("setId", id);
        } else {
            properties.put("productId", id);
            if (StringUtils.isNotEmpty(name))
                properties.put("productName", name);
        }
        properties.put("priceType", priceType);
        try {
            properties.put("pricePerproduct", Float.valueOf(price) / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        properties.put("productNumber", number);
        AnalyticsHelper.trackEvent("purchase", properties);
    }

    /**
     * 点击商品详情tab事件
     */
    public static void pdClickEventSensorTrack(String itemType) {
        // Only an itemType with text is sent, as a "viewProductDetail" event.
        if (StringUtils.isEmpty(itemType))
            return;
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("itemType", itemType);
        AnalyticsHelper.trackEvent("viewProductDetail", properties);
    }

    /**
     * Public wrappers so code holding this activity can show and hide the same loading dialog the
     * page's own requests use.
     */
    public void showLoading() {
        loadingDialogShow();
    }

    public void dismissLoading() {
        loadingDialogDismiss();
    }
}
