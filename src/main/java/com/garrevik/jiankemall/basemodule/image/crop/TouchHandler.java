/*
 * Reduces single-pointer touch events to press, drag and release callbacks. Each drag reports the
 * offset from the previous event's position.
 */
package com.garrevik.jiankemall.basemodule.image.crop;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchHandler {
	private PointF			lastPoint	= new PointF(0,0);
	private boolean			pressed		= false;
	private TouchListener	listener;
	
	public interface TouchListener {
		void onPressed(float x, float y);
		void onDragged(float prevX, float prevY, float deltaX, float deltaY);
		void onReleased(float x, float y);
	}
	
	public void setListener(TouchListener listener) {
		this.listener = listener;
	}
	
	public boolean handleTouch(MotionEvent event) {
		// With no listener, or more than one pointer, the event is not consumed and the press
		// ends. Returning false for a down event makes Android send no further events of that
		// gesture.
		if (listener != null && event.getPointerCount() == 1) {
			int action	= event.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_DOWN) {
				this.listener.onPressed(event.getX(), event.getY());
				pressed	= true;
			} else if (action == MotionEvent.ACTION_UP) {
				this.listener.onReleased(event.getX(), event.getY());
				pressed	= false;
			} else if (pressed && action == MotionEvent.ACTION_MOVE 
					&& (Math.abs(lastPoint.x - event.getX()) > 0.05f 
					|| Math.abs(lastPoint.y - event.getY()) > 0.05f)) {
				this.listener.onDragged(
						lastPoint.x, lastPoint.y, 
						event.getX() - lastPoint.x, 
						event.getY() - lastPoint.y);
			}
			// The last point is updated for every handled event, including moves too small to
			// report, so those small steps are not added into the next delta.
			lastPoint.set(event.getX(), event.getY());
			return true;
		} else {
			pressed = false;
			return false;
		}
	}
}
