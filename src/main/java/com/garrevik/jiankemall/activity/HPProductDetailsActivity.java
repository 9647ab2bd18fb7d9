/*
 * Shows one product's detail screen and the actions around it: cart, favorite, share, reminder,
 * doctor consult, phone call and order confirmation. onCreate reads the product code from the
 * "productId" extra, binds every view in initViews, then loadProductDetail sends a Volley request
 * whose response is handed to ProductDetailResponseListener together with this activity. The
 * protected methods showProductDetail, showPackings and showTeamProducts fill the screen from
 * JSON. showProductDetail also stores eMark, iShopCart, productLeft, isSell, collectionId and
 * isCollected in fields, and later click handlers such as goToOrderConfirm and the favorite toggle
 * read them. onResume calls loadData on every return to the screen, which re-requests the cart
 * count.
 */
package com.garrevik.jiankemall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.callback.DialogCallback;
import com.garrevik.jiankemall.callback.ResponseCallback;
import com.garrevik.jiankemall.http.CollectionRequestHelper;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.utils.ApiUrls2;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageLoader;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.SessionUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.view.BadgeView;
import com.garrevik.jiankemall.view.CollapsibleTextView;
import com.garrevik.jiankemall.view.CustomSingleTouchLinearLayout;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.view.ScreenshotView;
import com.garrevik.jiankemall.view.SelfSupportSpan;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;
import com.garrevik.jiankemall.view.ShareWindow;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the fixed header, action and bottom-bar views registered in
 * initViews; onClick dispatches on the view id. Listeners for generated views are separate objects
 * that each receive this activity.
 */
public class HPProductDetailsActivity extends BaseActivity implements
		OnClickListener {

	private TextView nameText;
	private TextView sloganText;
	private TextView manufacturerText;
	private TextView priceText;
	private TextView marketPriceText;
	private ImageView zeroCostIcon;
	private LinearLayout discountLayout;
	private TextView discountInfo;
	private LinearLayout treatmentLayout;
	private TextView treatmentInfo;
	private CollapsibleTextView effectText;
	private LinearLayout effectLayout;
	private TextView stockStatusText;
	private LinearLayout stockLayout;
	private LinearLayout packingContainer;
	private LinearLayout quantityDecreaseLayout;
	/**
	 * Holds the order quantity as text; it starts at "1" in bindQuantityControls, and
	 * goToOrderConfirm sends it unparsed.
	 */
	EditText quantityEdit;
	private LinearLayout quantityIncreaseLayout;
	private LinearLayout favoriteLayout;
	ImageView favoriteIcon;
	/**
	 * Filled from the detail response and passed to removeFromCollection when the favorite toggle
	 * finds the product already collected.
	 */
	String collectionId;
	private LinearLayout shareLayout;
	private LinearLayout remindLayout;
	private LinearLayout askDoctorLayout;
	private LinearLayout callLayout;
	private RelativeLayout descriptionBox;
	private RelativeLayout evaluateLayout;
	private TextView evaluateTitle;
	LinearLayout bottomLayout;
	private LinearLayout selfSupportLayout;
	private TextView sellerText;
	LinearLayout bottomBarLayout;
	private LinearLayout teamContainer;
	private LinearLayout addCartLayout;
	private LinearLayout buyLayout;
	private LinearLayout consultLayout;
	private TextView buyButtonText;
	private LinearLayout disabledLayout;
	private LinearLayout offShelfLayout;
	private LinearLayout outOfStockLayout;

	private ShareWindow shareWindow;
	ImageView cartIcon;
	ImageView shareIcon;
	private LinearLayout cartLayout;
	private BadgeView cartBadge;
	private ImageView backButton;
	private ImageView floatingIcon;
	private TextView titleText;
	LayoutInflater inflater;

	RelativeLayout emptyLayout;

	// 当前页面的产品编码
	String productCode;
	// 当前页面的产品的库存信息
	private String productLeft = "3";
	// 当前页面的产品标记
	String eMark = "1";
	// 当前页面产品加入购物车类型
	String iShopCart = "1";

	/**
	 * Replaced by the response's "isSell"; showProductDetail compares it to "true", so any other
	 * value, including an empty string, hides the add-to-cart bar.
	 */
	private String isSell = "true";

	String cartMark = "0";
	/**
	 * Chooses between removing and adding a favorite in onClick; showProductDetail resets it to
	 * false before applying the response, so reloading never leaves a stale true.
	 */
	boolean isCollected = false;
	// 分享管理类
	UMSocialService shareService = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	// 分享标题
	String shareTitle = "999感冒灵颗粒（三九制药）";
	// 分享内容
	String shareContent = "清热镇痛。用于感冒引起的头痛，发热，鼻塞，流涕，咽痛。";
	// 产品链接
	String productUrlPrefix = "http://m.shop.example/product/";

	/**
	 * The shared link is productUrlPrefix + productCode + htmlSuffix, so code "A1" gives the
	 * prefix followed by "A1.html".
	 */
	String htmlSuffix = ".html";
	// 购物车的数量
	int cartCount = 0;
	CustomSingleTouchLinearLayout touchLayout;
	// 分享图片
	ScreenshotView shareImage;
	private boolean fromCollection = false;

	ActionListener productListener = new ProductDetailsListener(this);

	/**
	 * Request code 2 matches openQuantityInput and result code 10 is the one the quantity popup
	 * must return; any other pair goes straight to super. A "list_pos" of -2 leaves the quantity
	 * unchanged, and every other value copies "new_text" into quantityEdit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && resultCode == 10) {
			int complete = data.getIntExtra("list_pos", -1);
			if (complete == -2) {
				return;
			} else {
				String new_text = data.getStringExtra("new_text");
				quantityEdit.setText(new_text + "");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the current quantity as the int extra "old_text" and starts the popup with request
	 * code 2 so that onActivityResult picks up its answer. overridePendingTransition(0, 0) removes
	 * the enter animation so the popup appears at once.
	 */
	private void openQuantityInput(int nowQuantity) {
		Intent input = new Intent(new Intent(HPProductDetailsActivity.this,
				PopInputActivity.class));
		input.putExtra("old_text", nowQuantity);
		startActivityForResult(input, 2);
		overridePendingTransition(0, 0);
	}

	/**
	 * Resets the field to "1" each time it is called; the increase and decrease listeners get the
	 * same EditText and change its text.
	 */
	private void bindQuantityControls(LinearLayout decLayout, EditText editText,
			LinearLayout incLayout) {
		editText.setOnClickListener(new QuantityEditClickListener(this,
				editText));
		editText.setText("1");
		decLayout.setOnClickListener(new QuantityDecreaseListener(this,
				editText));
		incLayout.setOnClickListener(new QuantityIncreaseListener(this,
				editText));
	}

	/**
	 * Returns without any request when the code is null, empty or the literal text "null"; for
	 * example a missing "productId" extra gives null, and the screen keeps its layout defaults.
	 * The progress dialog is shown before the request is queued.
	 */
	private void loadProductDetail(String proudctCode) {
		if (proudctCode == null || "".equals(proudctCode)
				|| "null".equals(proudctCode)) {
			return;
		}
		String urlCarGoodsNumber = UrlUtils.getProductDetailUrl(this, proudctCode);
		LogUtil.log("url",
				"产品详情url-----" + urlCarGoodsNumber);
		progressDialog.show();

		// Method 0 is Volley's GET and the null body means no JSON is posted; success goes to
		// ProductDetailResponseListener and failure to the base class error listener.
		com.android.volley.toolbox.JsonObjectRequest carGoodsNumberRequest = new com.android.volley.toolbox.JsonObjectRequest(
				0, urlCarGoodsNumber, null,
				createDetailResponseListener(), getErrorListener());
		addRequest(carGoodsNumberRequest);
	}

	private com.android.volley.Response.Listener<JSONObject> createDetailResponseListener() {
		return new ProductDetailResponseListener(this);
	}

	// 实现分享按钮的功能
	private void showShareDialog(String shareTitle, String shareContent,
			String mediaUrl, String targetUrl, boolean isHasEditText) {
		ShareDialog.show(HPProductDetailsActivity.this,
				shareTitle, shareContent, mediaUrl, targetUrl, true,
				createShareListener(isHasEditText));
	}

	/**
	 * Packing 0 inflates the list layout and fills only image and name; any other value inflates
	 * the grid layout and also sets effect and a "¥"-prefixed formatted price. Both kinds open the
	 * product's own code through ProductItemClickListener when tapped.
	 */
	private View createProductView(JSONObject product, int packing) {
		View view;
		if (packing == 0) {
			view = inflater
					.inflate(R.layout.layout_product_list_item2, null);
		} else {
			view = inflater.inflate(R.layout.layout_product_grid_item, null);
		}

		ImageView imageView = (ImageView) view
				.findViewById(R.id.product_list_item_img);
		TextView nameTextView = (TextView) view
				.findViewById(R.id.product_list_item_productName);
		TextView effectTextView = (TextView) view
				.findViewById(R.id.product_grid_item_effect);
		TextView priceTextView = (TextView) view
				.findViewById(R.id.product_list_item_orPrice);
		// Any exception while filling the fields is only printed, so the inflated view is still
		// returned, possibly partly filled.
		try {
			String productCode = product.optString("productCode");
			String productImageUrl = product.optString("productImageUrl");
			String productName = product.optString("productName");

			if (packing != 0) {
				String productEffect = product.optString("productEffect");
				String ourPrice = product.optString("ourPrice");
				effectTextView.setText(productEffect);
				String sMoney = "¥" + CommonUtils.formatPrice(ourPrice);
				priceTextView.setText(sMoney);
			}

			ImageLoader.displayImage(imageView,
					CommonUtils.getImageUrl(productImageUrl),
					R.drawable.product_default, R.drawable.product_default, 200,
					200);
			nameTextView.setText(productName);

			view.setOnClickListener(new ProductItemClickListener(this,
					productCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * INVISIBLE rather than GONE keeps the spacer's width, so hidden spacers still separate the
	 * grid items.
	 */
	private View createSpacerView(boolean visible) {
		View view = inflater.inflate(R.layout.layout_product_list_spacer,
				null);
		if (!visible) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Builds one combo card from a team entry: the card's own name and prices come from the entry,
	 * and its component products are listed inside it in list style.
	 */
	private View createTeamView(JSONObject teamProductInfo) {
		View view = inflater.inflate(R.layout.layout_team_product_list_item,
				null);

		TextView nameText = (TextView) view.findViewById(R.id.combo_title);
		LinearLayout listContainer = (LinearLayout) view
				.findViewById(R.id.team_list_container);

		TextView priceText = (TextView) view
				.findViewById(R.id.team_product_price);
		TextView marketPriceText = (TextView) view
				.findViewById(R.id.product_details_marketPrice);
		TextView savePriceText = (TextView) view
				.findViewById(R.id.product_list_item_savePrice);
		Button detailButton = (Button) view.findViewById(R.id.detail_button);
		Button buyButton = (Button) view.findViewById(R.id.buy_button);

		String productName = teamProductInfo.optString("productName");
		String productCode2 = teamProductInfo.optString("productCode");
		String eMark = teamProductInfo.optString("eMark");
		String iShopCart = teamProductInfo.optString("iShopCart");
		String ourPrice = teamProductInfo.optString("ourPrice");
		String marketPrice = teamProductInfo.optString("marketPrice");

		// 获取组合的商品信息
		JSONArray teamProducts = teamProductInfo.optJSONArray("teamProducts");

		nameText.setText(productName);

		// 加载套餐信息
		if (teamProducts.length() >= 2) {
			for (int i = 0; i < teamProducts.length() - 1; i++) {

				JSONObject productInfo = teamProducts.optJSONObject(i);

				View productView = createProductView(productInfo, 0);
				listContainer.addView(productView);

				View spacerView = createSpacerView(true);
				listContainer.addView(spacerView);
			}
			View productView = createProductView(
					teamProducts.optJSONObject(teamProducts.length() - 1), 0);
			listContainer.addView(productView);
		}

		priceText.setText("￥" + CommonUtils.formatPrice(ourPrice));

		// An empty market price hides both the struck-through price and the savings line;
		// otherwise the savings amount comes from CommonUtils.getSavedPrice on the market and
		// combo prices.
		if (!"".equals(marketPrice)) {
			marketPriceText.setText("￥" + CommonUtils.formatPrice(marketPrice));
			marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			savePriceText.setText("立即节省：￥"
					+ CommonUtils.getSavedPrice(marketPrice, ourPrice));
		} else {
			marketPriceText.setVisibility(View.GONE);
			savePriceText.setVisibility(View.GONE);
		}

		// The details button gets BuyNowClickListener and the buy button gets
		// AddToCartClickListener, each given the combo's own code and mark rather than the page's.
		detailButton.setOnClickListener(new BuyNowClickListener(this,
				productCode2, eMark, iShopCart));
		// 添加产品到购物车
		buyButton.setOnClickListener(new AddToCartClickListener(this,
				productName, productCode2, eMark));

		return view;
	}

	/**
	 * Clears the container first so a repeated response does not stack views. Two or more entries
	 * are laid out as grid items with invisible spacers between them; with one entry only index 0
	 * is added.
	 */
	protected void showTeamProducts(
			final JSONArray allTeamProducts) {

		teamContainer.removeAllViews();
		if (allTeamProducts.length() >= 2) {
			for (int i = 0; i < allTeamProducts.length() - 1; i++) {
				JSONObject productInfo = allTeamProducts.optJSONObject(i);
				View productView = createProductView(productInfo, 1);
				teamContainer.addView(productView);
				View spacerView = createSpacerView(false);
				teamContainer.addView(spacerView);
			}
			JSONObject productInfo = allTeamProducts
					.optJSONObject(allTeamProducts.length() - 1);
			View productView = createProductView(productInfo, 1);

			teamContainer.addView(productView);
		} else {
			// 获取组合的商品信息
			JSONObject productInfo = allTeamProducts.optJSONObject(0);
			View productView = createProductView(productInfo, 1);

			teamContainer.addView(productView);
		}
	}

	private DialogCallback createShareListener(boolean hasEdit) {
		return new ShareDialogCallback(this, hasEdit);
	}

	/**
	 * Sends the delete request through CollectionRequestHelper; the result goes to
	 * CartResponseListener, built by createSuccessListener.
	 */
	private void removeFromCollection(String collection_id) {

		String url = ApiUrls2.getDeleteCollectionUrl(this, collection_id);
		CollectionRequestHelper.request(HPProductDetailsActivity.this, url, createSuccessListener(), true);

	}

	/**
	 * Must run after setContentView and before loadProductDetail, because showProductDetail and
	 * the click handlers write to the fields bound here.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("产品详情");

		floatingIcon = (ImageView) findViewById(R.id.article_floating_image);
		floatingIcon.setOnClickListener(this);

		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);

		touchLayout = (CustomSingleTouchLinearLayout) findViewById(R.id.upper_layout);

		// Resizes the upper touch area by the given ratio through CommonUtils.scaleView before its
		// single-touch listener is attached.
		CommonUtils.scaleView(HPProductDetailsActivity.this, 
				touchLayout, 0.3328, 0);
		touchLayout.setOnSingleTouchListener(new SingleTouchListener(this));

		nameText = (TextView) findViewById(R.id.product_list_item_productName);

		sloganText = (TextView) findViewById(R.id.product_details_slogan);
		sloganText.setVisibility(View.GONE);

		manufacturerText = (TextView) findViewById(R.id.product_details_label);
		priceText = (TextView) findViewById(R.id.product_list_item_orPrice);
		marketPriceText = (TextView) findViewById(R.id.product_details_marketPrice);
		zeroCostIcon = (ImageView) findViewById(R.id.product_list_item_zero_cost_ImageView);
		discountLayout = (LinearLayout) findViewById(R.id.product_details_discount_layout);
		discountInfo = (TextView) findViewById(R.id.product_list_item_discount_info);
		treatmentLayout = (LinearLayout) findViewById(R.id.product_details_treatment_layout);
		treatmentInfo = (TextView) findViewById(R.id.product_list_item_treatment_info);
		effectText = (CollapsibleTextView) findViewById(R.id.product_details_item_effect);
		effectLayout = (LinearLayout) findViewById(R.id.product_details_effect_layout);
		stockStatusText = (TextView) findViewById(R.id.product_details_stock_status);
		stockLayout = (LinearLayout) findViewById(R.id.product_details_stock_layout);
		packingContainer = (LinearLayout) findViewById(R.id.product_details_packing_container);
		quantityDecreaseLayout = (LinearLayout) findViewById(R.id.product_quantity_decrease_layout);
		quantityEdit = (EditText) findViewById(R.id.product_details_quantity_edit);
		quantityIncreaseLayout = (LinearLayout) findViewById(R.id.product_quantity_aug_layout);
		bindQuantityControls(quantityDecreaseLayout, quantityEdit,
				quantityIncreaseLayout);

		favoriteLayout = (LinearLayout) findViewById(R.id.product_details_favorite_layout);
		favoriteLayout.setOnClickListener(this);
		favoriteIcon = (ImageView) findViewById(R.id.product_details_favorite_icon);

		shareLayout = (LinearLayout) findViewById(R.id.product_details_share_layout);
		shareLayout.setOnClickListener(this);

		remindLayout = (LinearLayout) findViewById(R.id.product_details_remind_layout);
		remindLayout.setOnClickListener(this);

		askDoctorLayout = (LinearLayout) findViewById(R.id.product_details_ask_doctor_layout);
		askDoctorLayout.setOnClickListener(this);
		callLayout = (LinearLayout) findViewById(R.id.product_details_call_layout);
		callLayout.setOnClickListener(this);

		descriptionBox = (RelativeLayout) findViewById(R.id.product_details_effect_box);

		evaluateLayout = (RelativeLayout) findViewById(R.id.product_details_description_layout2);
		evaluateLayout.setOnClickListener(this);

		evaluateTitle = (TextView) findViewById(R.id.product_details_description2);

		bottomLayout = (LinearLayout) findViewById(R.id.show_first_layout);

		selfSupportLayout = (LinearLayout) findViewById(R.id.product_details_self_support);
		sellerText = (TextView) findViewById(R.id.seller_info);
		bottomBarLayout = (LinearLayout) findViewById(R.id.product_bottom_bar_layout);
		teamContainer = (LinearLayout) findViewById(R.id.team_product_container);
		addCartLayout = (LinearLayout) findViewById(R.id.product_add_cart_layout);
		buyLayout = (LinearLayout) findViewById(R.id.product_buy_layout);
		consultLayout = (LinearLayout) findViewById(R.id.product_consult_layout);
		buyButtonText = (TextView) findViewById(R.id.product_buy_text);
		cartIcon = (ImageView) findViewById(R.id.product_cart_icon);
		cartLayout = (LinearLayout) findViewById(R.id.product_cart_layout);

		// The top cart view and the bottom cart view share one onClick case, so both open the
		// cart.
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.top_cart_layout);
		backLayout.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		// Called only after cartLayout is bound, because the badge is attached to that view.
		initCartBadge();

		disabledLayout = (LinearLayout) findViewById(R.id.product_disabled_layout);
		offShelfLayout = (LinearLayout) findViewById(R.id.off_shelf_layout);
		offShelfLayout.setOnClickListener(this);
		outOfStockLayout = (LinearLayout) findViewById(R.id.out_of_stock_layout);
		outOfStockLayout.setOnClickListener(this);

	}

	/**
	 * The badge starts hidden and appears only when refreshCartBadge shows it.
	 */
	private void initCartBadge() {
		cartBadge = new BadgeView(HPProductDetailsActivity.this, cartLayout);
		cartBadge.init();
		cartBadge.setTextColor(Color.WHITE);
		cartBadge.setBadgePosition(2);
		int textSize = (int) getResources().getDimension(
				R.dimen.common_small_text_size);
		cartBadge.setTextSize(textSize);
		cartBadge.setBadgeBackgroundColor(Color.RED);
		cartBadge.hide();
	}

	/**
	 * Shows whatever cartCount holds, even 0, so callers must set the count before calling this.
	 */
	final void refreshCartBadge() {
		cartBadge.setText(cartCount + "");
		cartBadge.show(true);
	}

	/**
	 * Sends a GET to the add-collection URL for the current productCode; CollectResponseListener
	 * handles the reply.
	 */
	private void addToCollection() {
		String carGoodsNumberRequest = ApiUrls2.getAddCollectionUrl(this, productCode);
		LogUtil.log("url", "添加收藏url-----"
				+ carGoodsNumberRequest);
		progressDialog.show();
		com.android.volley.toolbox.JsonObjectRequest carGoodsNumber_url_request = new com.android.volley.toolbox.JsonObjectRequest(
				0, carGoodsNumberRequest, null,
				createCollectResponseListener(), getErrorListener());

		addRequest(carGoodsNumber_url_request);
	}

	private com.android.volley.Response.Listener<JSONObject> createCollectResponseListener() {
		return new CollectResponseListener(this);
	}

	private ResponseCallback createSuccessListener() {
		return new CartResponseListener(this);
	}

	/**
	 * Requests the cart count each time onResume runs; the reply goes to CartErrorListener, built
	 * by createErrorListener.
	 */
	private void loadData() {
		String shopCartRequest = SessionUtils.getCartCountUrl(this);
		sendRequest(shopCartRequest, createErrorListener(), false);

	}

	private ResponseCallback createErrorListener() {
		return new CartErrorListener(this);
	}

	/**
	 * Builds a one-item goods array from the page state. For code "A1", eMark "1", quantity "3"
	 * and iShopCart "1" it sends [{"pCode":"A1","mark":"1","Number":"3","ShopCartType":"1"}] as
	 * the "all_car_goods" extra. A JSONException is only logged, and the possibly empty array is
	 * still sent.
	 */
	protected void goToOrderConfirm() {
		JSONArray goodsArray = new JSONArray();
		JSONObject goods = new JSONObject();
		try {
			String number = quantityEdit.getText().toString();
			goods.put("pCode", productCode);
			goods.put("mark", eMark);
			goods.put("Number", number);
			goods.put("ShopCartType", iShopCart);
			goodsArray.put(goods);
		} catch (JSONException e) {
			LogUtil.log("HPProductDetailsActivity", e.getMessage());
		}
		Intent intent = new Intent(this, SCOrderConfirmActivity.class);
		intent.putExtra("all_car_goods", goodsArray.toString());
		startActivity(intent);
	}

	/**
	 * 点击包装方式的监听器
	 *
	 */
	private class PackingClickListener implements OnClickListener {
		/**
		 * Holds the product code of another packing of the same item.
		 */
		private String moreProductCode;

		public PackingClickListener(String moreProductCode) {
			this.moreProductCode = moreProductCode;
		}

		@Override
		public void onClick(View v) {
			// Opens a new instance of this activity for the chosen packing; the current page stays
			// on the back stack.
			Intent intent = new Intent(HPProductDetailsActivity.this,
					HPProductDetailsActivity.class);
			intent.putExtra("productId", moreProductCode);
			startActivity(intent);

		}

	}

	/**
	 * Clears old buttons first. Without packings, one selected, non-clickable button shows the
	 * product's own packing name. Otherwise there is one button per entry, and the entry whose
	 * code equals the page's productCode is selected and inert while the others open their own
	 * page.
	 */
	protected void showPackings(
			JSONArray productPackings, final String packing) {

		packingContainer.removeAllViews();

		if (productPackings == null || productPackings.length() == 0) {
			View packingView = inflater.inflate(
					R.layout.layout_product_details_packing_item, null);

			TextView packingButton = (TextView) packingView
					.findViewById(R.id.product_details_packing_button);
			packingButton.setSelected(true);
			packingButton.setClickable(false);
			packingButton.setText(packing);

			packingContainer.addView(packingView);
		} else {
			for (int i = 0; i < productPackings.length(); i++) {
				JSONObject productPacking = productPackings.optJSONObject(i);
				String productCode = productPacking.optString("productCode");
				String packingName = productPacking.optString("packing");
				View packingView = inflater.inflate(
						R.layout.layout_product_details_packing_item, null);
				TextView packingButton = (TextView) packingView
						.findViewById(R.id.product_details_packing_button);
				// this.productCode is the page's code; the local productCode declared above
				// shadows the field and holds the entry's code.
				if (this.productCode.equals(productCode)) {
					packingButton.setSelected(true);
					packingButton.setClickable(false);
					packingButton.setText(packingName);
				} else {
					packingButton.setText(packingName);
					packingView
							.setOnClickListener(new PackingClickListener(
									productCode));
				}
				packingContainer.addView(packingView);
			}
		}

	}

	/**
	 * Attached to the buy bar by showProductDetail; a tap goes straight to order confirmation with
	 * the current quantity.
	 */
	class ItemClickListener implements OnClickListener {

		public ItemClickListener() {
		}

		@Override
		public void onClick(View v) {

			goToOrderConfirm();

		}

	}

	/**
	 * Attached to the consult bar; logs the "ask_doctor" event and then opens the doctor screen,
	 * the same as the ask-doctor action in onClick.
	 */
	class EvaluationClickListener implements OnClickListener {

		public EvaluationClickListener() {
		}

		@Override
		public void onClick(View v) {
			CommonUtils.onEvent(HPProductDetailsActivity.this, "ask_doctor");
			Intent intent = new Intent(HPProductDetailsActivity.this,
					HPAskDoctorActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Kept as a field because the share action in onClick uses it as the share content.
	 */
	private String effect;

	/**
	 * Writes the shared state fields before touching views, so clicks made after this call use the
	 * response's values. Each optional view is first reset and then shown only when its data is
	 * present, so calling this again gives the same result.
	 */
	protected void showProductDetail(
			JSONObject product) {

		String productName = product.optString("productName");
		String productPacking = product.optString("packing");
		String productSlogan = product.optString("slogan");
		String productManufacturer = product.optString("Manufacturer");
		String ourPrice = product.optString("ourPrice");
		String marketPrice = product.optString("marketPrice");
		String productSpecialInfo = product.optString("productSpecialInfo");
		String productTreatment = product.optString("coursOfTreatment");
		effect = product.optString("productEffect");
		String productDescription = product.optString("productDescription");
		String userEvaluateNum = product.optString("userEvaluateNum");
		productLeft = product.optString("productLeft");
		eMark = product.optString("eMark");
		iShopCart = product.optString("iShopCart");

		isSell = product.optString("isSell");

		String isThirdProduct = product.optString("isThirdProduct");
		String sellerInformation = product.optString("sellerInfo");
		String isCollection = product.optString("isCollection");
		collectionId = product.optString("collectionId");
		// 加载产品的包装
		JSONArray packings = product.optJSONArray("packings");
		showPackings(packings,
				productPacking);

		nameText.setText(productName);
		manufacturerText.setText("厂商:" + productManufacturer);

		sloganText.setVisibility(View.GONE);
		// 如果slogan不为空
		if (productSlogan != null && !"".equals(productSlogan)) {
			sloganText.setVisibility(View.VISIBLE);
			sloganText.setText(productSlogan);
		}
		priceText.setText("￥" + CommonUtils.formatPrice(ourPrice));
		favoriteIcon.setImageResource(R.drawable.heart_un_pink);
		zeroCostIcon.setVisibility(View.GONE);
		// 判断当前产品是否已被收藏
		isCollected = false;
		if ("true".equals(isCollection)) {
			isCollected = true;
			favoriteIcon.setImageResource(R.drawable.heart_pink);
		}
		// 市场价格不为空 设置市场价文字并划线
		if ("".equals(marketPrice)) {
			marketPriceText.setText("");
		} else {
			marketPriceText.setText("￥:" + CommonUtils.formatPrice(marketPrice));
		}
		// The strike-through is set even when the market price is empty, where it has no visible
		// effect.
		marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// 如果没有优惠信息 则隐藏优惠bar
		if ("".equals(productSpecialInfo)) {
			discountLayout.setVisibility(View.GONE);
		} else {
			discountLayout.setVisibility(View.VISIBLE);
			discountInfo.setText("优惠信息：" + productSpecialInfo);
		}
		// 判断是否为0元购
		if ("2".equals(eMark) && "2".equals(productLeft)) {
			zeroCostIcon.setVisibility(View.VISIBLE);
		}
		treatmentLayout.setVisibility(View.GONE);
		// 如果没有疗程信息
		if ("".equals(productTreatment) || productTreatment == null) {
			treatmentLayout.setVisibility(View.GONE);
		} else {
			treatmentLayout.setVisibility(View.VISIBLE);
			treatmentInfo.setText("疗程信息 : " + productTreatment);
		}
		// 根据库存状态显示库存文字和底部按钮
		if ("2".equals(productLeft)) {
			stockStatusText.setText(Html.fromHtml("库存:<font color='#55A62E'>【充足】</font>"));
			addCartLayout.setVisibility(View.VISIBLE);
			disabledLayout.setVisibility(View.GONE);
		} else if ("3".equals(productLeft)) {
			stockStatusText.setText("产品已下架");
		} else if ("4".equals(productLeft)) {
			stockStatusText.setText(Html.fromHtml("库存:<font color='#FF0000'>【缺货】</font>"));
		} else {
			addCartLayout.setVisibility(View.VISIBLE);
			disabledLayout.setVisibility(View.GONE);
		}

		// Runs after the stock branch, so a product not for sale loses the cart bar whatever its
		// stock value is.
		if (!"true".equals(isSell)) {
			addCartLayout.setVisibility(View.GONE);
			disabledLayout.setVisibility(View.GONE);
		}
		sellerText.setText(sellerInformation);
		// 如果不是第三方商品
		if (!"true".equals(isThirdProduct)) {
			selfSupportLayout.setVisibility(View.GONE);
			String nameWithSuffix = productName + " 自营";
			SpannableString spannedContent = new SpannableString(
					nameWithSuffix);
			SelfSupportSpan selfSupportSpan = new SelfSupportSpan(
					HPProductDetailsActivity.this, R.drawable.selfsupport);
			spannedContent.setSpan(selfSupportSpan,
					nameWithSuffix.length() - 2, nameWithSuffix.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameText.setText(spannedContent);
			// LinkMovementMethod lets clickable spans in the name receive taps.
			nameText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			selfSupportLayout.setVisibility(View.VISIBLE);
		}
		effectText.setContentText(effect, null);

		descriptionBox.setOnClickListener(new DescriptionClickListener(
				productDescription));

		// With an empty or missing count the title keeps the text from the layout.
		if (!"".equals(userEvaluateNum) && userEvaluateNum != null) {
			evaluateTitle.setText("用户评价(" + userEvaluateNum + ")");
		}

		buyLayout.setOnClickListener(new ItemClickListener());
		consultLayout.setOnClickListener(new EvaluationClickListener());

	}

	/**
	 * Captures the description when showProductDetail runs but reads productCode when tapped, and
	 * passes both to the description screen.
	 */
	public class DescriptionClickListener implements OnClickListener {

		String productDescription;

		public DescriptionClickListener(String productDescription) {
			this.productDescription = productDescription;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HPProductDetailsActivity.this,
					HPProductDescriptionActivity.class);
			intent.putExtra("productId", productCode);
			intent.putExtra("productDescription", productDescription);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the share case assigns this bitmap.
		Bitmap shareImg = null;
		switch (v.getId()) {
		case R.id.article_floating_image:

			ImagePreviewHelper.show(getApplication(),
					floatingIcon);

			break;
		case R.id.back_button:
			finish();
			break;

		case R.id.off_shelf_layout:
			ToastUtil.show(HPProductDetailsActivity.this,
					"该商品暂时无货或者已下架");
			break;
		case R.id.out_of_stock_layout:
			ToastUtil.show(HPProductDetailsActivity.this,
					"该商品暂时无货或者已下架");
			break;

		// Resets the local count and hides the badge before opening the cart; the next onResume
		// asks the server for the count again.
		case R.id.product_cart_layout:
		case R.id.top_cart_layout:

			// 重新设置当前的购物车数量
			cartCount = 0;
			cartBadge.hide();
			Intent cartIntent = new Intent(HPProductDetailsActivity.this,
					MenuShoppingCarActivity.class);
			startActivity(cartIntent);

			break;

		// Without a login both add and remove are skipped and the login screen opens instead.
		// isCollected then chooses removal by collectionId or adding the current product.
		case R.id.product_details_favorite_layout:

			// 判断用户是否已经登录
			if (LoginUtils.isLogin(HPProductDetailsActivity.this)) {

				if (isCollected) {
					removeFromCollection(collectionId);
				} else {
					CommonUtils.onEvent(this, "my_collection_add");
					addToCollection();
				}

			} else {
				Intent loginIntent = new Intent(HPProductDetailsActivity.this,
						PCLoginActivity.class);
				startActivity(loginIntent);
			}

			break;
		// A new share window is built on every tap. The title is the name view's current text,
		// which includes the " 自营" suffix for products that are not third-party, and the image is
		// shareImage's bitmap or null when none is set.
		case R.id.product_details_share_layout:

			CommonUtils.onEvent(this, "product_details_share");
			shareWindow = null;
			shareTitle = nameText.getText().toString();
			shareContent = effect;
			if (shareImage != null) {
				shareImg = shareImage.getBitmap();
			} else {
				shareImg = null;
			}

			shareWindow = new ShareWindow(HPProductDetailsActivity.this, shareService, shareTitle, shareContent, productUrlPrefix + productCode + htmlSuffix, shareImg);

			// disabledLayout serves only as the anchor window for the popup, which is placed at
			// gravity 0 with no offset.
			shareWindow.showAtLocation(disabledLayout, 0, 0, 0);

			break;
		case R.id.product_details_remind_layout:
			// 判断用户是否已经登录
			if (LoginUtils.isLogin(HPProductDetailsActivity.this)) {
				CommonUtils.onEvent(this, "medication_use_remind_add");
				Intent remindIntent = new Intent(HPProductDetailsActivity.this,
						MRAddAlarmNewActivity.class);
				remindIntent.putExtra("med_name", nameText.getText().toString());
				((Activity) LoginUtils.currentContext).startActivityForResult(remindIntent, 529);
			} else {
				Intent loginIntent = new Intent(HPProductDetailsActivity.this,
						PCLoginActivity.class);
				startActivity(loginIntent);
			}

			break;
		case R.id.product_details_ask_doctor_layout:
			CommonUtils.onEvent(this, "ask_doctor");
			Intent intent = new Intent(HPProductDetailsActivity.this,
					HPAskDoctorActivity.class);
			startActivity(intent);
			break;
		case R.id.product_details_call_layout:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:4001234567")));
			break;

		case R.id.product_details_description_layout2:
			CommonUtils.onEvent(this, "product_evaluate");
			Intent intent2 = new Intent(HPProductDetailsActivity.this,
					HPProductEvaluationsActivity.class);
			intent2.putExtra("productId", productCode);
			startActivity(intent2);
			break;

		}

	}

	/**
	 * The order matters: the layout comes first, the inflater must exist before any response
	 * builds packing or product views, and initViews must bind fields before loadProductDetail can
	 * start a response.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hp_product_details);
		productCode = getIntent().getStringExtra("productId");
		// 是否从收藏列表进入
		fromCollection = getIntent().getBooleanExtra("isFromCollection", false);
		inflater = LayoutInflater.from(this);
		initViews();
		loadProductDetail(productCode);

	}

	/**
	 * Runs on first start too, so the cart count is requested once right after the detail request.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Frees the screenshot bitmap if one was created, then logs the page-close event.
		if (shareImage != null) {
			shareImage.release();
		}

		CommonUtils.onEvent(HPProductDetailsActivity.this,
				"product_details_by_one");
	}

}
