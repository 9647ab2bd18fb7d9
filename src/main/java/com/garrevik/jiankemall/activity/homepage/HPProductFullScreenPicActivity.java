/*
 * Pages through product images full screen, with one dot per image marking the current page.
 * onCreate copies the "image_list" extra into an array and reads the start index; initViews
 * inflates one page per URL, tagging each ImageView with its URL for ProductImagePagerAdapter,
 * then builds the dots. currentPosition is shared: initDots sets it from mPosition before the
 * pager is told which page to show, and setCurrentDot moves the lit dot when the page changes.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.ProductImagePagerAdapter;
import com.garrevik.jiankemall.base.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏查看图片
 */
public class HPProductFullScreenPicActivity extends BaseActivity {

	/*********************************** UI ***********************************/
	private ViewPager viewPager;
	private LinearLayout dotsLayout;

	/*********************************** Data ***********************************/
	private LayoutInflater inflater;
	private String productId;
	private String[] imageUrls;
	private int imageCount;
	public ImageView[] dots; // 小圆点列表
	private int currentPosition; // 当前页
	public int mPosition; // 传入的位置 或 0
	/**
	 * Public so callers can use the same keys when building the launch intent.
	 */
	public static final String IMAGE_POSITION = "image_position"; // 图片位置
	public static final String INTENT_IMAGE_LIST = "image_list"; // 图片列表
	public static final String INTENT_STRING_PRODDUCT_ID = "product_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_full_screen_pic);
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.vp_full_screen_pic);
		productId = getIntent().getStringExtra(INTENT_STRING_PRODDUCT_ID);
		ArrayList<String> images = getIntent().getStringArrayListExtra(INTENT_IMAGE_LIST);
		mPosition = getIntent().getIntExtra(IMAGE_POSITION, 0);
		// The list extra is required: without it images is null and this call throws.
		imageCount = images.size();
		this.imageUrls = new String[imageCount];
		for (int i = 0; i < imageCount; i++) {
			this.imageUrls[i] = images.get(i);
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * 初始化View.
	 */

	private void initViews() {
		// ... View pager ....
		ArrayList<View> views = new ArrayList<View>();

		for (int i = 0; i < imageCount; i++) {
			String prod_image_url = imageUrls[i];
			LinearLayout commodityImageLayout = (LinearLayout) inflater.inflate(R.layout.product_full_screen_pic, null);
			ImageView imageView = (ImageView) commodityImageLayout.findViewById(R.id.iv_product_full_screen);
			// The URL is only stored as a view tag here; nothing in this class loads the image.
			imageView.setTag(R.id.TAG_GET_OBJECT, prod_image_url);
			views.add(commodityImageLayout);
		}

		// ... dot_layout ....
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dot);
		for (int i = 0; i < imageCount; i++) {
			View dotView = inflater.inflate(R.layout.advertisement_board_dot_blue, null);
			// One dot per image, in page order, so initDots can read children 0 to imageCount - 1
			// by index.
			this.dotsLayout.addView(dotView);
		}
		// Must run before setCurrentItem, since it is what copies mPosition into currentPosition;
		// otherwise the pager would open on page 0.
		initDots();
		ProductImagePagerAdapter adapter = new ProductImagePagerAdapter(this, views);
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		// With five images and an extra position of 2, dot 2 is already lit and the pager opens on
		// the third page; the listener is attached afterwards, so this jump does not call
		// setCurrentDot.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentDot(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});

	}

	/**
	 * 初始化点
	 */
	private void initDots() {
		dots = new ImageView[this.imageCount];
		for (int i = 0; i < this.imageCount; i++) {
			dots[i] = (ImageView) dotsLayout.getChildAt(i);
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.point_blue_normal));
		}
		currentPosition = mPosition;
		// The start position must lie within 0 to imageCount - 1; an empty list or an out-of-range
		// extra throws here.
		dots[currentPosition].setImageDrawable(getResources().getDrawable(R.drawable.point_blue_lighted));
	}

	private void setCurrentDot(int position) {
		// Moving from page 2 to page 3 lights dot 3, dims dot 2 and stores 3; a repeat of the
		// current page or an out-of-range position changes nothing.
		if (0 <= position && position <= (imageCount - 1) && currentPosition != position) {
			dots[position].setImageDrawable(getResources().getDrawable(R.drawable.point_blue_lighted));
			dots[currentPosition].setImageDrawable(getResources().getDrawable(R.drawable.point_blue_normal));
			currentPosition = position;
		}
	}

}
