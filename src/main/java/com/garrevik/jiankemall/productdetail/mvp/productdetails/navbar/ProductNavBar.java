/*
 * Drives the product-detail title bar: as the page scrolls, onChanged fades the bar background,
 * the three section tabs and the icon set, and onItemPosition picks the tab to highlight from the
 * first list item not hidden under the bar. Tapping a tab smooth-scrolls the RecyclerView to that
 * section using offsets from SectionOffsets; without a RecyclerView, taps only report analytics.
 * Tab changes are reported by tap and by scroll, with three flags keeping scroll reports to one
 * per change.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.navbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.NavBarPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class ProductNavBar extends NavBarPresenter {

    // 状态栏高度
    private int titleBarOffset = CommonUtils2.getStatusBarHeight(mContext);
    /**
     * Built in setRecyclerView and reused for every tab scroll; while null, scrollToSection does
     * nothing.
     */
    private SnapSmoothScroller smoothScroller;

    private RecyclerView recyclerView;
    private SectionOffsets sectionOffsets;

    private ImageView shareRedEnvelope;
    private View shareLayout;

    private TextView titleProduct;
    private TextView titleGraphic;
    private TextView titleEvaluation;

    /**
     * Which tab updateTitleStyle last highlighted, so a scroll does not report the same tab twice;
     * taps report without touching these flags.
     */
    private boolean productSelected = true;
    private boolean evaluationSelected = false;
    private boolean graphicSelected    = false;

    public ProductNavBar(Context context, NavBarListener navBarListener) {
        super(context, navBarListener);
    }

    /**
     * The threshold is captured once here from the bar's measured height, which is 0 if the bar
     * has not been measured yet.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        int scrollTo = getScrollThreshold();
        smoothScroller = new SnapSmoothScroller(mContext, scrollTo);
    }

    public void setSectionOffsets(SectionOffsets sectionOffsets) {
        this.sectionOffsets = sectionOffsets;
    }

    @Override
    protected void initNavView(Context context) {
        titleProduct = (TextView) generateFindViewById(R.id.tv_title_product);
        titleProduct.setOnClickListener(this);
        titleGraphic = (TextView) generateFindViewById(R.id.tv_title_graphic);
        titleGraphic.setOnClickListener(this);
        titleEvaluation = (TextView) generateFindViewById(R.id.tv_title_evaluation);
        titleEvaluation.setOnClickListener(this);
        // Applies the scrolled-to-top look: clear background, hidden tabs and the light icons at
        // full opacity.
        onChanged(0);
        shareLayout = generateFindViewById(R.id.ryt_share);
        shareRedEnvelope = (ImageView) generateFindViewById(R.id.iv_share_red_envelope);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_title_product) {
            if (smoothScroller != null && recyclerView != null) {
                scrollToSection(0);
            }
            trackSection("商品");
        } else if (id == R.id.tv_title_graphic) {
            if (sectionOffsets!=null) {
                // A graphicSection of 0 is treated as absent and the evaluationSection offset is
                // used instead.
                scrollToSection(sectionOffsets.graphicSection > 0 ? sectionOffsets.graphicSection : sectionOffsets.evaluationSection);
            }
            trackSection("详情");
        } else if (id == R.id.tv_title_evaluation) {
            if (sectionOffsets!=null) {
                scrollToSection(sectionOffsets.productSection);
            }
            trackSection("评价");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void trackSection(String typeName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", typeName);
        AnalyticsHelper.trackEventAll("click_productdetail_section_item", map);
    }

    /**
     * SnapSmoothScroller stops the target's top the threshold distance below the list top, so the
     * section starts under the bar rather than behind it.
     */
    protected void scrollToSection(int section) {
        if (smoothScroller != null && recyclerView != null) {
            smoothScroller.setTargetPosition(section);
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pd_layout_normal_nav_titlebar;
    }

    public void setShareVisible(boolean visible) {
        if (shareLayout != null) {
            shareLayout.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onChanged(float changedValue) {
        if (changedValue >= 1f && mChangedPercentage >= 1f) {
            return;
        }
        // The background snaps to full opacity above 0.9 while tabs and divider use the raw value:
        // at 0.95 the background is opaque and the tabs are at 0.95.
        mChangedPercentage = changedValue > .9f ? 1f : changedValue;
        int alphaColor = getAlphaColor(mChangedPercentage);
        mLyNavBar.setBackground(new ColorDrawable(alphaColor));

        mVLine.setAlpha(changedValue);
        titleProduct.setAlpha(changedValue);
        titleGraphic.setAlpha(changedValue);
        titleEvaluation.setAlpha(changedValue);

        // Icons cross-fade through invisible at 0.5: below it the light set fades out as 1 − 2v (v
        // = 0.25 gives 0.5), and from it the dark set fades in at v.
        if (changedValue < 0.5f) {
            float f = 1 - changedValue * 2;
            mIvShare.setAlpha(f);
            mIvShare.setImageResource(R.drawable.pd_ic_nav_share);
            mIvMenu.setAlpha(f);
            mIvMenu.setImageResource(R.drawable.pd_ic_nav_more);
            mIvback.setAlpha(f);
            mIvback.setImageResource(R.drawable.pd_ic_nav_back);
        } else {
            mIvShare.setAlpha(changedValue);
            mIvShare.setImageResource(R.drawable.top_share);
            mIvMenu.setAlpha(changedValue);
            mIvMenu.setImageResource(R.drawable.title_btn_menu);
            mIvback.setAlpha(changedValue);
            mIvback.setImageResource(R.drawable.title_btn_back);
        }
    }

    @Override
    protected void onItemPosition(int headerPosition) {
        if (recyclerView!=null) {
            View view = recyclerView.getLayoutManager().findViewByPosition(headerPosition);
            int scrollTo = getScrollThreshold();
            // Skips items whose bottom is at or above the threshold, because the bar covers them;
            // with a threshold of 200, a header whose bottom is at 150 moves the check to the next
            // position.
            while (view != null && view.getBottom() <= scrollTo) {
                headerPosition++;
                view = recyclerView.getLayoutManager().findViewByPosition(headerPosition);
            }
        }
        
        updateTitleStyle(headerPosition);
    }

    private void updateTitleStyle(int position) {
        LogUtils2.logWithTag("JkLog", "onChangTitleBar position=" + position);
        // All tabs are reset to 14 dp normal before one is set to 18 dp bold, so only one stays
        // emphasized.
        titleProduct.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleGraphic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleEvaluation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleProduct.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleGraphic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleEvaluation.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Positions from productSection up to the graphic offset (or the evaluation offset when
        // graphic is 0) highlight the evaluation tab, later or negative positions the graphic tab,
        // and the rest, or missing offsets, the product tab; e.g. with offsets 5, 0, 12, position
        // 7 gives evaluation, 12 or -1 gives graphic and 3 gives product.
        if (sectionOffsets != null && (position < 0 || position >= sectionOffsets.productSection)) {
            if (position >= sectionOffsets.productSection
                    && position < (sectionOffsets.graphicSection > 0 ? sectionOffsets.graphicSection : sectionOffsets.evaluationSection)) {
                titleEvaluation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                titleEvaluation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (!evaluationSelected) {
                    trackSection("评价");
                    productSelected = false;
                    evaluationSelected = true;
                    graphicSelected = false;
                }
            } else {
                titleGraphic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                titleGraphic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (!graphicSelected) {
                    trackSection("详情");
                    productSelected = false;
                    evaluationSelected = false;
                    graphicSelected = true;
                }
            }
        } else {
            titleProduct.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleProduct.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (!productSelected) {
                trackSection("商品");
                productSelected = true;
                evaluationSelected = false;
                graphicSelected = false;
            }
        }
    }

    private int getScrollThreshold() {
        // Bar height plus status-bar height minus 6 dp; e.g. a 120 px bar, a 60 px status bar and
        // 6 dp of 18 px give 162.
        return (getView().getMeasuredHeight() + titleBarOffset) - CommonUtils2.dp2px(mContext, 6);
    }

    @Override
    public void showGiftRedEnvelope(String content) {
        shareRedEnvelope.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadResourceNoCache(mContext, shareRedEnvelope, R.drawable.pd_icon_share_red_envelope);
        if (StringUtils.isEmpty(content)) {
            return;
        }
        if (mClickListener != null) {
            mClickListener.showShareContent(content, mIvShare);
        }
    }
}
