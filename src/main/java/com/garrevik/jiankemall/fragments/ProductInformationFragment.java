/*
 * Displays one product's details page inside a host activity, built from a product JSON object.
 * onAttach stores the host and the details callback. onCreateView binds the views, takes
 * productData from the constructor or from the saved arguments, and hands its productInfo to
 * bindProductInfo, which fills in the prices, savings, coupons, promotion, course and packing
 * text. onStart then downloads the manual and loads the instruction page into the web view. Taps
 * reach onClick, which changes the quantity, toggles the packing grid, switches tabs, opens
 * qualification pages or forwards to detailsCallback. context is cleared in onDestroyView, so
 * methods that use it check it first.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.PopInputActivity;
import com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew;
import com.garrevik.jiankemall.activity.homepage.HPProductDrugQualificationActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.data.ProductDataHelper;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.listener.ShareDialogCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.garrevik.jiankemall.utils.DownloadUtils;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.utils.TaskUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.view.CollapsibleTextView;
import com.garrevik.jiankemall.view.CustomSingleTouchLinearLayout;
import com.garrevik.jiankemall.view.JKWebview;
import com.garrevik.jiankemall.view.ObservableScrollView;
import com.garrevik.jiankemall.view.ProductScrollViewContainer;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息fragment
 */
@SuppressLint("ValidFragment") public class ProductInformationFragment extends Fragment implements View.OnClickListener {
    // -------------控件
    /** 商品广告布局 */
    CustomSingleTouchLinearLayout pictureAdvertiseLayout;
    /** 商品名称 */
    private TextView productNameText;
    /** 商品slogan */
    private TextView sloganText;
    /** 商品名称和slogan区域布局 */
    private LinearLayout nameAndSloganLayout;
    /** 商品价格 */
    private TextView priceText;
    /** 券 */
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    /**
     * The three coupon labels show at most the first three entries of couponNames; bindProductInfo
     * sets their visibility from the array's length.
     */
    @BindView(R.id.tvCoupon1)
    TextView tvCoupon1;
    @BindView(R.id.tvCoupon2)
    TextView tvCoupon2;
    @BindView(R.id.tvCoupon3)
    TextView tvCoupon3;
    /** 移动专享 */
    private ImageView mobileSpecialIcon;
    /** 价格促销 */
    private ImageView pricePromotionIcon;
    /** 药品资质 */
    private ImageView drugQualificationIcon;
    /** 价格和药监区域布局 */
    private LinearLayout priceAndYaojianLayout;
    /** 分享item */
    private LinearLayout shareLayout;
    /** 市场价格 */
    private TextView marketPriceText;
    /** 省了多少button */
    private TextView mobileSpecialText;
    /** 月销量title */
    private TextView monthlySaleTitle;
    /** 月销量内容 */
    private TextView monthlySaleText;
    /** 功效 */
    private CollapsibleTextView effectView;
    /** 制造商 */
    private TextView makerText;
    /** 优惠 */
    private CollapsibleTextView specialInfoView;
    /** 优惠布局 */
    private LinearLayout specialInfoLayout;
    /** 疗程 */
    private CollapsibleTextView courseView;
    /** 疗程区域布局 */
    private LinearLayout coursOfTreatmentLayout;
    /** 包装 */
    private TextView formatText;
    /** 包装选择区域 */
    GridLayout packingsGrid;
    /** 包装选择修改箭头 */
    private ImageView formatArrow;
    /** 包装选择区域 */
    private LinearLayout formatLayout;
    /** 包装板块 */
    private LinearLayout packingsBoardLayout;
    /** 上面的scrollView */
    ScrollView topScrollView;
    /** 底部的scrollView */
    ObservableScrollView bottomScrollView;
    /**
     * Holds the top and bottom scroll views; onCreateView gives it a ContainerScrollListener only
     * when it is found in the layout.
     */
    ProductScrollViewContainer productScrollContainer;
    /** 专家推荐板块 */
    LinearLayout doctorRecommendLayout;
    /** 相关推荐板块 */
    LinearLayout relativeRecommendLayout;
    /** 相关推荐版本 */
    private LinearLayout relatedRecommendBoard;
    /** 选择数量减号 */
    private LinearLayout subButton;
    /** 数量 */
    private EditText numberEdit;
    /** 数量加号 */
    private LinearLayout addButton;
    /** 要买布局 */
    private LinearLayout wouldBuyLayout;
    /** 优惠布局线 */
    private LinearLayout promotionLine;
    /** 疗程布局底部线 */
    private LinearLayout consultationLine;
    /** 推荐的table布局 */
    LinearLayout recommendationTableLayout;
    /** 专家推荐的title布局 */
    LinearLayout doctorRecommendTitleLayout;
    /**
     * A tap on this view calls detailsCallback.onCollectionChanged through onClick.
     */
    private LinearLayout pullUpLayout;
    /** 规格按钮 */
    private TextView specificationTab;
    /** 图文详情按钮 */
    private TextView graphicDetailsTab;
    /**
     * The graphic-details tab shows this layout only when manualUrl is non-empty and
     * isManualLoaded is true; otherwise noDetailsLayout shows.
     */
    LinearLayout graphicDetailsLayout;
    /** 运费 */
    private TextView freightView;
    /** 商家服务 */
    private TextView merchantServiceView;
    /**
     * Set in onAttach from the attaching activity; the loading dialog, the share dialog and the
     * transition override in showNumberInput all use it.
     */
    protected android.support.v4.app.FragmentActivity host;
    /** 图片数组 */
    JSONArray imageList;
    /**
     * The productInfo object inside productData; every value bindProductInfo shows is read from
     * it.
     */
    private JSONObject productInfo;
    private String collectionId;
    //接口返回的优惠活动
    private JSONArray couponNames;
    /** 说明书 */
    private JKWebview explainWebView;
    /** 说明书布局 */
    private FrameLayout explainLayout;
    /**
     * loadingLayout and loadingImage hold the in-page loading animation driven by showLoading and
     * hideLoading; loadingAnimation keeps the started drawable so hideLoading can stop it.
     */
    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    /**
     * Shown instead of the graphic details when there is no manual URL or the manual has not
     * loaded.
     */
    private LinearLayout noDetailsLayout;
    /** 真品险 */
    private ImageView genuineInsuranceIcon;
    /**
     * Code of the product on this page; set by bindProductInfo, it forms the instruction URL in
     * onStart and picks the selected cell in showPackings.
     */
    String productCode;
    /**
     * bindProductInfo replaces this default with productInfo's productDescription, which is an
     * empty string when the key is absent.
     */
    private String productDescription = "说明书";
    /** 说明书 */
    private String manualUrl;
    ProductDataHelper productHelper;
    /** 购物车数量 */
    private BadgeView badgeView;
    private BaseActivity apiClient;
    /**
     * Derived in bindProductInfo from the OTCLevel string: "2", "3" and "4" map to 1, 2 and 3,
     * anything else to 0. It is only assigned when the image list is non-empty.
     */
    int OTCLevel;
    /**
     * inflater builds the recommendation items, dividers and packing cells; both inflaters come
     * from the host context in onCreateView.
     */
    private LayoutInflater inflater;
    LayoutInflater detailInflater;
    private String productEffect;/** 功效 */
    /**
     * The host activity while attached; set in onAttach and onCreateView and cleared in
     * onDestroyView.
     */
    Context context;
    private String freight;/** 运费 */
    private String merchantService;/** 商家服务 */
    /**
     * packingText and packingsArray keep the packing name and list from bindProductInfo, so the
     * llFormat toggle can rebuild the grid later.
     */
    private String packingText;
    private JSONArray packingsArray;/** 包装的Array */
    /**
     * Created in initDialog with dialogLock and a DialogResultListener, then made non-cancelable
     * and given a DialogKeyListener.
     */
    public Dialog loadingDialog;
    /** 数量输入的请求码 */
    private static final int REQ_NUM_INPUT = 2;
    /**
     * Lock object handed to FullScreenLoadingUtils together with the dialog's result listener.
     */
    public Object dialogLock = new Object();
    Gson gson = new Gson();
    /**
     * Stock flag from productInfo; the value "3" makes bindProductInfo show both prices as 0.00
     * and hide the price icons.
     */
    String productLeft = "0";// 是否有商品
    /**
     * These three string flags are overwritten from productInfo by bindProductInfo; an iShopCart
     * of "1" also shows the genuine-insurance icon.
     */
    private String eMark = "1";/** 删除标记 */
    private String iShopCart = "1";/** 是否允许用户加入购物车标识 */
    private String isSell = "true";/** 是否在售 */
    //是否OTC标志位; 0:否,1:OTC级别2,2:OTC级别3,3:OTC级别4
    private String otcLevelText = "0";
    /**
     * Number written on the cart badge by refreshCartBadge.
     */
    int badgeCount = 0;
    /**
     * True while the collapsed summary line shows and the packing grid is empty, false while the
     * grid is open; bindProductInfo starts it at true.
     */
    private boolean packingExpanded = false;
    /**
     * Set in onCreateView when MainActivity.shopType is "2"; together with isContainOTC it hides
     * the add-to-cart button on doctor recommendation items.
     */
    boolean isSelfOperated = false;
    /** 商品是否含有otc药品标志位 */
    private boolean isContainOTC = false;
    /**
     * These defaults last until initDialog reads the real display size; loadProductImage reads the
     * width again.
     */
    int screenWidth = 720;
    int screenHeight = 1080;
    //图文详情是否加载过
    boolean isManualLoaded = false;
    /**
     * Coupons show only when this isCanUseCoupon flag is true and couponName is a non-empty array.
     */
    private boolean canUseCoupon = false;
    /**
     * Becomes true once hideLoading has hidden the in-page loading layout.
     */
    boolean loadingFinished = false;
    /**
     * Message codes posted by bindProductInfo to delayedHandler: the image list after 600 ms, the
     * instruction after 1200 ms.
     */
    private static final int MSG_LOAD_IMAGE_LIST = 1;
    private static final int MSG_SHOW_INTRUCTION = 2;
    /**
     * The handler and the task listener are built with this fragment so they can call back into
     * it.
     */
    Handler delayedHandler = new ProductHandler(this);
    private TaskUtils.TaskListener taskListener = new ProductTaskListener(this);
    /**详情数据*/
    public JSONObject productData;
    /**回调*/
    HPProductDetailsActivityNew.ProductDetailsListener detailsCallback;

    /**
     * The system calls this to recreate the page; productData then comes from the arguments in
     * onCreateView, and detailsCallback from the host in onAttach.
     */
    public ProductInformationFragment(){

    }
    /**
     * Keeps the data and callback in fields and also saves the data as a string argument, so a
     * recreated page can rebuild it.
     */
    public ProductInformationFragment(JSONObject productData,HPProductDetailsActivityNew.ProductDetailsListener productDetailsListener){
    	this.productData=productData;
    	this.detailsCallback=productDetailsListener;
    	setArguments(productArguments(productData));
    }

    /**
     * Arguments that keep the product data as well: after a rotation or restore the system makes a
     * product page again through its no-argument constructor and hands it these arguments.
     */
    static Bundle productArguments(JSONObject productData) {
        Bundle args = new Bundle();
        // Stored as a JSON string because a Bundle cannot hold a JSONObject; productDataOf parses
        // it back.
        args.putString("productData", productData.toString());
        return args;
    }

    /** The product data kept by productArguments, or null where it can't be read. */
    static JSONObject productDataOf(Bundle args) {
        // Parses the string saved under "productData"; on a JSONException the stack trace is
        // printed and null is returned.
        try {
            return new JSONObject(args.getString("productData"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ProductDataHelper getProductHelper() {
        return productHelper;
    }

    @Override
    public void onDestroyView() {
        // Clearing context here makes the context != null guards in the click, badge, image and
        // input methods skip work once the view is gone.
        context = null;
        super.onDestroyView();
    }

    /**
     * The order of steps matters: views are found first, then initDialog uses some of them, then
     * bindProductInfo writes to all of them.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.product_information_fragment, container, false);
        // ButterKnife fills the @BindView coupon fields and wires the @OnClick coupon handler; the
        // other views are looked up by hand below.
        ButterKnife.bind(this, view);
        // Read before any recommendation item is built, since createDoctorRecommendView checks it.
        isSelfOperated= MainActivity.shopType.equals("2");
        context = getActivity();
        this.inflater = LayoutInflater.from(context);
        detailInflater = LayoutInflater.from(context);
        apiClient = new BaseActivity(getResources().getString(R.string.host));
        pictureAdvertiseLayout = (CustomSingleTouchLinearLayout) view.findViewById(R.id.llProductPicAdvertise);
        /** 商品名称 */
        productNameText = (TextView) view.findViewById(R.id.tvProductName);
        /** 商品slogan */
        sloganText = (TextView) view.findViewById(R.id.tvProductSlogan);
        /** 商品名称和slogan区域布局 */
        nameAndSloganLayout = (LinearLayout) view.findViewById(R.id.nameAndSlogan);
        /** 商品价格 */
        priceText = (TextView) view.findViewById(R.id.tvProductPrice);
        /** 移动专享 */
        mobileSpecialIcon = (ImageView) view.findViewById(R.id.ivMobileSpical);
        /** 价格促销 */
        pricePromotionIcon = (ImageView) view.findViewById(R.id.ivPricePromotion);
        /** 药品资质 */
        drugQualificationIcon = (ImageView) view.findViewById(R.id.ivDrugQualification);
        // The listeners set in this method route to onClick(View), which switches on the view id.
        drugQualificationIcon.setOnClickListener(this);
        /** 价格和药监区域布局 */
        priceAndYaojianLayout = (LinearLayout) view.findViewById(R.id.priceAndyaojian);
        /** 分享item */
        shareLayout = (LinearLayout) view.findViewById(R.id.llProductShare);
        shareLayout.setOnClickListener(this);
        /** 市场价格 */
        marketPriceText = (TextView) view.findViewById(R.id.tvMarketPrice);
        /** 省了多少button */
        mobileSpecialText = (TextView) view.findViewById(R.id.tvMobileSpical);
        /** 月销量title */
        monthlySaleTitle = (TextView) view.findViewById(R.id.tvMonthlySaleTitle);
        /** 月销量内容 */
        monthlySaleText = (TextView) view.findViewById(R.id.tvMonthlySale);
        /** 功效 */
        effectView = (CollapsibleTextView) view.findViewById(R.id.ctProductEffer);
        /** 制造商 */
        makerText = (TextView) view.findViewById(R.id.tvProductMake);
        /** 优惠 */
        specialInfoView = (CollapsibleTextView) view.findViewById(R.id.tvProductSpecialInfo);
        /** 优惠布局 */
        specialInfoLayout = (LinearLayout) view.findViewById(R.id.llProductSpecialInfo);
        /** 疗程 */
        courseView = (CollapsibleTextView) view.findViewById(R.id.tvCoursOfTreatment);
        /** 疗程布局 */
        coursOfTreatmentLayout = (LinearLayout) view.findViewById(R.id.llCoursOfTreatment);
        /** 包装 */
        formatText = (TextView) view.findViewById(R.id.tvFormat);
        /** 包装选择区域 */
        packingsGrid = (GridLayout) view.findViewById(R.id.glPackings);
        /** 包装选择修改箭头 */
        formatArrow = (ImageView) view.findViewById(R.id.ivFormat);
        /** 包装选择布局 */
        formatLayout = (LinearLayout) view.findViewById(R.id.llFormat);
        formatLayout.setOnClickListener(this);
        /** 包装板块 */
        packingsBoardLayout = (LinearLayout) view.findViewById(R.id.llPackingsBoard);
        /** 上面的scrollView */
        topScrollView = (ScrollView) view.findViewById(R.id.top_ScrollView);
        /** 底部的scrollView */
        bottomScrollView = (ObservableScrollView) view.findViewById(R.id.bottom_ScrollView);
        // Scroll events of the lower scroll view go to a BottomScrollListener that holds this
        // fragment.
        bottomScrollView.setScrollViewListener(new BottomScrollListener(this));
        productScrollContainer = (ProductScrollViewContainer) view.findViewById(R.id.productScrollViewContainer);
        /** 专家推荐版块 */
        doctorRecommendLayout = (LinearLayout) view.findViewById(R.id.llDoctorRecommendation);
        /** 相关推荐版本 */
        relativeRecommendLayout = (LinearLayout) view.findViewById(R.id.llRelativeRecommendation);
        /** 相关推荐内容 */
        relatedRecommendBoard = (LinearLayout) view.findViewById(R.id.llRelatedRecommendDetailsBoard);
        /** -按钮 */
        subButton = (LinearLayout) view.findViewById(R.id.llSub);
        subButton.setOnClickListener(this);
        /** 数量输入 */
        numberEdit = (EditText) view.findViewById(R.id.etNumber);
        // Tapping the quantity field opens PopInputActivity through showNumberInput.
        numberEdit.setOnClickListener(this);
        /** +按钮 */
        addButton = (LinearLayout) view.findViewById(R.id.llAdd);
        addButton.setOnClickListener(this);
        /** 要买 */
        wouldBuyLayout = (LinearLayout) view.findViewById(R.id.llWouldBuy);
        /** 促销 */
        promotionLine = (LinearLayout) view.findViewById(R.id.youhuiLine);
        /** 疗程布局底部线 */
        consultationLine = (LinearLayout) view.findViewById(R.id.liaochengLine);
        /** 推荐的table布局 */
        recommendationTableLayout = (LinearLayout) view.findViewById(R.id.recommendationTable);
        /** 专家推荐布局title */
        doctorRecommendTitleLayout = (LinearLayout) view.findViewById(R.id.llDoctorRecommendationTitle);
        pullUpLayout = (LinearLayout) view.findViewById(R.id.pull_up);
        pullUpLayout.setOnClickListener(this);
        /** 规格 */
        specificationTab = (TextView) view.findViewById(R.id.specification2);
        specificationTab.setOnClickListener(this);
        /** 图文 */
        graphicDetailsTab = (TextView) view.findViewById(R.id.Graphic_details2);
        graphicDetailsTab.setOnClickListener(this);
        /** 图文详情布局 */
        graphicDetailsLayout = (LinearLayout) view.findViewById(R.id.ly_graphic_details2);
        /** 运费和商家服务 */
        freightView = (TextView) view.findViewById(R.id.freight);
        merchantServiceView = (TextView) view.findViewById(R.id.MerchantService);
        /** 没有详情布局 */
        noDetailsLayout = (LinearLayout) view.findViewById(R.id.nodetails);
        // The coupon row starts hidden; bindProductInfo shows it only when coupons can be used and
        // exist.
        llCoupon.setVisibility(View.GONE);
        genuineInsuranceIcon = (ImageView) view.findViewById(R.id.zpx);
        genuineInsuranceIcon.setOnClickListener(this);
        // Hidden until bindProductInfo sees an iShopCart of "1".
        genuineInsuranceIcon.setVisibility(View.GONE);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ly_loading_anim);
        loadingImage = (ImageView) view.findViewById(R.id.iv_loading_anim);
        /** 说明书*/
        explainLayout = (FrameLayout) view.findViewById(R.id.fly_product_explain);
        explainWebView = (JKWebview) view.findViewById(R.id.wv_product_explain);
        // The web view gets its default setup, a scroll listener and a client whose page callback
        // reports back to this fragment.
        explainWebView.setDefaultConfig(getActivity());
        explainWebView.setScrollViewListener(new WebScrollListener(this));
        explainWebView.setWebViewClient(new ProductWebViewClient(this, new WebPageCallback(this)));
        // initDialog runs after the lookups above, since it resizes pictureAdvertiseLayout, and it
        // relies on host having been set in onAttach.
        initDialog();
        // productData comes from the two-argument constructor or, for a page the system made
        // again through the no-argument constructor, from the arguments that constructor set.
        if (productData == null) {
            productData = productDataOf(getArguments());
        }
        LogUtils.log("mzz",productData.toString()+"Fragment");
        // optJSONObject returns null when the key is missing or not an object, and bindProductInfo
        // reads from the object directly.
        productInfo = productData.optJSONObject("productInfo");
        bindProductInfo(productInfo);


        if (productScrollContainer != null) {
            productScrollContainer.setProductScrollViewListener(new ContainerScrollListener(this));
        }
        return view;
    }

    /**
     * 显示loading框
     */
    public void showLoading() {
        // Restarts the animation from the loading drawable on each call; does nothing if the
        // layout lacks the loading views.
        if (loadingLayout != null && loadingImage != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setBackgroundResource(R.drawable.loading);
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            loadingAnimation.start();
        }
    }

    /**
     * 关闭loading框
     */
    public void hideLoading() {
        // Stops the animation if one was started, hides the layout and records that loading has
        // finished.
        if (loadingLayout != null && loadingImage != null) {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            loadingLayout.setVisibility(View.GONE);
            loadingFinished = true;
        }
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be an android.support.v4.app.FragmentActivity or this cast throws. The loading
        // dialog and share dialog both use it.
        host = (android.support.v4.app.FragmentActivity) activity;
        // context is set here as well as in onCreateView, because onDestroyView clears it.
        context = getActivity();
        // A page the system made again has no callback from the constructor; it takes the host's.
        if (detailsCallback == null && activity instanceof HPProductDetailsActivityNew) {
            // Only an HPProductDetailsActivityNew host can supply the callback, and a callback
            // from the constructor takes precedence.
            detailsCallback = ((HPProductDetailsActivityNew) activity).detailsListener;
        }
    }

    private void initDialog() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The real display size replaces the 720x1080 defaults.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        loadingDialog = FullScreenLoadingUtils.showLoadingDialog(host, dialogLock, new DialogResultListener(this));
        // A non-cancelable dialog is not dismissed by the back key or outside taps; key events go
        // to DialogKeyListener instead.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogKeyListener(this));
        // The banner resize and the cart badge need the host context, so they are skipped when it
        // is absent.
        if (context != null) {
            CommonUtils.resizeView(context, pictureAdvertiseLayout, 0.5, 0);
            pictureAdvertiseLayout.setOnSingleTouchListener(new SingleTouchListener(this));
            initCartBadge();
        }
    }

    /**
     * 设置商品的数量
     *
     * @param oldNum
     */
    void showNumberInput(int oldNum) {
        if (context != null) {
            // Passes the current quantity as old_text; the answer comes back to onActivityResult
            // under REQ_NUM_INPUT.
            Intent intent = new Intent(new Intent(context, PopInputActivity.class));
            intent.putExtra("old_text", oldNum);
            // Starting the activity from the fragment routes the result to this fragment's
            // onActivityResult.
            startActivityForResult(intent, REQ_NUM_INPUT);
            // Zero animation resources suppress the activity transition.
            host.overridePendingTransition(0, 0);
        }
    }

    private void initCartBadge() {
        if (context != null) {
            // The cart icon is in the host activity's layout, not the fragment's, so it is found
            // through getActivity().
            ImageView cartImage = (ImageView) getActivity().findViewById(R.id.ivShopCarIron);
            badgeView = new BadgeView(context, cartImage);
            badgeView.init();
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBadgePosition(2);
            badgeView.setTextSize(9f);
            badgeView.setBadgeBackgroundColor(Color.RED);
            // The badge stays hidden until refreshCartBadge shows badgeCount.
            badgeView.hide();
        }
    }

    /**
     * 专家版本
     */
    View createDoctorRecommendView(JSONObject itemObj) {
        // The inflated item is returned even when data is missing; it is filled only if
        // productName, productCode, eMark, iShopCart, ourPrice and marketPrice are all non-empty
        // and teamProducts is an array.
        View itemView = null;
        itemView = inflater.inflate(R.layout.item_product_details_doctor_recommendation, null);
        TextView TeamNumName = (TextView) itemView.findViewById(R.id.tvTeamNum);
        LinearLayout tvTeamDetailsBoard = (LinearLayout) itemView.findViewById(R.id.llTeamDetailsBoard);
        LinearLayout llMoreDetail = (LinearLayout) itemView.findViewById(R.id.llMoreDetail);
        TextView tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        TextView tvMarketPrice = (TextView) itemView.findViewById(R.id.tvMarketPrice);
        TextView tvDifferent = (TextView) itemView.findViewById(R.id.tvPriceDifferent);
        Button btnAddCart = (Button) itemView.findViewById(R.id.btnAddShoppingCar);
        // These locals shadow the fields of the same names, so the listeners below get the
        // recommended team's code and flags, not this page's.
        String TeamNum, productCode, ourPrice, eMark, iShopCart, marketPrice;
        if (!StringUtils.isEmpty(itemObj.optString("productName"))) {
            TeamNum = itemObj.optString("productName");
            if (!StringUtils.isEmpty(itemObj.optString("productCode"))) {
                productCode = itemObj.optString("productCode");
                if (!StringUtils.isEmpty(itemObj.optString("eMark"))) {
                    eMark = itemObj.optString("eMark");
                    if (!StringUtils.isEmpty(itemObj.optString("iShopCart"))) {
                        iShopCart = itemObj.optString("iShopCart");
                        if (!StringUtils.isEmpty(itemObj.optString("ourPrice"))) {
                            ourPrice = itemObj.optString("ourPrice");
                            if (!StringUtils.isEmpty(itemObj.optString("marketPrice"))) {
                                marketPrice = itemObj.optString("marketPrice");
                                if (itemObj.optJSONArray("teamProducts") != null) {
                                    final JSONArray array = itemObj.optJSONArray("teamProducts");
                                    TeamNumName.setText(TeamNum);
                                    // Team products are listed only when there are at least two;
                                    // three products give item, divider, item, divider, item, with
                                    // no trailing divider.
                                    if (array.length() >= 2) {
                                        for (int i = 0; i < array.length() - 1; i++) {
                                            tvTeamDetailsBoard.addView(createProductItemView(array.optJSONObject(i), 0));
                                            tvTeamDetailsBoard.addView(createDividerView(true));
                                        }
                                        tvTeamDetailsBoard.addView(createProductItemView(array.optJSONObject(array.length() - 1), 0));
                                    }
                                    tvPrice.setText("￥" + CommonUtils.formatPrice(ourPrice));
                                    if (!"".equals(marketPrice)) {
                                        tvMarketPrice.setText("￥" + CommonUtils.formatPrice(marketPrice));
                                        // setFlags replaces the paint's flags, giving a
                                        // strike-through with anti-aliasing on the market price.
                                        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                        tvDifferent.setText("￥" + CommonUtils.priceDifference(marketPrice, ourPrice));
                                    } else {
                                        tvMarketPrice.setVisibility(View.GONE);
                                        tvDifferent.setVisibility(View.GONE);
                                    }
                                    // Depends on isContainOTC, which bindProductInfo sets, and on
                                    // isSelfOperated from onCreateView.
                                    if (isSelfOperated && isContainOTC) {
                                        btnAddCart.setVisibility(View.GONE);
                                    } else {
                                        btnAddCart.setVisibility(View.VISIBLE);
                                        // The listener objects keep this fragment plus the item's
                                        // code and flags for the moment they are tapped.
                                        btnAddCart.setOnClickListener(new AddToCartClickListener(this, productCode, eMark, iShopCart));
                                    }
                                    llMoreDetail.setOnClickListener(new MoreDetailClickListener(this, TeamNum, productCode, eMark));
                                }
                            }
                        }
                    }
                }
            }
        }
        return itemView;
    }

    /**
     * 相关推荐，OTC
     *
     * @param recommendations
     */
    protected void showRelatedRecommend(JSONArray recommendations) {
        // Clears earlier items first so repeated calls do not stack up.
        relatedRecommendBoard.removeAllViews();
        JSONObject packingData;
        // With two or more recommendations, every item except the last is followed by a divider
        // created hidden; a single recommendation takes the else branch.
        if (recommendations.length() >= 2) {
            for (int i = 0; i < recommendations.length() - 1; i++) {
                packingData = recommendations.optJSONObject(i);
                relatedRecommendBoard.addView(createProductItemView(packingData, 1));
                relatedRecommendBoard.addView(createDividerView(false));
            }
            relatedRecommendBoard.addView(createProductItemView(recommendations.optJSONObject(recommendations.length() - 1), 1));
        } else {
            packingData = recommendations.optJSONObject(0);
            relatedRecommendBoard.addView(createProductItemView(packingData, 1));
        }
    }


    /**
     * 解析并显示返回的商品信息数据
     *
     * @param productInfo
     */
    protected void bindProductInfo(JSONObject productInfo) {
        /** 商品编号 */
        productCode = productInfo.optString("productCode");
        /** 商品描述 */
        productDescription = productInfo.optString("productDescription");
        /** 说明书 */
        manualUrl = productInfo.optString("Manual");
        /** 图片数组 */
        imageList = productData.optJSONArray("imgList");
        // Image loading is deferred 600 ms through delayedHandler; without images the picture
        // banner is hidden.
        if (imageList.length() > 0) {
            /** 是否OTC标志位; 0:否,1:OTC级别2,2:OTC级别3,3:OTC级别4 */
            otcLevelText = productInfo.optString("OTCLevel");
            // For example an OTCLevel of "3" gives 2; an empty or unknown value leaves 0.
            OTCLevel = 0;// 标志位
            if ("2".equals(otcLevelText)) {
                OTCLevel = 1;
            } else if ("3".equals(otcLevelText)) {
                OTCLevel = 2;
            } else if ("4".equals(otcLevelText)) {
                OTCLevel = 3;
            }
            delayedHandler.sendEmptyMessageDelayed(MSG_LOAD_IMAGE_LIST, 600);
        } else {
            pictureAdvertiseLayout.setVisibility(View.GONE);
        }
        /** 商品名称 */
        String productName = productInfo.optString("productName");
        /** 规格 */
        String packing = productInfo.optString("packing");
        /** slogan */
        String sloganStr = productInfo.optString("slogan");
        /** 生产商 */
        String makerStr = productInfo.optString("Manufacturer");
        /** 售价 */
        String priceStr = productInfo.optString("ourPrice");
        /** 好评率 */
        String rates = productInfo.optString("goodEvaluateRate");
        /** 月销量 */
        String monthlySaleStr = productInfo.optString("monthSales");
        /** 市场价 */
        String marketStr = productInfo.optString("marketPrice");
        /** 是否含有OTC药品 */
        isContainOTC = productInfo.optBoolean("isContainOTC", false);
        /** 优惠 */
        String promotionText = productInfo.optString("productSpecialInfo");
        /** 疗程 */
        String coursOfTreatmentText = productInfo.optString("coursOfTreatment");
        /** 优惠类型 */
        int productSpecialType = productInfo.optInt("priceType");
        /** 功效 */
        productEffect = productInfo.optString("productEffect");
        /** 商品详情（图文详情） */
        String productDescriptionText = productInfo.optString("productDescription");
        /** 评论数 */
        String monthlyReview = productInfo.optString("userEvaluateNum");
        /** 商品是否有存货 */
        productLeft = productInfo.optString("productLeft");
        // optString yields an empty string for an absent key, and an empty string matches none of
        // the flag values compared later.
        eMark = productInfo.optString("eMark");
        /** 是否允许用户加入购物车标识 */
        iShopCart = productInfo.optString("iShopCart");
        /** 是否在售 */
        isSell = productInfo.optString("isSell");
        /** 运费 */
        freight = productInfo.optString("freight");
        /** 商家服务 */
        merchantService = productInfo.optString("MerchantService");
        // Queued whether or not there are images, 1200 ms after binding.
        delayedHandler.sendEmptyMessageDelayed(MSG_SHOW_INTRUCTION, 1200);

        // The three priceType branches differ only in their icons: 2 shows the mobile-only icon, 3
        // the promotion icon, 1 neither. Any other value leaves the icons and the saving text as
        // they were.
        if (productSpecialType == 2) {// 显示移动专享
            mobileSpecialIcon.setVisibility(View.VISIBLE);
            mobileSpecialText.setVisibility(View.VISIBLE);
            // An empty marketPrice hides the saving, as the market price below then shows the
            // price. Otherwise both prices go through Double.parseDouble here and Integer.parseInt
            // below. An empty or non-numeric ourPrice, or a non-numeric marketPrice, throws before
            // any text is set. A value with a decimal point passes this comparison but throws in
            // the integer subtraction.
            if ("".equals(marketStr) || Double.parseDouble(priceStr) >= Double.parseDouble(marketStr)) {
                mobileSpecialText.setVisibility(View.GONE);
            } else {
                // The integer difference is divided by 100 and truncated, e.g. a marketPrice of
                // 2550 and an ourPrice of 1800 give 750 / 100 = 7, shown as "已省7元".
                mobileSpecialText.setText("已省" + (Integer.parseInt(marketStr) - Integer.parseInt(priceStr)) / 100 + "元");
            }
            pricePromotionIcon.setVisibility(View.GONE);
        } else if (productSpecialType == 1) {// 不设置移动专享也不设置价格促销
            mobileSpecialIcon.setVisibility(View.GONE);
            mobileSpecialText.setVisibility(View.VISIBLE);
            if ("".equals(marketStr) || Double.parseDouble(priceStr) >= Double.parseDouble(marketStr)) {
                mobileSpecialText.setVisibility(View.GONE);
            } else {
                mobileSpecialText.setText("已省" + (Integer.parseInt(marketStr) - Integer.parseInt(priceStr)) / 100 + "元");
            }
            pricePromotionIcon.setVisibility(View.GONE);
        } else if (productSpecialType == 3) {// 只设置价格促销
            mobileSpecialIcon.setVisibility(View.GONE);
            mobileSpecialText.setVisibility(View.VISIBLE);
            if ("".equals(marketStr) || Double.parseDouble(priceStr) >= Double.parseDouble(marketStr)) {
                mobileSpecialText.setVisibility(View.GONE);
            } else {
                mobileSpecialText.setText("已省" + (Integer.parseInt(marketStr) - Integer.parseInt(priceStr)) / 100 + "元");
            }
            pricePromotionIcon.setVisibility(View.VISIBLE);
        }

        String isThirdProduct = productInfo.optString("isThirdProduct");
        String sellerInfo = productInfo.optString("sellerInfo");
        String isCollection = productInfo.optString("isCollection");
        collectionId = productInfo.optString("collectionId");
        JSONArray packings = productInfo.optJSONArray("packings");
        // Starts collapsed: a packing of "10片" with quantity 2 reads "10片*2件", the arrow points
        // down and the buy row is hidden.
        formatText.setText(packing + "*" + numberEdit.getText().toString() + "件");
        formatText.setVisibility(View.VISIBLE);
        packingExpanded = true;
        formatArrow.setImageResource(R.drawable.menu_pull_down1);
        wouldBuyLayout.setVisibility(View.GONE);
        // Kept for the llFormat toggle, which passes them to showPackings.
        this.packingsArray = packings;
        this.packingText = packing;
        /** 设置商品名称 */
        productNameText.setText(productName);
        /** 设置商品制造商 */
        makerText.setText(makerStr);
        /** 设置月销量 */
        monthlySaleText.setText(monthlySaleStr);
        /** 设置slogan */
        sloganText.setVisibility(View.GONE);
        // The slogan is hidden first, so an empty slogan leaves no blank line.
        if (!(sloganStr == null || "".equals(sloganStr))) {
            sloganText.setVisibility(View.VISIBLE);
            sloganText.setText(sloganStr);
        }
        /** 设置售价 */
        priceText.setText(CommonUtils.formatPrice(priceStr));
        /** 设置市场价 */
        if ("".equals(marketStr)) {
            // Without a market price, the struck-out price repeats the selling price.
            marketPriceText.setText("￥" + CommonUtils.formatPrice(priceStr));
        } else {
            marketPriceText.setText("￥" + CommonUtils.formatPrice(marketStr));
        }
        /** 市场价加删除线 */
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //没有库存
        if ("3".equals(productLeft)) {
            // This check comes after the price texts are set, so the zero display overrides them.
            priceText.setText("0.00");
            marketPriceText.setText("0.00");
            pricePromotionIcon.setVisibility(View.GONE);
            mobileSpecialIcon.setVisibility(View.GONE);

        }

        /** 优惠信息 */
        if ("".equals(promotionText)) {
            // promotionText decides both the promotion row and its separator line;
            // coursOfTreatmentText does the same for the course row below.
            specialInfoLayout.setVisibility(View.GONE);
            promotionLine.setVisibility(View.GONE);
        } else {
            specialInfoLayout.setVisibility(View.VISIBLE);
            specialInfoView.setContent("优惠：" + promotionText, null, 1);
            promotionLine.setVisibility(View.VISIBLE);
        }

        coursOfTreatmentLayout.setVisibility(View.GONE);
        if ("".equals(coursOfTreatmentText) || coursOfTreatmentText == null) {
            coursOfTreatmentLayout.setVisibility(View.GONE);
            consultationLine.setVisibility(View.GONE);
        } else {
            coursOfTreatmentLayout.setVisibility(View.VISIBLE);
            consultationLine.setVisibility(View.VISIBLE);
            courseView.setContent("疗程：" + coursOfTreatmentText, null, 2);
        }
        freightView.setText(freight);
        merchantServiceView.setText(merchantService);
        // The effect text is always set, even when productEffect is empty.
        effectView.setContent("功效：" + productEffect, null, 3);
        /** 是否可以使用优惠券 */
        canUseCoupon = productInfo.optBoolean("isCanUseCoupon", false);
        // couponNames is an array of objects, each read through its couponName field.
        couponNames = productInfo.optJSONArray("couponName");
        if (canUseCoupon) {
            llCoupon.setVisibility(View.VISIBLE);

            if (couponNames == null) {
                llCoupon.setVisibility(View.GONE);
            } else if (couponNames.length() >= 3) {
                tvCoupon1.setVisibility(View.VISIBLE);
                tvCoupon2.setVisibility(View.VISIBLE);
                tvCoupon3.setVisibility(View.VISIBLE);
                tvCoupon1.setText(couponNames.optJSONObject(0).optString("couponName"));
                tvCoupon2.setText(couponNames.optJSONObject(1).optString("couponName"));
                tvCoupon3.setText(couponNames.optJSONObject(2).optString("couponName"));
            } else if (couponNames.length() == 1) {
                tvCoupon1.setVisibility(View.VISIBLE);
                tvCoupon2.setVisibility(View.GONE);
                tvCoupon3.setVisibility(View.GONE);
                tvCoupon1.setText(couponNames.optJSONObject(0).optString("couponName"));
            } else if (couponNames.length() == 2) {
                tvCoupon1.setVisibility(View.VISIBLE);
                tvCoupon2.setVisibility(View.VISIBLE);
                tvCoupon3.setVisibility(View.GONE);
                tvCoupon1.setText(couponNames.optJSONObject(0).optString("couponName"));
                tvCoupon2.setText(couponNames.optJSONObject(1).optString("couponName"));
            } else if (couponNames.length() == 0) {
                llCoupon.setVisibility(View.GONE);
            }
        } else {
            llCoupon.setVisibility(View.GONE);
        }



        //正品险
        if (StringUtils.isNotEmpty(iShopCart) && "1".equals(iShopCart)) {
            // The icon is only turned visible here; nothing in this method hides it again.
            genuineInsuranceIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //如果产品说明书不为空，去加载说明书
        if (!"".equals(manualUrl) && !"".equals(manualUrl)) {
            // Downloads the manual whenever manualUrl is non-empty; the result goes to a
            // ManualLoadCallback that holds this fragment.
            DownloadUtils.download(manualUrl, new ManualLoadCallback(this));
        }
        // Runs on every start, including a return from PopInputActivity or the qualification
        // pages, so the tabs reset to the specification view and the instruction page reloads each
        // time.
        specificationTab.setTextColor(Color.parseColor("#61b1f4"));
        graphicDetailsTab.setTextColor(Color.parseColor("#666666"));
        // The instruction URL is the fixed prefix followed by productCode, so bindProductInfo must
        // have run first.
        String url = InterfaceParameters.SHOP_DETAILS_INTRUCTION_URL + productCode;
        explainWebView.loadUrl(url);
        graphicDetailsLayout.setVisibility(View.GONE);
        explainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 图片添加到容器布局
     * */
    void addProductImage(LinearLayout container, String url) {
        // Image callbacks can arrive after the fragment is detached; getActivity() is then null
        // and nothing is added.
        if (getActivity() == null) {
            return;
        }
        if (container != null) {
            // An empty URL is skipped rather than added as a blank image.
            if (!StringUtils.isEmpty(url)) {
                ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.imageview_product_details, null);
                loadProductImage(imageView, url);
                container.addView(imageView);
            }
        }
    }

    /**
     * 加载商品图片
     * */
    void loadProductImage(ImageView view, String url) {
        // Returns without loading when the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // The picture fills the screen's width; imageview_product_details keeps its aspect ratio.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (context != null) {
            // The same drawable serves as placeholder and as error image.
            ImageLoader2.getInstance().loadWithPlaceholders(context, view, url, context.getResources().getDrawable(R.drawable.icon_product_defoult), context.getResources().getDrawable(R.drawable.icon_product_defoult), false);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    final void showShareDialog(String bgImg, String shareTitle, String shareDesc, String shareUrl, boolean debug, boolean needShowLongImage) {
        // Uses host, so this works only while the fragment is attached.
        ShareDialog.show(host, bgImg, shareTitle, shareDesc, shareUrl, debug, createShareCallback(needShowLongImage));
    }

    private ShareDialogCallback createShareCallback(boolean needShowLongImage) {
        return new ShareDialogListener(this, needShowLongImage);
    }

    /**
     * 刷新购物车角标
     */
    final void refreshCartBadge() {
        // badgeView exists only if initCartBadge ran with a context; the count becomes text
        // through string concatenation.
        badgeView.setText("" + badgeCount);
        badgeView.show(true);
    }


    /**
     * 根据数据类型创建推荐商品列表itemView
     *
     * @param packingData item数据
     * @param type        0：专家推荐，1：OTC推荐
     */
    private View createProductItemView(JSONObject packingData, int type) {
        // Type 0 inflates item_product for doctor recommendation teams and any other type inflates
        // item_producta; only type 0 fills tvproductNum, and only other types fill the effect
        // text.
        View itemView = null;
        if (type == 0) {
            itemView = inflater.inflate(R.layout.item_product, null);
        } else {
            itemView = inflater.inflate(R.layout.item_producta, null);
        }
        ImageView imgfun = (ImageView) itemView.findViewById(R.id.ivProductPic);
        TextView productNameFun = (TextView) itemView.findViewById(R.id.tvProductName);
        TextView productDesFun = (TextView) itemView.findViewById(R.id.tvProductEffect);
        TextView productPrice = (TextView) itemView.findViewById(R.id.tvProductPrice);
        productPrice.setVisibility(View.GONE);
        if (type == 0) {
            TextView productNumber = (TextView) itemView.findViewById(R.id.tvproductNum);
            String num = packingData.optString("productName");
            // Keeps the text after the first "x": a productName of "Foo x3" gives "x3"; with no
            // "x", indexOf is -1 and the whole name follows the added "x".
            num = "x" + num.substring(num.indexOf("x") + 1, num.length());
            productNumber.setText(num);
        }
        String productCode, productName, imgFunUrl, productDescription, ourPrice;
        try {
            productCode = packingData.optString("productCode");
            imgFunUrl = packingData.optString("productImageUrl");
            productName = packingData.optString("productName");
            if (type != 0) {
                productDescription = packingData.optString("productEffect");
                ourPrice = packingData.optString("ourPrice");
                productDesFun.setText(productDescription);
            }
            int defaultResId = R.drawable.icon_product_defoult;
            // The default drawable serves as both placeholder and failure image.
            ImageUtils.loadImage(context, imgfun, CommonUtils.getImageUrl(imgFunUrl), defaultResId, defaultResId);
            productNameFun.setText(productName);
            // The tap carries the type and the product code, so the listener knows which list the
            // item came from.
            itemView.setOnClickListener(new ProductItemClickListener(this, type, productCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * 创建分割线view
     *
     * @param visiable
     */
    private View createDividerView(boolean visiable) {
        // With visiable false the divider is created GONE, so it stays in the list without taking
        // space.
        View itemview = inflater.inflate(R.layout.item_product_add, null);
        if (!visiable) {
            itemview.setVisibility(View.GONE);
        }
        return itemview;
    }

    /**
     * 设置包装view
     *
     * @param packingsArray
     * @param packText
     */
    protected void showPackings(JSONArray packingsArray, String packText) {
        packingsGrid.removeAllViews();
        // With no packing variants, a single selected, non-clickable cell shows packText.
        if (packingsArray.length() == 0) {
            View packingView = inflater.inflate(R.layout.item_product_packing, null);
            TextView packingTV = (TextView) packingView.findViewById(R.id.tvPacking);
            packingTV.setSelected(true);
            packingTV.setClickable(false);
            packingTV.setText(packText);
            packingTV.setTextColor(Color.parseColor("#ffffff"));
            packingsGrid.addView(packingView);
        } else {
            JSONObject packingObj;
            String packingCode, packingTitle;
            for (int i = 0; i < packingsArray.length(); i++) {
                packingObj = packingsArray.optJSONObject(i);
                packingCode = packingObj.optString("productCode");
                packingTitle = packingObj.optString("packing");
                View packingView = inflater.inflate(R.layout.item_product_packing, null);
                TextView packingTv = (TextView) packingView.findViewById(R.id.tvPacking);
                // The cell whose code equals this page's productCode is the selected one; every
                // other cell gets a PackingClickListener with its own code.
                if (productCode.equals(packingCode)) {
                    packingTv.setSelected(true);
                    packingTv.setClickable(false);
                    packingTv.setText(packingTitle);
                    packingTv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    packingTv.setText(packingTitle);
                    packingView.setOnClickListener(new PackingClickListener(this, packingCode));
                }
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.setMargins(0, 3, 0, 3);
                // The column count is reset to 1 on each pass, so the cells stack in one column
                // with 3-pixel top and bottom margins.
                packingsGrid.setColumnCount(1);
                packingsGrid.addView(packingView, layoutParams);
            }
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_NUM_INPUT:    //数量框切换
                // resultCode 10 carries the new quantity as new_text; a list_pos of -2 returns at
                // once, before super.onActivityResult.
                if (resultCode == 10) {
                    int listItemPos = data.getIntExtra("list_pos", -1);
                    if (listItemPos == -2) {
                        return;
                    }
                    String contentStr = data.getStringExtra("new_text");
                    numberEdit.setText("" + contentStr);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The page start is reported under the class's simple name; onPause ends it in reverse
            // order.
            MobclickAgent.onPageStart(getClass().getSimpleName());
            MobclickAgent.onResume(getActivity());
        }
    }

    @Override
    public void onPause() {

        if (getActivity() != null) {
            MobclickAgent.onPause(getActivity());
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the ids that onCreateView gave this listener.
        switch (v.getId()) {
            //分享
            case R.id.llProductShare:
                // The share item only forwards to the details callback.
                detailsCallback.onHideLoading();
                break;
            //包装下拉展示
            case R.id.llFormat:
                // A tap while packingExpanded is true opens the grid and the buy row; the next tap
                // clears the grid and restores the summary with the current quantity.
                if (packingExpanded) {
                    // Opening is skipped when context is null; closing is not.
                    if (context != null) {
                        CommonUtils.onEvent(context, "product_detail_standard_info");
                        formatText.setVisibility(View.GONE);
                        formatArrow.setImageResource(R.drawable.menu_pull_up1);
                        wouldBuyLayout.setVisibility(View.VISIBLE);
                        packingExpanded = false;
                        showPackings(packingsArray, packingText);
                    }
                } else {
                    formatText.setVisibility(View.VISIBLE);
                    formatText.setText(packingText + "*" + numberEdit.getText().toString() + "件");
                    formatArrow.setImageResource(R.drawable.menu_pull_down1);
                    wouldBuyLayout.setVisibility(View.GONE);
                    packingExpanded = true;
                    packingsGrid.removeAllViews();
                }
                break;
            //数量-
            case R.id.llSub:
                // The quantity never drops below 1: 3 becomes 2, and 1 stays 1. The text must
                // parse as an integer.
                int num = Integer.parseInt(numberEdit.getText().toString());
                num = num != 1 ? num - 1 : 1;
                numberEdit.setText(String.valueOf(num));
                break;
            //数量框编辑
            case R.id.etNumber:
                showNumberInput(Integer.parseInt(numberEdit.getText().toString()));
                break;
            //数量+
            case R.id.llAdd:
                // No upper limit is applied to the quantity here.
                num = Integer.parseInt(numberEdit.getText().toString());
                numberEdit.setText(String.valueOf(num + 1));
                break;
            // 点击正品险跳转到正品险详情
            case R.id.zpx:
                // Opens the qualification activity with tag "zpx"; the drug-qualification case
                // below opens the same activity with tag "DrugQualification".
                CommonUtils.onEvent(context, "product_details_genuine_insurance");
                Intent zengpining = new Intent(context, HPProductDrugQualificationActivity.class);
                zengpining.putExtra("tag", "zpx");
                startActivity(zengpining);
                break;
            // 点击药品资质跳转到资质详情
            case R.id.ivDrugQualification:

                if (context != null) {
                    CommonUtils.onEvent(context, "product_details_pharmaceutical_qualification");
                    Intent intent = new Intent(context, HPProductDrugQualificationActivity.class);
                    intent.putExtra("tag", "DrugQualification");
                    startActivity(intent);
                }

                break;
            case R.id.pull_up:
                // detailsCallback comes from the constructor or, for a recreated page, from the
                // host in onAttach.
                detailsCallback.onCollectionChanged();
                break;
            case R.id.specification2:
                // Switches to the specification tab: it turns blue, the other tab grey, and only
                // the instruction web view is visible.
                specificationTab.setTextColor(Color.parseColor("#61b1f4"));
                graphicDetailsTab.setTextColor(Color.parseColor("#666666"));
                graphicDetailsLayout.setVisibility(View.GONE);
                noDetailsLayout.setVisibility(View.GONE);
                explainLayout.setVisibility(View.VISIBLE);
                break;
            //图文详情
            case R.id.Graphic_details2:
                CommonUtils.onEvent(context, "product_details_graphic_details");
                // Graphic details show only when manualUrl is non-empty and isManualLoaded is
                // true; otherwise the no-details layout shows. Both paths highlight the graphic
                // tab.
                if ("".equals(manualUrl) || !isManualLoaded) {
                    specificationTab.setTextColor(Color.parseColor("#666666"));
                    graphicDetailsTab.setTextColor(Color.parseColor("#61b1f4"));
                    noDetailsLayout.setVisibility(View.VISIBLE);
                    graphicDetailsLayout.setVisibility(View.GONE);
                    explainLayout.setVisibility(View.GONE);
                } else {
                    specificationTab.setTextColor(Color.parseColor("#666666"));
                    graphicDetailsTab.setTextColor(Color.parseColor("#61b1f4"));
                    noDetailsLayout.setVisibility(View.GONE);
                    graphicDetailsLayout.setVisibility(View.VISIBLE);
                    explainLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Wired by ButterKnife.bind in onCreateView, not through setOnClickListener like the other
     * views.
     */
    @OnClick(R.id.llCoupon)
    public void onClick() {
        CommonUtils.onEvent(context, "product_details_coupon");
        detailsCallback.onDismiss();
    }
}
