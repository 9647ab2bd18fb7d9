/*
 * Shows a scrolling ticker of room titles in a ViewFlipper. updateViews collects the rooms that
 * have titles into titleList and restarts a java.util.Timer whose task posts moveNext to the UI
 * thread. moveNext appends the next title's view through setView and flips to it. Clicking the
 * ticker switches MainActivity to its health-circle menu and discover tab. The timer keeps running
 * until stopAutoSwitch is called or the next updateViews replaces it.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.homepage.view.TextViewAd;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：播报模块Adapter
 */
public class HomePageBroadCastAdapter extends HomePageBaseAdapter {

	private View mBroadcastView;
	public ViewFlipper mViewFlipper;
 	public LinearLayout mBroadCastLy;
	/**
	 * Entries are rebuilt from the rooms on every updateViews call.
	 */
	List<HomePageListsNewResponse.FloorsBean.RoomsBean> titleList = new ArrayList<>();
	public TextViewAd mTextViewAd;
	/** 记录当前显示的广告索引 **/
	private int mCurrPos;
	/** 广告自动循环播放定时器 **/
	public Timer mTimer;
	public TimerTask mTimeTask;
	private HomePageListsNewResponse.FloorsBean mFloorsBean;

	public HomePageBroadCastAdapter(Context context, double ratio, int screenWidthPixels) {
		super(context, ratio, screenWidthPixels);
	}

	@Override
	protected void initViews() {
		mBroadcastView = mInflater.inflate(R.layout.layout_broadcast_homepage, null);
		mBroadCastLy = mBroadcastView.findViewById(R.id.ly_broadcast);
		mViewFlipper = mBroadcastView.findViewById(R.id.vf_homepage);
		mViewFlipper.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {

				// If no MainActivity is on the stack, a new instance is pushed so the casts below
				// find one; the click then reads the floor stored by the last non-empty
				// updateViews.
				if (ActivityStackManager.getInstance().getActivity(MainActivity.class) == null) {
					ActivityStackManager.getInstance().push(new MainActivity());
				}

				((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("healthCircle");
                ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setDiscoverTab(1);
				HomePageFragment.homeModelClickAnalytics(mFloorsBean, mFloorsBean.rooms.get(0));
				AnalyticsHelper.trackEventSingle("module_jktt", "entrance", "健康头条");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public View getView() {
		return mBroadcastView;
	}

	@Override
	public void updateViews(HomePageListsNewResponse.FloorsBean floorsBean) {
		// A null or empty rooms list hides the view.
		if (floorsBean.rooms == null || floorsBean.rooms.size() == 0){
			mBroadcastView.setVisibility(View.GONE);
			return;
		}
		this.mFloorsBean = floorsBean;
		String marginBottom = floorsBean.floorBottomMargin;
		ViewSizeUtils.applyLayoutParams(mBroadCastLy, "" + marginBottom, mRatio, mScreenWidthPixels, "broadCast");
		//取出播报block的title
		titleList.clear();
		for (HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean : floorsBean.rooms) {
			if (roomsBean != null && StringUtils.isNotEmpty(roomsBean.roomTitle)) {
				titleList.add(roomsBean);
			}
		}
		//设置View切换动画
		mViewFlipper.setOutAnimation(mContext, R.anim.out_top2bottom);
		mViewFlipper.setInAnimation(mContext, R.anim.in_bottom2top);
		// Cancelling first ensures that only one timer stays alive across repeated updates.
		stopAutoSwitch();
		mTimeTask = new TimerTask() {
			@Override
			public void run() {
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						moveNext();
					}
				});
			}
		};
		mTimer = new Timer();
		// Each update cancels any earlier timer and starts a new one that fires at once and then
		// every 2000 ms; call stopAutoSwitch to end it.
		mTimer.schedule(mTimeTask, 0, 2000);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 自动移动到下1 个广告
	 */
	private void moveNext() {
	    // Skips the tick when no room had a title, since setView would otherwise index into an
	    // empty list.
	    if (titleList.isEmpty()) {
	        return;
	    }
	    setView(mCurrPos, mCurrPos + 1);
	    mViewFlipper.showNext();
	}



	/**
	 * Builds an item view for title index i, wrapping to 0 when i is past the end; with three
	 * titles the indices shown run 0, 1, 2, then 3 wraps to 0.
	 */
	private void setView(int i, int j) {
		View view = mInflater.inflate(R.layout.item_broadcast_homepage, null);
		TextView tv_up = view.findViewById(R.id.tv_up);

		if (i >= titleList.size()) {
			i = 0;
		}
		HomePageListsNewResponse.FloorsBean.RoomsBean model = titleList.get(i);
		if (StringUtils.isNotEmpty(model.roomTitle)){
			tv_up.setText(model.roomTitle);
		}

		// At most two children are kept: the oldest is removed before the new one is appended, so
		// the flipper holds only the outgoing and incoming titles.
		if (mViewFlipper.getChildCount() > 1) {
			mViewFlipper.removeViewAt(0);
		}
		mViewFlipper.addView(view, mViewFlipper.getChildCount());
		// The next tick starts from the index after the one just shown; mCurrPos is not reset on
		// update, and the wrap above keeps it in range when the list shrinks.
		mCurrPos = i + 1;
	}
	/**
	 * Cancels and clears both the task and the timer; the null checks let it run when nothing is
	 * scheduled, and updateViews calls it before scheduling a new timer.
	 */
	public void stopAutoSwitch() {

		if (mTimeTask != null) {
			mTimeTask.cancel();
			mTimeTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
