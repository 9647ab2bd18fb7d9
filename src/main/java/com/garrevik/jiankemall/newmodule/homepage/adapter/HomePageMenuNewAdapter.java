/*
 * A variant of the menu floor with ten slots in two rows of five. It has its own layout but keeps
 * the parent's background, binding and tap routing. It adds the fifth slot of each row and
 * overrides the three list builders, so index i still reaches the same slot in every list.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;

import java.util.ArrayList;

public class HomePageMenuNewAdapter extends HomePageMenuAdapter {
	@BindView(R.id.ly_1_menu5)
	LinearLayout m1Menu5Ly;
	@BindView(R.id.iv_1_menu5)
	ImageView m1Menu5Iv;
	@BindView(R.id.tv_1_menu5)
	TextView m1Menu5Tv;
	@BindView(R.id.ly_2_menu5)
	LinearLayout m2Menu5Ly;
	@BindView(R.id.iv_2_menu5)
	ImageView m2Menu5Iv;
	@BindView(R.id.tv_2_menu5)
	TextView m2Menu5Tv;

	public HomePageMenuNewAdapter(Context context, double ratio, int screenWidthPixels) {
		super(context, ratio, screenWidthPixels);
	}

	@Override
	protected void initViews() {
		// The ten-slot layout must also contain every id the parent binds, since the parent's
		// fields are filled from it too.
		mMenuView = mInflater.inflate(R.layout.layout_menu_10_homepage, null);
		ButterKnife.bind(this, mMenuView);
	}

	@Override
	protected void addLy() {
		// Row two starts at index 5 here, so room 5 fills m2Menu1, where the four-slot parent puts
		// room 4.
		mLyList = new ArrayList<>();
		mLyList.add(m1Menu1Ly);
		mLyList.add(m1Menu2Ly);
		mLyList.add(m1Menu3Ly);
		mLyList.add(m1Menu4Ly);
		mLyList.add(m1Menu5Ly);
		mLyList.add(m2Menu1Ly);
		mLyList.add(m2Menu2Ly);
		mLyList.add(m2Menu3Ly);
		mLyList.add(m2Menu4Ly);
		mLyList.add(m2Menu5Ly);
	}

	@Override
	protected void addImg() {
		mImgList = new ArrayList<>();
		mImgList.add(m1Menu1Iv);
		mImgList.add(m1Menu2Iv);
		mImgList.add(m1Menu3Iv);
		mImgList.add(m1Menu4Iv);
		mImgList.add(m1Menu5Iv);
		mImgList.add(m2Menu1Iv);
		mImgList.add(m2Menu2Iv);
		mImgList.add(m2Menu3Iv);
		mImgList.add(m2Menu4Iv);
		mImgList.add(m2Menu5Iv);
	}

	@Override
	protected void addText() {
		mTextList = new ArrayList<>();
		mTextList.add(m1Menu1Tv);
		mTextList.add(m1Menu2Tv);
		mTextList.add(m1Menu3Tv);
		mTextList.add(m1Menu4Tv);
		mTextList.add(m1Menu5Tv);
		mTextList.add(m2Menu1Tv);
		mTextList.add(m2Menu2Tv);
		mTextList.add(m2Menu3Tv);
		mTextList.add(m2Menu4Tv);
		mTextList.add(m2Menu5Tv);
	}

}
