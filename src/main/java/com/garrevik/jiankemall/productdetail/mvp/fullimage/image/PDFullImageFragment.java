/*
 * Shows a swipeable picture gallery with a position counter. It is created through newInstance,
 * which stores the picture URLs and a start index in its arguments. initView reads those
 * arguments, and initEvent binds a PhotoPagerAdapter, jumps to the start index and listens for
 * page changes. Because the adapter appends one blank page after the last picture, swiping onto
 * that page snaps back to the last picture, finishes the host activity and, 300 ms later, posts a
 * DetailEvent on the default EventBus.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage.image;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.event.DetailEvent;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PDFullImageFragment extends JKViewPageBaseFragment {
    @BindView(R2.id.vp_full_image)
    ViewPager mImageVp;
    @BindView(R2.id.tv_dot)
    TextView mDotTv;
    /**
     * Holds the URLs read from the arguments; an empty list is replaced by a new empty one, but
     * with no arguments at all it stays null.
     */
    private List<String> imageList;
    private int index; // 当前所选的
    /**
     * Created in initEvent and filled with imageList; its page count is one more than the number
     * of pictures.
     */
    private PhotoPagerAdapter imageAdapter;

    public static PDFullImageFragment newInstance(ArrayList<String> images, int index) {
        PDFullImageFragment fragment = new PDFullImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_images", images);
        bundle.putInt("extra_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.pd_fragment_full_image;
    }

    // The pictures are read in initView, which runs before initEvent (initView, initEvent, initData),
    // so that initEvent hands them to the pager.
    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Without arguments, index stays 0 and imageList stays null, so updateCounter writes
        // nothing and the adapter is given no pictures.
        index = bundle.getInt("extra_index");
        imageList = bundle.getStringArrayList("extra_images");
        if (CollectionUtils.isListEmpty(imageList)) {
            imageList = new ArrayList<>();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The counter is set before the pager exists; index 2 with 5 pictures shows "3/5".
        updateCounter(index);
        imageAdapter = new PhotoPagerAdapter(mActivity);
        mImageVp.setAdapter(imageAdapter);
        imageAdapter.setImages(imageList);
        mImageVp.setCurrentItem(index); // 初始化下标
        // 滚动监听
        mImageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 5 pictures the adapter has 6 pages, and the blank page is position 5, so 5
                // >= 5 takes this branch.
                if (position >= imageList.size()) {
                    // Snapping back keeps the blank page from being shown while the activity
                    // finishes.
                    mImageVp.setCurrentItem(imageList.size() - 1);
                    mActivity.finish();
                    // The Handler is created on the thread running this callback, and the event is
                    // posted 300 ms after finish has been requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new DetailEvent());
                        }
                    }, 300);
                    return;
                }

                // 更新计数
                updateCounter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 1/22
     * 1:选中的下标
     * 22:图片总数
     */
    private void updateCounter(int selectIndex) {
        if (CollectionUtils.isListEmpty(imageList)) return;
        int count = imageList.size();
        // Java evaluates this left to right, so selectIndex + 1 is added as a number before the
        // string is joined: index 0 of 22 pictures gives "1/22".
        mDotTv.setText(selectIndex + 1 + "/" + count);
    }

    @Override
    public void onDestroyView() {
        // Removes the anonymous gallery listener, which holds imageList and mActivity, before the
        // view is torn down.
        if (mImageVp != null) {
            mImageVp.clearOnPageChangeListeners();
        }
        super.onDestroyView();
    }
}
