/*
 * Shows one home-page floor as a menu of up to eight tappable slots in two rows of four, and
 * routes each tap to its room's action. initViews inflates and binds the slots. updateViews sets
 * the floor background, rebuilds three parallel slot lists through addImg, addText and addLy, and
 * passes room i to bindMenuItemData for slot i. Subclasses override the three add methods to
 * change the slot count, and must keep the three lists equal in length and order.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse.FloorsBean;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse.FloorsBean.RoomsBean;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class HomePageMenuAdapter extends HomePageBaseAdapter {
	@BindView(R.id.iv_background_menu)
	ImageView mBackgroundMenuIv;

	@BindView(R.id.ly_1_menu1)
	LinearLayout m1Menu1Ly;
	@BindView(R.id.iv_1_menu1)
	ImageView m1Menu1Iv;
	@BindView(R.id.tv_1_menu1)
	TextView m1Menu1Tv;
	@BindView(R.id.ly_1_menu2)
	LinearLayout m1Menu2Ly;
	@BindView(R.id.iv_1_menu2)
	ImageView m1Menu2Iv;
	@BindView(R.id.tv_1_menu2)
	TextView m1Menu2Tv;
	@BindView(R.id.ly_1_menu3)
	LinearLayout m1Menu3Ly;
	@BindView(R.id.iv_1_menu3)
	ImageView m1Menu3Iv;
	@BindView(R.id.tv_1_menu3)
	TextView m1Menu3Tv;
	@BindView(R.id.ly_1_menu4)
	LinearLayout m1Menu4Ly;
	@BindView(R.id.iv_1_menu4)
	ImageView m1Menu4Iv;
	@BindView(R.id.tv_1_menu4)
	TextView m1Menu4Tv;

	@BindView(R.id.ly_2_menu1)
	LinearLayout m2Menu1Ly;
	@BindView(R.id.iv_2_menu1)
	ImageView m2Menu1Iv;
	@BindView(R.id.tv_2_menu1)
	TextView m2Menu1Tv;
	@BindView(R.id.ly_2_menu2)
	LinearLayout m2Menu2Ly;
	@BindView(R.id.iv_2_menu2)
	ImageView m2Menu2Iv;
	@BindView(R.id.tv_2_menu2)
	TextView m2Menu2Tv;
	@BindView(R.id.ly_2_menu3)
	LinearLayout m2Menu3Ly;
	@BindView(R.id.iv_2_menu3)
	ImageView m2Menu3Iv;
	@BindView(R.id.tv_2_menu3)
	TextView m2Menu3Tv;
	@BindView(R.id.ly_2_menu4)
	LinearLayout m2Menu4Ly;
	@BindView(R.id.iv_2_menu4)
	ImageView m2Menu4Iv;
	@BindView(R.id.tv_2_menu4)
	TextView m2Menu4Tv;

	/**
	 * Parallel lists indexed by slot: entry i of each list belongs to the same menu item. They are
	 * rebuilt on every updateViews call that has rooms.
	 */
	protected ArrayList<ImageView> mImgList;
	protected ArrayList<TextView> mTextList;
	protected ArrayList<LinearLayout> mLyList;
	protected View mMenuView;
	@BindView(R.id.ly_menu)
	LinearLayout mMenuLy;

	public HomePageMenuAdapter(Context context, double ratio, int screenWidthPixels) {
		super(context, ratio, screenWidthPixels);
	}

	@Override
    protected void initViews() {
		// A null parent drops the layout params of the XML root; ButterKnife.bind fails if the
		// layout lacks any @BindView id.
		mMenuView = mInflater.inflate(R.layout.layout_menu_homepage, null);
		ButterKnife.bind(this, mMenuView);
	}

	@Override
    public View getView() {
		return mMenuView;
	}

	@Override
    public void updateViews(final FloorsBean data) {
		String height = data.floorBottomMargin;
		ViewSizeUtils.applyLayoutParams(mMenuLy, height + "", mRatio, mScreenWidthPixels, "menu");
		String imgUrl = data.floorBgImg;
		String color = data.floorBgColor;
		// An image URL that is empty or starts with "?q=" counts as no image, and the colour is
		// used instead; when an image is loaded, no background colour is set.
		if (StringUtils.isNotEmpty(imgUrl) && !imgUrl.startsWith("?q=")) {
			ImageLoader2.getInstance().loadWithPlaceholder(mContext, mBackgroundMenuIv, imgUrl, null);
		} else {
			if (StringUtils.isNotEmpty(color)) {
				try {
					mBackgroundMenuIv.setBackgroundColor(Color.parseColor(color));
				} catch (Exception e) {
					mBackgroundMenuIv.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			} else {
				mBackgroundMenuIv.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
		// With no rooms the method returns before the slot lists are rebuilt, so the slots keep
		// whatever an earlier call gave them.
		if (data.rooms == null || data.rooms.size() == 0) {
			return;
		}
		addImg();
		addText();
		addLy();

		// Room 4 lands in the first slot of the second row. Null rooms are skipped and leave their
		// slot untouched.
		for (int i = 0; i < data.rooms.size(); i++) {
			final FloorsBean.RoomsBean room = data.rooms.get(i);
			if (room == null) {
				continue;
			}
			bindMenuItemData(i, data, room, mLyList, mImgList, mTextList);
		}
	}

	private void bindMenuItemData(int i, final FloorsBean data, final RoomsBean room, ArrayList<LinearLayout> mLyList2, ArrayList<ImageView> mImgList2,
			ArrayList<TextView> mTextList2) {
		// Only the layout list is bounds-checked, so the other two lists must be at least as long;
		// with eight slots, rooms 8 and 9 are dropped.
		if (mLyList2 == null || i >= mLyList2.size()) {
			return;
		}
		LinearLayout ly = mLyList2.get(i);
		ImageView img = mImgList2.get(i);
		TextView title = mTextList2.get(i);
		// Slots are only ever made visible here; a slot with no room keeps the visibility its
		// layout or an earlier bind gave it.
		ly.setVisibility(View.VISIBLE);
		ly.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (StringUtils.isNotEmpty(room.roomUmengId)) {
					CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), room.roomUmengId);
				}
				HomePageFragment.homeModelClickAnalytics(data, room);
				dealRoomAction(room);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (StringUtils.isNotEmpty(room.roomTitle)) {
			title.setText(room.roomTitle);
		} else {
			title.setText("");
		}
		if (StringUtils.isNotEmpty(room.titleColor)) {
			// An unparsable titleColor is logged, and the text keeps its previous colour.
			try {
				title.setTextColor(Color.parseColor(room.titleColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With no headImg the image view is left as it was, so a reused slot may still show an
		// earlier icon.
		if (StringUtils.isNotEmpty(room.headImg)) {
			ImageLoader2.getInstance().loadWithSinglePlaceholder(mContext, img, room.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
		}
	}

	private void dealRoomAction(RoomsBean room) {
		int needLogin = room.needLogin;
		String title = room.roomTitle;
		String action = "";
		if (StringUtils.isNotEmpty(room.nativeAction)) {
			action = room.nativeAction;
		} else {
			if (StringUtils.isNotEmpty(room.action)) {
				action = room.action;
			}
		}
		if (StringUtils.isEmpty(action)) {
			return;
		}
		if ("1".equals(needLogin + "") && !AppPreferences.isLogin(mContext)) {
			LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
		} else {
			if (action.startsWith("http://")) {
				UrlRouter.routeGenericUrl(mContext, action, title, room.roomShare);
			} else {
				UrlRouter.routeUrl(mContext, action, needLogin + "", null, null, room.roomShare);
			}
		}
	}

	/**
	 * Slot order is row one left to right, then row two; addText and addImg must list the same
	 * positions in the same order.
	 */
	protected void addLy() {
		mLyList = new ArrayList<>();
		mLyList.add(m1Menu1Ly);
		mLyList.add(m1Menu2Ly);
		mLyList.add(m1Menu3Ly);
		mLyList.add(m1Menu4Ly);
		mLyList.add(m2Menu1Ly);
		mLyList.add(m2Menu2Ly);
		mLyList.add(m2Menu3Ly);
		mLyList.add(m2Menu4Ly);
	}

	protected void addText() {
		mTextList = new ArrayList<>();
		mTextList.add(m1Menu1Tv);
		mTextList.add(m1Menu2Tv);
		mTextList.add(m1Menu3Tv);
		mTextList.add(m1Menu4Tv);
		mTextList.add(m2Menu1Tv);
		mTextList.add(m2Menu2Tv);
		mTextList.add(m2Menu3Tv);
		mTextList.add(m2Menu4Tv);
	}

	protected void addImg() {
		mImgList = new ArrayList<>();
		mImgList.add(m1Menu1Iv);
		mImgList.add(m1Menu2Iv);
		mImgList.add(m1Menu3Iv);
		mImgList.add(m1Menu4Iv);
		mImgList.add(m2Menu1Iv);
		mImgList.add(m2Menu2Iv);
		mImgList.add(m2Menu3Iv);
		mImgList.add(m2Menu4Iv);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
