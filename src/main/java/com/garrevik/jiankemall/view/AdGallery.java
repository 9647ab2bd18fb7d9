/*
 * Shows banner images in a Gallery that looks endless and scrolls on its own, and opens a banner's
 * target when it is tapped. setItems stores the banners and builds the adapter, whose count is a
 * large multiple of the banner count, so each position maps to a real banner by position %
 * items.length. startAutoScroll schedules a Timer task that, while running is true, posts to the
 * handler, which moves the selection one step by simulated key presses. Touches pause and resume
 * this, and release stops the handler and timer for good.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon.GetCouponCentreActivity;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdGallery extends Gallery implements View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private BannerItem[] items;
	private GalleryAdapter adapter;
	/**
	 * Views cached by real banner index, so each banner is inflated and its image loaded once; a
	 * new cache is made on every setItems call.
	 */
	private SparseArray<View> viewCache;
	private BannerView.OnPositionChangeListener listener;
	/**
	 * interval is the period between steps in ms and must be positive for Timer.schedule; delay
	 * adds 2000 ms before the first step, e.g. interval 3000 gives a first step at 5000 ms and
	 * then one every 3000 ms.
	 */
	private int interval, delay;// 轮播图滚动延迟
	/**
	 * Auto-scroll does nothing until this is true; onTouch sets it on finger up or cancel, and
	 * setRunFlag sets it directly.
	 */
	private boolean running = false;

	private Context context;

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		timer = new Timer();
	}

	public AdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		timer = new Timer();
	}

	/**
	 * Swaps the context used for inflating, image loading and starting activities; the adapter
	 * gets it too once it exists.
	 */
	public void setRefer(Context context) {
		this.context = context;
		if (adapter != null) {
			adapter.setContext(context);
		}
	}

	/**
	 * 传递信息 图片信息 轮播时间（动态）
	 */
	public void setItems(BannerItem[] items, int interval,
			BannerView.OnPositionChangeListener listener) {
		// Without a context nothing is stored and no adapter is attached.
		if (context == null) {
			return;
		}
		this.interval = interval;
		this.delay = 2000 + this.interval;
		this.listener = listener;
		this.items = items;

		// A fresh cache keeps views from an earlier banner list from being shown for the new one.
		viewCache = new SparseArray<View>();
		adapter = new GalleryAdapter(context);
		this.setAdapter(adapter);
		this.setOnItemClickListener(this);
		this.setOnTouchListener(this);
		this.setOnItemSelectedListener(this);
		this.setSoundEffectsEnabled(false);
		this.setSelection(0);
		this.setFocusableInTouchMode(true);
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Replaces the free fling with a single step: a finger moving right by more than 50 px
		// shows the previous banner, any other fling the next, e.g. x from 100 to 200 goes back,
		// from 100 to 130 goes forward.
		onKeyDown(isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
		if (e2.getX() > e1.getX() + 50) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	/**
	 * Runs on the looper of the thread that created the view, so the selection changes happen
	 * there rather than on the Timer thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(!running){
				return;
			}
			super.handleMessage(msg);
			// At the last virtual position the selection jumps back to the middle of the range
			// before stepping, so scrolling never runs off the end of the adapter.
			if(getSelectedItemPosition() >= getCount()-1){
				setSelection(getCount()/2, true);
				onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			}else{
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		};
	};
	private Timer timer;

	public void startAutoScroll() {
		// After release the timer is null, so auto-scroll cannot be started again.
		if(timer == null){
			return;
		}
		// Call after setItems, which sets delay and interval; ticks are skipped while running is
		// false, so paused time still counts toward the schedule.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(!running){
					return;
				}
				Message message = new Message();
				if(getSelectedItemPosition()<getCount()-1){
					message.what = getSelectedItemPosition()+1;
				}else{
					message.what = 0;
				}
				if(handler != null){
					handler.sendMessage(message);
				}
			}
		}, delay, interval);
	}
	public void setRunFlag(boolean running){
		this.running = running;
	}
	/**
	 * 释放内存
	 */
	public void release(){
		// Pending messages are dropped before the handler is nulled, so no queued step runs after
		// release; the Timer task also checks the handler for null.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		running = false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch other than up or cancel pauses auto-scroll; returning false lets the Gallery
		// still handle the gesture.
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			setRunFlag(true);
		} else {
			setRunFlag(false);
		}
		return false;
	}

	@SensorsDataInstrumented
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reports the real banner index, e.g. virtual position 7 with 3 banners gives 1.
		listener.onPositionSelected((position % items.length));
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(context, HPAdvertiseDetialsActivity.class);
		// The native action is preferred over the plain action; with neither, url stays empty and
		// openTarget only logs the view.
		String url = "";
		if (StringUtils.isNotEmpty(items[position % items.length].getNativeAction())) {
			url = items[position % items.length].getNativeAction();
		} else if (StringUtils.isNotEmpty(items[position % items.length].getAction())) {
			url = items[position % items.length].getAction();
		}

		int type = items[position % items.length].getNeedLogin();
		// Only the first six banners log a page view of their own.
		if (position % items.length == 0) {
			CommonUtils2.logPageView(context,
					"the_alternate_focus_figure_1");
		} else if (position % items.length == 1) {
			CommonUtils2.logPageView(context,
					"the_alternate_focus_figure_2");
		} else if (position % items.length == 2) {
			CommonUtils2.logPageView(context,
					"the_alternate_focus_figure_3");
		} else if (position % items.length == 3) {
			CommonUtils2.logPageView(context,
					"the_alternate_focus_figure_4");
		} else if (position % items.length == 4) {
			CommonUtils2.logPageView(context,
					"the_alternate_focus_figure_5");
		} else if (position % items.length == 5) {
			CommonUtils2.logPageView(context,
					"the_alternate_focus_figure_6");
		}
		// needLogin 1 requires a logged-in user; otherwise the login flow starts, and since its
		// callback is empty the banner is not opened afterward.
		if (type == 1) {
			if (AppPreferences.isLogin(context)) {
				openTarget(intent, url, type, items[position % items.length].getRoomShare());
			} else {
				LoginRegistManager.getInstance(context, null, new LoginListener() {
					@Override
					public void loginCallBack(Bundle bundle) {

					}
				}).startService("start_login_activity");
			}
		} else {
			openTarget(intent, url, type, items[position % items.length].getRoomShare());
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}


	private void openTarget(Intent intent, String url, int type, HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean roomShareBean) {
		CommonUtils2.logPageView(context,
				"advertise_details");
		if (url != null && url.length() > 0) {
			// Matches "product/" and 1 to 18 digits, e.g. ".../product/12345.html" gives
			// productId "12345"; other links open as pages.
			Pattern p = UrlRouter.PRODUCT_LINK;
			Matcher matcher = p.matcher(url);
			if (matcher.find()) {
				long productNo = 0;
				// Any exception while building or starting the product page is printed, and
				// nothing else opens.
				try {
					productNo = Long.parseLong(matcher.group(1));
					Bundle bundle = new Bundle();
					bundle.putString("productId", ""+productNo);
					ProductDetailComponentHelper.goProductDetailActivity(context,bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (url.startsWith("jkmall://")) {
					UrlRouter.routeUrl(context, url,
							type + "", null, null, roomShareBean);
				} else if (url.contains("/coupon/couponList")) {
					//领取优惠券
					context.startActivity(new Intent(context, GetCouponCentreActivity.class));
				} else {
					// The login name is added as a query parameter, joined with '&' when the url
					// already has a '?' and with '?' otherwise.
					intent.putExtra("url",
							url + (url.contains("?") ? "&" : "?") + "loginName="
									+ AppPreferences.getLoginName(context));
					Bundle bundle = new Bundle();
					bundle.putSerializable("shareBean", roomShareBean);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Adapter
	 * 
	 */
	class GalleryAdapter extends BaseAdapter {
		private Context context;

		public GalleryAdapter(Context context) {
			this.context = context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The largest multiple of items.length not above Integer.MAX_VALUE, e.g. 5 banners
			// give 5 * 429496729 = 2147483645; being an exact multiple keeps position %
			// items.length cycling evenly up to the last position.
			return items.length * (Integer.MAX_VALUE / items.length);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder = null;
			int newpos = position % items.length;
			// A cached view for this real index replaces the view passed in; at or above the cache
			// size the passed-in view is kept.
			if (newpos < viewCache.size()) {
				convertView = viewCache.get(newpos);
			}

			if (convertView == null) {
				// With no context a null view is returned.
				if (context == null) {
					return convertView;
				}
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adgallery_image, null);
				convertView.setLayoutParams(new Gallery.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				holder = new ImageHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.gallery_image);
				if (context!=null){
					try {
						// Any failure while loading the image is ignored.
						ImageLoader2.getInstance().loadImageWithPlaceholder(context,holder.image,items[position % items.length].getImageUrl(),context.getResources().getDrawable(R.drawable.icon_product_defoult));
					} catch (Exception e) {
					}
				}
				convertView.setTag(holder);
				// Caching by real index means every virtual position of the same banner gets this
				// one view.
				viewCache.put(newpos, convertView);
			}
			return convertView;
		}
	}

	class ImageHolder {
		ImageView image;
	}
}
