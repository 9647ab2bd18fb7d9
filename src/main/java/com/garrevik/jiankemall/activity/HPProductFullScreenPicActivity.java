/*
 * Shows a product's large images full screen in a swipeable pager, with one dot per image.
 * onCreate copies the image_list extra into imageUrls and then requests the big-image list. A
 * successful response with at least one entry replaces imageUrls and imageCount, and only then are
 * the pager and dots built. initIndicators and selectIndicator share currentIndex to keep one dot
 * checked.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ProductImagePagerAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HPProductFullScreenPicActivity extends BaseActivity {

	private ViewPager pager;

	String[] imageUrls;

	private int imageCount;

	private LayoutInflater inflater;

	private LinearLayout indicatorContainer;

	private CheckBox[] indicators;

	private int currentIndex;
	
	private String productId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotpot_activity_full_screen_showing);

		inflater = LayoutInflater.from(this);

		pager = (ViewPager) findViewById(R.id.image_pager);

		productId = getIntent().getStringExtra("product_id");
		
		// These URLs only fill imageUrls until the response replaces them; the pager is not built
		// from them here.
		List<String> urls = getIntent().getStringArrayListExtra("image_list");

		imageCount = urls.size();
		imageUrls = new String[imageCount];
		for (int i = 0; i < imageCount; i++) {
			imageUrls[i] = urls.get(i);
		}

		loadImages();
	}

	final void initPager() {

		List<View> listViews = new ArrayList<View>();

		String url;

		LinearLayout view;

		for (int i = 0; i < imageCount; i++) {
			url = imageUrls[i];

			// Each page is a fresh inflate with its URL stored as the image view's tag; nothing
			// here loads the image itself.
			view = (LinearLayout) inflater.inflate(R.layout.view_full_screen_image, null);

			((ImageView) view.findViewById(R.id.image)).setTag(url);

			listViews.add(view);
		}

		// 按图片数量创建指示点
		indicatorContainer = (LinearLayout) findViewById(R.id.container);
		// initIndicators reads the dots back from child index 0, so the container is expected to
		// hold nothing else.
		for (int i = 0; i < imageCount; i++) {
			View indicator =  inflater.inflate(R.layout.view_image_indicator, null);
			indicatorContainer.addView(indicator);
		}
		initIndicators();

		ProductImagePagerAdapter pagerAdapter = new ProductImagePagerAdapter(this, listViews);

		// Keeps three pages on each side of the current one alive, instead of the default one.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				selectIndicator(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	private void loadImages() {
		String url = "/HomePage/getProductBigImages?priductCode="+productId+"&versionCode=3";
		requestApi(url,
				createResponseListener(), false);
	}
	
	private ResponseCallback createResponseListener() {
		return new ResponseCallback() {

			@Override
			public void callback(boolean succuss, JSONObject json, String message) {
				if (succuss) {
					JSONArray resultArray;
					// A parse error is dropped silently. If it happens inside the loop, imageCount
					// and imageUrls are already replaced but no pager is built.
					try {
						resultArray = new JSONArray(json.getString("productImageSet"));
						// An empty array leaves the intent's URLs in place and builds no pager.
						if (resultArray.length() > 0) {
							imageCount =  resultArray.length();
							imageUrls = new String[imageCount];
							for (int i = 0; i < imageCount; i++) {
								imageUrls[i] = resultArray.getJSONObject(i).getString("bigImageUrl");
							}
							initPager();
						}
					} catch (Exception e) {
					}
				}
			}
		};
	}

	private void initIndicators() {
		indicators = new CheckBox[imageCount];
		for (int i = 0; i < imageCount; i++) {
			indicators[i] = (CheckBox) indicatorContainer.getChildAt(i);
			indicators[i].setChecked(false);
		}

		currentIndex = 0;
		// Index 0 exists because initPager runs only with imageCount above zero.
		indicators[currentIndex].setChecked(true);
	}

	private void selectIndicator(int position) {
		// Example: moving from page 0 to page 2 checks dot 2, unchecks dot 0 and sets currentIndex
		// to 2. Reselecting the current page, or an index out of range, changes nothing.
		if (position >= 0 && position <= imageCount - 1
				&& currentIndex != position) {
			indicators[position].setChecked(true);
			indicators[currentIndex].setChecked(false);

			currentIndex = position;
		}
	}
}
