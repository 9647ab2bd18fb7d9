/*
 * Fans out countdown ticks to registered listeners. The list is created on the first add and
 * rejects null and duplicate listeners. onTick calls each listener in the order it was added,
 * passing the time value and data through unchanged. clearRefer empties and drops the list, after
 * which onTick does nothing until a later add recreates it.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils;

import java.util.ArrayList;
import java.util.List;

public class GBCountDownTimerObserver {
	
	private List<GBCountDownTimerListener> mCountDownTimerListeners;
	
	public void addGBCountDownTimerListener(GBCountDownTimerListener listener) {
		if(listener==null){
			return;
		}
		if(mCountDownTimerListeners==null){
			mCountDownTimerListeners=new ArrayList<GBCountDownTimerListener>();
		}
		if(mCountDownTimerListeners.contains(listener)){
			return;
		}
		mCountDownTimerListeners.add(listener);
	}

	public void removeGBCountDownTimerListener(GBCountDownTimerListener listener) {
		if(listener==null){
			return;
		}
		if(mCountDownTimerListeners!=null){
			mCountDownTimerListeners.remove(listener);
		}
	}

	public void onTick(long muilsecond,Object data) {
		if(mCountDownTimerListeners!=null&&mCountDownTimerListeners.size()>0){
			for(GBCountDownTimerListener listener:mCountDownTimerListeners){
				listener.onTick(muilsecond,data);
			}
		}
	}
	
	public void clearRefer() {
		if(mCountDownTimerListeners!=null){
			mCountDownTimerListeners.clear();
			mCountDownTimerListeners=null;
		}
	}
	
	public interface GBCountDownTimerListener{
		public void onTick(long muilsecond,Object data);
	}
	

}
