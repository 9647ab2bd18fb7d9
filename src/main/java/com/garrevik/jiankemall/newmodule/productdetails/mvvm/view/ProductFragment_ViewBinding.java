/*
 * Connects a ProductFragment to its inflated layout and later disconnects it. The constructor
 * looks up each required view by resource id under the given source view and stores it in the
 * fragment's fields. It also attaches a debouncing click listener to thirteen of those views, and
 * every listener forwards to the fragment's single onViewClicked method. unbind reverses this: it
 * clears the fragment's fields, removes each listener and drops the stored click views. It may be
 * called only once after construction, because a second call throws.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.productdetails.healthcircle.HealthCircleQAInPDView;
import com.garrevik.jiankemall.view.CustomSingleTouchLinearLayout;
import com.garrevik.jiankemall.view.ObservableScrollView;
import com.garrevik.jiankemall.view.ProductScrollViewContainer;

/**
 * Holds the fragment being bound plus one reference per clickable view, so that unbind can detach
 * listeners without searching the layout again.
 */
public class ProductFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so null here means the bindings
   * were already released.
   */
  private ProductFragment target;

  /**
   * Each of these thirteen fields keeps the exact View that received a listener, so unbind can
   * reach it. The last three have no matching fragment field, so this is their only reference.
   */
  private View shareClickView;
  private View serviceClickView;
  private View couponClickView;
  private View favorableGiftsClickView;
  private View courseClickView;
  private View moreDetailsTeamClickView;
  private View buyTeamClickView;
  private View specificationDetailsClickView;
  private View graphicDetailsClickView;
  private View goTopClickView;
  private View effectManufacturersClickView;
  private View qualificationClickView;
  private View globalTaxMsgClickView;

  /**
   * Fills the fragment's fields in one pass over source, which must contain every listed id. A
   * missing id or a view of the wrong class makes the lookup throw an exception whose message
   * includes the quoted field description, so the fragment is never left with a silently null
   * field.
   */
  public ProductFragment_ViewBinding(final ProductFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the found view while it is cast into a field,
    // stored for unbind and given its listener.
    View view;
    target.mBannerOutterContainerLy = Utils.findRequiredViewAsType(source, R.id.ly_banner_outter_container, "field 'mBannerOutterContainerLy'", CustomSingleTouchLinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    // Clickable views are fetched untyped first and cast afterwards, so the same View instance
    // serves as the typed field, the stored click reference and the listener owner. The
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_p_share, "field 'mIvPShare' and method 'onViewClicked'");
    target.mIvPShare = Utils.castView(view, R.id.iv_p_share, "field 'mIvPShare'", ImageView.class);
    shareClickView = view;
    // The debouncing base class filters repeated rapid taps, so a double tap does not run the
    // handler twice. The clicked view is passed through so onViewClicked can tell the thirteen
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The price-related text and image views are plain field bindings without click handling.
    target.mFavorableTv = Utils.findRequiredViewAsType(source, R.id.tv_favorable, "field 'mFavorableTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mPriceIv = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'mPriceIv'", ImageView.class);
    target.mTvPromo = Utils.findRequiredViewAsType(source, R.id.tv_promo, "field 'mTvPromo'", TextView.class);
    target.mPriceMarketTv = Utils.findRequiredViewAsType(source, R.id.tv_price_market, "field 'mPriceMarketTv'", TextView.class);
    target.mPriceCutTv = Utils.findRequiredViewAsType(source, R.id.tv_price_cut, "field 'mPriceCutTv'", TextView.class);
    target.mHotTv = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mHotTv'", TextView.class);
    target.mEffectTv = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'mEffectTv'", TextView.class);
    target.mManufacturersTv = Utils.findRequiredViewAsType(source, R.id.tv_manufacturers, "field 'mManufacturersTv'", TextView.class);
    // The service row is both a field and a click source, bound the same way as the share icon.
    view = Utils.findRequiredView(source, R.id.ly_service, "field 'mLyService' and method 'onViewClicked'");
    target.mLyService = Utils.castView(view, R.id.ly_service, "field 'mLyService'", LinearLayout.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These children of the service row are only bound. Any show or hide logic for them lives in
    // the fragment, not here.
    target.mServiceRalvoniaLy = Utils.findRequiredViewAsType(source, R.id.ly_service_ralvonia, "field 'mServiceRalvoniaLy'", LinearLayout.class);
    target.mServiceOthersLy = Utils.findRequiredViewAsType(source, R.id.ly_service_others, "field 'mServiceOthersLy'", LinearLayout.class);
    target.mServiceOthersTv = Utils.findRequiredViewAsType(source, R.id.tv_service_others, "field 'mServiceOthersTv'", TextView.class);
    target.mDTipsLy = Utils.findRequiredViewAsType(source, R.id.ly_d_tips, "field 'mDTipsLy'", LinearLayout.class);
    // Three separate coupon TextViews are looked up individually, so the layout must define all
    // three ids even when fewer coupons are shown.
    target.mDiscountCoupon1Tv = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon1, "field 'mDiscountCoupon1Tv'", TextView.class);
    target.mDiscountCoupon2Tv = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon2, "field 'mDiscountCoupon2Tv'", TextView.class);
    target.mDiscountCoupon3Tv = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon3, "field 'mDiscountCoupon3Tv'", TextView.class);
    // Tapping anywhere on the coupon row goes to the shared handler.
    view = Utils.findRequiredView(source, R.id.ly_coupon, "field 'mCouponLy' and method 'onViewClicked'");
    target.mCouponLy = Utils.castView(view, R.id.ly_coupon, "field 'mCouponLy'", LinearLayout.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The single and double gift layouts are both bound, so the layout must contain both ids;
    // which one is visible is decided elsewhere.
    target.mIconFavorableGiftsSingleIv = Utils.findRequiredViewAsType(source, R.id.iv_icon_favorable_gifts_single, "field 'mIconFavorableGiftsSingleIv'", ImageView.class);
    target.mIconFavorableGiftsSingleTv = Utils.findRequiredViewAsType(source, R.id.tv_icon_favorable_gifts_single, "field 'mIconFavorableGiftsSingleTv'", TextView.class);
    target.mFavorableGiftsSingleRly = Utils.findRequiredViewAsType(source, R.id.rly_favorable_gifts_single, "field 'mFavorableGiftsSingleRly'", RelativeLayout.class);
    target.mIconFavorableTv = Utils.findRequiredViewAsType(source, R.id.tv_icon_favorable, "field 'mIconFavorableTv'", TextView.class);
    target.mIconGiftsTv = Utils.findRequiredViewAsType(source, R.id.tv_icon_gifts, "field 'mIconGiftsTv'", TextView.class);
    target.mFavorableGiftsDoubleRly = Utils.findRequiredViewAsType(source, R.id.rly_favorable_gifts_double, "field 'mFavorableGiftsDoubleRly'", RelativeLayout.class);
    // The outer gifts row, rather than its single or double child, is the click target.
    view = Utils.findRequiredView(source, R.id.ly_favorable_gifts, "field 'mFavorableGiftsLy' and method 'onViewClicked'");
    target.mFavorableGiftsLy = Utils.castView(view, R.id.ly_favorable_gifts, "field 'mFavorableGiftsLy'", LinearLayout.class);
    favorableGiftsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The course row is clickable, while its detail text bound just below is not.
    view = Utils.findRequiredView(source, R.id.ly_course, "field 'mCourseLy' and method 'onViewClicked'");
    target.mCourseLy = Utils.castView(view, R.id.ly_course, "field 'mCourseLy'", LinearLayout.class);
    courseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCourseDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_course_details, "field 'mCourseDetailsTv'", TextView.class);
    target.mQualificationDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_qualification_details, "field 'mQualificationDetailsTv'", TextView.class);
    target.mNumQualificationDetailsTv = Utils.findRequiredViewAsType(source, R.id.tv_num_qualification_details, "field 'mNumQualificationDetailsTv'", TextView.class);
    target.mLyCollocation = Utils.findRequiredViewAsType(source, R.id.ly_collocation, "field 'mLyCollocation'", LinearLayout.class);
    target.mLyContentCollocation = Utils.findRequiredViewAsType(source, R.id.ly_content_collocation, "field 'mLyContentCollocation'", LinearLayout.class);
    // This group of team views is looked up only. Clicks in this section reach the handler only
    // through the "more details" row and the buy button bound next.
    target.mDetailsTeamLy = Utils.findRequiredViewAsType(source, R.id.ly_details_team, "field 'mDetailsTeamLy'", LinearLayout.class);
    target.mTabTeamLy = Utils.findRequiredViewAsType(source, R.id.ly_tab_team, "field 'mTabTeamLy'", LinearLayout.class);
    target.mNameTeamTv = Utils.findRequiredViewAsType(source, R.id.tv_name_team, "field 'mNameTeamTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_more_details_team, "field 'mMoreDetailsTeamLy' and method 'onViewClicked'");
    target.mMoreDetailsTeamLy = Utils.castView(view, R.id.ly_more_details_team, "field 'mMoreDetailsTeamLy'", LinearLayout.class);
    moreDetailsTeamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecommendTeamLy = Utils.findRequiredViewAsType(source, R.id.ly_details_recommend, "field 'mRecommendTeamLy'", LinearLayout.class);
    target.mPriceTeamTv = Utils.findRequiredViewAsType(source, R.id.tv_price_team, "field 'mPriceTeamTv'", TextView.class);
    target.mSavepriceTeamTv = Utils.findRequiredViewAsType(source, R.id.tv_saveprice_team, "field 'mSavepriceTeamTv'", TextView.class);
    target.mOldpriceTeamTv = Utils.findRequiredViewAsType(source, R.id.tv_oldprice_team, "field 'mOldpriceTeamTv'", TextView.class);
    // The view is cast to Button, so the layout element for this id must be a Button or a subclass
    // of it.
    view = Utils.findRequiredView(source, R.id.btn_buy_team, "field 'mBuyTeamBtn' and method 'onViewClicked'");
    target.mBuyTeamBtn = Utils.castView(view, R.id.btn_buy_team, "field 'mBuyTeamBtn'", Button.class);
    buyTeamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTeamLy = Utils.findRequiredViewAsType(source, R.id.ly_team, "field 'mTeamLy'", LinearLayout.class);
    target.mContentDetailsTeamLy = Utils.findRequiredViewAsType(source, R.id.ly_content_details_team, "field 'mContentDetailsTeamLy'", LinearLayout.class);
    target.mRecommendLy = Utils.findRequiredViewAsType(source, R.id.ly_recommend, "field 'mRecommendLy'", LinearLayout.class);
    // The bottom scroll view is typed as the custom ObservableScrollView, so the fragment can use
    // that class's own members; a plain ScrollView at this id would fail the cast.
    target.mBottomSv = Utils.findRequiredViewAsType(source, R.id.sv_bottom, "field 'mBottomSv'", ObservableScrollView.class);
    // Both detail tab labels are clickable and share the handler, so onViewClicked must
    // distinguish them by id.
    view = Utils.findRequiredView(source, R.id.tv_specification_details_pd, "field 'mSpecificationDetailsPdTv' and method 'onViewClicked'");
    target.mSpecificationDetailsPdTv = Utils.castView(view, R.id.tv_specification_details_pd, "field 'mSpecificationDetailsPdTv'", TextView.class);
    specificationDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_graphic_details_pd, "field 'mGraphicDetailsPdTv' and method 'onViewClicked'");
    target.mGraphicDetailsPdTv = Utils.castView(view, R.id.tv_graphic_details_pd, "field 'mGraphicDetailsPdTv'", TextView.class);
    graphicDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These containers belong to the detail section under the two tabs and are only bound.
    target.mNodataDetailsPdLy = Utils.findRequiredViewAsType(source, R.id.ly_nodata_details_pd, "field 'mNodataDetailsPdLy'", LinearLayout.class);
    target.mSpecificationDetailsPdFly = Utils.findRequiredViewAsType(source, R.id.fly_specification_details_pd, "field 'mSpecificationDetailsPdFly'", FrameLayout.class);
    target.mGraphicDetailsPdLy = Utils.findRequiredViewAsType(source, R.id.ly_graphic_details_pd, "field 'mGraphicDetailsPdLy'", LinearLayout.class);
    target.mGraphicDetailsPdSv = Utils.findRequiredViewAsType(source, R.id.sv_graphic_details_pd, "field 'mGraphicDetailsPdSv'", ScrollView.class);
    // The outer container uses a custom class; the same cast rule applies as for the scroll view
    // above.
    target.mContainerPsvc = Utils.findRequiredViewAsType(source, R.id.psvc_container, "field 'mContainerPsvc'", ProductScrollViewContainer.class);
    // The go-top icon is the last clickable view that also has a typed field.
    view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mGoTopIv' and method 'onViewClicked'");
    target.mGoTopIv = Utils.castView(view, R.id.iv_go_top, "field 'mGoTopIv'", ImageView.class);
    goTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The top scroll view is bound as a plain ScrollView, unlike the bottom one.
    target.mTopSv = Utils.findRequiredViewAsType(source, R.id.sv_top, "field 'mTopSv'", ScrollView.class);
    target.mBottomViewLy = Utils.findRequiredViewAsType(source, R.id.ly_bottom_view, "field 'mBottomViewLy'", LinearLayout.class);
    target.mMailSettingsRalvoniaTv = Utils.findRequiredViewAsType(source, R.id.tv_mail_settings_ralvonia, "field 'mMailSettingsRalvoniaTv'", TextView.class);
    target.mMailSettingsOtherTv = Utils.findRequiredViewAsType(source, R.id.tv_mail_settings_other, "field 'mMailSettingsOtherTv'", TextView.class);
    target.mTvCollocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_collocation_title, "field 'mTvCollocationTitle'", TextView.class);
    target.mLyMemberPresent = Utils.findRequiredViewAsType(source, R.id.ly_member_present, "field 'mLyMemberPresent'", LinearLayout.class);
    target.mTvMemberPresent = Utils.findRequiredViewAsType(source, R.id.tv_member_present, "field 'mTvMemberPresent'", TextView.class);
    target.mLyGlobal = Utils.findRequiredViewAsType(source, R.id.ly_global, "field 'mLyGlobal'", LinearLayout.class);
    target.mTvGlobalTax = Utils.findRequiredViewAsType(source, R.id.tv_global_tax, "field 'mTvGlobalTax'", TextView.class);
    // The QA section is bound as its own custom view class, so the layout element must be that
    // class.
    target.mHealthCircleQAView = Utils.findRequiredViewAsType(source, R.id.view_health_circle_qa, "field 'mHealthCircleQAView'", HealthCircleQAInPDView.class);
    // This view and the next two are wired only for clicks: no fragment field receives them, and
    // their descriptions name only the method.
    view = Utils.findRequiredView(source, R.id.ly_effect_manufacturers, "method 'onViewClicked'");
    effectManufacturersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same click-only binding; the qualification text views bound earlier are separate,
    // non-clickable views.
    view = Utils.findRequiredView(source, R.id.ly_qualification, "method 'onViewClicked'");
    qualificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last click-only binding. If this id were missing, the constructor would throw after all
    // earlier bindings and listeners were already set.
    view = Utils.findRequiredView(source, R.id.iv_global_tax_msg, "method 'onViewClicked'");
    globalTaxMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases every reference that the constructor created. The fragment is captured in a local and
   * the field is cleared first, so any later call finds null and throws instead of running a
   * second time.
   */
  @Override
  public void unbind() {
    ProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment drop the old view tree. Any fragment code that
    // touches these fields after unbind will therefore see null.
    target.mBannerOutterContainerLy = null;
    target.mNameTv = null;
    target.mIvPShare = null;
    target.mFavorableTv = null;
    target.mPriceTv = null;
    target.mPriceIv = null;
    target.mTvPromo = null;
    target.mPriceMarketTv = null;
    target.mPriceCutTv = null;
    target.mHotTv = null;
    target.mEffectTv = null;
    target.mManufacturersTv = null;
    target.mLyService = null;
    target.mServiceRalvoniaLy = null;
    target.mServiceOthersLy = null;
    target.mServiceOthersTv = null;
    target.mDTipsLy = null;
    target.mDiscountCoupon1Tv = null;
    target.mDiscountCoupon2Tv = null;
    target.mDiscountCoupon3Tv = null;
    target.mCouponLy = null;
    target.mIconFavorableGiftsSingleIv = null;
    target.mIconFavorableGiftsSingleTv = null;
    target.mFavorableGiftsSingleRly = null;
    target.mIconFavorableTv = null;
    target.mIconGiftsTv = null;
    target.mFavorableGiftsDoubleRly = null;
    target.mFavorableGiftsLy = null;
    target.mCourseLy = null;
    target.mCourseDetailsTv = null;
    target.mQualificationDetailsTv = null;
    target.mNumQualificationDetailsTv = null;
    target.mLyCollocation = null;
    target.mLyContentCollocation = null;
    target.mDetailsTeamLy = null;
    target.mTabTeamLy = null;
    target.mNameTeamTv = null;
    target.mMoreDetailsTeamLy = null;
    target.mRecommendTeamLy = null;
    target.mPriceTeamTv = null;
    target.mSavepriceTeamTv = null;
    target.mOldpriceTeamTv = null;
    target.mBuyTeamBtn = null;
    target.mTeamLy = null;
    target.mContentDetailsTeamLy = null;
    target.mRecommendLy = null;
    target.mBottomSv = null;
    target.mSpecificationDetailsPdTv = null;
    target.mGraphicDetailsPdTv = null;
    target.mNodataDetailsPdLy = null;
    target.mSpecificationDetailsPdFly = null;
    target.mGraphicDetailsPdLy = null;
    target.mGraphicDetailsPdSv = null;
    target.mContainerPsvc = null;
    target.mGoTopIv = null;
    target.mTopSv = null;
    target.mBottomViewLy = null;
    target.mMailSettingsRalvoniaTv = null;
    target.mMailSettingsOtherTv = null;
    target.mTvCollocationTitle = null;
    target.mLyMemberPresent = null;
    target.mTvMemberPresent = null;
    target.mLyGlobal = null;
    target.mTvGlobalTax = null;
    target.mHealthCircleQAView = null;

    // The anonymous listeners capture the fragment, so each one is removed to break the link from
    // a still-living view back to the fragment. The stored view is then dropped. This assumes the
    // constructor finished, because every click field is dereferenced without a null check.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    favorableGiftsClickView.setOnClickListener(null);
    favorableGiftsClickView = null;
    courseClickView.setOnClickListener(null);
    courseClickView = null;
    moreDetailsTeamClickView.setOnClickListener(null);
    moreDetailsTeamClickView = null;
    buyTeamClickView.setOnClickListener(null);
    buyTeamClickView = null;
    specificationDetailsClickView.setOnClickListener(null);
    specificationDetailsClickView = null;
    graphicDetailsClickView.setOnClickListener(null);
    graphicDetailsClickView = null;
    goTopClickView.setOnClickListener(null);
    goTopClickView = null;
    effectManufacturersClickView.setOnClickListener(null);
    effectManufacturersClickView = null;
    qualificationClickView.setOnClickListener(null);
    qualificationClickView = null;
    globalTaxMsgClickView.setOnClickListener(null);
    globalTaxMsgClickView = null;
  }
}
