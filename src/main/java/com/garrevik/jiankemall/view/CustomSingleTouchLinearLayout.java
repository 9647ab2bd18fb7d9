/*
 * RelativeLayout that passes every incoming touch event through a GestureDetector before
 * dispatching it as usual. It calls the registered SingleTouchListener each time the detector
 * reports a single tap, and leaves children to handle the same events unchanged.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.listener.SingleTouchListener;

public class CustomSingleTouchLinearLayout extends RelativeLayout{
	
    private SingleTouchListener touchListener;
    private GestureDetector gestureDetector;
    private boolean gestureHandled = false;
    
    public CustomSingleTouchLinearLayout(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	// Because the detector is fed from dispatchTouchEvent, it sees taps even when a child
    	// consumes them.
    	gestureDetector =  new GestureDetector(new SingleTapListener());
    }
    
    public CustomSingleTouchLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector =  new GestureDetector(new SingleTapListener());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector only observes, and reports a single tap to the listener. The event is always
		// dispatched normally afterwards, whatever the result.
		if(gestureDetector.onTouchEvent(event)){
			gestureHandled = true;
			// The listener is optional; with none set, a detected tap notifies nobody.
			if (touchListener != null) {
				touchListener.onSingleTouch();
			}
		}else{
			gestureHandled = false;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	/**
	 * Replaces any previous listener; passing null stops the notifications.
	 */
	public void setOnSingleTouchListener(SingleTouchListener singleTouchListener) {
		touchListener = singleTouchListener;
    }
	
	private static class SingleTapListener extends GestureDetector.SimpleOnGestureListener{
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		/**
		 * Returning true makes the detector's onTouchEvent return true for the up event that ends
		 * a tap, which is what triggers the listener call in dispatchTouchEvent; the other
		 * callbacks keep the default false.
		 */
		@Override
        public boolean onSingleTapUp(MotionEvent e) {
			return true;//拦截
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}
		
	}	
}
