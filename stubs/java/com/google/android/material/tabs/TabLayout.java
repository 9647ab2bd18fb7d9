// Stand-in for material TabLayout (not served here): a row of text tabs kept in step with a ViewPager, as this app uses it.
package com.google.android.material.tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout mStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private OnTabSelectedListener mListener;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromAdapter();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < mTabs.size()) {
                select(mTabs.get(position));
            }
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mViewPager = viewPager;
        // The adapter is read once here and no adapter-change listener is added, so an adapter set
        // on the ViewPager later never reaches the tabs; the material TabLayout follows adapter
        // changes after setupWithViewPager.
        mAdapter = viewPager != null ? viewPager.getAdapter() : null;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
        }
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mAdapterObserver);
        }
        populateFromAdapter();
    }

    private void populateFromAdapter() {
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final Tab tab = new Tab();
            tab.mPosition = i;
            tab.mView = new TextView(getContext());
            tab.mView.setGravity(Gravity.CENTER);
            tab.mView.setText(mAdapter.getPageTitle(i));
            tab.mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
            mTabs.add(tab);
            mStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mViewPager != null && mViewPager.getCurrentItem() < mTabs.size()) {
            select(mTabs.get(mViewPager.getCurrentItem()));
        }
    }

    void select(Tab tab) {
        if (tab == mSelected) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        Tab old = mSelected;
        mSelected = tab;
        if (old != null) {
            old.mView.setSelected(false);
            if (mListener != null) {
                mListener.onTabUnselected(old);
            }
        }
        // Selection only marks the tab's TextView as selected, whereas the material TabLayout also
        // draws a sliding indicator under the selected tab.
        tab.mView.setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }

    public final class Tab {
        int mPosition;
        TextView mView;

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            TabLayout.this.select(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
