/*
 * Shows the guide images in a ViewPager whose adapter builds one ImageView per page and removes it
 * when the pager releases it. A page-change listener toggles the enter button, and the button's
 * click stores the not-first-in flag and then finishes the activity.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

/**
 * The guide shown over MainActivity on the first start of each version (LeadActionView starts
 * it): its pages swipe, and the last page's button marks the guide as seen and closes it.
 */
public class GuideActivity extends BaseActivity {

    /**
     * This array sets the page count. Adding a drawable adds a page and moves the enter button to
     * the new last index.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private View enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        enterButton = findViewById(R.id.btn_guide_enter);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before finish(), so it is stored even though the activity
                // closes right after.
                AppPreferences.setNotFirstIn(GuideActivity.this);
                finish();
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, so the container only holds
                // the pages the pager still keeps.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button. ViewPager does not call
                // onPageSelected for the first page when the adapter is set, so until the first
                // swipe the button keeps the visibility the layout gives it.
                enterButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The guide can only be left through its last page.
    }
}
