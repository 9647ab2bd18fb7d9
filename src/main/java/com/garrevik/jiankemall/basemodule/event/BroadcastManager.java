/*
 * Lazily created singleton around LocalBroadcastManager for the application context, so its
 * broadcasts stay within the app process. Receivers register either with a default filter for two
 * shopping-cart update actions or with their own filter. Senders pass an action string or a full
 * Intent. Every register and send call refreshes localManager from the application instance, and
 * unregister relies on that field, so it does nothing until one of those calls has run.
 */
package com.garrevik.jiankemall.basemodule.event;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

/**
 * @description：注册广播的管理类<br>
 */
public class BroadcastManager {
	/** 本地的广播管理器 */
	private LocalBroadcastManager localManager;
	/** 实现着是一个单例*/
	private static BroadcastManager instance;
	private BroadcastManager(){
	}
	/**
	 * 注册广播
	 * @param receiver
	 */
	public void register(BroadcastReceiver receiver) {
		localManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
		IntentFilter itFilter = new IntentFilter();
		// With both cart-update actions in one filter, a single receiver hears either action.
		itFilter.addAction("broadcast_action_update_shoppingcart");
		itFilter.addAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");
		//当有多个action的时候就把它添加到IntentFilter里面
		localManager.registerReceiver(receiver, itFilter);
	}
	
	/** 注册本地广播
	* @param receiver
	* @param itFilter
	*/
	public void register(BroadcastReceiver receiver,IntentFilter itFilter) {
		// A null receiver or filter makes this call do nothing and leaves localManager unchanged.
		if(receiver!=null && itFilter!=null){
			localManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
			localManager.registerReceiver(receiver, itFilter);
		}
	}

	/**
	 * 注销广播
	 * 
	 * @param receiver
	 */
	public void unregister(BroadcastReceiver receiver) {
		if (localManager != null && receiver != null) {
			localManager.unregisterReceiver(receiver);
		}
	}
	/**
	 * 单例方法
	 */
	public static BroadcastManager getInstance(){
		// Created on the first call and returned on every later call.
		if(instance == null){
			instance = new BroadcastManager();
		}
			return instance;
	}
	
	/**
	 * <br>功能描述: 发送广播<br>
	 */
	public void sendAction(String action) {
		localManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
		// The Intent carries only the action, so receivers get no extras and must rely on the
		// action alone.
		Intent intent = new Intent();
		intent.setAction(action);
		localManager.sendBroadcast(intent);
	}

	public void sendIntent(Intent intent) {
		localManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
		localManager.sendBroadcast(intent);
	}
}
