/*
 * Drives an auto-scrolling ViewPager carousel over a data list and shows a "current/total"
 * counter. The constructor fixes pageCount and wires the pager once. Subclasses supply the root
 * layout, the page views and per-item binding, and the adapter calls back into that binding for
 * each page. Selecting a data page updates the counter and calls onPageIndexChanged. Selecting a
 * position past the data snaps back to the last item and posts a DetailEvent on the default
 * EventBus.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.basemodule.event.DetailEvent;
import com.garrevik.jiankemall.productdetail.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class AutoPlayBanner<T> implements ViewPager.OnPageChangeListener{
	
	protected Context context;
	//默认滚屏间隔
	public static int defaultInterval = 5000;
	private List<T> dataList;
	protected int pageCount ;
	private int currentIndex;
	private View rootView;
	private List<View> pageViews;
	private AutoScrollViewPager viewPager;
	private TextView indexText;
	protected LayoutInflater inflater;
	
	/**
	 * These must be set before setupPager, which calls createRootView and createPageViews before
	 * any subclass field is assigned, so those hooks may rely only on context, inflater and
	 * pageCount.
	 */
	public AutoPlayBanner(Context context,List<T> dataList){
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
		this.pageCount = getDataCount();
		setupPager();
	}

	protected void setupPager(){
		viewPager = getRootView().findViewById(R.id.vp_auto_play_board);
		viewPager.setOnPageChangeListener(this);
        // Keeps three pages on each side attached, so nearby pages are not destroyed and re-bound
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new ViewListPagerAdapter<T>(getPageViews(),dataList) {
			@Override
			protected void bindItem(View view, T t) {
				AutoPlayBanner.this.bindItem(view, t);
			}
		});

		//设置滚屏间隔时长
		int interval = getInterval();
		viewPager.setInterval(interval);

		//指标序号所在容器
		LinearLayout pointer = getRootView().findViewById(R.id.ll_points);
		indexText = pointer.findViewById(R.id.tv_index);
		if(getIndicatorStyle()==1){
			positionIndicator(pointer);
		}
		//banner内容在只有一张时，不显示指标序号
        if(pageCount < 2){
            pointer.setVisibility(View.GONE);
        }
        resetIndex(pointer);
	}
	
	protected List<View> getPageViews() {
		if (pageViews == null) {
			pageViews = createPageViews();
		}
		return pageViews;
	}
	
	protected int getDataCount(){
		return dataList.size();
	}

	protected abstract List<View> createPageViews();
	protected abstract void bindItem(View view, T t);
	/** 默认返回0；返回1时指标容器放在轮播图下方并水平居中 */
	protected int getIndicatorStyle(){
		return 0;
	}
	
	protected int getInterval(){
		return defaultInterval;
	}
	
	/**
	 * Swaps in RelativeLayout params, so the container's parent must be a RelativeLayout.
	 */
	private void positionIndicator(LinearLayout pointer) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.vp_auto_play_board);
		pointer.setLayoutParams(layoutParams);
	}
	
	public void stopAutoScroll() {
		viewPager.stopAutoScroll();
	}
	
	public void pauseAutoScroll() {
		stopAutoScroll();
	}
	
	private void resetIndex(LinearLayout pointer) {
		// An empty list leaves the inflated text as it is; otherwise the counter starts at "1/N",
		// e.g. "1/4" for four items.
		if (pageCount == 0) {
			return;
		}

		currentIndex = 1;

		if(indexText != null){
			indexText.setText(currentIndex + "/" + pageCount);
		}
	}

	private void updateIndex(int current) {
		// Skips out-of-range positions and the page already shown; with pageCount 4, current 2
		// shows "3/4".
		if(current<0 || current>pageCount-1 || currentIndex == current + 1){
			return;
		}
		currentIndex = current + 1;

		if(indexText != null){
			indexText.setText(currentIndex + "/" + pageCount);
		}
	}

	public View getRootView() {
		if (rootView == null) {
			rootView = createRootView();
		}
		return rootView;
	}

	protected abstract View createRootView();

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int current) {
		// Positions from pageCount up hold no data. With four items, selecting 4 jumps back to 3,
		// which arrives here as a normal selection, and then posts the event; onPageIndexChanged
		// is never called for 4.
		if (current >= pageCount) {
			viewPager.setCurrentItem(pageCount - 1);
            EventBus.getDefault().post(new DetailEvent());
            return;
		}

		updateIndex(current);
		onPageIndexChanged(current);
	}

	public List<T> getDataList() {
		return dataList;
	}

	protected void onPageIndexChanged(int index){
	}
}
