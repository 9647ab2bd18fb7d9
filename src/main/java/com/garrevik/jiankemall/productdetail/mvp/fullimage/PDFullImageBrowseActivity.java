/*
 * Shows product pictures full screen in a ViewPager, with an optional video page at position 0 and
 * the picture gallery after it. initData reads the picture list, start index and video id from the
 * launch extras, builds the adapter and picks the starting tab. With no video id the tab row is
 * hidden and the gallery is the only page. Tab clicks and page swipes both go through selectTab,
 * which moves the pager and recolours both tab labels and indicators, so the tabs and the pager
 * stay in step.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.garrevik.jiankemall.productdetail.mvp.fullimage.image.PDFullImageFragment;
import com.garrevik.jiankemall.productdetail.mvp.fullimage.video.PDFullVideoFragment;

import java.util.ArrayList;

/**
 * 全屏浏览图片
 */
public class PDFullImageBrowseActivity extends JKBaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.tab_video_lyt)
    LinearLayout mVideoTab;
    @BindView(R2.id.tab_video_name_tv)
    TextView mVideoNameTv;
    @BindView(R2.id.tab_video_indicator)
    View mVideoIndicatorView;
    @BindView(R2.id.tab_image_lyt)
    LinearLayout mImageTab;
    @BindView(R2.id.tab_image_name_tv)
    TextView mImageNameTv;
    @BindView(R2.id.tab_image_indicator)
    View mImageIndicatorView;
    @BindView(R2.id.lyt_tabs)
    LinearLayout mTabsLyt; // 两个tabs：图片和视频
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;

    @Override
    public int getContentViewId() {
        return R.layout.pd_activity_full_image_browse;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs in initView, before any content is loaded, so the status bar is already hidden when
        // the first page appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This listener is what keeps the tab styling in step when the user swipes, through
        // onPageSelected.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without extras nothing is built, and the pager is left with no adapter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            ArrayList<String> imageList = extras.getStringArrayList("pd_image_list");
            int selectIndex = extras.getInt("pd_image_index");
            String videoId = extras.getString("pd_video_id");
            // An empty or missing picture list returns before an adapter is set, so the pager
            // stays empty and the tabs keep their layout defaults.
            if (CollectionUtils.isListEmpty(imageList)) {
                return;
            }
            FullImagePagerAdapter adapter = new FullImagePagerAdapter(getFragmentManager());
            if (StringUtils.isEmpty(videoId)) {
                mTabsLyt.setVisibility(View.GONE); // 隐藏table切换
            } else {
                // The video fragment is added first so it sits at position 0, which is the page
                // selectTab(0) treats as the video tab; it receives the first picture URL along
                // with the video id.
                PDFullVideoFragment videoFragment = PDFullVideoFragment.newInstance(imageList.get(0), videoId);
                adapter.addFragment(videoFragment);
            }
            PDFullImageFragment imageFragment = PDFullImageFragment.newInstance(imageList, selectIndex);
            adapter.addFragment(imageFragment);
            mViewPager.setAdapter(adapter);
            // Any start index above 0 opens the picture tab; with a video and selectIndex 3, the
            // pager opens on page 1. Without a video there is only one page, so ViewPager clamps
            // item 1 to 0, and the hidden tab views are still recoloured.
            if (selectIndex > 0 && adapter.getCount() > 0) {
                selectTab(1);
            } else {
                selectTab(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as a page listener so the pager no longer calls back into it after
        // destroy.
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
        }
    }

    @OnClick({R2.id.iv_close, R2.id.tab_video_lyt, R2.id.tab_image_lyt})
    public void onClickView(View v) {
        // The ids are compared against R, while the annotation above uses the matching R2 ids for
        // the same three views.
        if (v.getId() == R.id.iv_close) {
            closeActivity();
        } else if (v.getId() == R.id.tab_video_lyt) {
            selectTab(0);
        } else if (v.getId() == R.id.tab_image_lyt) {
            selectTab(1);
        }
    }

    /**
     * Tabs
     *
     * @param index 0:视频 1:图片
     */
    private void selectTab(int index) {
        // Moving the pager to the page it is already on does not fire onPageSelected again, so the
        // round trip from onPageSelected ends here. An index other than 0 or 1 moves the pager but
        // leaves the tab colours unchanged.
        mViewPager.setCurrentItem(index);
        if (index == 0) {
            mVideoNameTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mVideoIndicatorView.setVisibility(View.VISIBLE);
            mImageNameTv.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_666));
            mImageIndicatorView.setVisibility(View.GONE);
        } else if (index == 1) {
            mVideoNameTv.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_666));
            mVideoIndicatorView.setVisibility(View.GONE);
            mImageNameTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mImageIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Routes swipes through the same styling path that tab clicks use.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
