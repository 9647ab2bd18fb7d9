/*
 * Shows a product's packing specs and course options in a popup, lets the user set a purchase
 * quantity, and turns the chosen action into EventBus messages for the product page. initEvent
 * fills the popup from a JKPDProduct: image, name, price, packing tags (optionally collapsed to
 * three behind a 更多 tag), course tags, and a bottom action bar picked by product state. Each
 * quantity change re-queries the stair price endpoint, whose reply updates the price, the coupon
 * price, the free-postage tips and the stock cap used by checkStockLimit. Popups stay in sync
 * through EventBus: a packing click posts refresh_data, a refresh_package_data message carrying a
 * product rebuilds the tags, and quantity or course changes travel as StringPair messages matched
 * by the selected product code. The instance registers in the constructor and unregisters in
 * dismiss, so it receives these messages only between those two calls.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCourseBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPackingBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.StringPair;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.ValueHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PDNomalCourseTagView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PDNomalPackingTagView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup.ArrivalNoticePopupView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup.CartBuyPopupView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup.ConfirmPopupView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup.ConsultPopupView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup.HospitalPopupView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup.PayPopupView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup.SingleButtonPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PDPackingSpecPopupWindow extends PDBasePackingInfoPopupWindow {

    /**
     * Product currently shown; replaced whenever a refresh_package_data message arrives, and read
     * by nearly every method, so those methods expect it to be non-null.
     */
    private JKPDProduct product;
    /**
     * Product code of the packing the user picked. Packing clicks compare against it to skip
     * reposting the same code, and StringPair messages for any other code are ignored.
     */
    private String selectedCode;
    /**
     * 疗程列表
     */
    private List<PDCourseBean> courses = new ArrayList<>();
    /**
     * Stock count from the last stair price reply; 0 (also the value when the reply omits it)
     * turns off the cap in checkStockLimit.
     */
    public int stock = 0;
    /**
     * Shortage text from the last stair price reply, shown in the stock tip view.
     */
    public String stockShortageMsg = "";
    /**
     * Container for the course section; hidden unless the product has courses and
     * isShowInfoInProductDetails is true.
     */
    LinearLayout courseRootLayout;
    LinearLayout numLayout;
    /**
     * Cached layout params of numLayout, so updateNumBottomMargin can compare and change the
     * bottom margin without fetching them each time.
     */
    private LinearLayout.LayoutParams numLayoutParams;

    public PDPackingSpecPopupWindow(Context context, JKPDProduct product) {
        super(context, product);
        // Both @Subscribe handlers below start receiving here, and those handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.pd_layout_packing_contentview);
    }

    @Override
    protected void initView() {
        super.initView();
        // mInfo is the object given to the base constructor; it is cast back so later code can use
        // product fields directly.
        this.product = (JKPDProduct)mInfo;
        courseRootLayout = (LinearLayout) generateFindViewById(R.id.ly_root_course);
        numLayout = (LinearLayout) generateFindViewById(R.id.ll_num);
        // Assumes the parent of ll_num is a LinearLayout, otherwise this cast throws.
        numLayoutParams = (LinearLayout.LayoutParams) numLayout.getLayoutParams();
    }

    @Override
    protected void onNumberChanged(int num) {
        super.onNumberChanged(num);
        if (product != null) {
            // The reply also refreshes the coupon price, so without a product there is nothing to
            // price and that label is simply hidden.
            loadStairPrice();
        } else {
            mTvCouponPrice.setVisibility(View.GONE);
        }
        updateFreePostageTips(num);
    }

    @Override
    protected void initData() {
        super.initData();
        if (product == null) {
            return;
        }
        // Starts with the product's own code selected, so a first click on that same packing tag
        // does not post a refresh.
        selectedCode = product.pCode;
    }

    int defaultNum = 1;
    /**
     * 加载阶梯价
     */
    private void loadStairPrice() {
        if (product.isAdvance) {
            return;
        }
        String strURL = ProductDetailConfig.imageBaseUrl + "/v1/stairprice";
        Map<String, String> params = new HashMap<>();
        params.put("id", product.pCode);
        params.put("price", product.pPrice);
        // A quantity of "0" (shown for out-of-stock products) is sent as "1" so the server still
        // returns a unit price.
        params.put("num", mEtNum.getText().toString().equals("0") ? "1" : mEtNum.getText().toString());
        params.put("merchantManageCode", product.pVendorType + "");
        params.put("profitLevel", product.profitlevel);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(mContext));
        HttpRequest httpRequest = HttpRequest.create((JKProductDetailsActivity) mContext, strURL, headMap, params, null);
        httpRequest.execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                parseResponse(response);
            }

            public void parseResponse(final String result) {
                try {
                    mTvCouponPrice.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(result);
                    if (product.couponMsg != null && StringUtils.isNotEmpty(product.couponMsg.couponName)) {
                        // The coupon price shows only if the product has a named coupon and the
                        // reply has postCouponPrice. Otherwise the label is cleared and hidden,
                        // even though it was made visible above.
                        if (jsonObject.optString("postCouponPrice", "").length() > 0) {
                            // The value is divided by 100 before display, e.g. "1990" gives 19.9
                            // and the label reads 补贴价￥19.9.
                            double price = NumberParser.parseDouble(jsonObject.optString("postCouponPrice", "0")) / 100.00;
                            mTvCouponPrice.setText(String.format("补贴价￥%s", price));
                            mTvCouponPrice.setVisibility(View.VISIBLE);
                        } else {
                            mTvCouponPrice.setVisibility(View.GONE);
                            mTvCouponPrice.setText("");
                        }
                    } else {
                        mTvCouponPrice.setVisibility(View.GONE);
                        mTvCouponPrice.setText("");
                    }

                    if (jsonObject.optString("stairPrice", "").length() > 0) {
                        // The stair price replaces the base price only if the reply has one;
                        // otherwise the price set in initEvent or refreshCourseTags stays.
                        mTvPrice.setText(StringUtils.formatPrice(jsonObject.optString("stairPrice", ""), 12, 17));
                    }

                    //单品限时免邮
                    boolean timeLimitedFree = jsonObject.optBoolean("isRestrictionSku");
                    boolean isAverageFree = jsonObject.optBoolean("isRestrictionAvgPrice");
                    String averageFreePromo = jsonObject.optString("promotions");
                    // The three cases work like this. If isRestrictionSku and
                    // isRestrictionAvgPrice are both true, the promotions text is shown. If only
                    // isRestrictionSku is true, the tip stays hidden. If isRestrictionSku is
                    // false, the tip falls back to the coupon-based rule in updateFreePostageTips.
                    mLLFreePostageTips.setVisibility(View.GONE);
                    if (timeLimitedFree) {
                        if (isAverageFree) {
                            showFreePostageTips(averageFreePromo);
                        } else {
                            mLLFreePostageTips.setVisibility(View.GONE);
                        }
                    } else {
                        updateFreePostageTips(getNum());
                    }

                    stockShortageMsg = jsonObject.optString("stockShortageMsg");
                    // optInt yields 0 when stock is missing, which disables the cap in
                    // checkStockLimit.
                    stock = jsonObject.optInt("stock");
                    mStockTipTv.setText(StringUtils.isEmpty(stockShortageMsg) ? "" : stockShortageMsg);
                } catch (JSONException e) {
                    // A malformed reply leaves every view as it was, apart from the coupon label,
                    // which was already made visible at the top of the try.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // A failed request hides both the coupon price and the free-postage tip. onError
                // below hides only the coupon price.
                mTvCouponPrice.setVisibility(View.GONE);
                mTvCouponPrice.setText("");
                mLLFreePostageTips.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mTvCouponPrice.setVisibility(View.GONE);
                mTvCouponPrice.setText("");
            }
        });
    }

    /**
     * 显示限时免邮提示
     *
     * @param averageFreePromo 促销文案
     */
    private void showFreePostageTips(String averageFreePromo) {
        // An empty promotion text hides the tip rather than showing an empty frame.
        if (StringUtils.isNotEmpty(averageFreePromo)) {
            mLLFreePostageTips.setVisibility(View.VISIBLE);
            scrollToBottom();
            mTvFreePostageTips.setText(averageFreePromo);
            mTvFreePostageTips.setBackgroundResource(R.drawable.baselib_red_frame_left);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLLFreePostageTips.getLayoutParams();
            // This left-framed style uses a 15dp right margin, while the coupon-based tip in
            // updateFreePostageTips uses 40dp. Each path sets its own margin because both share
            // mLLFreePostageTips.
            marginLayoutParams.rightMargin = CommonUtils2.dp2px(mContext, 15.0F);
            mLLFreePostageTips.setLayoutParams(marginLayoutParams);
        } else {
            mLLFreePostageTips.setVisibility(View.GONE);
        }
    }

    /**
     * True once the user has expanded the packing list. initEvent reads it so a rebuild keeps
     * showing all packings followed by the collapse tag.
     */
    boolean packingExpanded = false;
    /**
     * Reset at the start of each initEvent. It makes sure the 更多 tag is added at most once per
     * build.
     */
    boolean packingTagAdded = false;
    @Override
    protected void initEvent() {
        super.initEvent();
        // initEvent runs again for every refresh_package_data message, so this state is reset
        // before the tags are rebuilt.
        packingTagAdded = false;
        if (product == null) {
            return;
        }
        loadStairPrice();
        updateFreePostageTips(getNum());
        selectedCode = product.pCode;
        //设置大图片
        List<PDImageBean> mImages = product.mImages;
        if (mImages != null && mImages.size() != 0) {
            String url = mImages.get(0).smaImageUrl;
            ImageLoader2.getInstance().loadWithPlaceholder(mContext, mIvPImg, ImageUrlHelper.getSmallUrl(url),
                    mContext.getResources().getDrawable(R.drawable.icon_product_default));
        }
        //设置Title
        mTvPName.setText(product.pName);
        mTvPrice.setText(StringUtils.formatPrice(product.getShowJKPrice(), 12, 17));
        List<PDPackingBean> packings = product.mPackings;
        if (CollectionUtils.isListNotEmpty(packings)) {
            PDNomalPackingTagView moreView;
            PDNomalPackingTagView hideView;
            // Two extra tags reuse the packing tag view with only a label: 更多 expands the list and
            // 收起 collapses it. Neither gets the packing click listener from addPackingView.
            PDPackingBean more = new PDPackingBean();
            more.packing = "更多";
            moreView = new PDNomalPackingTagView(mContext, product, more);
            more = new PDPackingBean();
            more.packing = "收起";
            hideView = new PDNomalPackingTagView(mContext, product, more);
            moreView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    packingExpanded = true;
                    // More than 3 children means the three packings plus this tag are present. The
                    // tag is removed, packings from index 3 on are appended, and the collapse tag
                    // goes last.
                    if (mPackingTags.getChildCount() > 3) {
                        mPackingTags.removeView(moreView);
                        for (int i = 0; i < product.mPackings.size(); i++) {
                            // 跳过前三个规格
                            if (i < 3) {
                                continue;
                            }
                            addPackingView(product.mPackings.get(i));
                        }
                        // 添加"显示前三个"按钮
                        addPackingTag(hideView);
                        ProductTrackEvents.trackSizeShowAll(true);
                    }
                }
            });
            hideView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    packingExpanded = false;
                    // 移除前三个以外的规格
                    for (int i = 0; i < mPackingTags.getChildCount(); i++) {
                        if (i >= 3) {
                            mPackingTags.removeViewAt(i);
                            i--;
                        }
                    }
                    // 移除收起按钮
                    mPackingTags.removeView(hideView);
                    // 添加查看更多按钮
                    mPackingTags.addView(moreView);
                    ProductTrackEvents.trackSizeShowAll(false);
                }
            });
            for (int i = 0; i < packings.size(); i++) {
                PDPackingBean packing = packings.get(i);

                // Collapsing applies only when the A/B flag isHiddenSize is 1, there are more than
                // three packings, and the list is not expanded. Once three tags are in place the
                // 更多 tag is added and the loop stops. For example, with 5 packings, tags 0 to 2
                // are added, then 更多, then the loop breaks.
                if (!packingExpanded && product.abTest != null && product.abTest.isHiddenSize == 1 &&
                        !packingTagAdded && product.mPackings.size() > 3 && mPackingTags.getChildCount() == 3) {
                    addPackingTag(moreView);
                    packingTagAdded = true;
                    break;
                }
                addPackingView(packing);
            }
            // After a rebuild in expanded mode, all packings were added, so the collapse tag is
            // appended after them.
            if (packingExpanded) {
                mPackingTags.removeView(hideView);
                mPackingTags.addView(hideView);
            }
        }

        courses = product.mCourses;
        if (courses != null && courses.size() > 0 && product.isShowInfoInProductDetails()) {
            // 数量从小到大排序
            this.courseRootLayout.setVisibility(View.VISIBLE);
            // The course amounts are copied and sorted ascending with a bubble sort that swaps by
            // addition and subtraction. The tags themselves are still added later in the original
            // mCourses order.
            int[] amounts = new int[courses.size()];
            for (int i = 0; i < courses.size(); i++) {
                amounts[i] = courses.get(i).amount;
            }
            for (int i = 0; i < amounts.length - 1; i++) {
                for (int j = 0; j < amounts.length - 1 - i; j++) {
                    if (amounts[j] > amounts[j + 1]) {
                        amounts[j] = amounts[j] + amounts[j + 1];
                        amounts[j + 1] = amounts[j] - amounts[j + 1];
                        amounts[j] = amounts[j] - amounts[j + 1];
                    }
                }
            }
            // 那疗程
            int proAmount = 1;
            // 设置是否选中
            for (int i = 0; i < amounts.length; i++) {
                // Picks the largest course amount that does not exceed the product amount, falling
                // back to 1. For example, amounts 5, 2 and 10 with pAmount 6 sort to 2, 5, 10 and
                // select 5. With pAmount 1, no course is selected unless one has amount 1.
                if (product.pAmount >= amounts[i]) {
                    proAmount = amounts[i];
                }
            }
            for (PDCourseBean courseBean : product.mCourses) {
                PDNomalCourseTagView courseTagView = new PDNomalCourseTagView(mContext, product, courseBean);
                courseTagView.setTagSelected(proAmount == courseBean.amount);
                // The course amount is stored as the tag so the click handler can read the
                // quantity back.
                courseTagView.setTag(courseBean.amount);
                courseTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mCourseTags.getChildCount(); i++) {
                            PDNomalCourseTagView nomalCourseTagView = (PDNomalCourseTagView) mCourseTags.getChildAt(i);
                            nomalCourseTagView.setTagSelected(false);
                        }
                        PDNomalCourseTagView pDNetCourseTagView = (PDNomalCourseTagView) v;
                        pDNetCourseTagView.setTagSelected(true);
                        int num = (int) pDNetCourseTagView.getTag();
                        // The quantity is applied here, then broadcast. This popup also receives
                        // its own StringPair, because the code matches, and refreshCourseTags then
                        // re-selects tags from that quantity.
                        applyNum(num);
                        postCourseSelected("" + num);
                        ProductTrackEvents.trackSizeTreatment((JKPDProduct)mInfo, ((JKPDProduct) mInfo).pPrice, "" + num);
                    }
                });
                addCourseTag(courseTagView);
            }
        } else {
            this.courseRootLayout.setVisibility(View.GONE);
        }

        chooseBottomView(product);

        // The quantity starts at the product's stored amount. After a packing switch, that amount
        // comes from the new product object.
        setNum(product.pAmount);
        setHFVisible(product.isAdvance);

        if (product.isAdvance) {
            mHelpFindPriceTv.setText(product.getAdvancePriceStr(1));
            mHelpFindDepositTv.setText(StringUtils.formatDeposit("" + product.deposit));
        }
    }


    /**
     * 根据状态修改数量按钮的颜色
     */
    private void refreshNumButtons() {
        // This reads as (status is neither "4" nor "101") or advance. So only non-advance products
        // with status 4 or 101 get the greyed-out branch.
        if (!product.productStatus.equals("4") && !product.productStatus.equals("101") || product.isAdvance) {
            mEtNum.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
            mTvBtnAdd.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
            // Quantities run from 1 to 200. At 1 the minus button is greyed and disabled, and at
            // 200 the plus button is.
            if (!mEtNum.getText().toString().equals("1")) {
                mTvBtnSub.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
                mTvBtnSub.setEnabled(true);
            } else {
                mTvBtnSub.setTextColor(Color.parseColor("#CCCCCC"));
                mTvBtnSub.setEnabled(false);
            }
            mEtNum.setEnabled(true);
            mTvBtnAdd.setEnabled(true);

            if (mEtNum.getText().toString().equals("200")) {
                mTvBtnAdd.setTextColor(Color.parseColor("#CCCCCC"));
                mTvBtnAdd.setEnabled(false);
            }

        } else {
            // Disabled products show a quantity of 0. updateNumButtonStyle and loadStairPrice both
            // treat "0" as a special case because of this.
            mEtNum.setText("0");
            mEtNum.setTextColor(Color.parseColor("#CCCCCC"));
            mTvBtnAdd.setTextColor(Color.parseColor("#CCCCCC"));
            mTvBtnSub.setTextColor(Color.parseColor("#CCCCCC"));
            mEtNum.setEnabled(false);
            mTvBtnAdd.setEnabled(false);
            mTvBtnSub.setEnabled(false);
        }
    }

    private void addPackingView(PDPackingBean packing) {
        PDNomalPackingTagView tagView = new PDNomalPackingTagView(mContext, product, packing);
        // The tag matching the current product code is preselected, ignoring case.
        if (product.pCode.equalsIgnoreCase(packing.productCode)) {
            tagView.setTagSelected(true);
        }
        tagView.setTag(packing.productCode);
        addPackingTag(tagView);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every child is cast to PDNomalPackingTagView, including the 更多 and 收起 tags, so
                // all of them are deselected.
                for (int i = 0; i < mPackingTags.getChildCount(); i++) {
                    PDNomalPackingTagView nomalPackingTagView = (PDNomalPackingTagView) mPackingTags.getChildAt(i);
                    nomalPackingTagView.setTagSelected(false);
                }
                PDNomalPackingTagView viewTag = (PDNomalPackingTagView) v;
                viewTag.setTagSelected(true);
                String code = (String) viewTag.getTag();

                // Clicking the packing already selected only restores its highlight and posts
                // nothing.
                if (selectedCode.equals(code)) {
                    return;
                }
                selectedCode = code;
                ValueHolder valueHolder = new ValueHolder("refresh_data");
                valueHolder.text = code;
                // Asks the product page for data on the new code. The rebuilt product comes back
                // to this popup as a refresh_package_data message.
                EventBus.getDefault().post(valueHolder);
                ProductTrackEvents.trackSizePopSize(product, packing.productCode, packing.packing);
            }
        });
    }

    /**
     * 更新满指定件数包邮提示
     * @param amount 当前购买件数
     */
    private void updateFreePostageTips(int amount) {
        // Coupon-based tips are not used for advance products or for products with status 4 or
        // 101. In those cases, and when freePostage is 0 or less, the tip's visibility is left as
        // it was.
        if (product.isAdvance) {
            return;
        }
        if (product.couponMsg != null && product.couponMsg.freePostage > 0
                && !product.productStatus.equals("4") && !product.productStatus.equals("101")) {
            mLLFreePostageTips.setVisibility(View.VISIBLE);
            scrollToBottom();
            mTvFreePostageTips.setBackgroundResource(R.drawable.baselib_red_frame);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLLFreePostageTips.getLayoutParams();
            marginLayoutParams.rightMargin = CommonUtils2.dp2px(mContext, 40.0F);
            mLLFreePostageTips.setLayoutParams(marginLayoutParams);
            // For example, with freePostage 3, an amount of 2 shows 限时3件起免邮 and an amount of 3 or
            // more shows 已享免邮.
            if (product.couponMsg.freePostage <= amount) {
                mTvFreePostageTips.setText("已享免邮");
            } else {
                mTvFreePostageTips.setText(String.format("限时%s件起免邮", product.couponMsg.freePostage));
            }
        }
    }

    /**
     * 确保界面内容完全显示
     */
    private void scrollToBottom() {
        // The Handler is bound to the calling thread's looper. Posting lets the scroll run after
        // the current work, so the tip just made visible is included.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);//滚动到底部
                }
            }
        });
    }

    /**
     * 疗程选择之后，通知其他PackagInfoPoupWindows刷新数量和课程疗程数据
     *
     * @param num
     */
    private void postCourseSelected(String num) {
        // The pair carries the quantity first and the selected code second. Every registered popup
        // receives it, this one included, and each popup acts on it only when its own selectedCode
        // matches.
        StringPair stringPair = new StringPair(num, selectedCode);
        EventBus.getDefault().post(stringPair);
    }

    private void applyNum(int num) {
        setNum(num);
        // These enabled flags are recomputed straight away by refreshNumButtons, which also
        // handles the disabled-product and text-based checks.
        mTvBtnSub.setEnabled(num != 1);
        mTvBtnAdd.setEnabled(num != 200);
        refreshNumButtons();
    }

    @Override
    protected void onNumSubClick() {
        super.onNumSubClick();
        refreshAfterNumChange();
    }

    @Override
    protected void onNumAddClick() {
        super.onNumAddClick();
        refreshAfterNumChange();
    }

    @Override
    protected int checkStockLimit(int value) {
        // When stock is known and the requested value exceeds it, the user sees a toast and stock
        // is returned. Otherwise 0 is returned. For example, with stock 5, a request for 8 returns
        // 5.
        if (stock > 0 && value > stock) {
            ToastUtils.show("当前商品仅剩" + stock + "件哦~");
            return stock;
        }
        return 0;
    }

    @Override
    protected void updateNumBottomMargin(boolean show) {
        super.updateNumBottomMargin(show);
        // The keyboard-shown margin is the length_size_60 dimension; the hidden margin is 0.
        int margin = show ? (int) mContext.getResources().getDimension(R.dimen.length_size_60) : 0;
        // The keyboard listener runs on every layout pass; setting the same margin again would
        // request another layout each time.
        if (numLayoutParams.bottomMargin != margin) {
            numLayoutParams.bottomMargin = margin;
            numLayout.setLayoutParams(numLayoutParams);
        }
    }

    private void refreshAfterNumChange() {
        // The broadcast comes first. Because this popup receives its own pair, applyNum and
        // refreshCourseTags run twice for one click, with the same quantity each time.
        postCourseSelected("" + getNum());
        applyNum(getNum());
        refreshCourseTags("" + getNum());
    }

    /**
     * 不同数量，刷新那疗程标签数据
     *
     * @param num
     */
    private void refreshCourseTags(String num) {
        // Uses the same sort and selection as initEvent, but with the given quantity in place of
        // pAmount. num must be a decimal integer string, because Integer.parseInt throws
        // otherwise.
        courses = product.mCourses;
        if (courses != null && courses.size() > 0) {
            // 数量从小到大排序
            int[] amounts = new int[courses.size()];
            for (int i = 0; i < courses.size(); i++) {
                amounts[i] = courses.get(i).amount;
            }
            for (int i = 0; i < amounts.length - 1; i++) {
                for (int j = 0; j < amounts.length - 1 - i; j++) {
                    if (amounts[j] > amounts[j + 1]) {
                        amounts[j] = amounts[j] + amounts[j + 1];
                        amounts[j + 1] = amounts[j] - amounts[j + 1];
                        amounts[j] = amounts[j] - amounts[j + 1];
                    }
                }
            }
            // 那疗程
            int proAmount = 1;
            // 设置是否选中
            for (int i = 0; i < amounts.length; i++) {
                if (Integer.parseInt(num) >= amounts[i]) {
                    proAmount = amounts[i];
                }
            }
            for (int i = 0; i < mCourseTags.getChildCount(); i++) {
                PDNomalCourseTagView nomalCourseTagView = (PDNomalCourseTagView) mCourseTags.getChildAt(i);
                // Tags are matched to courses by position, which works because initEvent adds the
                // tags in mCourses order. A matched course shows its promotion price. When no
                // course applies (proAmount 1), the product's own price is shown.
                if (i < courses.size()) {
                    if (proAmount == courses.get(i).amount) {
                        nomalCourseTagView.setTagSelected(true);
                        mTvPrice.setText(StringUtils.formatPrice(courses.get(i).promotionPrice, 12, 17));
                    } else if (proAmount == 1) {
                        mTvPrice.setText(StringUtils.formatPrice(product.getShowJKPrice(), 12, 17));
                        nomalCourseTagView.setTagSelected(false);
                    } else {
                        nomalCourseTagView.setTagSelected(false);
                    }
                }
            }
        }
        // For quantities inside the limited-purchase rule, pPrice replaces whatever course price
        // was set above.
        if (product.isLimitBuy(NumberParser.parseInt(num))) {
            mTvPrice.setText(StringUtils.formatPrice(product.pPrice, 12, 17));
        }
    }

    /**
     * 接收新规格的商品数据，清除旧的规格和疗程标签后重新初始化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        // Only refresh_package_data is handled. The refresh_data message this class posts has a
        // different value and is ignored here.
        if (holder != null && holder.value != null && holder.value.toString().equals("refresh_package_data")) {
            this.product = (JKPDProduct) holder.extra;
            this.mInfo = product;
            // Old tags are removed before initEvent adds the new product's tags, otherwise both
            // sets would be shown together.
            mPackingTags.removeAllViews();
            mCourseTags.removeAllViews();
            this.courses = null;
            initEvent();
        }
    }

    /**
     * 接受数量和选中pCode，用于刷新购买数量
     *
     * @param stringPair
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPair stringPair) {
        if (stringPair == null || StringUtils.isEmpty(stringPair.second) || StringUtils.isEmpty(stringPair.first)) {
            return;
        }
        // Messages for another packing code are dropped, ignoring case, so popups for different
        // specs keep their own quantities.
        if (!selectedCode.equalsIgnoreCase(stringPair.second)) {
            return;
        }
        // first must be a decimal integer string, because Integer.valueOf throws otherwise.
        applyNum(Integer.valueOf(stringPair.first));
        refreshCourseTags(stringPair.first);
        refreshNumButtons();
    }


    @Override
    public void onBuyClick() {
        super.onBuyClick();
        // Advance products post help_find_buy and close. They return before the analytics event
        // below, so that event is never sent for them.
        if (product.isAdvance) {
            ValueHolder valueHolder = new ValueHolder("help_find_buy");
            JKPDProduct tempProduct = this.product;
            // tempProduct is the same object as product, so this writes the current quantity onto
            // the shared product before posting it.
            tempProduct.pAmount = getNum();
            valueHolder.extra = tempProduct;
            valueHolder.text = selectedCode;
            EventBus.getDefault().post(valueHolder);
            dismiss();
            return;
        }
        ValueHolder valueHolder;
        switch (product.productStatus) {
            // Status 3 posts nothing and leaves the popup open, but the analytics event below is
            // still sent.
            case "3":
                break;
            case "4":
            case "101":
                valueHolder = new ValueHolder("remind_available");
                EventBus.getDefault().post(valueHolder);
                dismiss();
                break;
            default:
                // A promotion price of "0" also posts nothing. Otherwise OTC-limited products
                // route to consult_doctor, and all others to buy_now_request with the current
                // quantity.
                if (!"0".equals(product.pPromotionPrice)) {
                    if (product.isLimitOTC()) {
                        valueHolder = new ValueHolder("consult_doctor");
                        valueHolder.text = selectedCode;
                        valueHolder.extra = product;
                        EventBus.getDefault().post(valueHolder);
                        dismiss();
                    } else {
                        valueHolder = new ValueHolder("buy_now_request");
                        JKPDProduct tempProduct = this.product;
                        tempProduct.pAmount = getNum();
                        valueHolder.extra = tempProduct;
                        valueHolder.text = selectedCode;
                        EventBus.getDefault().post(valueHolder);
                        dismiss();
                    }
                }
                break;
        }

        HashMap<String, Object> map = new HashMap<>();
        if (product != null) {
            map.put("productId", product.pCode);
            map.put("productName", product.pName);
            map.put("payProductPrice", NumberParser.parseInt(product.pPromotionPrice));
            map.put("productAmount", product.pAmount);
        }
        // 立即购买,商品规格页
        AnalyticsHelper.trackEventAll("click_productdetail_packingtobuy",map);
    }

    @Override
    public void onAddShoppingCart() {
        super.onAddShoppingCart();
        ValueHolder holder = new ValueHolder("add_shopping_car");
        // The quantity is written onto the shared product before posting. Unlike the buy paths,
        // this one leaves the popup open.
        product.pAmount = getNum();
        holder.extra = product;
        EventBus.getDefault().post(holder);
        ProductTrackEvents.trackAddToCart(product.pCode, product.pName, product.pPrice, "" + product.pAmount, "产品详情页规格弹窗");
    }

    @Override
    public void onHospitalBuy() {
        super.onHospitalBuy();
        ValueHolder holder = new ValueHolder("buy_hospital_product");
        holder.text = selectedCode;
        holder.extra = product;
        EventBus.getDefault().post(holder);
    }

    /**
     * The checks run in a fixed order: hospital, advance, non-sale, empty status, then the status
     * codes. For example, a hospital product that is also out of stock still gets the hospital
     * bar.
     */
    protected void chooseBottomView(JKPDProduct product) {
        if(product.isHospital){
            setPopupBottomView(new HospitalPopupView(mContext, this).showHospitalButton());
            return;
        }
        if (product.isAdvance) {
            setPopupBottomView(new PayPopupView(mContext, this));
            return;
        }
        if (product.isNoSale()) {
            setPopupBottomView(new SingleButtonPopupView(mContext, this).setRightText("该商品为非卖品"));
            return;
        }
        if (StringUtils.isEmpty(product.productStatus)) {
            setPopupBottomView(new SingleButtonPopupView(mContext, this).setRightText("该商品已下架"));
            return;
        }
        switch (product.productStatus) {
            case "3":
                setPopupBottomView(new SingleButtonPopupView(mContext, this).setRightText("该商品已下架"));
                break;
            case "4":
            case "101":
                ArrivalNoticePopupView arrivalNoticePopupView = new ArrivalNoticePopupView(mContext, this);
                arrivalNoticePopupView.setAttentionVisible(product.packingOnSaleStatus);
                setPopupBottomView(arrivalNoticePopupView);
                break;
            default:
                // For on-sale statuses, OTC-limited products get a consult bar, activity products
                // a confirm bar, and the rest the cart-and-buy bar.
                if (product.isLimitOTC()) {
                    setPopupBottomView(new ConsultPopupView(mContext, this).setRightTextForProduct(product));
                } else if (product.isActivityIn) {
                    setPopupBottomView(new ConfirmPopupView(mContext, this).setConfirmText(product));
                } else {
                    setPopupBottomView(new CartBuyPopupView(mContext, this).applyProduct(product));
                }
                break;
        }

    }

    /**
     * 更新数量按钮样式
     */
    @Override
    protected void updateNumButtonStyle() {
        super.updateNumButtonStyle();
        // A quantity of "0" marks a product that cannot be bought, so all quantity controls are
        // greyed and disabled. Any other value goes through the normal 1 to 200 rules in
        // refreshNumButtons.
        if (mEtNum.getText().toString().equals("0")) {
            mTvBtnAdd.setTextColor(Color.parseColor("#CCCCCC"));
            mTvBtnSub.setTextColor(Color.parseColor("#CCCCCC"));
            mEtNum.setEnabled(false);
            mTvBtnAdd.setEnabled(false);
            mTvBtnSub.setEnabled(false);
        } else {
            refreshNumButtons();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After this the popup no longer receives refresh_package_data or StringPair messages.
        EventBus.getDefault().unregister(this);
    }

}
