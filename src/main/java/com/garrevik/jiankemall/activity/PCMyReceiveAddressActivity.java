/*
 * Shows the user's receive addresses as rows in a LinearLayout, where each row can be edited,
 * deleted, set as default or picked. The select_addr extra switches between two modes: picking an
 * address for the calling screen, which marks the row whose id equals the addrid extra, and
 * managing, which marks the default address. The list is requested with LoadAddressesCallback.
 * Delete, set-default and row selection go through listener and callback classes that each receive
 * this activity, while adding and editing open PCEditMyAddressActivity with request code 1 or 2.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.ResponseCallback;
import com.garrevik.jiankemall.domain.ReceiveAddress;
import com.garrevik.jiankemall.utils.AddressApi;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;

/**
 * @Description:用户地址列表页面
 */
public class PCMyReceiveAddressActivity extends BaseActivity implements
		OnClickListener {

	LinearLayout addressContainer;

	/**
	 * Id from the addrid extra. In select mode it decides which row is marked, and an empty string
	 * makes returnSelectedAddress report an empty choice.
	 */
	String selectedAddressId;

	ImageView selectedIcon = null;

	boolean selectMode = false;

	ArrayList<ReceiveAddress> addressList = new ArrayList<ReceiveAddress>() ;

	private ImageView menuButton;

	Handler handler = new AddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		ImageView backButton = (ImageView) findViewById(R.id.common_activity_back);
		backButton.setOnClickListener(this);
		menuButton=(ImageView) findViewById(R.id.common_activity_menu);
		TextView titleView = (TextView) findViewById(R.id.common_title_view);
		titleView.setText("我的收货地址");
		menuButton.setOnClickListener(this);
		Button addAddressButton = (Button) findViewById(R.id.my_address_add_button);
		addAddressButton.setOnClickListener(this);
		addressContainer = (LinearLayout) findViewById(R.id.receive_address_container);
		selectMode = getIntent().getBooleanExtra("select_addr", false);
		selectedAddressId = getIntent().getStringExtra("addrid") ;
		loadAddresses();
	}

	/**
	 * Inflates one row per entry of addressList and appends it with a 14dp top margin. Listeners
	 * hold the row index, so each index must still point at the same entry of addressList.
	 */
	final void populateAddressList() {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < addressList.size(); i++) {
			// Copied into a final local because the anonymous edit listener cannot capture the
			// changing loop variable.
			final int position = i;
			// Inflated without a parent, so the row's XML layout params are dropped; explicit
			// params are supplied when it is added below.
			View itemView = inflater.inflate(
					R.layout.view_receive_addres_item, null);
			ImageView defaultIcon = (ImageView) itemView
					.findViewById(R.id.receive_address_selected_button);
			ImageView editIcon = (ImageView) itemView
					.findViewById(R.id.receive_address_edit_button);
			ImageView deleteButton = (ImageView) itemView
					.findViewById(R.id.receive_address_delete_button);
			TextView nameView = (TextView) itemView
					.findViewById(R.id.receive_address_address_name);
			nameView.setText(addressList.get(i).getRecieverName());
			TextView addressView = (TextView) itemView
					.findViewById(R.id.receive_address_detail);
			TextView phoneView = (TextView) itemView
					.findViewById(R.id.receive_address_phone);
			addressView.setText(addressList.get(i).getWholeAddress());
			phoneView.setText(addressList.get(i).getContacePhone());
			boolean selected = false;
			// In select mode a row is marked only when its id equals the id handed in by the
			// caller; otherwise the address's default flag decides.
			if (selectMode) {
				selected = selectedAddressId.equals(addressList.get(i)
						.getAddressId());
			} else {
				selected = addressList.get(i).isDefaultAddress();
			}
			defaultIcon.setSelected(selected);
			if (selected) {
				selectedIcon = defaultIcon;
			}
			editIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openEditAddress(addressList.get(position).getAddressId());
				}
			});
			// The delete listener gets the whole row view, and the select listener gets the row's
			// marker icon.
			deleteButton.setOnClickListener(new DeleteAddressClickListener(this,
					position, itemView));
			itemView.setOnClickListener(new SelectAddressClickListener(this, position,
					defaultIcon));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, CommonUtils.dip2px(this, 14.0F), 0,
					0);
			addressContainer.addView(itemView, params);
		}
	}

	protected void openEditAddress(String addressId) {
		Intent editIntent = new Intent(this, PCEditMyAddressActivity.class);
		editIntent.putExtra("extra_addressid", addressId);
		startActivityForResult(editIntent, 1);
	}

	private void loadAddresses() {
		String url=AddressApi.getAddressListUrl(this) ;
		sendRequest(url, createLoadCallback(),true) ;
	}

	private ResponseCallback createLoadCallback() {
		return new LoadAddressesCallback(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 161 after code 1 means an edit was saved. The old rows are cleared first, because
		// populateAddressList appends rather than replaces.
		if (requestCode == 1
				&& resultCode == 161) {
			addressContainer.removeAllViews();
			loadAddresses();
		}else if(requestCode==2
				&& resultCode==162){
			// Code 2 came from adding an address while picking, so the editor's result 162 and its
			// data are forwarded to this screen's caller and the screen closes.
			setResult(162, data);
			finish() ;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_activity_back:
			returnSelectedAddress();
			finish();
			break;
		case R.id.my_address_add_button:
			// While picking, adding uses code 2 so the new address goes straight back to the
			// caller; otherwise code 1 leads to a reload.
			if(selectMode){
				Intent intent=new Intent(PCMyReceiveAddressActivity.this, PCEditMyAddressActivity.class) ;
				intent.putExtra("select_addr", true) ;
				startActivityForResult(intent, 2) ;
			}else{
				Intent editIntent = new Intent(this, PCEditMyAddressActivity.class);
				startActivityForResult(editIntent, 1);
			}
			break;
		case R.id.common_activity_menu:
			ImagePreviewHelper.show(this, menuButton);
			break;
		}
	}

	/**
	 * Sends the removal URL for addrId; RemoveAddressCallback receives the id and the row view to
	 * act on when the reply arrives.
	 */
	private void sendAddressRequest(String addrId, View removeView) {
		String url = AddressApi.getRemoveAddressUrl( this,
				addrId);
		sendRequest(url,
				createAddressCallback(addrId, removeView),true);
	}

	private void sendDefaultRequest(String addrId, ImageView setDeafultIcon) {
		String url = AddressApi.getSetDefaultAddressUrl(
				this, addrId);
		sendRequest(url,
				createDefaultCallback(setDeafultIcon),true);
	}

	private ResponseCallback createDefaultCallback(
			final ImageView setDeafultIcon) {
		return new SetDefaultAddressCallback(this,
				setDeafultIcon);
	}

	private ResponseCallback createAddressCallback(final String addrId,
			final View removeView) {
		return new RemoveAddressCallback(this, addrId,
				removeView);
	}

	/**
	 * Acts only in select mode when the caller passed an empty addrid, setting result 162 with an
	 * empty addrid extra; otherwise no result is set here.
	 */
	private void returnSelectedAddress() {
		if (selectMode&&"".equals(selectedAddressId)) {
			Intent intent=new Intent() ;
			intent.putExtra("addrid","") ;
			setResult(162, intent) ;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		returnSelectedAddress();
		return super.onKeyDown(keyCode, event);
	}
}
