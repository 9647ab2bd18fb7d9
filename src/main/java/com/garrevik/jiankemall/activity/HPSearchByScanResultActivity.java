/*
 * Shows the product found for a scanned code and offers collection, medication alarm, share and
 * navigation actions. onCreate reads the scan text and the isAddAlarm flag, then loadProduct
 * requests the product. The success callback fills the product views and sets productId,
 * shareTitle, shareUrl, collected and collectionId, which the click handlers later read. An add
 * response also sets collected and collectionId; a successful remove clears collected.
 */
package com.garrevik.jiankemall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.DialogCallback;
import com.garrevik.jiankemall.callback.ResponseCallback;
import com.garrevik.jiankemall.request.CollectionRequestHelper;
import com.garrevik.jiankemall.utils.ApiUrls2;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageLoader;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;
import com.zbar.lib.CaptureActivity;

import org.json.JSONObject;

public class HPSearchByScanResultActivity extends BaseActivity implements
		OnClickListener {

	private ImageView backButton;

	private TextView titleView;

	private ImageView shareButton;

	private String scanResult;

	LinearLayout resultContainer;

	private Button homeButton;

	private Button scanAgainButton;

	LinearLayout productInfoLayout;

	ImageView productImage;

	TextView productNameView;

	TextView productPriceView;

	TextView productSpecView;

	TextView productOriginalPriceView;

	TextView productStockView;

	String shareTitle;

	String shareUrl;

	String collectionId;

	private Button shareTextButton;

	private RelativeLayout collectionButton;

	ImageView collectionIcon;

	private Button addAlarmButton;

	/**
	 * Set from the isAddAlarm extra. It makes the first successful product load open the alarm
	 * screen, and is then cleared.
	 */
	private boolean addAlarm = false;

	/**
	 * Filled from productInfo when the product loads; addCollection reads it.
	 */
	String productId = "";

	/**
	 * Chooses between add and remove when the collection button is pressed.
	 */
	boolean collected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotpot_activity_scan_result);

		scanResult = getIntent().getStringExtra("qr_scan_result");

		addAlarm = getIntent().getBooleanExtra("isAddAlarm", false);

		initViews();

		loadProduct();

	}

	private void removeCollection(String collectionId) {
		// Only the success branch of the callback changes state, so a failed removal leaves
		// collected and the icon as they were.
		CollectionRequestHelper.request(this, ApiUrls2.getRemoveCollectionUrl(this, collectionId),
				createRemoveCollectionListener(), true);
	}

	private void showShareDialog(String productName, String productClassify,
			String productId, String shareType) {
		ShareDialog.show(this, productName, productClassify,
				productId, shareType, true, createShareErrorListener());
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("识别结果");

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		resultContainer = (LinearLayout) findViewById(R.id.result_container);

		homeButton = (Button) findViewById(R.id.goto_home);

		scanAgainButton = (Button) findViewById(R.id.scan_again);

		homeButton.setOnClickListener(this);

		scanAgainButton.setOnClickListener(this);

		productInfoLayout = (LinearLayout) findViewById(R.id.product_info);

		productImage = (ImageView) findViewById(R.id.product_image);

		productNameView = (TextView) findViewById(R.id.product_name);

		productPriceView = (TextView) findViewById(R.id.product_price);

		productSpecView = (TextView) findViewById(R.id.product_spec);

		productOriginalPriceView = (TextView) findViewById(R.id.original_price);

		productStockView = (TextView) findViewById(R.id.product_stock);

		collectionButton = (RelativeLayout) findViewById(R.id.collection_button);
		collectionButton.setOnClickListener(this);

		collectionIcon = (ImageView) findViewById(R.id.collection_icon);

		addAlarmButton = (Button) findViewById(R.id.add_alarm_button);
		addAlarmButton.setOnClickListener(this);

		shareTextButton = (Button) findViewById(R.id.join_button);
		shareTextButton.setOnClickListener(this);
	}

	final void openProductDetail(String id) {
		Intent intent = new Intent(this, HPProductDetailsActivity.class);
		intent.putExtra("productId", id);
		
		startActivity(intent);
	}

	private void loadProduct() {
		// The error listener only resets the collection icon to its unfilled state; the product
		// views stay as laid out.
		requestApiWithErrorListener(UrlUtils.getScanResultUrl(this, scanResult),
				createProductListener(), true, createCollectionCheckListener());
	}

	private com.android.volley.Response.ErrorListener createCollectionCheckListener() {
		return new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(com.android.volley.VolleyError volleyEror) {
				collectionIcon.setImageDrawable(getResources().getDrawable(R.drawable.product_detail_fav));
			}
		};
	}

	private ResponseCallback createProductListener() {
		return new ResponseCallback() {

			@Override
			public void callback(boolean success, JSONObject response,
					String message) {
				// If productInfo is missing, the first optString call throws. The catch prints it,
				// and the remaining fields, productId among them, stay unset.
				try {
					if (success) {
						JSONObject productInfo = response
								.optJSONObject("productInfo");

						productNameView.setText(productInfo
								.optString("productName"));

						ImageLoader
								.displayImage(productImage,
										CommonUtils.getImageUrl(productInfo
												.optString("productPic")),
										R.drawable.default_portrait,
										R.drawable.default_portrait);
						// productIntegration is shown as the price and productPhoneIntegration as
						// the original price, both through formatPrice.
						productPriceView.setText(CommonUtils
								.formatPrice(productInfo
										.optString("productIntegration")));

						productSpecView.setText("/"
								+ productInfo.optString("productPackage"));

						productOriginalPriceView
								.setText(CommonUtils
										.formatPrice(productInfo
												.optString("productPhoneIntegration")));

						String boxNum = productInfo
								.optString("productPackageQt");

						// Joins the label, productPackageQt and productPackageUnit; for example, a
						// quantity of 12 with unit 盒 shows 库存        12盒.
						productStockView.setText("库存        " + boxNum
								+ productInfo.optString("productPackageUnit"));

						productId = productInfo.optString("productId");

						// The alarm screen receives the name just written to productNameView, so
						// this step must come after the name is set.
						if (addAlarm) {
							if (LoginUtils.isLoggedIn(HPSearchByScanResultActivity.this)) {
								Intent intent = new Intent(
										HPSearchByScanResultActivity.this,
										MRAddAlarmNewActivity.class);
								intent.putExtra("med_name", productNameView
										.getText().toString());
								// Request code 529, the same code the add-alarm button uses.
								startActivityForResult(intent, 529);
							} else {
								Intent intent = new Intent(
										HPSearchByScanResultActivity.this,
										PCLoginActivity.class);
								startActivity(intent);
							}

							// Cleared in both branches, so later loads never reopen the alarm or
							// login screen.
							addAlarm = false;
						}

						shareTitle = productInfo.optString("productClassName");

						// The share URL is read from the top-level response, not from productInfo.
						shareUrl = response.optString("productShareUrl");

						CommonUtils.onEvent(HPSearchByScanResultActivity.this, "qrcode_details");

						collected = productInfo.optBoolean("save");

						collectionId = productInfo.optString("collectionId");

						// The icon follows the save flag: product_detail_faved when true,
						// product_detail_fav otherwise.
						collectionIcon.setImageDrawable(getResources().getDrawable(
								collected ? R.drawable.product_detail_faved : R.drawable.product_detail_fav));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.goto_home:
			((MainActivity) LoginUtils.mainActivity).switchTab(R.id.rb_home);
			CommonUtils.closeActivities();
			break;
		case R.id.scan_again:
			Intent intent = new Intent(this, CaptureActivity.class);
			// Starts a new scan for a result with request code 291; this screen stays in the back
			// stack.
			startActivityForResult(
					intent,
					291);
			break;
		case R.id.share_button:
			ImagePreviewHelper.show(this, shareButton);
			break;
		case R.id.collection_button:
			// Logged-out users are sent to the login screen, for both the collection and the alarm
			// actions.
			if (LoginUtils.isLoggedIn(this)) {
				// Removal uses collectionId, filled from the loaded product or from an add.
				if (collected) {
					removeCollection(collectionId);
				} else {
					CommonUtils.onEvent(HPSearchByScanResultActivity.this,
							"my_collection_add");
					addCollection();
				}
			} else {
				startActivity(new Intent(this, PCLoginActivity.class));
			}
			break;
		case R.id.add_alarm_button:
			if (LoginUtils.isLoggedIn(this)) {
				CommonUtils.onEvent(HPSearchByScanResultActivity.this,
						"medication_use_remind_add");
				// Started from LoginUtils.mainActivity, so the result for code 529 goes to that
				// activity, not to this one.
				Intent addAlarmIntent = new Intent(this,
						MRAddAlarmNewActivity.class);
				addAlarmIntent.putExtra("med_name", productNameView.getText()
						.toString());
				((Activity) LoginUtils.mainActivity).startActivityForResult(
						addAlarmIntent,
						529);
			} else {
				startActivity(new Intent(this, PCLoginActivity.class));
			}
			break;
		case R.id.join_button:
			showShareDialog(productId, "1",
					shareTitle, shareUrl);
			break;
		}
	}

	private void addCollection() {
		String url = ApiUrls2.getAddCollectionUrl(this, productId);
		LogUtil.log("url", "添加收藏url-----" + url);
		// Dismissed in the success listener; failures are left to defaultErrorListener.
		progressDialog.show();
		addToRequestQueue(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				createAddCollectionListener(), defaultErrorListener()));
	}

	private com.android.volley.Response.Listener<JSONObject> createAddCollectionListener() {
		return new com.android.volley.Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				progressDialog.dismiss();

				collected = true;

				// favId from the response becomes collectionId, which a later remove sends.
				collectionId = response.optString("favId");

				collectionIcon.setImageDrawable(getResources().getDrawable(R.drawable.product_detail_faved));
			}
		};
	}

	private ResponseCallback createRemoveCollectionListener() {
		return new ResponseCallback() {

			@Override
			public void callback(boolean success, JSONObject json, String message) {
				if (success) {
					// collectionId keeps its old value; the next add replaces it before any remove
					// can use it.
					collected = false;
					collectionIcon.setImageDrawable(getResources().getDrawable(R.drawable.product_detail_fav));
				}
			}
		};
	}

	private DialogCallback createShareErrorListener() {
		return new DialogCallback() {

			@Override
			public void callback(Object result) {
			}
		};
	}
}
