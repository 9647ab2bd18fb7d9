/*
 * Homepage header bar holding an ad image, three title tabs, a search entry and scan and photo
 * buttons. It has two looks: a downloaded background image with light text and a white scan icon,
 * or a white background with dark text and a black icon. darkText records the look and
 * currentIndex the selected tab, and both decide the tab colors and sizes. onViewClicked
 * dispatches clicks by view id: it records events and opens search or, after camera permission,
 * the scanner by route path.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.R2;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePagePresenter;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HPHeadView extends LinearLayout {

	@BindView(R2.id.iv_ad)
	ImageView mIvAd;
	@BindView(R2.id.iv_photo)
	ImageView mIvScanPhoto;
	@BindView(R2.id.iv_scan)
	ImageView mIvScan;
	@BindView(R2.id.tv_homepage_title)
	TextView mTvHomepageTitle;
	@BindView(R2.id.tv_title1)
	TextView mTvTitle1;
	@BindView(R2.id.tv_title2)
	TextView mTvTitle2;
	@BindView(R2.id.tv_search_word)
	TextView mTvSearchWord;

	@BindView(R2.id.ly_actionbar_homepage)
	LinearLayout mActionbarHomepageLy;

	/**
	 * Pixel text sizes for the selected tab and the other tabs, read in initView.
	 */
	private int titleSizeLarge;
	private int titleSizeSmall;
	/**
	 * Index of the selected tab: 0 for the homepage title, 1 and 2 for the other two titles.
	 */
	private int currentIndex = 0;
	private boolean darkText = true;
	/**
	 * Kept so that a later style change can reload the ad image from the first room.
	 */
	private HPFloorBean floorBean;

	public HPHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HPHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * A non-empty URL switches to the light look only after the file has downloaded; until then
	 * the current look stays. An empty URL applies the white background and the dark look at once.
	 */
	public void setHeadViewBackground(String backgroundImgUrl) {
		if (StringUtils.isNotEmpty(backgroundImgUrl)) {
			ImageLoader2.getInstance().downloadFile(getContext(), backgroundImgUrl, new ImageLoader2.FileCallback() {
				@Override
				public void onFinish(Object t) {
					applyBackground((File) t);
				}
				public void applyBackground(File result) {
					if (result == null) {
						return;
					}
					try {
						mActionbarHomepageLy.setBackground(Drawable.createFromPath(result.getAbsolutePath()));
						// The bar takes the full screen width at a 750:314 ratio. On a 1080 px
						// wide screen the height is 1080 × 314 / 750 = 452 px.
						int itemWidth = CommonUtils2.getScreenWidth(getContext());
						int itemHeight = itemWidth * 314 / 750;
						LayoutParams params = new LayoutParams(itemWidth, itemHeight);
						mActionbarHomepageLy.setLayoutParams(params);
						setShowStyle(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			mActionbarHomepageLy.setBackgroundColor(Color.WHITE);
			setShowStyle(false);
		}
	}


	/**
	 * live selects the light look used over a background image. Besides the colors and the scan
	 * icon, this reloads the ad image from the first room of the stored floor.
	 */
	private void setShowStyle(boolean live) {
		if (live) {
			mTvHomepageTitle.setTextColor(getLightTabColor(0));
			mTvTitle1.setTextColor(getLightTabColor(1));
			mTvTitle2.setTextColor(getLightTabColor(2));
			mIvScan.setImageResource(R.drawable.nav_icon_scan_white);
			darkText = false;
		} else {
			mTvHomepageTitle.setTextColor(getDarkTabColor(0));
			mTvTitle1.setTextColor(getDarkTabColor(1));
			mTvTitle2.setTextColor(getDarkTabColor(2));
			mIvScan.setImageResource(R.drawable.nav_icon_scan_black);
			darkText = true;
		}
		String url = "";
		if (floorBean != null &&
				CollectionUtils.isListNotEmpty(floorBean.rooms) &&
				floorBean.rooms.get(0) != null) {
			url = floorBean.rooms.get(0).headImg;
		}
		ImageLoader2.getInstance().load(getContext(), mIvAd, url);

	}

	/**
	 * Opaque near-black for the selected tab and opaque grey for the others.
	 */
	private int getDarkTabColor(int i) {
		if (i == currentIndex) {
			return 0xff222222;
		}
		return 0xff999999;
	}

	/**
	 * Opaque white for the selected tab and white at alpha 0x33 (about 20%) for the others.
	 */
	private int getLightTabColor(int i) {
		if (i == currentIndex) {
			return 0xffffffff;
		}
		return 0x33FFFFFF;
	}


	/**
	 * Any positive scroll hides the bar completely, and only a scroll of zero or less shows it,
	 * with no fade in between. For example, scrollY 1 gives alpha 0.
	 */
	public void setNavBarAlpha(int scrollY) {
		if (mActionbarHomepageLy == null) {
			return;
		}
		if (scrollY > 0) {
			mActionbarHomepageLy.setAlpha(0);
		} else {
			mActionbarHomepageLy.setAlpha(1);
		}
	}

	/**
	 * A null floor, an empty room list or a null first room hides the ad image.
	 */
	public void setAdData(final HPFloorBean floorBean) {
		this.floorBean = floorBean;
		if (floorBean != null &&
				!CollectionUtils.isListEmpty(floorBean.rooms) &&
				floorBean.rooms.get(0) != null) {
			mIvAd.setVisibility(VISIBLE);
			final HPRoomBean roomBean = floorBean.rooms.get(0);
			ImageLoader2.getInstance().load(getContext(), mIvAd, roomBean.headImg);
			mIvAd.setOnClickListener(new SafeClickListener() {
				@Override
				public void onDoClick(View v) {
					// Opens the room first, then records the click.
					HomeJumpHelper.handleRoomClick(getContext(), floorBean, roomBean);
					HomeTracker.trackFloorRoomClick(floorBean, roomBean);
				}
			});
		} else {
			mIvAd.setVisibility(GONE);
		}
	}

	@OnClick({R2.id.ly_search_homepage, R2.id.iv_photo,
			R2.id.iv_scan, R2.id.tv_homepage_title,
			R2.id.tv_title1, R2.id.tv_title2,
			R2.id.ly_actionbar_homepage,})
	public void onViewClicked(View v) {
		// Search records a module click, a focus event without parameters, and a search event with
		// the stored keyword. It then opens the search screen with "main" as the source.
		if (v.getId() == R.id.ly_search_homepage) {
			//打开搜索框界面
			if (getContext() == null) return;

            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", "首页");
            map.put("moduleType", "搜索框");
            AnalyticsHelper.trackEventAll("moduleClick", map);

            String searchKeyword = AppPreferences.getSearchKeyword(getContext());
            Map<String, Object> param = new ParamMap().put("searchKeyWord", searchKeyword).getParams();
            AnalyticsHelper.trackEventAll("click_homepage_searchentrance_focus", null);
            AnalyticsHelper.trackEventAll("click_home_search", param);
            Bundle bundle = new Bundle();
            bundle.putString("searchFrom", "main");
            // Sends the word currently shown in the bar, which initView set from the stored
            // keyword.
            bundle.putString("searchWord", mTvSearchWord.getText().toString());
            RouteNavigator.navigate("/searchproducts/SearchMainActivity", bundle);
        } else if (v.getId() == R.id.iv_photo || v.getId() == R.id.iv_scan) {
            //打开扫描界面

			Map<String, String> scan = new HashMap<>();
			scan.put("nodeType", "入口");
			scan.put("entrance", "首页_搜索框");
			// This event goes through trackEvent with a string map rather than through
			// trackEventAll.
			AnalyticsHelper.trackEvent("module_pzg", scan);
			AnalyticsHelper.trackEventWithParam("click_scan_join", "page", "首页搜索框内按钮");
			// The photo and scan buttons share the events above and differ only in this one.
			if (v.getId() == R.id.iv_photo) {
				AnalyticsHelper.trackEventAll("click_homepage_searchentrance_photopurchase", null);
			} else {
				AnalyticsHelper.trackEventAll("click_homepage_photopurchase", null);
			}
			openScanner();
		} else if (v.getId() == R.id.tv_homepage_title) {
			setCurIndex(0);
		} else if (v.getId() == R.id.tv_title1) {
			setCurIndex(1);
		} else if (v.getId() == R.id.tv_title2) {
			setCurIndex(2);
		} else if (v.getId() == R.id.ly_actionbar_homepage) {
		}
	}

	/**
	 * Each call flips HomePagePresenter.firstLoad, even when the tapped tab is already selected.
	 */
	public void setCurIndex(int index) {
		currentIndex = index;
		applyTabStyle();
		HomePagePresenter.firstLoad = !HomePagePresenter.firstLoad;
	}

	private void applyTabStyle() {
		if (!darkText) {
			mTvHomepageTitle.setTextColor(getLightTabColor(0));
			mTvTitle1.setTextColor(getLightTabColor(1));
			mTvTitle2.setTextColor(getLightTabColor(2));
		} else {
			mTvHomepageTitle.setTextColor(getDarkTabColor(0));
			mTvTitle1.setTextColor(getDarkTabColor(1));
			mTvTitle2.setTextColor(getDarkTabColor(2));
		}

		// The selected tab gets titleSizeLarge and the others titleSizeSmall; with currentIndex 1,
		// only mTvTitle1 is large.
		mTvHomepageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (currentIndex == 0) ? titleSizeLarge : titleSizeSmall);
		mTvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (currentIndex == 1) ? titleSizeLarge : titleSizeSmall);
		mTvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (currentIndex == 2) ? titleSizeLarge : titleSizeSmall);
	}

	private void initView(Context context) {
		// Inflation must come before ButterKnife.bind, which looks up the annotated views in the
		// inflated layout.
		LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_head, this);
		ButterKnife.bind(this);
		String searchKeyword = AppPreferences.getSearchKeyword(getContext());
		mTvSearchWord.setText(searchKeyword);

		// Starts in the dark look. The title sizes are read afterwards and take effect at the
		// first applyTabStyle.
		setShowStyle(false);
		titleSizeLarge = getResources().getDimensionPixelOffset(R.dimen.textSize_30);
		titleSizeSmall = getResources().getDimensionPixelOffset(R.dimen.text_21);
	}

	private void openScanner() {
		if (getContext() == null) {
			return;
		}
		// The toast for an unavailable camera does not end the flow. The permission request
		// follows in either case, and the scanner opens only when permission is granted.
		if (!CommonUtils2.isCameraAvailable()) {
			ToastUtils.show("请开启摄像头权限！");
		}
		PermissionUtils.requestCameraPermission(getContext(), new PermissionUtils.DefaultPermissionCallback() {
			@Override
			public void onGranted() {
				RouteNavigator.navigate("/searchproducts/CaptureMainActivity", null);
			}
		});
	}

}
