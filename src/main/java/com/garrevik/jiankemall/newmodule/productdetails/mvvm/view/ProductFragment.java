/*
 * Builds the product tab of the product-detail screen from a PDResponse that the host
 * ProductDetailsActivity passes in. onCreateView binds the views, initView fills the banner, name,
 * prices, coupons, gifts, recommendations and the lower WebView pane, and initEvent wires the
 * banner tap. The activity later pushes bundle data through initCollocationView or initTPView,
 * which share mTeamProductDataList, mTpPriceMaps and mTeamProductData with initTeamProductDetails.
 * Clicks open popups that all read the same mInfo, an EventBus subscriber updates the chosen
 * quantity, and onDestroyView tears down the WebView, the scroll container and the banner.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ProductImageBanner;
import com.garrevik.jiankemall.activity.homepage.HPProductFullScreenPicActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CenteredImageSpan;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.AdvertiseModel;
import com.garrevik.jiankemall.listener.SingleTouchListener;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.analysismanager.AnalysisManager;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.productdetails.event.ProductDetailNumEvent;
import com.garrevik.jiankemall.newmodule.productdetails.healthcircle.HealthCircleQAInPDView;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.CourseResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.newmodule.productdetails.view.CouponPopupWindow;
import com.garrevik.jiankemall.newmodule.productdetails.view.CoursePopupWindow;
import com.garrevik.jiankemall.newmodule.productdetails.view.EffectPopupWindow;
import com.garrevik.jiankemall.newmodule.productdetails.view.FavourableAndGiftsPopupWindow;
import com.garrevik.jiankemall.newmodule.productdetails.view.JKProductDetailsMsgDialog;
import com.garrevik.jiankemall.newmodule.productdetails.view.PDqualificationPopupWindow;
import com.garrevik.jiankemall.newmodule.productdetails.view.ServicePopupWindow;
import com.garrevik.jiankemall.newmodule.utils.JKShareActivityManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.view.CustomSingleTouchLinearLayout;
import com.garrevik.jiankemall.view.JKWebview;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.view.ObservableScrollView;
import com.garrevik.jiankemall.view.ProductScrollViewContainer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 商品详情页的商品页面
 */
@SuppressLint("ValidFragment")
public class ProductFragment extends BaseFragment {
	/**
	 * Banner host. initView replaces its children with the banner adapter's root view and sizes it
	 * from the screen height; its single-touch listener, set in initEvent, opens the full-screen
	 * gallery.
	 */
	@BindView(R.id.ly_banner_outter_container) CustomSingleTouchLinearLayout mBannerOutterContainerLy;
	@BindView(R.id.tv_name) TextView mNameTv;
	@BindView(R.id.tv_hot) TextView mHotTv;
	@BindView(R.id.tv_promo) TextView mTvPromo;
	@BindView(R.id.tv_price) TextView mPriceTv;
	@BindView(R.id.iv_price) ImageView mPriceIv;
	@BindView(R.id.tv_favorable) TextView mFavorableTv;
	@BindView(R.id.tv_effect) TextView mEffectTv;
	@BindView(R.id.tv_manufacturers) TextView mManufacturersTv;
	@BindView(R.id.ly_service) LinearLayout mLyService;
	@BindView(R.id.ly_service_ralvonia) LinearLayout mServiceRalvoniaLy;
	@BindView(R.id.ly_global) LinearLayout mLyGlobal;
	@BindView(R.id.tv_global_tax) TextView mTvGlobalTax;
	@BindView(R.id.ly_service_others) LinearLayout mServiceOthersLy;
	@BindView(R.id.tv_service_others) TextView mServiceOthersTv;
	@BindView(R.id.tv_mail_settings_ralvonia) TextView mMailSettingsRalvoniaTv;
	@BindView(R.id.tv_mail_settings_other) TextView mMailSettingsOtherTv;
	@BindView(R.id.ly_d_tips) LinearLayout mDTipsLy;	//D类商品在线支付标识
	@BindView(R.id.tv_icon_favorable) TextView mIconFavorableTv;
	@BindView(R.id.tv_icon_gifts) TextView mIconGiftsTv;
	@BindView(R.id.iv_icon_favorable_gifts_single) ImageView mIconFavorableGiftsSingleIv;
	@BindView(R.id.tv_icon_favorable_gifts_single) TextView mIconFavorableGiftsSingleTv;
	@BindView(R.id.rly_favorable_gifts_single) RelativeLayout mFavorableGiftsSingleRly;
	@BindView(R.id.rly_favorable_gifts_double) RelativeLayout mFavorableGiftsDoubleRly;
	@BindView(R.id.ly_favorable_gifts) LinearLayout mFavorableGiftsLy;
	@BindView(R.id.ly_coupon) LinearLayout mCouponLy;
	@BindView(R.id.tv_discount_coupon1) TextView mDiscountCoupon1Tv;
	@BindView(R.id.tv_discount_coupon2) TextView mDiscountCoupon2Tv;
	@BindView(R.id.tv_discount_coupon3) TextView mDiscountCoupon3Tv;
	@BindView(R.id.ly_course) LinearLayout mCourseLy;
	@BindView(R.id.tv_course_details) TextView mCourseDetailsTv;
	@BindView(R.id.tv_num_qualification_details) TextView mNumQualificationDetailsTv;
	@BindView(R.id.tv_qualification_details) TextView mQualificationDetailsTv;
	@BindView(R.id.fly_specification_details_pd) FrameLayout mSpecificationDetailsPdFly;
	@BindView(R.id.tv_specification_details_pd) TextView mSpecificationDetailsPdTv;
	@BindView(R.id.tv_graphic_details_pd) TextView mGraphicDetailsPdTv;
	@BindView(R.id.ly_graphic_details_pd) LinearLayout mGraphicDetailsPdLy;
	@BindView(R.id.ly_nodata_details_pd) LinearLayout mNodataDetailsPdLy;
	@BindView(R.id.sv_graphic_details_pd) ScrollView mGraphicDetailsPdSv;
	/**
	 * Bottom scroll view whose only use in this class is being released in onDestroyView.
	 */
	@BindView(R.id.sv_bottom) ObservableScrollView mBottomSv;
	@BindView(R.id.sv_top) ScrollView mTopSv;
	@BindView(R.id.ly_recommend) LinearLayout mRecommendLy;
	@BindView(R.id.iv_go_top) ImageView mGoTopIv;
	@BindView(R.id.view_health_circle_qa) HealthCircleQAInPDView mHealthCircleQAView;
	@BindView(R.id.ly_bottom_view) LinearLayout mBottomViewLy;
	/**
	 * Two-page container that switches between the top summary and the bottom details. Its up/down
	 * callbacks drive isUpMove and the activity title, and the go-top button forces it back to the
	 * first page.
	 */
	@BindView(R.id.psvc_container) ProductScrollViewContainer mContainerPsvc;
	@BindView(R.id.ly_tab_team) LinearLayout mTabTeamLy;
	@BindView(R.id.ly_content_details_team) LinearLayout mContentDetailsTeamLy;
	@BindView(R.id.tv_name_team) TextView mNameTeamTv;
	@BindView(R.id.ly_team) LinearLayout mTeamLy;
	@BindView(R.id.tv_price_cut) TextView mPriceCutTv;
	@BindView(R.id.tv_price_team) TextView mPriceTeamTv;
	@BindView(R.id.tv_oldprice_team) TextView mOldpriceTeamTv;
	@BindView(R.id.tv_saveprice_team) TextView mSavepriceTeamTv;
	/**
	 * Hidden by initTeamProductDetails when any item in the selected bundle cannot be bought. A
	 * tab click in initTPView makes it visible again before the rows are rebuilt, so the hidden
	 * state always belongs to the bundle shown now.
	 */
	@BindView(R.id.btn_buy_team) Button mBuyTeamBtn;
	@BindView(R.id.ly_details_team) LinearLayout mDetailsTeamLy;
	@BindView(R.id.ly_more_details_team) LinearLayout mMoreDetailsTeamLy;
	@BindView(R.id.ly_details_recommend) LinearLayout mRecommendTeamLy;
	@BindView(R.id.tv_member_present) TextView mTvMemberPresent;
	@BindView(R.id.ly_member_present) LinearLayout mLyMemberPresent;
	@BindView(R.id.tv_price_market) TextView mPriceMarketTv;
	@BindView(R.id.iv_p_share) ImageView mIvPShare;
	@BindView(R.id.ly_collocation) LinearLayout mLyCollocation;	//搭配控件
	@BindView(R.id.ly_content_collocation) LinearLayout mLyContentCollocation;
	@BindView(R.id.tv_collocation_title) TextView mTvCollocationTitle;
	/**
	 * Null until initView builds it for a non-null product. The banner touch listener reads its
	 * big image URLs, and onDestroyView stops its auto-play.
	 */
	public ProductImageBanner mProductImageAutoPlayAdapter;//自定义的自动播放Adapter类
	public String mMark;
	/**
	 * Spec-tab URL: the instruction base URL followed by the product code, built in
	 * initBottomLayout and reloaded whenever the spec tab is clicked.
	 */
	public String mExaminationUrl;
	/**
	 * Graphic-tab URL on the H5 host, ending in /product/wapManual/ plus the product code. For
	 * example, code 1001 ends in /product/wapManual/1001.
	 */
	public String mImageDetailsUrl;
	/**
	 * Both initCollocationView and initTPView overwrite this with the activity's latest list.
	 * Position i in it matches outer key i in mTpPriceMaps, and the click handlers index into it
	 * with their captured positions.
	 */
	public ArrayList<TeamProductData> mTeamProductDataList;//搭配套餐信息
	public TeamProductData mTeamProductData;
	public String mTeamProductName;
	/**
	 * The outer key is a bundle's position in mTeamProductDataList. The inner map goes from a
	 * sub-SKU code to a discounted price, where a missing entry or 0 means the item's jkPrice is
	 * kept. Example: {0: {1001: 1990}} prices sub-SKU 1001 in bundle 0 at 1990.
	 */
	public HashMap<Integer,HashMap<Integer,Integer>> mTpPriceMaps;
	public String mTeamProductCode;
	/**
	 * Created in code with the application context, not inflated. Both the spec tab and the
	 * graphic tab load into this one WebView, and onDestroyView detaches, destroys and clears it.
	 */
	public JKWebview mSpecificatWv;
	/**
	 * Starts empty and is replaced by the product's packing text. When that text is non-empty it
	 * is also copied into mInfo for the specification popup.
	 */
	public String mPacking = "";
	Unbinder unbinder;
	public String mIShopCart;
	private boolean isHasDetails = true;
	private boolean isWvFinishLoad;
	/**
	 * Makes onScrollToTop ignore its first call, so the WebView's initial top position neither
	 * re-enables upward paging nor hides the go-top button. Every later call acts.
	 */
	private boolean isFirstMove = true;
	/**
	 * Set at the start of initCollocationView and initTPView, before any of their early returns,
	 * so a single delivery counts as loaded.
	 */
	private boolean mHasLoadTPData =false;	//是否已经初始化TP系列的搭配
	/**
	 * Filled only by the two-argument constructor. It is cast to ProductDetailsActivity and to
	 * Activity in several places, so it has to be that activity.
	 */
	private Context mContext;
	private PDResponse mInfo;//商品详情提供的数据
	private PDResponse.ProductInfoBean mProductInfo;//商品详情-商品信息提供的数据
	private String mProductCode;
	private int mScreenHeight;
	private int mScreenWidth;
	/**
	 * Set in the container's up and down callbacks immediately before activity.changeTitle() runs.
	 * It is true once the details half has been paged up.
	 */
	public boolean isUpMove = false;
	/**
	 * The product's OTC type, taken from ProductInfoBean.getOTCType() in initView and handed to
	 * the banner adapter.
	 */
	private int showOTCType;
	private String mManual;
	/**
	 * Looked up in the activity's own view tree, not in this fragment's. Every popup opened in
	 * onViewClicked is anchored to it at offset (0,0).
	 */
	private LinearLayout mBottomBoardLy;//PopupWindow在底部弹框的位置参数

	//收到图片地址后加入图文详情
	private Handler handler = new Handler() {
		// The Handler uses the Looper of the thread that built the fragment. A message whose what
		// is 1 carries an image URL in obj, which is appended to the graphic-details list; any
		// other what is ignored.
		@Override
		public void handleMessage(Message message) {
			if (message.what == 1) {
				// String.valueOf turns a null obj into the text "null" instead of throwing.
				String url = String.valueOf(message.obj);
				addImageToDetails(mGraphicDetailsPdLy, url);
			}
		}
	};

	/**
	 * The framework uses this public no-argument constructor to recreate the fragment. No product
	 * or context is set here, so mInfo and mContext stay null.
	 */
	public ProductFragment() {
	}

	//构造方法
	@SuppressLint("ValidFragment")
	public ProductFragment(PDResponse info, Context context){
		// Keeps the response and the context without copying them. The same mInfo object is later
		// handed to every popup and has its packing and num fields updated in place.
		this.mInfo = info;
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtils2.log("JkLog","ProductFragment_onCreateView");
		// Inflating with a null root means the root layout's layout_* attributes are not resolved
		// against container.
		View inflate = inflater.inflate(R.layout.fragment_product_product_details, null);
		// The Unbinder is kept so that onDestroyView can release the bindings before the WebView
		// and container are torn down.
		unbinder = ButterKnife.bind(this, inflate);
		//清Fragment背景图
		getActivity().getWindow().setBackgroundDrawable(null);
		initView();
		//初始化健康圈问答
		if (mHealthCircleQAView != null && mInfo != null && mInfo.productInfo != null){
			// The health-circle Q&A block is started with this product's code, but only when both
			// the view and the product info exist.
			mHealthCircleQAView.initData(mInfo.productInfo.productCode);
		}
		initEvent();

		//预先获取搭配套餐的信息
		boolean isVisible1 = ((ProductDetailsActivity) mContext)!=null & ActivityStackManager.getInstance().isTopActivity(((ProductDetailsActivity) mContext));
		// initTPDData on the host is requested only while the host is the top activity and no
		// bundle data has arrived yet. This stops a recreated view from asking again after a
		// delivery.
		if (isVisible1 & !mHasLoadTPData ) {
			((ProductDetailsActivity) mContext).initTPDData();
		}
		return inflate;
	}

	/**
	 * On a single touch of the banner, logs the page view and event and then opens the full-screen
	 * gallery with the banner's big image URLs and the product code. Nothing opens when the URL
	 * list is empty or the context is null.
	 */
	private void initEvent() {
		//点击显示大图组件
		mBannerOutterContainerLy.setOnSingleTouchListener(new SingleTouchListener() {
			@Override
			public void onSingleTouch() {
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_view_big_picture");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_details_view_big_picture", "productId", mProductCode);
				ArrayList<String> images = mProductImageAutoPlayAdapter.getBigImageUrls();
				if(images.size() != 0){
					if(mContext == null){
						return;
					}
					Intent intent = new Intent(mContext, HPProductFullScreenPicActivity.class);
					intent.putStringArrayListExtra("image_list", images);
					intent.putExtra("product_id", mProductCode);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 根据商品信息初始化页面控件
	 */
	private void initView() {
		mBottomBoardLy = (LinearLayout) (getActivity().findViewById(R.id.ly_bottom_board));//在Activity中定义，找到赋值
		// Everything below needs a product. Without one, the else branch calls the activity's
		// onError with an empty-content message instead.
		if(mInfo != null && mInfo.productInfo != null){
			mProductInfo = mInfo.productInfo;
			mProductCode = mProductInfo.productCode;
			//初始化底部
			initBottomLayout();
			//设置Banner广告栏组件 产品详情页-商品页-顶部
			mBannerOutterContainerLy.removeAllViews();
			//根据屏幕设置广告条容器高度
			CommonUtils2.setHeightByScreenHeight(mContext,mBannerOutterContainerLy,0.4,0);
			//List<AdvertiseModel>用于存储产品详情页-商品页-顶部的商品图片URL参数
			List<AdvertiseModel> list=new ArrayList<>();
			List<PDResponse.ImgListBean> imgList = mInfo.imgList;
			// Each image becomes one AdvertiseModel carrying its big and small URL. With no
			// images, one model with empty URLs is added, so the banner always gets a one-page
			// list.
			if (imgList != null && imgList.size() > 0){
				//遍历imgList，为每张图片创建AdvertiseModel对象
				for (int i=0; i<imgList.size(); i++){
					AdvertiseModel advertiseModel = new AdvertiseModel();
					advertiseModel.bigImageUrl = imgList.get(i).bigImageUrl;
					advertiseModel.smaImageUrl = imgList.get(i).smaImageUrl;
					list.add(advertiseModel);
				}
			}else{//没数据 临时空数据
				AdvertiseModel advertiseModel = new AdvertiseModel();
				advertiseModel.bigImageUrl = "";
				advertiseModel.smaImageUrl = "";
				list.add(advertiseModel);
			}
			//创建 自定义的自动播放Adapter类
			showOTCType = mProductInfo.getOTCType();
			// The banner adapter is built from the application context, the image list, the OTC
			// type, the product's videoId and the product code.
			mProductImageAutoPlayAdapter = new ProductImageBanner(ShareApplication.getInstance(),list, showOTCType,
					mProductInfo.videoId,mProductCode);
			//控件显示
			mBannerOutterContainerLy.setVisibility(View.VISIBLE);
			//容器添加轮播View
			mBannerOutterContainerLy.addView(mProductImageAutoPlayAdapter.getRootView());

			String productName = mProductInfo.productName;
			mNameTv.setText(productName);
			String slogan = mProductInfo.slogan;
			//商品简介-优惠介绍
			if (StringUtils.isNotEmpty(slogan)) {
				mFavorableTv.setText(slogan);
			} else {
				mFavorableTv.setVisibility(View.GONE);
			}

			ArrayList<CourseResponse> courseList = mProductInfo.courseList;
			try {
				if (courseList != null && courseList.size() > 0) {
					// The last course entry decides the promo line. When its amount is not 1, the
					// line shows the amount and unit, "起低至", the formatted promotion price, "元/"
					// and the unit; an amount of exactly 1 hides it. Any exception while building
					// the line leaves mTvPromo as it was.
					CourseResponse course = courseList.get(courseList.size() - 1);
					if (course != null && course.amount != 1) {
						mTvPromo.setText(course.amount + course.unit + "起低至" + CommonUtils2.formatPrice(course.promotionPrice + "")
								+ "元/" + course.unit);
						mTvPromo.setVisibility(View.VISIBLE);
					} else {
						mTvPromo.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String ourPrice = mProductInfo.ourPrice;
			// ourPrice is passed straight to formatPrice as a string.
			mPriceTv.setText(CommonUtils2.formatPrice(ourPrice));

			//不用显示，保留
			mPriceMarketTv.setVisibility(View.GONE);

			String monthSales = mProductInfo.monthSales;
			// The popularity line shows monthSales as it comes, so a null value is appended as the
			// text "null".
			mHotTv.setText("人气：" + monthSales);

			//商品简介-功效说明tv
			String productEffect = mProductInfo.productEffect;
			if (StringUtils.isNotEmpty(productEffect)) {
				mEffectTv.setText(productEffect.trim());
			} else {
				mEffectTv.setVisibility(View.GONE);
			}

			//商品简介-生产厂家tv
			String manufacturer = mProductInfo.Manufacturer;
			if (StringUtils.isNotEmpty(manufacturer)) {
				mManufacturersTv.setText(manufacturer);
			} else {
				mManufacturersTv.setVisibility(View.GONE);
			}

			//商品简介-物流与售后tvs
			String iShopCart = mProductInfo.iShopCart;
			StringBuilder sb = new StringBuilder();
			sb.append("本商品由");
			sb.append(mProductInfo.MerchantService);
			sb.append("发货并提供服务");
			String serviceStr = sb.toString();
			// When iShopCart is "1", the fixed service block is shown. Any other value, including
			// null, shows the other block with the sentence built around MerchantService.
			if ("1".equals(iShopCart)) {
				mServiceRalvoniaLy.setVisibility(View.VISIBLE);
				mServiceOthersLy.setVisibility(View.GONE);
			} else {
				mServiceRalvoniaLy.setVisibility(View.GONE);
				mServiceOthersLy.setVisibility(View.VISIBLE);
				mServiceOthersTv.setText(serviceStr);
			}

			//商品简介-在线支付提示
			String profitLevel = mInfo.productInfo.profitlevel;
			//利润级别为D时显示在线支付提示
			if ("D".equals(profitLevel)) {
				mDTipsLy.setVisibility(View.VISIBLE);
			} else {
				mDTipsLy.setVisibility(View.GONE);
			}

			// The same mail-settings text from preferences goes into both service blocks, so it is
			// correct whichever block is visible.
			String mailStr = AppPreferences.getMailStr(mContext);
			mMailSettingsRalvoniaTv.setText(mailStr);
			mMailSettingsOtherTv.setText(mailStr);

			//优惠券tvs
			String canUseCoupon = mProductInfo.isCanUseCoupon;
			// Coupons appear only for the literal string "true". The list size picks the layout: 0
			// hides the row, 1 shows the first name or hides the row when that name is empty, and
			// 2 or more show each of the first two names that is non-empty, hiding the row only
			// when both are null.
			if ("true".equals(canUseCoupon)) {
				mCouponLy.setVisibility(View.VISIBLE);
				List<PDResponse.ProductInfoBean.CouponBean> couponList = mProductInfo.couponName;
				switch (couponList.size()) {
					case 0:
						mCouponLy.setVisibility(View.GONE);
						break;
					case 1:
						String couponName1 = couponList.get(0).couponName;
						if (StringUtils.isNotEmpty(couponName1)) {
							mDiscountCoupon1Tv.setVisibility(View.VISIBLE);
							mDiscountCoupon1Tv.setText(couponName1);
						} else {
							mCouponLy.setVisibility(View.GONE);
						}
						break;
					default:
						String couponName11 = couponList.get(0).couponName;
						String couponName22 = couponList.get(1).couponName;
						if (couponName11 == null && couponName22 == null){
							mCouponLy.setVisibility(View.GONE);
							break;
						}
						if (StringUtils.isNotEmpty(couponName11)) {
							mDiscountCoupon1Tv.setVisibility(View.VISIBLE);
							mDiscountCoupon1Tv.setText(couponName11);
						}
						if (StringUtils.isNotEmpty(couponName22)) {
							mDiscountCoupon2Tv.setVisibility(View.VISIBLE);
							mDiscountCoupon2Tv.setText(couponName22);
						}
						break;
				}
			} else {
				mCouponLy.setVisibility(View.GONE);
			}

			//疗程信息tv
			String coursOfTreatment = mProductInfo.coursOfTreatment;
			if (StringUtils.isNotEmpty(coursOfTreatment)) {
				mCourseDetailsTv.setText(coursOfTreatment.trim());
			} else {
				mCourseLy.setVisibility(View.GONE);//没有数据不显示疗程
			}

			//优惠赠品信息
			String productSpecialInfo = mProductInfo.productSpecialInfo;
			List<PDResponse.AllGiftsBean> giftslist = mInfo.allGifts;

			//①优惠和赠品都有
			if (!StringUtils.isEmpty(productSpecialInfo) && giftslist.size() != 0) {
				mFavorableGiftsSingleRly.setVisibility(View.GONE);
				mFavorableGiftsDoubleRly.setVisibility(View.VISIBLE);
				String amount = "" + giftslist.get(0).amount;
				if (StringUtils.isNotEmpty(amount)) {
					mIconGiftsTv.setText("买" + amount + "赠以下商品，赠完为止");
				} else {
					mIconGiftsTv.setText("");
				}
				mIconFavorableTv.setText(productSpecialInfo.trim());

				//②优惠和赠品有其中一个
			} else if (!(StringUtils.isEmpty(productSpecialInfo) && giftslist.size() == 0)) {
				mFavorableGiftsSingleRly.setVisibility(View.VISIBLE);
				mFavorableGiftsDoubleRly.setVisibility(View.GONE);
				if (StringUtils.isEmpty(productSpecialInfo)) {//没有优惠
					mIconFavorableGiftsSingleIv.setImageResource(R.drawable.the_gifts);
					String amount = "" + giftslist.get(0).amount;
					if (StringUtils.isNotEmpty(amount)) {
						mIconFavorableGiftsSingleTv.setText("买" + amount + "赠以下商品，赠完为止");
					} else {
						mIconFavorableGiftsSingleTv.setText("");
					}
				} else {//没有赠品
					mIconFavorableGiftsSingleIv.setImageResource(R.drawable.preferentia);
					mIconFavorableGiftsSingleTv.setMaxLines(2);
					mIconFavorableGiftsSingleTv.setText(productSpecialInfo.trim());
				}
			} else {//①和②都是空的数据
				mFavorableGiftsLy.setVisibility(View.GONE);
			}

			//规格服用方法
			mPacking = mProductInfo.packing;
			if (StringUtils.isNotEmpty(mPacking)) {
				mQualificationDetailsTv.setText(mPacking.trim());
				//同步到mInfo，弹窗中使用同一数据
				this.mInfo.packing = mPacking;
			}

			List<PDResponse.RelatedRecommendBean> recommendList = mInfo.relatedRecommend;

			//没有相关推荐隐藏相关商品label
			if (recommendList.size() == 0) {
				mRecommendLy.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < recommendList.size(); i++) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_recommend_pd, null);
					ImageView iv = (ImageView) view.findViewById(R.id.iv_item_recommend_pd);
					TextView tv_name_recommend = (TextView) view.findViewById(R.id.tv_name_item_recommend_pd);
					TextView tv_effect_recommend = (TextView) view.findViewById(R.id.tv_effect_item_recommend_pd);
					TextView tv_price_recommend = (TextView) view.findViewById(R.id.iv_price_item_recommend_pd);
					int recommendPrice = recommendList.get(i).ourPrice;
					int promotionPrice = getPromotionPrice(mInfo.promotionPriceJsonStr, recommendList.get(i).productCode + "");
					if (promotionPrice > 0) {
						recommendPrice = promotionPrice;
					}

					String introduction = recommendList.get(i).introduction;
					String recommendProductName = recommendList.get(i).productName;
					String productImage = recommendList.get(i).productImageUrl;
					final int productCode1 = recommendList.get(i).productCode;

					if (StringUtils.isNotEmpty(recommendPrice+"")) {
						tv_price_recommend.setText("¥" + CommonUtils2.formatPrice(recommendPrice + ""));
					}
					if (StringUtils.isNotEmpty(introduction)) {
						tv_effect_recommend.setText(introduction);
					}
					if (StringUtils.isNotEmpty(recommendProductName)) {
						tv_name_recommend.setText(recommendProductName);
					}
					if (StringUtils.isNotEmpty(productImage)) {
						// The same default product drawable serves as both the placeholder and the
						// error image.
						ImageLoader2.getInstance().loadWithPlaceholders(mContext, iv,
								ImageUrlHelper.getSmallUrl(productImage),
								getActivity().getResources().getDrawable(R.drawable.icon_product_defoult),
								getActivity().getResources().getDrawable(R.drawable.icon_product_defoult),
								false);
					}

					// finalI copies the loop index so the click listener can report a 0-based row
					// position to recommendTrack.
					int finalI = i;
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							recommendTrack(mProductCode,productCode1+"",finalI);
							ProductDetailsActivity.productDetailClickSensorTrack("相关推荐",mProductCode);
							Intent intent = new Intent(mContext, ProductDetailsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("productId", productCode1 + "");
							intent.putExtras(bundle);
							startActivity(intent);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					// Each row opens the detail page of its own product code and logs both the
					// recommendation event and a Sensors click.
					mRecommendTeamLy.addView(view);//添加推荐入口
				}
			}

			//套餐信息已加载时拼装搭配套餐
			if (mHasLoadTPData) {
				// Runs only when bundle data was delivered earlier. initCollocationView checks its
				// arguments again, so null stored fields simply end that call.
				initCollocationView(mTpPriceMaps, mTeamProductDataList);
			}
			//处方药相关信息展示
			initRXShowInfo();
			//会员礼赠
			initMemberInfo();
			//拼装跨境购相关数据
			initGlobal();
			// The calls just above run after every view has been filled, so initRXShowInfo's hides
			// and initGlobal's name replacement override what was set earlier. The share-activity
			// icon is loaded last, and any exception is swallowed so it cannot abort the page
			// setup.
			try {
				//放最后加载活动图标
				if (JKShareActivityManager.hasShareActivity()) {
					mIvPShare.setVisibility(View.VISIBLE);
					// The activity's own icon is used when it exists; otherwise the bundled
					// ac_share drawable is loaded through a resource URI.
					if (JKShareActivityManager.hasShareActivityIcon()) {
						ImageLoader2.getInstance().load(mContext,
								mIvPShare, JKShareActivityManager.getShareActivityIcon());
					}else {
						ImageLoader2.getInstance().load(mContext,
								mIvPShare, ImageLoader2.resourceUri(mContext,  R.drawable.ac_share));
					}
				}
			} catch (Exception e) {
			}
		}else{//显示无效商品
			((ProductDetailsActivity)getActivity()).onError("商品内容为空");
		}

	}

	/**
	 * The host calls this with the price maps and the bundle list. It returns early when the host
	 * is not the top activity, when either input is empty, or when views are not bound.
	 * productLeft "3" hides the section. Each bundle that has items inflates one card: a lone
	 * bundle's card is widened, a one-item bundle gets a single-product layout with price, and
	 * larger bundles get image tiles.
	 */
	public void initCollocationView(HashMap<Integer,HashMap<Integer,Integer>> tpPrice,
									ArrayList<TeamProductData> data) {
		// Set before the checks below, so even an early return counts as loaded, and onCreateView
		// will not ask the activity for the data again.
		mHasLoadTPData =true;

		boolean isVisible = ((ProductDetailsActivity) mContext)!=null && ActivityStackManager.getInstance().isTopActivity(((ProductDetailsActivity) mContext));
		if (!isVisible) return;
		if (tpPrice == null || tpPrice.size() == 0) return;
		if (data == null || data.size() == 0) return;
		if (mLyCollocation == null) return;
		//接口的搭配套餐相关信息
		mTeamProductDataList = data;
		mTpPriceMaps = tpPrice;
		//productLeft为3时不显示搭配套餐
		if ("3".equals(mProductInfo.productLeft)) {
			mLyCollocation.setVisibility(View.GONE);
			return;
		}

		//套餐数据为空时不显示
		if (mTeamProductDataList != null && mTeamProductDataList.size() != 0) {
			mLyCollocation.setVisibility(View.VISIBLE);
		} else {
			return;
		}

		//开始拼装数据
		for (int i = 0 ; i < mTeamProductDataList.size() ; i++) {
			LinearLayout contentCollocationView =
					(LinearLayout) LayoutInflater.from(mContext).inflate
							(R.layout.item_content_collocation_pd, null);
			final TeamProductData teamProductData = mTeamProductDataList.get(i);
			// A bundle without items is skipped after its card was inflated, so nothing is added
			// for it. The loop index still advances, which keeps i aligned with the keys of
			// mTpPriceMaps.
			if (teamProductData == null || teamProductData.promoCombinationRelations == null
					|| teamProductData.promoCombinationRelations.size() == 0)
				continue;
			TextView tvName = (TextView) contentCollocationView.findViewById(R.id.tv_name);
			LinearLayout lyProductList =
					(LinearLayout) contentCollocationView.findViewById(R.id.ly_product_list);
			TextView titleIntroduce =
					(TextView) contentCollocationView.findViewById(R.id.tv_title_introduce);
			TextView commentCollocation =
					(TextView) contentCollocationView.findViewById(R.id.tv_comment_collocation);

			//填入数据
			tvName.setText(teamProductData.combination_name);
			titleIntroduce.setText(teamProductData.combination_effect);
			//解析HTML内容
			commentCollocation.setText("药师点评：" + Html.fromHtml
					(teamProductData.introduction.toString().trim()));

			if (mTeamProductDataList.size() == 1) {
				LinearLayout mLyContentDetailsCollocation =
						(LinearLayout) contentCollocationView.findViewById
								(R.id.ly_content_details_collocation);

				LinearLayout.LayoutParams lyParams =
						(LinearLayout.LayoutParams) mLyContentDetailsCollocation.getLayoutParams();
				// With only one bundle, the card takes the screen width minus 90 pixels; for
				// example, a width of 1080 gives 990.
				lyParams.width = CommonUtils2.getScreenWidth(mContext) - 90;
				mLyContentDetailsCollocation.setLayoutParams(lyParams);
			}

			//商品List
			List<TeamProductData.PromoCombinationRelationsBean> list =
					teamProductData.promoCombinationRelations;
			//只有一个搭配产品时的布局代码处理
			if (mTeamProductDataList.get(i).promoCombinationRelations.size() == 1) {
				View productView = LayoutInflater.from(mContext)
						.inflate(R.layout.item_single_product_collocation_pd, null);
				ImageView collocationImage =
						(ImageView) productView.findViewById(R.id.iv_product);
				TextView nameProduct =
						(TextView) productView.findViewById(R.id.tv_name_product);
				TextView effectProduct =
						(TextView) productView.findViewById(R.id.tv_effect_product);
				TextView priceProduct =
						(TextView) productView.findViewById(R.id.tv_price_product);

				//临时变量
				final TeamProductData.PromoCombinationRelationsBean promoCombinationRelationsBean =
						list.get(0);
				int ourPrice;
				// The price starts at jkPrice, and a non-zero entry for this bundle index and
				// sub-SKU replaces it. Example: jkPrice 2500 with map {sub_sku_code: 1990} shows
				// 1990, while an entry of 0 keeps 2500.
				ourPrice = promoCombinationRelationsBean.jkPrice;//默认原价
				//检测子商品为打折的商品，取子sku价格
				int subSkuCode = promoCombinationRelationsBean.sub_sku_code;
				HashMap<Integer, Integer> map = mTpPriceMaps.get(i);
				if ((map != null && map.size() > 0) && map.get(subSkuCode) != null
						&& map
						.get(subSkuCode) != 0) {
					ourPrice = map.get(subSkuCode);
				}

				ImageLoader2.getInstance().loadWithPlaceholder(mContext, collocationImage, ImageUrlHelper.getSmallUrl(promoCombinationRelationsBean.productImageUrl), getActivity().getResources().getDrawable(R.drawable.icon_product_default));
				nameProduct.setText(promoCombinationRelationsBean.sub_sku_name);
				effectProduct.setText(promoCombinationRelationsBean.introduction);
				priceProduct.setText("¥ " + CommonUtils2.formatPrice(ourPrice + ""));
				lyProductList.addView(productView);
			} else {//有多个搭配产品时的布局代码处理
				// In multi-item bundles each tile shows only an image and a name. Tapping an image
				// opens that sub-SKU's detail page, separately from the card's own click.
				for(final TeamProductData.PromoCombinationRelationsBean pdBean : list){
					View productView =
							LayoutInflater.from(mContext).inflate(R.layout
									.item_product_collocation_pd, null);
					ImageView collocationImage =
							(ImageView) productView.findViewById(R.id.iv_product);
					TextView nameProduct =
							(TextView) productView.findViewById(R.id.tv_name_product);

					ImageLoader2.getInstance().loadWithPlaceholder(mContext, collocationImage,
							ImageUrlHelper.getSmallUrl(pdBean.productImageUrl),
							getActivity().getResources().getDrawable(R.drawable.icon_product_default));
					nameProduct.setText(pdBean.sub_sku_name);
					collocationImage.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("productId", pdBean.sub_sku_code + "");
							startTargetActivity(ProductDetailsActivity.class, bundle);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					lyProductList.addView(productView);
				}
			}
			// finalI is captured for the card click, which passes a 1-based order to
			// collocationTrack (unlike recommendTrack's 0-based index) and opens the collocation
			// page with the bundle id.
			final int finalI = i;
			contentCollocationView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					collocationTrack(mProductCode, mTeamProductDataList.get(finalI).id+"", finalI+1);
					ProductDetailsActivity.productDetailClickSensorTrack("搭配套餐", mProductCode);
					Bundle bundle = new Bundle();
					bundle.putString("teamProductCode", mTeamProductDataList.get(finalI).id + "");
					startTargetActivity(CollocationDetailsNewActivity.class, bundle);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			//向内容列表容器中添加布局体
			mLyContentCollocation.addView(contentCollocationView);
		}
	}

	/**
	 * Shows the same bundle data as tabs. It uses the same early checks and productLeft rule as
	 * initCollocationView, then adds one tab per bundle; tab 0 is highlighted and its items are
	 * built at once. Clicking a tab resets every tab's colour, highlights the clicked one, clears
	 * the item rows, shows the buy button again and rebuilds the rows for that bundle.
	 */
	public void initTPView(HashMap<Integer,HashMap<Integer,Integer>> tpPrice, ArrayList<TeamProductData> data) {
		mHasLoadTPData = true;
		boolean isVisible = ((ProductDetailsActivity)mContext)!=null && ActivityStackManager.getInstance().isTopActivity(((ProductDetailsActivity)mContext));
		if (!isVisible) return;
		if (tpPrice == null || tpPrice.size() == 0 ) return;
		if (data == null || data.size() == 0) return;
		if (mTeamLy == null) return;
		//接口的套餐相关信息
		mTeamProductDataList=data;
		mTpPriceMaps=tpPrice;
		//productLeft为3时不显示套餐
		if("3".equals(mProductInfo.productLeft)){
			mTeamLy.setVisibility(View.GONE);
			return;
		}

		//套餐数据为空时不显示
		if(mTeamProductDataList != null && mTeamProductDataList.size() != 0){
			mTeamLy.setVisibility(View.VISIBLE);
		}else{
			return;
		}

		for (int i = 0 ; i<mTeamProductDataList.size() ; i++) {
			View tabView = LayoutInflater.from(mContext).inflate(R.layout
					.item_tab_recommend_pd, null);
			TextView tabTeam = (TextView) tabView.findViewById(R.id.tv_name_tab_recommend);
			View lineTeamView = tabView.findViewById(R.id.line_name_tab_recommend);
			tabTeam.setText(mTeamProductDataList.get(i).combination_name);
			// The tag stores the tab's position, which the click handler reads back as the list
			// index and as the outer key of mTpPriceMaps.
			tabView.setTag(i);
			if (i == 0) {
				//默认初始设置
				tabTeam.setTextColor(getResources().getColor(R.color.color_blue_normal));
				lineTeamView.setVisibility(View.VISIBLE);
				// mTeamProductData has to be set before initTeamProductDetails, because that
				// method reads its rows from the field.
				mTeamProductData = mTeamProductDataList.get(i);
				initTeamProductDetails(i, mTeamProductData);
			}
			//向需要显示的位置添加子条目
			mTabTeamLy.addView(tabView);
			tabView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {//遍历所有标签，更新显示
					CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_detail_choose_packages");
					for (int i = 0; i < mTabTeamLy.getChildCount(); i++) {
						View childAt = mTabTeamLy.getChildAt(i);
						((TextView) childAt.findViewById(R.id.tv_name_tab_recommend)).setTextColor
								(getResources().getColor(R.color.text_color_black2));
						childAt.findViewById(R.id.line_name_tab_recommend)
								.setVisibility(View.GONE);
					}

					//v对象为当前View
					LinearLayout ly = (LinearLayout) v;
					((TextView) ly.findViewById(R.id.tv_name_tab_recommend)).setTextColor(getResources
							().getColor(R.color.text_color_blue));
					ly.findViewById(R.id.line_name_tab_recommend).setVisibility(View.VISIBLE);

					// v is the tapped tab, so its tag is the position set when the tab was
					// created.
					int index = (int) v.getTag();

					//加载数据
					mContentDetailsTeamLy.removeAllViews();
					mTeamProductData = mTeamProductDataList.get(index);

					//切换套餐时恢复购买按钮
					mBuyTeamBtn.setVisibility(View.VISIBLE);
					// The buy button was made visible just before, so the rebuild can hide it
					// again based on this bundle alone.
					initTeamProductDetails(index, mTeamProductData);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	/**初始化底部*/
	private void initBottomLayout() {
		// Sets up the lower half: the container's paging callbacks, the WebView created in code
		// with its scroll and loading listeners, the two detail URLs, and which tab loads first.
		// It is called from initView only after mProductInfo and mProductCode are set, and the
		// URLs are built from mProductCode.
		final ProductDetailsActivity activity = (ProductDetailsActivity)getActivity();
		//上下滑动切换时更新标题
		mContainerPsvc.setProductScrollViewListener(new ProductScrollViewContainer.ProductScrollListener() {
			@Override
			public void up() {
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_commodity_details");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_detail_tab", "productId", mProductCode);
				// isUpMove is set before changeTitle so the activity sees the new half when it
				// updates the title.
				isUpMove = true;
				activity.changeTitle();
			}

			@Override
			public void down() {
				isUpMove = false;
				activity.changeTitle();
			}
		});
		//创建窗口规格显示的WebView
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		//wv显示网页
		mSpecificatWv = new JKWebview(getActivity().getApplicationContext());
		mSpecificatWv.setLayoutParams(lp);
		mSpecificatWv.setBackground(null);
		//规格详情的WebView加入容器
		mSpecificationDetailsPdFly.addView(mSpecificatWv);
		// Default configuration is applied after the WebView is attached to its container.
		mSpecificatWv.setDefaultConfig(mContext);//初始化设置
		mSpecificatWv.setScrollViewListener(new JKWebview.ScrollViewListener() {
			@Override
			public void onScrollChanged(JKWebview scrollView, int l, int t, int oldL, int oldT) {
				scrollView.getScrollY();
				// Any scroll of the WebView shows the go-top button.
				mGoTopIv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onScrollToTop() {
				if (isFirstMove) {
					isFirstMove = false;
					return;
				}
				if (mContainerPsvc != null) {
					// Reaching the top lets the container page back up to the summary, and the
					// go-top button is hidden.
					mContainerPsvc.setIsNeedUpScoll(true);
				}
				mGoTopIv.setVisibility(View.GONE);
			}
		});

		//配置加载状态监听
		mSpecificatWv.setWebViewClient(new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
			@Override
			public void callBackLoadingStatus(int status) {
				// Statuses 1 and 2 both close the loading dialog. Status 0 and any other value
				// leave it showing.
				switch (status) {
					case 0:
						if (isWvFinishLoad) {
							return;
						}
						break;
					case 1:
						loadingDialogDismiss();
						break;
					case 2:
						loadingDialogDismiss();
						break;
					default:
						break;
				}
			}
			 }) {
				 @Override
				 public boolean shouldOverrideUrlLoading(WebView view, final String url) {
					 // URL handling keeps the base client's behaviour, and onUrlLoading adds
					 // nothing.
					 return super.shouldOverrideUrlLoading(view, url);
				 }

				 @Override
				 public void onUrlLoading(String url) {
				 }
			 }
		);

		mManual = mProductInfo.Manual;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		// Both URLs are fixed per product, so switching tabs only reloads one of them into the
		// shared WebView.
		mExaminationUrl = InterfaceParameters.SHOP_DETAILS_INTRUCTION_URL + mProductCode;
		mImageDetailsUrl = RequestUrlUtils.LOGIN_H5_HOST_URL + "/product/wapManual/" + mProductCode;
		//根据showImageText决定默认显示图文详情还是规格
		if ("1".equals(mProductInfo.showImageText)) {
			mSpecificationDetailsPdTv.setTextColor(getResources().getColor(R.color.text_color_black3));
			mGraphicDetailsPdTv.setTextColor(getResources().getColor(R.color.color_blue_normal3));
			String mImageDetailsUrl = this.mImageDetailsUrl;
			mSpecificatWv.loadUrl(mImageDetailsUrl);
			SensorsDataAutoTrackHelper.loadUrl2(mSpecificatWv, mImageDetailsUrl);
		}else {
			mSpecificationDetailsPdTv.setTextColor(getResources().getColor(R.color.color_blue_normal3));
			mGraphicDetailsPdTv.setTextColor(getResources().getColor(R.color.text_color_black3));
			String mExaminationUrl = this.mExaminationUrl;
			mSpecificatWv.loadUrl(mExaminationUrl);
			SensorsDataAutoTrackHelper.loadUrl2(mSpecificatWv, mExaminationUrl);

		}

		//图文详情布局触摸时显示回到顶部按钮
		mGraphicDetailsPdLy.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGoTopIv.setVisibility(View.VISIBLE);
				// Returning false only shows the button and leaves the touch to the layout's
				// normal handling.
				return false;
			}});
	}

	/**
	 * 初始化套餐控件
	 *
	 */
	private void initTeamProductDetails(int index, TeamProductData teamProductData) {
		//计算总价
		int ourPrice_team = 0;
		// Builds one row per bundle item into mContentDetailsTeamLy and totals the discounted
		// price times num and the jkPrice times num. Example: items (jk 3000, mapped 2500, num 2)
		// and (jk 1000, unmapped, num 1) give a price of 6000, an original of 7000 and a saving of
		// 1000. Rows read mTeamProductData, which both callers set to teamProductData beforehand.
		int jkPrice_team = 0;
		for (int i=0 ; i<teamProductData.promoCombinationRelations.size() ; i++){
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_team_product,
					null);
			ImageView iv_product_team_product =
					(ImageView) view.findViewById(R.id.iv_product_team_product);
			TextView tv_num_team_product = (TextView) view.findViewById(R.id.tv_num_team_product);
			TextView tv_name_team_product =
					(TextView) view.findViewById(R.id.tv_name_team_product);
			LinearLayout ly_connect_team_product = (LinearLayout) view
					.findViewById(R.id.ly_connect_team_product);
			// Only the last row hides its connector view, so connectors appear between items and
			// never after the final one.
			if (i == teamProductData.promoCombinationRelations.size() - 1) {
				ly_connect_team_product.setVisibility(View.GONE);
			}

			TeamProductData.PromoCombinationRelationsBean promoCombinationRelationsBean =
					mTeamProductData.promoCombinationRelations.get(i);
			String productName = promoCombinationRelationsBean.sub_sku_name;
			String productImage = promoCombinationRelationsBean.productImageUrl;
			final int pcode = promoCombinationRelationsBean.sub_sku_code;
			int num = promoCombinationRelationsBean.num;
			int productStatusType=promoCombinationRelationsBean.productStatusType;
			//原价格
			int jkPrice = promoCombinationRelationsBean.jkPrice;
			//检查是否打折，若有打折取折扣价格
			int ourPrice = promoCombinationRelationsBean.jkPrice;
			//检测子商品为打折的商品，取子sku价格
			HashMap<Integer,Integer> map = mTpPriceMaps.get(index);
			// With no price map for this bundle index, the method stops here, before the totals,
			// name and id are written.
			if (map == null) return;
			// Scans the map for this sub-SKU; a non-zero match becomes the price, and a 0 keeps
			// jkPrice.
			for (int cur : map.keySet()) {
				if (cur == pcode ) {
					if (mTpPriceMaps.get(index).get(cur) != 0 ) {
						ourPrice = mTpPriceMaps.get(index).get(cur);
					}
				}
			}
			// The effective price is written back onto the shared item, and the more-details
			// button later passes that item on in the bundle.
			mTeamProductData.promoCombinationRelations.get(i).ourPrice = ourPrice;
			ourPrice_team += (ourPrice*num);
			jkPrice_team += (jkPrice * num);
			if (promoCombinationRelationsBean.prescriptionType != 4) {
				int prescriptionType = promoCombinationRelationsBean.prescriptionType;
			}
			//套餐中存在不可购买的商品时隐藏购买按钮
			if (promoCombinationRelationsBean.isLimitOTC()
					|| productStatusType == 4
					|| productStatusType == 3
					|| productStatusType == 101
					|| promoCombinationRelationsBean.isAntibiotic
					) {
				// An item that is OTC-limited, is an antibiotic, or has status 3, 4 or 101 hides
				// the buy button for the whole bundle until the next tab click.
				mBuyTeamBtn.setVisibility(View.GONE);
			}

			//进行控件的数据加载
			if (StringUtils.isNotEmpty(productName)) {
				tv_name_team_product.setText(productName);
			}
			if (StringUtils.isNotEmpty(num+"")) {
				tv_num_team_product.setText("x" + num);
			} else {
				tv_num_team_product.setVisibility(View.GONE);
			}
			ImageUtils.loadImageFallback(mContext, iv_product_team_product,
					ImageUrlHelper.getSmallUrl(productImage), R.drawable.icon_product_defoult,
					R.drawable.icon_product_defoult);
			mContentDetailsTeamLy.addView(view);
			// A row click logs the detail-source event and opens that sub-SKU's detail page.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					CommonUtils2.logTimedEvent(ActivityStackManager.getInstance().getTopActivity(), "查看详情来源", "type", "详情页");
					Intent detailIntent = new Intent(mContext, ProductDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("productId", pcode + "");
					detailIntent.putExtras(bundle);
					startActivity(detailIntent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		//套餐名称信息
		mTeamProductName = teamProductData.combination_detail;
		// mTeamProductCode is set only here, after all rows are built; the buy button checks it
		// before adding to the cart.
		mNameTeamTv.setText(mTeamProductName);
		//套餐id
		mTeamProductCode = teamProductData.id + "";
		//展示在控件
		mTeamProductData.discountPrice = ourPrice_team;
		mTeamProductData.total_amount = jkPrice_team;
		// The saving shown is the original total minus the discounted total; with 7000 and 6000,
		// formatPrice receives 1000.
		mPriceTeamTv.setText("¥ " + CommonUtils2.formatPrice(""+ourPrice_team));
		mOldpriceTeamTv.setText("原价：" + "¥ " + CommonUtils2.formatPrice(""+jkPrice_team));
		// setFlags replaces the paint's existing flags, leaving only strike-through and
		// anti-aliasing.
		mOldpriceTeamTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint
				.ANTI_ALIAS_FLAG);
		mSavepriceTeamTv.setText("¥ " +
				CommonUtils2.formatPrice(""+(jkPrice_team - ourPrice_team	)));
	}

	/*
	 * 点击事件的处理
	 * 使用ButterKnife绑定控件点击事件。
	 */
	@OnClick(
			{R.id.iv_p_share,R.id.iv_global_tax_msg,
			R.id.ly_service, R.id.ly_effect_manufacturers, R.id.tv_specification_details_pd,
			R.id.tv_graphic_details_pd, R.id.ly_qualification, R.id.ly_course, R.id.ly_favorable_gifts,
			R.id.ly_coupon, R.id.ly_more_details_team, R.id.btn_buy_team,
			R.id.iv_go_top
			})
	public void onViewClicked(View view) {
		// One ButterKnife handler serves every listed ID. Each popup receives the shared mInfo and
		// is anchored to the activity's bottom board. The two detail tabs swap colours and reload
		// the single WebView, the buy button goes through the activity's cart call, and go-top
		// returns the container to its first page.
		switch (view.getId()) {
			case R.id.iv_global_tax_msg://跨境购税费介绍
				JKProductDetailsMsgDialog dialog = new JKProductDetailsMsgDialog(getActivity());
				dialog.initDialog("税费详情", Html.fromHtml(ShareApplication.getInstance().getResources().getString(R.string.product_dialog_global_rax_msg))).show();
				break;
			case R.id.iv_p_share:
				JKShareActivityManager.startShareActivityAction("app详情页-运营位");
				break;
			case R.id.ly_qualification:// 点击规格服用方法
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_detail_standard_info");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_detail_standard_info", "productId", mProductCode);
				// isActivityIn is cleared on the shared mInfo before that object is handed to the
				// specification popup.
				mInfo.isActivityIn = false;
				PDqualificationPopupWindow pDqualificationDetailsPopupWindow = new PDqualificationPopupWindow((Activity)mContext, mInfo);
				pDqualificationDetailsPopupWindow.showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
				break;

			case R.id.ly_course:// 点击疗程信息
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_detail_treatment_info");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_detail_treatment_info", "productId", mProductCode);
				CoursePopupWindow coursePopupWindow=new
						CoursePopupWindow((Activity)mContext, mInfo);
				coursePopupWindow.showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
				break;

			case R.id.ly_effect_manufacturers://点击功效说明/生产厂家
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_check_effect");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_details_check_effect", "productId", mProductCode);
				EffectPopupWindow effectPopupWindow = new EffectPopupWindow((Activity) mContext, mInfo);
				effectPopupWindow.showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
				break;

			case R.id.ly_service://点击服务承诺
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_qualifications");
				ServicePopupWindow servicePopupWindow = new ServicePopupWindow((Activity)mContext, mInfo);
				servicePopupWindow.showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
				break;

			case R.id.tv_specification_details_pd://点击规格
				mSpecificationDetailsPdTv.setTextColor(getResources().getColor(R.color.color_blue_normal3));
				mGraphicDetailsPdTv.setTextColor(getResources().getColor(R.color.text_color_black3));

				// The spec tab hides the no-data layout and the graphic scroll view. The graphic
				// tab below also shows the WebView container, so both tabs display through the
				// WebView.
				mNodataDetailsPdLy.setVisibility(View.GONE);
				mSpecificationDetailsPdFly.setVisibility(View.VISIBLE);
				mGraphicDetailsPdSv.setVisibility(View.GONE);

				String mExaminationUrl = this.mExaminationUrl;
				mSpecificatWv.loadUrl(mExaminationUrl);
				SensorsDataAutoTrackHelper.loadUrl2(mSpecificatWv, mExaminationUrl);
				break;

			case R.id.tv_graphic_details_pd://点击图文详情
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_detail_graphic_details");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_detail_graphic_details", "productId", mProductCode);

				mSpecificationDetailsPdTv.setTextColor(getResources().getColor(R.color.text_color_black3));
				mGraphicDetailsPdTv.setTextColor(getResources().getColor(R.color.color_blue_normal3));

				mSpecificationDetailsPdFly.setVisibility(View.VISIBLE);
				mGraphicDetailsPdSv.setVisibility(View.GONE);

				String mImageDetailsUrl = this.mImageDetailsUrl;
				mSpecificatWv.loadUrl(mImageDetailsUrl);
				SensorsDataAutoTrackHelper.loadUrl2(mSpecificatWv, mImageDetailsUrl);
				break;

			case R.id.ly_favorable_gifts://点击优惠赠品
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_discount_column");

				FavourableAndGiftsPopupWindow favourableAndGiftsPopupWindow = new
						FavourableAndGiftsPopupWindow((Activity) mContext, mInfo);
				favourableAndGiftsPopupWindow.showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
				break;

			case R.id.ly_coupon://点击优惠卷
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_coupon");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_details_coupon", "productId", mProductCode);
				CouponPopupWindow couponPopupWindow = new CouponPopupWindow((Activity) mContext, mInfo);
				couponPopupWindow.showAtLocation(mBottomBoardLy, Gravity.NO_GRAVITY, 0, 0);
				break;

			case R.id.btn_buy_team://购买优惠套餐按钮
				// 加入到购物车
				AnalysisManager.onEvent(mContext, "product_details_shoppingcar_add_by_team");
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_shoppingcar_add_by_team");

				CommonUtils2.logDetailedTimedEvent(ShareApplication.getInstance(), "add_to_shopping_cart", "from", "优惠套餐", "teamProductId", mTeamProductCode);

				ProductDetailsActivity activity = (ProductDetailsActivity)getActivity();
				// The add-to-cart request goes out only after initTeamProductDetails has finished
				// for some bundle; before that, the click only logs.
				if (mTeamProductCode != null) {
					activity.addShoppingCar("add_shoppingcar_team_product");
				}
				break;

			case R.id.ly_more_details_team://点击更多详情
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_by_team");
				CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_details_by_team", "teamProductId", mTeamProductCode);
				Bundle bundle = new Bundle();
				// Passes the selected bundle object, which carries the prices and totals written
				// by initTeamProductDetails.
				bundle.putSerializable("TeamProductData", mTeamProductData);
				startTargetActivity(CollocationDetailsNewActivity.class, bundle);
				break;

			case R.id.iv_go_top:
				CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_top");
				// Upward paging is re-enabled and the summary is scrolled to 0 before
				// disallowIntercept is set, so the container can return to the first page.
				mContainerPsvc.setIsNeedUpScoll(true);
				mTopSv.scrollTo(0, 0);
				mContainerPsvc.disallowIntercept = true;// 自动回到第一页
				break;

			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume can run many times, and EventBus refuses a second registration of the same
		// subscriber, so registration is checked first.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering here means quantity events reach this fragment only between onResume and
		// onStop.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		// Unbinds the views first. The WebView is removed from its parent before it is released
		// and destroyed. The scroll container and the bottom scroll view are released, and banner
		// auto-play is stopped. mSpecificatWv and mContainerPsvc are set to null, so their null
		// checks skip them on a repeated call.
		unbinder.unbind();
		//释放WebView
		if(mSpecificatWv != null) {
			((ViewGroup) mSpecificatWv.getParent()).removeView(mSpecificatWv);
			mSpecificatWv.release();
			//销毁含有子view的webview
			mSpecificatWv.removeAllViews();
			mSpecificatWv.clearHistory();
			//销毁webview
			mSpecificatWv.destroy();
			mSpecificatWv = null;

		}
		//回收内存
		if(mContainerPsvc != null){
			mContainerPsvc.setProductScrollViewListener(null);
			mContainerPsvc.release();
			mContainerPsvc = null;
		}
		if (mBottomSv != null) {
			mBottomSv.release();
		}
		if(mProductImageAutoPlayAdapter != null){
			//停止轮播
			mProductImageAutoPlayAdapter.stopAutoPlay();
		}
		super.onDestroyView();
	}

	//预先设置图片的大小
	private void mesureImageSize(final ImageView imageView, final String url){
		// Asks the loader for the image's size, then loads the image into imageView with its
		// height adjusted to the screen width. Visibility is checked before the request and again
		// in the callback, because the fragment may no longer be on top by the time the size
		// arrives.
		boolean isVisible = ((mContext != null && getActivity() != null)) && ActivityStackManager.getInstance().isTopActivity(getActivity());
		if(!isVisible) return;
		ImageLoader2.getInstance().loadImageSize(ShareApplication.getInstance(), url, new
				ImageLoader2.ImageSizeCallback() {
			@Override
			public void getImgWidthHeight(int width, int height) {
					boolean isVisible = ((mContext != null && getActivity() != null)) && ActivityStackManager.getInstance().isTopActivity(getActivity());
					if(!isVisible) return;
					ImageLoader2.getInstance().loadWithPlaceholder(ShareApplication
							.getInstance(),
						ImageLoader2.getInstance().adjustHeight(imageView, width, height, mScreenWidth),
						url, ShareApplication.getInstance().getResources().getDrawable(R.drawable
								.icon_product_defoult));
			}
		});
	}

	/**
	 * 增加商品详情中商品图片
	 */
	private void addImageToDetails(LinearLayout layout, String url) {
		// Each call inflates a fresh ImageView and appends it, so images appear in the order their
		// messages arrive.
		if (getActivity() == null) return;
		ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R
				.layout.imageview_product_details, null);

		//计算图片大小赋值
		mesureImageSize(imageView, url);
		layout.addView(imageView);
	}

	/**
	 * Returns the banner adapter, which stays null until initView has built it.
	 */
	public ProductImageBanner getProductImageAutoPlayAdapter() {
		if (mProductImageAutoPlayAdapter == null)
			return null;
		return mProductImageAutoPlayAdapter;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProductDetailNumEvent event) {
		// Ignores events without a product id and events for other products. A match shows the
		// count as "，N件", copies it to the activity's mNum and to mInfo.num for the popups, and
		// then reruns initGlobal.
		if (event != null && !StringUtils.isEmpty(event.productId)) {
			if (!mProductCode.equalsIgnoreCase(event.productId))return;
			mNumQualificationDetailsTv.setText("，"+event.num+"件");
			((ProductDetailsActivity)mContext).mNum =event.num;
			mInfo.num = event.num;
			initGlobal();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Parses the JSON on every call and reads the key "<code>-1". Empty inputs, malformed JSON and
	 * a missing key all give 0, which the caller treats as no promotion. Example: {"1001-1":1590}
	 * with code "1001" returns 1590.
	 */
	private int getPromotionPrice(String jsonStr, String productCode) {
		if (StringUtils.isEmpty(jsonStr) || StringUtils.isEmpty(productCode)) return 0;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			return jsonObject.optInt(productCode + "-1");
		}catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 根据开关对部分商品信息进行展示
	 */
	private void initRXShowInfo() {
		//全站商品信息展示与功效展示开关 ,true为信息展示
		if (mProductInfo != null && !mProductInfo.isShowInfoInProductDetails()) {
			mFavorableTv.setVisibility(View.GONE);
			mTvPromo.setVisibility(View.GONE);
			mPriceCutTv.setVisibility(View.GONE);
			mServiceRalvoniaLy.setVisibility(View.GONE);
			mServiceOthersLy.setVisibility(View.GONE);
			mCouponLy.setVisibility(View.GONE);
			mFavorableGiftsLy.setVisibility(View.GONE);
			mDTipsLy.setVisibility(View.GONE);
			mPriceMarketTv.setVisibility(View.GONE);
		}
		//搭配套餐是否提示为医生建议
		if (mProductInfo != null && mProductInfo.isRxDrug()) {
			mTvCollocationTitle.setText("医生建议服用");

		}
	}

	/**
	 * Applies only to products whose iShopCart is "1". It shows the product member-level gift text
	 * when that text is non-empty and hides the row otherwise; other products leave the row as
	 * laid out.
	 */
	private void initMemberInfo() {
		if (mProductInfo != null && "1".equals(mProductInfo.iShopCart)) {
			String memberLevelPresent = JKMemberUtils.getMemberLevelPresent(JKMemberUtils.LevelPresentTypes.TYPE_LEVEL_PRESENT_PRODUCT);
			if (StringUtils.isNotEmpty(memberLevelPresent)) {
				mLyMemberPresent.setVisibility(View.VISIBLE);
				mTvMemberPresent.setText(memberLevelPresent);
			} else {
				mLyMemberPresent.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 跨境购商品显示标识和税费信息
	 */
	private void initGlobal() {
		// For cross-border items, a 50×14 dp logo span covers the first two characters of the
		// name, and the cross-border block replaces the service block. Any {taxCharge} in the tip
		// becomes "￥" followed by ourPrice multiplied by the tax rate.
		if (mProductInfo != null && mProductInfo.isGlobal) {
			String local = "占位" + " " + mProductInfo.productName;
			SpannableString ss = new SpannableString(local);
			CenteredImageSpan span = new CenteredImageSpan(getActivity(), R.drawable.globa_purchase_of_logo, 1);
			//设置logo尺寸
			span.setSize(CommonUtils2.dpToPx(mActivity, 50.0F), CommonUtils2.dpToPx(mActivity, 14.0F));
			// The span covers indices 0 to 2, exactly the two placeholder characters before the
			// space, so the product name itself stays readable.
			ss.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			mNameTv.setText(ss);
			mLyGlobal.setVisibility(View.VISIBLE);
			mLyService.setVisibility(View.GONE);
			String mGlobalTip = mProductInfo.mGlobalTip;
			if (StringUtils.isNotEmpty(mGlobalTip) && mGlobalTip.contains("{taxCharge}")) {
				mGlobalTip = mGlobalTip.replace("{taxCharge}", "￥" + StringUtils.multiply(mProductInfo.ourPrice, mProductInfo.mTaxRate));
			}
			mTvGlobalTax.setText(mGlobalTip);

		}

	}

	/**
	 * Sends the main product, the bundle id and the bundle's 1-based position as one event map to
	 * the analytics helper.
	 */
	public void collocationTrack(String mainProductId, String setProductId, int setProductOrder) {
		HashMap<String,Object> eventValue = new HashMap<>();
		eventValue.put("mainProductId", mainProductId);
		eventValue.put("setProductId", setProductId);
		eventValue.put("setProductOrder", setProductOrder);
		AnalyticsHelper.trackEvent("productDetail_RecommendedMatch", eventValue);
	}

	/**
	 * Sends the main product, the recommended product and its 0-based row position as one event
	 * map.
	 */
	public void recommendTrack(String mainProductId, String recommendedProductId, int recommendedProductOrder) {
		HashMap<String,Object> eventValue = new HashMap<>();
		eventValue.put("mainProductId", mainProductId);
		eventValue.put("recommendedProductId", recommendedProductId);
		eventValue.put("recommendedProductOrder", recommendedProductOrder);
		AnalyticsHelper.trackEvent("clickRelatedRecommendations", eventValue);
	}
}
