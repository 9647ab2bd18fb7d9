/*
 * Shows evaluation images full screen in a ViewPager with a page counter, review text and rating,
 * and loads more evaluations as the user nears the end. initData reads the index, list, product
 * code, label and page number from the intent extras and fills the adapter. onPageSelected updates
 * the shown item and, three pages before the end, asks the presenter for the next page. The
 * presenter answers through onGetEvaluations, which appends to the same list and pushes it to the
 * adapter again. A tap on any image slides the title and bottom bars out of view or back.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.bean.PDEvaluationImageBrowseBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PDEvaluationImageBrowseActivity extends JKTitleBarBaseActivity<EvaluationImageBrowsePresenter> implements ViewPager.OnPageChangeListener, EvaluationImageBrowseView {

    @BindView(R2.id.tv_title)
    TextView mTitleTv;
    @BindView(R2.id.vp_image)
    ViewPager mViewPager;
    @BindView(R2.id.tv_evaluation_content)
    TextView mContentTv;
    @BindView(R2.id.tv_product_specification)
    TextView mSpecificationTv;
    @BindView(R2.id.rating_bar_evaluation)
    RatingBar mRatingBar;
    @BindView(R2.id.ryt_title)
    View mTitleView;
    @BindView(R2.id.lyt_bottom_view)
    View mBottomView;

    PDEvaluationImageBrowseAdapter adapter;
    private List<PDEvaluationImageBrowseBean> imageList;
    private int imageIndex;
    /**
     * True while both bars sit at their resting position; each tap flips it.
     */
    private boolean barsVisible = true;
    private String productCode;
    private String evaluationLabel;
    /**
     * The last page number requested, starting from the value passed in the extras.
     */
    private int pageNum;

    @Override
    public int getContentViewId() {
        return R.layout.pd_activity_evaluation_image_browse;
    }

    @Override
    protected void onDestroy() {
        if (mViewPager != null) {
            // The listener is removed before teardown so page events don't reach a destroyed
            // activity.
            mViewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adapter = new PDEvaluationImageBrowseAdapter(mContext);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        adapter.setTapListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mBottomView == null || mTitleView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (barsVisible) {
                    // Each bar moves by its own height over 300 ms, the bottom bar down and the
                    // title up, so both leave the screen; a translation of 0 brings them back.
                    mBottomView.animate().translationY(mBottomView.getHeight()).setDuration(300);
                    mTitleView.animate().translationY(-mTitleView.getHeight()).setDuration(300);
                } else {
                    mBottomView.animate().translationY(0).setDuration(300);
                    mTitleView.animate().translationY(0).setDuration(300);
                }
                barsVisible = !barsVisible;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageIndex = bundle.getInt("image_index");
            // The extra must be a serialized List of these beans for this cast to hold.
            imageList = (List<PDEvaluationImageBrowseBean>) bundle.getSerializable("image_list");
            productCode = bundle.getString("product_code");
            evaluationLabel = bundle.getString("evaluation_label");
            pageNum = bundle.getInt("page_num");
        }
        if (imageList != null) {
            adapter.setBeans(imageList);
            // The starting index is applied only when a list arrived.
            mViewPager.setCurrentItem(imageIndex);
        }
        refreshPage();
    }


    @OnClick({R2.id.iv_back})
    public void onClickView(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onUpdateUI(Object data, int type) {

    }

    //观察viewpager的位置
    @Override
    public void onPageSelected(int position) {
        imageIndex = position;
        refreshPage();
        // The load fires only on the exact index three from the end. With 10 images, selecting
        // index 7 requests the next page, and the new items lengthen the list so the trigger moves
        // further on.
        if (position == imageList.size() - 3) {
            pageNum += 1;
            getEvaluations(pageNum);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void refreshPage() {

        // Skips an index at or beyond the list size, such as one passed in the extras.
        if (imageList == null || imageList.size() <= imageIndex) return;
        // imageIndex + 1 is evaluated as an int before concatenation, so index 0 of 10 shows
        // "1/10".
        mTitleTv.setText(imageIndex + 1 + "/" + imageList.size());
        PDEvaluationImageBrowseBean bean = imageList.get(imageIndex);
        if (bean == null) return;
        mContentTv.setText(bean.content);
        mRatingBar.setRating(bean.score);
    }

    //---------------接口回调-------------

    @Override
    public void onSuccess(Object response, int dataType) {

    }

    @Override
    public void onGetEvaluations(List<PDEvaluationImageBrowseBean> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) return;
        // The adapter holds its own copy, so the grown list is passed to it again to show the new
        // pages.
        imageList.addAll(arrayList);
        adapter.setBeans(imageList);
        refreshPage();

    }

    @Override
    public void noRecord(int dataType) {

    }

    @Override
    public void onFailure(String message, int dataType) {

    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }


    @Override
    public void onError(String message, int dataType) {

    }

    @Override
    public void getEvaluations(int pageNum) {

        // The page number is recorded even when no request is made because there is no presenter
        // or no further page.
        this.pageNum = pageNum;
        if (mPresenter == null || !mPresenter.isHasMore()) {
            return;
        }
        mPresenter.loadEvaluations(productCode, evaluationLabel, pageNum);
    }
}
