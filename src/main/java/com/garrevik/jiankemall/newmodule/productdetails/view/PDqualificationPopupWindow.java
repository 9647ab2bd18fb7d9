/*
 * Shows a full-screen product options window where the user picks a packing variant, a course tier
 * and a quantity, and reports each choice to the rest of the product screen over EventBus. The
 * constructor registers on the bus, inflates and binds the layout, then initData either takes the
 * course list from the response or fetches it, and only after that does initEvent fill the image,
 * title, price, count, bottom bar and both rows of chips. Quantity changes are posted as
 * ProductDetailNumEvent, and because this window is itself subscribed, those posts come back to
 * its own handler, which sets the count and re-highlights the course tier and price in
 * switchCourse. A ProductDetailsEvent carrying a new PDResponse clears the chips and rebuilds
 * everything, and dismiss unregisters from the bus, so events stop arriving only once the window
 * is dismissed.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.PopInputActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.newmodule.analysismanager.AnalysisManager;
import com.garrevik.jiankemall.newmodule.productdetails.event.ProductDetailNumEvent;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.model.ProductDetailsEvent;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.CourseResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to the default EventBus from construction until dismiss, and the shared state below
 * (mInfo, mProductCode, mCourseResponseList) is read by both click handlers and bus handlers on
 * the main thread.
 */
public class PDqualificationPopupWindow extends PopupWindow {

    @BindView(R.id.tv_title_qualication_popupwindow)
    TextView mTitleQualicationPopupwindowTv;
    @BindView(R.id.tv_price_qualication_popupwindow)
    TextView mPriceQualicationPopupwindowTv;
    @BindView(R.id.iv_product_qualification_popupwindow)
    ImageView mProductQualificationPopupwindowIv;
    @BindView(R.id.wLy_qualification_popupwindow)
    JKWarpLinearLayout mQualificationPopupwindowWLy;
    @BindView(R.id.ly_qualification_popupwindow)
    LinearLayout mQualificationPopupwindowLy;
    @BindView(R.id.iv_close_popupwindow)
    ImageView mIvClosePopupwindow;
    @BindView(R.id.iv_decrease_num_popupwindow)
    ImageView mDecreaseNumIv;
    @BindView(R.id.tv_num_qualification_popupwindow)
    TextView mNumQualificationTv;
    @BindView(R.id.iv_increase_num_popupwindow)
    ImageView mIncreaseNumIv;
    @BindView(R.id.ly_qualification_content_popupwindow)
    LinearLayout mQualificationContentPopupwindowLy;
    @BindView(R.id.tv_buy_now)
    TextView mBuyNowTv;
    @BindView(R.id.tv_add_shoppingCar)
    TextView mAddShoppingCarTv;
    @BindView(R.id.ly_bottombar_qualification)
    LinearLayout mBottombarQualificationLy;
    @BindView(R.id.tv_remind)
    TextView mRemindTv;
    @BindView(R.id.tv_no_sale)
    TextView mNoSaleTv;
    @BindView(R.id.tv_out)
    TextView mOutTv;
    @BindView(R.id.tv_consult)
    TextView mConsultTv;

    @BindView(R.id.ly_course_content_popupwindow)
    LinearLayout mCourseContentPopupwindowLy;
    @BindView(R.id.wLy_course_popupwindow)
    JKWarpLinearLayout mCoursePopupwindowWLy;
    @BindView(R.id.rly_title_qualication_popupwindow)
    RelativeLayout mRlyTitleQualicationPopupwindow;
    @BindView(R.id.view_alpha_share)
    View mViewAlphaShare;
    @BindView(R.id.tv_confirm)
    TextView mConfirmTv;
    /**
     * Product info taken from the current response; set in initData and read by initEvent, so it
     * stays null if the response had no product info.
     */
    public PDResponse.ProductInfoBean mProductInfo;
    /**
     * Course tiers for the current product, either copied from the response or parsed from the
     * course request; cleared on refresh so initData decides again where to get them.
     */
    public List<CourseResponse> mCourseResponseList;
    /**
     * Base price shown when no course tier applies; switchCourse falls back to it when the count
     * is below every tier amount.
     */
    public String mOurPrice;

    /**
     * Current response; the count on every click is parsed from its num field, and a refresh event
     * replaces it.
     */
    private PDResponse mInfo;
    private Activity activity;
    /**
     * Code of the product currently chosen; starts from the response, changes when another packing
     * chip is tapped, tags outgoing events and filters incoming quantity events.
     */
    private String mProductCode;

    /**
     * Registers on the bus before anything else, so a handler can run as soon as the window
     * exists; initView must precede initData because initEvent writes into the bound views, and
     * the translucent background plus focusable and outside-touchable settings let a tap outside
     * close the window.
     */
    public PDqualificationPopupWindow(Activity activity, PDResponse info) {
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.mInfo = info;
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        initView();
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        initData();
    }


    private void initView() {
        // Inflated without a parent, so the root's own layout params are not applied; the window
        // size is set to match the parent in the constructor instead.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_qualification_popupwindow_pd, null);
        // Binding fills every @BindView field from this content view and wires the @OnClick ids to
        // onViewClicked.
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);
    }

    /**
     * Returns without filling anything when the response or its product info is missing; if the
     * course list is empty and the product code is empty too, initEvent is never called and the
     * window keeps its layout defaults.
     */
    private void initData() {
        if (mInfo == null || mInfo.productInfo == null) {
            return;
        }
        mProductInfo = mInfo.productInfo;
        mProductCode = mProductInfo.productCode;
        if (mProductInfo.courseList == null || mProductInfo.courseList.size() <= 0) {
            if (StringUtils.isNotEmpty(mProductCode)) {

                // Course data comes back asynchronously, so the views are filled only inside the
                // callbacks below.
                ApiHandlePD apiHandlePD = new ApiHandlePD("course");
                apiHandlePD.getCourse(mProductCode, new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        mCourseResponseList = new ArrayList<>();
                        // TypeToken carries the generic List<CourseResponse> type to Gson, which
                        // plain List.class could not express.
                        mCourseResponseList = new Gson().fromJson(result, new TypeToken<List<CourseResponse>>() {
                        }.getType());
                        initEvent();
                    }

                    @Override
                    public void onError(String message) {
                        // An error reply still fills the window, just without a course section.
                        initEvent();
                    }

                    @Override
                    public void onFailure() {
                        // A network failure shows a toast and still fills the window, so the user
                        // sees the product even when courses could not be loaded.
                        ToastUtils.show(activity, "网络不给力哟,请稍后重试");
                        initEvent();
                    }
                }, activity);
            }
        } else {
            mCourseResponseList = mProductInfo.courseList;
            initEvent();
        }

    }

    /**
     * Fills every view from mInfo and mCourseResponseList; it only appends chips, so any second
     * call must be preceded by clearing both wrap layouts, as the refresh handler does.
     */
    private void initEvent() {
        //图片设置
        List<PDResponse.ImgListBean> mImgList = mInfo.imgList;
        String imgUrl = "";
        // Only the first image is used, through its small-size URL, with the default product icon
        // shown while loading and on failure.
        if (mImgList.size() != 0) {
            imgUrl = mImgList.get(0).smaImageUrl;
            ImageUtils.loadImageFallback(activity, mProductQualificationPopupwindowIv, ImageUrlHelper.getSmallUrl(imgUrl), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
        }

        //标题设置
        String mProductNameStr = mProductInfo.productName;
        mTitleQualicationPopupwindowTv.setText(mProductNameStr);


        //价格设置
        mOurPrice = mProductInfo.ourPrice;
        // Starts with the product's own price; a matching course tier further down replaces it
        // with that tier's promotion price.
        mPriceQualicationPopupwindowTv.setText(CommonUtils2.formatPrice(mOurPrice));


        //数量设置
        setQualificationNum(Integer.valueOf(mInfo.num));
        // Visibility is chosen first and labels second, so Rx labels apply to whichever buttons
        // end up shown.
        initBottomBar();
        updateBottomBarText(mInfo);
        //控制包装显示
        List<PDResponse.ProductInfoBean.PackingsBean> listPacking = mInfo.productInfo.packings;
        // A null or empty packings list shows a single red chip with the product's own packing.
        if (listPacking == null || listPacking.size() == 0) {
            TextView tv1 = new TextView(activity);
            tv1.setTextColor(activity.getResources().getColor(R.color.text_color_red_1));
            tv1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_red));
            tv1.setTextSize(14.0F);
            tv1.setPadding(30, 5, 30, 5);
            tv1.setGravity(Gravity.CENTER);
            if (StringUtils.isNotEmpty(mProductInfo.packing)) {
                tv1.setText(mProductInfo.packing);
            }
            mQualificationPopupwindowWLy.addView(tv1);
        } else {
            // One black chip per packing, tagged with its product code; the chip whose packing
            // text and product code both match the response's packing and productId starts out red
            // as the current choice.
            for (int i = 0; i < listPacking.size(); i++) {
                TextView tv1 = new TextView(activity);
                tv1.setTextColor(activity.getResources().getColor(R.color.text_color_black2));
                tv1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_black));
                tv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv1.setTextSize(14.0F);
                tv1.setPadding(30, 0, 30, 0);
                tv1.setGravity(Gravity.CENTER);
                tv1.setText(listPacking.get(i).packing);
                tv1.setTag(listPacking.get(i).productCode);
                if (StringUtils.isNotEmpty(mInfo.packing) && mInfo.packing.equals(listPacking.get(i).packing) && listPacking.get(i).productCode.equals(mInfo.productId)) {
                    tv1.setTextColor(activity.getResources().getColor(R.color.text_color_red_1));
                    tv1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_red));
                }
                mQualificationPopupwindowWLy.addView(tv1);
                // Every child of the packing row is a TextView added here, which makes the cast in
                // the loop hold.
                tv1.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Tapping a chip repaints all chips black and the tapped one red; tapping
                        // the product already chosen only records the click, while another product
                        // updates mProductCode and posts a refresh_data event carrying that
                        // product id.
                        CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_detail_standard_info2");
                        for (int i = 0; i < mQualificationPopupwindowWLy.getChildCount(); i++) {
                            TextView tvTemp = (TextView) mQualificationPopupwindowWLy.getChildAt(i);
                            tvTemp.setTextColor(activity.getResources().getColor(R.color.text_color_black2));
                            tvTemp.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_black));
                        }
                        TextView tv = (TextView) v;
                        tv.setTextColor(activity.getResources().getColor(R.color.text_color_red_1));
                        tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_red));
                        String productId = (String) tv.getTag();
                        if (mProductCode.equals(productId)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        mProductCode = productId;
                        ProductDetailsEvent event = new ProductDetailsEvent("refresh_data");
                        event.productId = productId;
                        EventBus.getDefault().post(event);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }


        //更新课程数量
        if (mCourseResponseList != null && mCourseResponseList.size() > 0 && mInfo.productInfo.isShowInfoInProductDetails()) {
            mCourseContentPopupwindowLy.setVisibility(View.VISIBLE);
            // Amounts are copied and bubble-sorted ascending in a separate array, so the list
            // itself, and thus the chip order, stays as received.
            int amounts[] = new int[mCourseResponseList.size()];
            for (int j = 0; j < mCourseResponseList.size(); j++) {
                amounts[j] = mCourseResponseList.get(j).amount;
            }

            for (int i = 0; i < amounts.length - 1; i++) {
                for (int j = 0; j < amounts.length - 1 - i; j++) {
                    if (amounts[j] > amounts[j + 1]) {
                        int temp = amounts[j];
                        amounts[j] = amounts[j + 1];
                        amounts[j + 1] = temp;
                    }
                }
            }
            // Picks the largest tier amount not above the current count, defaulting to 1; with
            // tiers 2, 5 and 10 and a count of 7, the scan passes 2 and 5 and stops matching at
            // 10, giving 5, while a count of 1 matches nothing and keeps 1.
            int selectNum = 1;
            for (int j = 0; j < amounts.length; j++) {
                if (Integer.parseInt(mInfo.num) >= amounts[j]) {
                    selectNum = amounts[j];
                }
            }

            for (int j = 0; j < mCourseResponseList.size(); j++) {
                CourseResponse courseResponse = mCourseResponseList.get(j);
                // Null tiers get no chip, so chip positions line up with the non-null entries in
                // list order.
                if (courseResponse != null) {
                    TextView tv1 = new TextView(activity);
                    // The selected tier's chip is red and the price text switches to that tier's
                    // promotion price; tiers sharing the selected amount are all highlighted.
                    if (selectNum == courseResponse.amount) {
                        tv1.setTextColor(activity.getResources().getColor(R.color.text_color_red_1));
                        tv1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_red));
                        if (StringUtils.isNotEmpty("" + courseResponse.promotionPrice)) {
                            mPriceQualicationPopupwindowTv.setText(CommonUtils2.formatPrice("" + courseResponse.promotionPrice));
                        }
                    } else {
                        tv1.setTextColor(activity.getResources().getColor(R.color.text_color_black2));
                        tv1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_black));
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Height is fixed from the margin_Size24 dimension while width wraps the
                    // label.
                    layoutParams.height = (int) activity.getResources().getDimension(R.dimen.margin_Size24);
                    tv1.setLayoutParams(layoutParams);
                    tv1.setTextSize(14.0F);
                    tv1.setPadding(30, 5, 30, 5);
                    tv1.setGravity(Gravity.CENTER);
                    // Label reads as the tier amount with its unit, then the formatted promotion
                    // price per unit.
                    tv1.setText("" + courseResponse.amount + courseResponse.unit + "起" + CommonUtils2.formatPrice("" + courseResponse.promotionPrice) + "元/" + courseResponse.unit);
                    // The amount is stored as an Integer tag so the click handler can unbox it
                    // back into the new count.
                    tv1.setTag(Integer.valueOf(courseResponse.amount));
                    mCoursePopupwindowWLy.addView(tv1);
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            // Picking a tier sets the count to its amount and posts it; the post
                            // is delivered back to this window's own quantity handler, which runs
                            // switchCourse and so updates the price.
                            CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_detail_treatment_info2");
                            for (int i = 0; i < mCoursePopupwindowWLy.getChildCount(); i++) {
                                TextView tvTemp = (TextView) mCoursePopupwindowWLy.getChildAt(i);
                                tvTemp.setTextColor(activity.getResources().getColor(R.color.text_color_black2));
                                tvTemp.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_black));
                            }
                            TextView tv = (TextView) v;
                            tv.setTextColor(activity.getResources().getColor(R.color.text_color_red_1));
                            tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_red));
                            int num = (int) tv.getTag();
                            setQualificationNum(num);
                            postPrudctNum(num + "");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        } else {
            // Hidden when there are no tiers or the product info says not to show them, so the
            // price keeps the product's own value.
            mCourseContentPopupwindowLy.setVisibility(View.GONE);
        }
    }


    /**
     * Switching on a String requires productLeft to be non-null, since a null switch value throws
     * a NullPointerException.
     */
    private void initBottomBar() {
        // Each branch sets the visibility of all seven bottom buttons, so the result does not
        // depend on what was shown before.
        switch (mInfo.productInfo.productLeft) {
            // Codes "4" and "101" show only the remind button, and "3" shows only the out-of-stock
            // label.
            case "4":
            case "101":
                mAddShoppingCarTv.setVisibility(View.GONE);
                mBuyNowTv.setVisibility(View.GONE);
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.GONE);
                mRemindTv.setVisibility(View.VISIBLE);
                mConsultTv.setVisibility(View.GONE);
                mConfirmTv.setVisibility(View.GONE);
                break;
            case "3": //缺货
                mAddShoppingCarTv.setVisibility(View.GONE);
                mBuyNowTv.setVisibility(View.GONE);
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.VISIBLE);
                mRemindTv.setVisibility(View.GONE);
                mConsultTv.setVisibility(View.GONE);
                mConfirmTv.setVisibility(View.GONE);
                break;
            default:    //正常
                // Checks run in priority order: a price of exactly "0" shows the not-for-sale
                // label, then the OTC limit shows consult, then an active activity shows confirm
                // alone; the comparison is on the exact string, so "0.00" does not count as zero.
                if ("0".equals(mInfo.productInfo.ourPrice)) {
                    mAddShoppingCarTv.setVisibility(View.GONE);
                    mBuyNowTv.setVisibility(View.GONE);
                    mNoSaleTv.setVisibility(View.VISIBLE);
                    mOutTv.setVisibility(View.GONE);
                    mRemindTv.setVisibility(View.GONE);
                    mConsultTv.setVisibility(View.GONE);
                    mConfirmTv.setVisibility(View.GONE);
                    break;
                }
                if (mInfo.productInfo.isLimitOTC()) {
                    mAddShoppingCarTv.setVisibility(View.GONE);
                    mBuyNowTv.setVisibility(View.GONE);
                    mNoSaleTv.setVisibility(View.GONE);
                    mOutTv.setVisibility(View.GONE);
                    mRemindTv.setVisibility(View.GONE);
                    mConsultTv.setVisibility(View.VISIBLE);
                    mConfirmTv.setVisibility(View.GONE);
                    break;
                }
                if (mInfo.isActivityIn) {
                    mConfirmTv.setVisibility(View.VISIBLE);
                    mAddShoppingCarTv.setVisibility(View.GONE);
                    mBuyNowTv.setVisibility(View.GONE);
                } else {
                    mConfirmTv.setVisibility(View.GONE);
                    mAddShoppingCarTv.setVisibility(View.VISIBLE);
                    mBuyNowTv.setVisibility(View.VISIBLE);
                    // Add-only products keep the cart button, recolor it, and hide buy now.
                    if (mInfo.productInfo.isOnlyAdd()) {
                        mAddShoppingCarTv.setBackgroundResource(R.color.text_color_red_8);
                        mBuyNowTv.setVisibility(View.GONE);
                    }
                }
                mNoSaleTv.setVisibility(View.GONE);
                mOutTv.setVisibility(View.GONE);
                mRemindTv.setVisibility(View.GONE);
                mConsultTv.setVisibility(View.GONE);
                break;

        }
    }

    @OnClick({R.id.iv_close_popupwindow, R.id.ly_increase_num_popupwindow, R.id.ly_decrease_num_popupwindow, R.id.tv_add_shoppingCar, R.id.tv_buy_now, R.id.tv_remind, R.id.tv_out, R.id.tv_consult, R.id.tv_num_qualification_popupwindow, R.id.view_alpha_share, R.id.tv_confirm, 2131300569})
    public void onViewClicked(View view) {
        // The starting count is parsed from the response on every click, not from the shown text,
        // and a non-numeric value throws NumberFormatException.
        int num = Integer.parseInt(mInfo.num);
        switch (view.getId()) {

            case R.id.ly_decrease_num_popupwindow:
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_increase_or_decrease_quantity");
                // The count stays within 1 to 200, matching the bounds setQualificationNum uses to
                // disable the buttons; a count of 1 stays 1 on decrease and 200 stays 200 on
                // increase.
                num = num == 1 ? 1 : num - 1;
                // Posting first lets this window's own quantity handler run; the direct calls
                // after it apply the same count and tier again.
                postPrudctNum(num + "");
                setQualificationNum(num);
                switchCourse(num + "");
                break;
            case R.id.ly_increase_num_popupwindow:
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_increase_or_decrease_quantity");
                num = num == 200 ? 200 : num + 1;
                postPrudctNum(num + "");
                setQualificationNum(num);
                switchCourse(num + "");

                break;

            // Both the close icon and the dimmed backdrop close the window.
            case R.id.iv_close_popupwindow:
            case R.id.view_alpha_share:
                dismiss();
                break;

            // Adding to the cart posts an event without a product id and leaves the window open,
            // unlike the buy and confirm actions, which carry mProductCode and dismiss.
            case R.id.tv_add_shoppingCar:
                CommonUtils2.logDetailedTimedEvent(ShareApplication.getInstance(), "add_to_shopping_cart", "from", "规格选择弹窗", "productId", mProductCode);
                ProductDetailsEvent add_shopping_car = new ProductDetailsEvent("add_shopping_car");
                EventBus.getDefault().post(add_shopping_car);
                break;
            case R.id.tv_buy_now:
                CommonUtils2.logPageEvent(ShareApplication.getInstance(), "product_details_standard_buy_now", "productId", mProductCode);
                ProductDetailsEvent buy_now = new ProductDetailsEvent("buy_now");
                buy_now.productId = mProductCode;
                EventBus.getDefault().post(buy_now);
                this.dismiss();

                break;
            // Confirm records the click through three analytics calls before posting a
            // buy_now_request event for the chosen product.
            case R.id.tv_confirm:
                AnalysisManager.onEvent(activity, "product_details_click_confirm");
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_click_confirm");
                //埋点
                CommonUtils2.logPageEvent(ShareApplication.getInstance(),
                        "product_details_click_confirm",
                        "productId",
                        mProductCode);
                ProductDetailsEvent buy_now_request = new ProductDetailsEvent("buy_now_request");
                buy_now_request.productId = mProductCode;
                EventBus.getDefault().post(buy_now_request);
                this.dismiss();
                break;
            case R.id.tv_consult:

                ProductDetailsEvent consult_doctor = new ProductDetailsEvent("consult_doctor");
                EventBus.getDefault().post(consult_doctor);
                this.dismiss();

                break;
            case R.id.tv_remind:

                ProductDetailsEvent remind = new ProductDetailsEvent("remind_available");
                EventBus.getDefault().post(remind);
                this.dismiss();
                break;
            // Tapping the number opens a separate input screen seeded with the current count.
            case R.id.tv_num_qualification_popupwindow:
                showInputActivity(num);
                break;
        }
    }

    /**
     * Starts PopInputActivity for a result with the old count in the old_text extra, and
     * overridePendingTransition(0, 0) turns off the transition animation.
     */
    private void showInputActivity(int oldText) {
        Intent intent = new Intent(activity, PopInputActivity.class);
        intent.putExtra("old_text", oldText);
        activity.startActivityForResult(intent, PopInputActivity.INTENT_REQUEST_CODE_2);
        activity.overridePendingTransition(0, 0);

    }


    /**
     * Ignores events with a missing product id or count, and events for another product, comparing
     * codes without regard to case; this window's own quantity posts also arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductDetailNumEvent event) {
        if (event == null || StringUtils.isEmpty(event.productId) || StringUtils.isEmpty(event.num)) {
            return;
        }
        if (!mProductCode.equalsIgnoreCase(event.productId)) {
            return;
        }
        setQualificationNum(Integer.valueOf(event.num));
        switchCourse(event.num);
    }


    /**
     * Tags the count with the current product code, so the receiver, including this window, can
     * tell which product it belongs to.
     */
    private void postPrudctNum(String num) {
        ProductDetailNumEvent event = new ProductDetailNumEvent(num, mProductCode);
        EventBus.getDefault().post(event);
    }

    /**
     * Uses equality rather than range checks, so only the exact bounds 1 and 200 disable a button.
     */
    private void setQualificationNum(int curNum) {
        mNumQualificationTv.setText(String.valueOf(curNum));
        mDecreaseNumIv.setEnabled(curNum != 1);
        mIncreaseNumIv.setEnabled(curNum != 200);
    }

    /**
     * 切换课程
     */
    private void switchCourse(String num) {
        if (mCourseResponseList == null || mCourseResponseList.size() <= 0) {
            return;
        }
        int amounts[] = new int[mCourseResponseList.size()];
        for (int j = 0; j < mCourseResponseList.size(); j++) {
            amounts[j] = mCourseResponseList.get(j).amount;
        }

        for (int i = 0; i < amounts.length - 1; i++) {

            for (int j = 0; j < amounts.length - 1 - i; j++) {
                if (amounts[j] > amounts[j + 1]) {
                    int temp = amounts[j];
                    amounts[j] = amounts[j + 1];
                    amounts[j + 1] = temp;
                }
            }
        }

        int selectNum = 1;
        boolean matched = false;
        for (int j = 0; j < amounts.length; j++) {
            if (Integer.parseInt(num) >= amounts[j]) {
                selectNum = amounts[j];
                matched = true;
            }
        }

        // Chips are paired with list entries by position, and extra chips beyond the list size are
        // left untouched.
        for (int j = 0; j < mCoursePopupwindowWLy.getChildCount(); j++) {
            TextView tv2 = (TextView) mCoursePopupwindowWLy.getChildAt(j);
            if (j >= mCourseResponseList.size()) {
                continue;
            }
            // The matched tier's chip turns red and its promotion price is shown.
            if (selectNum == mCourseResponseList.get(j).amount) {
                tv2.setTextColor(activity.getResources().getColor(R.color.text_color_red_1));
                tv2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_red));
                mPriceQualicationPopupwindowTv.setText(CommonUtils2.formatPrice("" + mCourseResponseList.get(j).promotionPrice));
            } else if (selectNum == 1 && !matched) {
                mPriceQualicationPopupwindowTv.setText(CommonUtils2.formatPrice(mOurPrice));
                tv2.setTextColor(activity.getResources().getColor(R.color.text_color_black2));
                tv2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_black));
            } else {
                tv2.setTextColor(activity.getResources().getColor(R.color.text_color_black2));
                tv2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.number_box_black));
            }
        }
    }

    /**
     * Only events carrying a PDResponse trigger a rebuild: both chip rows are emptied and the
     * course list dropped so initData reads the new response, resets mProductCode, and fetches
     * courses again if needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductDetailsEvent event) {
        if (event == null) {
            return;
        }
        if (event.obj != null && event.obj instanceof PDResponse) {
            mInfo = (PDResponse) event.obj;
            mQualificationPopupwindowWLy.removeAllViews();
            mCoursePopupwindowWLy.removeAllViews();
            mCourseResponseList = null;
            initData();
        }
    }

    /**
     * Every dismissal, whether from the close button, an action or a tap outside, goes through
     * this override and unregisters the window from the bus.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For Rx drugs the cart, buy and consult labels come from JKRXSettingManager; other products
     * keep the layout's labels.
     */
    private void updateBottomBarText(PDResponse pd) {
        if (pd == null) {
            return;
        }
        if (pd.productInfo != null && pd.productInfo.isRxDrug()) {
            mAddShoppingCarTv.setText(JKRXSettingManager.getPutIntoCartText());
            mBuyNowTv.setText(JKRXSettingManager.getBuyNowText());
            mConsultTv.setText(JKRXSettingManager.getConsultDoctorText());
        }
    }
}
