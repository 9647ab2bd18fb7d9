/*
 * Abstract product popup base that adds a quantity stepper, tag containers, free-postage tips and
 * a swappable bottom button bar on top of PDBasePopupWindow. initView looks up these optional
 * views by id and wires the minus and plus buttons, the quantity EditText's text watcher and the
 * KeyboardLayout visibility callback. All of these route through setNum, checkLimitNum and
 * checkStockLimit. Subclasses supply behaviour through hooks such as checkStockLimit, getLimitNum,
 * onNumberChanged, updateInfoData and updateNumBottomMargin, which are empty or fixed here. The
 * stepper click handlers cast mInfo to JKPDProduct for tracking, inside try blocks that swallow
 * any exception.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PDBaseTagView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Describle:带产品信息，包含优惠信息、数量选择的弹窗  Base
 */
public abstract class PDBasePackingInfoPopupWindow<T> extends PDBasePopupWindow<T> implements PDBasePopupBottomView.PopupButtonListener {

    /**
     * Looked up by hand in initView and possibly null when the layout lacks the id, which is why
     * each use is null-checked.
     */
    protected TextView mTvBtnSub, mTvBtnAdd;
    protected EditText mEtNum;
    protected JKWarpLinearLayout mPackingTags, mCourseTags;
    protected ScrollView scrollView;
    protected ViewGroup mBottomRootView;
    protected PDBasePopupBottomView mPDBasePopupBottomView;
    protected TextView mTvFreePostageTips;
    protected LinearLayout mLLFreePostageTips;

    /**
     * Assigned by the generated ViewBinding class rather than in initView.
     */
    @BindView(R2.id.iv_pimg)
    public ImageView mIvPImg;

    @BindView(R2.id.tv_name)
    public TextView mTvPName;

    @BindView(R2.id.tv_price)
    public TextView mTvPrice;

    @BindView(R2.id.tv_coupon_price)
    public TextView mTvCouponPrice;

    @BindView(R2.id.lyt_price)
    protected LinearLayout mPriceLyt;
    @BindView(R2.id.tv_stock_tip)
    TextView mStockTipTv;

    @BindView(R2.id.lyt_hf_price)
    protected LinearLayout mHelpFindPriceLyt;
    @BindView(R2.id.tv_hf_price)
    protected TextView mHelpFindPriceTv;
    @BindView(R2.id.tv_deposit)
    protected TextView mHelpFindDepositTv;


    public PDBasePackingInfoPopupWindow(Context context, T info) {
        super(context, info);
    }

    @Override
    protected void initView() {
        super.initView();
        // Container that receives the bottom button bar through setPopupBottomView.
        mBottomRootView = (ViewGroup) generateFindViewById(R.id.ly_root_pop);
        mPackingTags = (JKWarpLinearLayout) generateFindViewById(R.id.lyt_packing_tag_container);
        mCourseTags = (JKWarpLinearLayout) generateFindViewById(R.id.lyt_course_tag_container);
        mTvBtnSub = (TextView) generateFindViewById(R.id.tv_num_sub);
        scrollView = (ScrollView) generateFindViewById(R.id.scrollView);
        if (mTvBtnSub != null) {
            mTvBtnSub.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onNumSubClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        mTvBtnAdd = (TextView) generateFindViewById(R.id.tv_num_add);
        if (mTvBtnAdd != null) {
            mTvBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onNumAddClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        mEtNum = (EditText) generateFindViewById(R.id.et_num);
        if (mEtNum != null) {
            // The cursor stays hidden until the keyboard shows; the keyboard callback below
            // toggles it.
            mEtNum.setCursorVisible(false);

            mEtNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs on every edit, including edits made by setNum itself, so
                    // checkLimitNum's call to setNum(limit) re-enters this watcher. Typing 250,
                    // for example, clamps the field to 200, shows the toast, and runs the watcher
                    // again with 200.
                    int currentNum = NumberParser.parseInt(editable.toString());
                    checkLimitNum(currentNum);
                    int checkStockLimit = checkStockLimit(currentNum);
                    // A positive result from checkStockLimit is the quantity to fall back to; zero
                    // means no stock correction.
                    if (checkStockLimit > 0) {
                        setNum(checkStockLimit);
                    } else {
                        updateNumButtonStyle();
                        updateInfoData();
                    }
                }
            });
        }
        KeyboardLayout keyboardLayout = (KeyboardLayout) generateFindViewById(R.id.keyboard_layout);
        if (keyboardLayout != null)
            keyboardLayout.setKeyboardLayoutListener(new KeyboardLayout.KeyboardVisibilityListener() {
                @Override
                public void onKeyboardVisibilityChanged(boolean keyboardVisible, int keyboardHeight) {
                    // Lets subclasses shift their layout while the keyboard is up.
                    updateNumBottomMargin(keyboardVisible);
                    if (keyboardVisible) {
                        if (mEtNum != null)
                            mEtNum.setCursorVisible(true);
                    } else {
                        if (mEtNum != null) {
                            mEtNum.setCursorVisible(false);
                            // When the keyboard hides and the field parses to zero or less, it is
                            // reset to 1.
                            int num = NumberParser.parseInt(mEtNum.getText().toString());
                            if (num <= 0) {
                                setNum(1);
                            }
                        }
                        updateNumButtonStyle();
                    }
                }
            });

        mTvFreePostageTips = (TextView) generateFindViewById(R.id.tv_free_postage_tips);
        mLLFreePostageTips = (LinearLayout) generateFindViewById(R.id.ll_free_postage_tips);
    }

    /**
     * Stock hook; the base class never limits and always returns 0.
     */
    protected int checkStockLimit(int currentNum) {
        return 0;
    }


    /**
     * lastNum is read before setText because setText triggers the watcher; onNumberChanged fires
     * only when the value actually changes, and the selection puts the caret at the end.
     */
    protected void setNum(int num) {
        int lastNum = getNum();
        if (mEtNum != null) {
            mEtNum.setText(num + "");
            mEtNum.setSelection(mEtNum.length());
            if (lastNum != num) {
                onNumberChanged(num);
            }
        }
        updateNumButtonStyle();
    }

    /**
     * Parsed quantity, raised to 1 when it is zero or negative; also 1 when there is no quantity
     * field.
     */
    protected int getNum() {
        if (mEtNum != null) {
            int num = NumberParser.parseInt(mEtNum.getText().toString());
            if (num <= 0)
                num = 1;
            return num;
        } else {
            return 1;
        }
    }

    /**
     * Per-order cap used by checkLimitNum, the toast text and the add button style; subclasses may
     * override it.
     */
    protected int getLimitNum() {
        return 200;
    }

    /**
     * Returns true after clamping the field to the cap and showing the toast, false when the value
     * is within the cap.
     */
    protected boolean checkLimitNum(int tmpNum) {
        int limitNum = getLimitNum();
        if (tmpNum > limitNum) {
            setNum(limitNum);
            showToast();
            return true;
        }
        return false;
    }

    protected void showToast() {
        ToastUtils.show("单次最多只能买" + getLimitNum() + "件");
    }

    protected void onNumSubClick() {
        try {
            if (mEtNum != null) {
                int num = NumberParser.parseInt(mEtNum.getText().toString());
                // Minus does nothing at 1 or below; from 3 it sets 2 and tracks the previous count
                // "3".
                if (num <= 1) {
                    return;
                }
                num--;
                setNum(num);
                updateInfoData();
                ProductTrackEvents.trackSizeChangeNum(((JKPDProduct) mInfo), "减", ((JKPDProduct) mInfo).pPrice, (num + 1) + "");
            }
        } catch (Exception e) {
        }
    }

    protected void onNumberChanged(int num) {

    }

    protected void updateInfoData() {

    }

    protected void onNumAddClick() {
        try {
            if (mEtNum != null) {
                int num = NumberParser.parseInt(mEtNum.getText().toString());
                // checkLimitNum only rejects values already above the cap, so at exactly the cap
                // the incremented value is written and then clamped back by the text watcher.
                // Otherwise a positive stock result drops the increment; for example 4 becomes 5
                // and the previous count "4" is tracked.
                if (checkLimitNum(num))
                    return;

                num++;

                if (checkStockLimit(num) > 0) {
                    return;
                }

                setNum(num);
                updateInfoData();
                ProductTrackEvents.trackSizeChangeNum(((JKPDProduct) mInfo), "加", ((JKPDProduct) mInfo).pPrice, (num - 1) + "");
            }
        } catch (Exception e) {
        }

    }

    protected void updateNumBottomMargin(boolean isShow) {

    }

    /**
     * Replaces any earlier bottom bar; a null view or a missing root container leaves the current
     * one in place.
     */
    protected void setPopupBottomView(PDBasePopupBottomView view) {
        if (view == null) return;
        if (mBottomRootView != null) {
            if (mPDBasePopupBottomView != null) {
                mBottomRootView.removeView(mPDBasePopupBottomView.getView());
            }
            mPDBasePopupBottomView = view;
            mBottomRootView.addView(mPDBasePopupBottomView.getView());
        }

    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getRootViewLayoutResource() {
        return R.layout.pd_popbase_layout_packing;
    }

    protected void addPackingTag(PDBaseTagView view) {
        if (mPackingTags != null)
            mPackingTags.addView(view);
    }

    protected void addCourseTag(PDBaseTagView view) {
        if (mCourseTags != null)
            mCourseTags.addView(view);
    }

    /**
     * Grey (0xff999999) marks a stepper button at its bound, and dark (0xff222222) marks one that
     * can still move.
     */
    protected void updateNumButtonStyle() {
        updateAddStyle();
        updateSubStyle();
    }

    protected void updateAddStyle() {
        if (mTvBtnAdd != null) {
            if (getNum() >= getLimitNum()) {
                mTvBtnAdd.setTextColor(0xff999999);
            } else {
                mTvBtnAdd.setTextColor(0xff222222);
            }
        }
    }

    protected void updateSubStyle() {
        if (mTvBtnSub != null) {
            if (getNum() <= 1) {
                mTvBtnSub.setTextColor(0xff999999);
            } else {
                mTvBtnSub.setTextColor(0xff222222);
            }
        }
    }

    /**
     * Shows the help-find price block and hides the regular price and stock tip, or the reverse;
     * it uses the bound fields without null checks, so it must be called after binding.
     */
    protected void setHFVisible(boolean isHF) {
        mHelpFindPriceLyt.setVisibility(isHF ? View.VISIBLE : View.GONE);
        mStockTipTv.setVisibility(isHF ? View.GONE : View.VISIBLE);
        mPriceLyt.setVisibility(isHF ? View.GONE : View.VISIBLE);
    }

     /**
      * Default no-op handlers for PopupButtonListener; subclasses override the actions they
      * support.
      */
     @Override
    public void onHospitalBuy() {

    }

    @Override
    public void onAddShoppingCart() {

    }

    @Override
    public void onBuyClick() {

    }
}
