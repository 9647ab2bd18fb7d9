/*
 * Shows the shopping cart as a screen of its own. On creation it opens a writable goods-check
 * database, loads the saved checked items, asks for the logged-in user's cart goods, and hands the
 * layout and database to a ShoppingCartController, which draws the cart and handles paying and
 * editing. The refreshOnResume flag links onActivityResult to onResume, so a quantity edit that
 * comes back from another screen is applied in place without a reload. On stop the checked items
 * are saved back through MainActivity before edit mode is cancelled.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.domain.CheckBoxInfo;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.GoodsCheckDbHelper;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.view.ShoppingCartController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MenuShoppingCarActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Every startActivity call on this screen is turned into a result request with this code, so
	 * returning screens come back through onActivityResult.
	 */
	public static int REQUEST_CODE_CART = 0x102;
	private boolean refreshOnResume = true;
	ShoppingCartController cartView;
	private View rootView;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.fragment_menu_shoppingcar, null);
		setContentView(rootView);
		database = new GoodsCheckDbHelper(this).getWritableDatabase();
		checkedItems = MainActivity.loadCheckedItems(this);
		loadCartData();
		((ImageView) rootView.findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
		((ImageView) rootView.findViewById(R.id.btnBack)).setOnClickListener(this);
		initCartView(rootView);
		LogUtils.logDebug("mmzzzz", "从Activity加载");	
		cartView.refreshCart();
	}

	private void initCartView(View rootView) {
		cartView = new ShoppingCartController(MenuShoppingCarActivity.this,database);
		cartView.setCartView(rootView);
		cartView.setClickListener(this);
		cartView.initViews();
	}

	ArrayList<CheckBoxInfo> checkedItems = new ArrayList<CheckBoxInfo>();
	@Override
	protected void onResume() {
		super.onResume();
		// The flag starts true, so the first resume after onCreate loads the cart again and
		// replaces the controller built there. A false value skips one reload and is then set back
		// to true, so the following resume reloads.
		if(this.refreshOnResume){
			loadCartData();
			initCartView(rootView);
			cartView.isEditing = false;
		}else{
			this.refreshOnResume = true;
		}
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this); 
		super.onPause();
	}
	private void loadCartData(){
		// Asks for page 1 with a page size of 100 for the current login name, and the response
		// goes to a new CartDataCallback built around this activity.
		RequestManager.requestApi(this, ApiUrls.ShoppingCarUrls.newGetAllGoodsUrl(MenuShoppingCarActivity.this,1, 100,UserUtils
				.getLoginName(MenuShoppingCarActivity.this)), createCartCallback(),false);
	}
	private JsonResponseListener createCartCallback() {
		return new CartDataCallback(this);
	}
	
	@Override
	public void startActivity(Intent intent) {
		// Every launch from this activity becomes a result request with REQUEST_CODE_CART.
		startActivityForResult(intent,REQUEST_CODE_CART);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.btn_pay:
			// Checkout is refused with a toast while there is no network, and the controller is
			// not called.
			if(!NetworkUtils.isNetworkAvailable(this)){
				ToastUtils.showForDuration(MenuShoppingCarActivity.this, "网络开小差中，检查后再试吧", 3000);
				break;
			}
			cartView.checkout();
			break;
		case R.id.btn_go_shop:
			// Acts only when a main activity instance is known: it switches that activity's tab to
			// the home page, then returns to the home screen.
			if(UserUtils.mainActivity != null){
				((MainActivity)UserUtils.mainActivity).switchTab(R.id.rlMenuHomePage);
				CommonUtils.returnToHome();
			}
			break;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// In edit mode the full checked list is saved, otherwise the current checked list; the
		// choice is made before cancelEdit runs.
		if(cartView.isEditing){
			checkedItems = MainActivity.loadAllCheckedItems(this);
		}else{
			checkedItems = MainActivity.loadCheckedItems(this);
		}
		MainActivity.saveCheckedItems(this, checkedItems);
		cartView.cancelEdit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 10 on request 1 carries a list position and new count text. The flag stops the
		// next onResume from reloading, so the edit is kept. A missing position reads as -1, and
		// -2 skips the count update.
		if(requestCode == 1 && resultCode == 10){
			int pos = data.getIntExtra("list_pos", -1);
			this.refreshOnResume = false;
			if(pos != -2){
				String number = data.getStringExtra("new_text");
				cartView.updateCount(number,pos);
			}
		}else{
			// Any other return, including those under REQUEST_CODE_CART, redraws the cart through
			// the controller.
			cartView.refreshCart();
			cartView.refreshCart();
		}
	}
	private SQLiteDatabase database = null;
}
