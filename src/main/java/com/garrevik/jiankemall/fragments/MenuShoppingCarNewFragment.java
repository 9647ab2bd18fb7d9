/*
 * Hosts the shopping cart screen, whose loading, editing and checkout are handled by a
 * ShoppingCartController working over a writable database from GoodsCheckDbHelper. The fragment
 * inflates the layout, hands it to the controller and routes the controller's button clicks back
 * to its own onClick. The static needReload flag decides whether onResume rebuilds the controller
 * and refreshes the cart. Setting it to false skips one rebuild and resets it to true.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.utils.GoodsCheckDbHelper;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.view.ShoppingCartController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("ValidFragment")
public class MenuShoppingCarNewFragment extends BaseFragment implements View.OnClickListener {
	private ShoppingCartController cartPresenter;
	private SQLiteDatabase database=null;
	private View rootView;

	/**
	 * 是否需要重新加载购物车数据
	 * 为true时，onResume方法中会重新加载购物车数据；为false时，onResume不重新加载，并将其重置为true
	 */
	public static boolean needReload=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_menu_shoppingcar,null);
		RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_img.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView img = (ImageView)rootView.findViewById(R.id.btnBack);
		img.setVisibility(View.GONE);
		// The writable database is opened once per view creation and shared by every controller
		// built later, including those rebuilt in onResume.
		database = new GoodsCheckDbHelper(getActivity()).getWritableDatabase();
		setupCart(rootView);
		cartPresenter.refreshCart();
		return rootView;
	}
	
	@Override
	public void startActivity(Intent intent){
		// Starts activities for a result through the host with MainActivity's request code, so
		// results reach MainActivity.
		getActivity().startActivityForResult(intent, MainActivity.INTENT_REQUEST_CODE_START_ACTIVITY);	
	}
	
	private void setupCart(View v) {
		// A fresh controller is bound to the given root view, and initViews must follow
		// setCartView, since the controller works on that view.
		cartPresenter = new ShoppingCartController(getActivity(), database);
		cartPresenter.setCartView(v);
		cartPresenter.setClickListener(this);
		cartPresenter.initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Any edit mode left open in the cart is ended when the screen stops.
		cartPresenter.cancelEdit();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(needReload){
			// The old controller is dropped and a new one is built over the same root view and
			// database, then the cart data is reloaded.
			cartPresenter = null;
			setupCart(rootView);
			cartPresenter.refreshCart();
		}else{
			needReload=true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_shop:
			((MainActivity)getActivity()).setMenuSelected("home");
			break;
		case R.id.btn_refresh:
			cartPresenter.loadCartData(true);
			break;
		case R.id.btn_pay:
			// Checkout is only attempted with a network; without one, the user is shown a toast
			// instead.
			if(!NetworkUtils.isNetworkAvailable(getActivity())){
				ToastUtils.show(getActivity(),"网络开小差中，检查后再试吧", 3000);
			}else {
				cartPresenter.checkout();
			}
			break;
		default:
			break;
		}
		if(!NetworkUtils.isNetworkAvailable(getActivity())){
			ToastUtils.show(getActivity(),"网络开小差中，检查后再试吧", 3000);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
