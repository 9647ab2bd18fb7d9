/*
 * Shows the points-exchange store: getDatas fetches the exchange product list with a Volley GET,
 * writes the user's point total into integralText and rebuilds a two-column grid of product cards
 * inside productScroll. The list is fetched in onCreate and again on every onResume. Each card's
 * exchange button opens a confirm dialog; confirming calls exchangeProduct2, whose success path
 * updates the point total, shows a result dialog chosen by exchangeType, broadcasts a cart refresh
 * and fetches the list again. The confirm handler stores the product name in exchangedName, which
 * showExchangeResult reads for its message. The share button appears only when the launching
 * intent carries a share bean with content.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.api.ApiExchangeProduct;
import com.garrevik.jiankemall.httprequest.httpresponse.ExchangeProductResponse;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.view.SharePopupWindow;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分商城
 */
public class PCIntegralMallActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * productNameView is reassigned for every card built, so after a load it points at the last
	 * card's name view.
	 */
	private TextView titleView, menuText, integralText, productNameView;
	private ImageView backButton, menuButton, selectButton;
	private ScrollView productScroll;
	private RelativeLayout canUseIntegralLayout;
	/**
	 * productCount is set from the response before addToMall runs, and addToMall loops up to it,
	 * so the two must stay in that order.
	 */
	private int deviceWidth, productCount;
	private String exchangedName;//兑换的产品名称

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_integral_mall);
		initViews();
		getDatas();
	}

	private void initViews()
	{
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The intent's share bean replaces the default share fields only when its shareContent
            // is non-null; the avatar is a relative path prefixed with the share image host.
            shareBean = (HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean) bundle.getSerializable("shareBean");
            if (shareBean != null && shareBean.shareContent != null) {
                shareTitle = (String) shareBean.shareTitle;
                shareContent = (String) shareBean.shareContent;
                shareUrl = (String) shareBean.shareUrl;
                if (shareBean.shareAvatar != null) {
                    shareAvatar = RequestUrlUtils.IMG_HOST_URL_SHARE + shareBean.shareAvatar;
                }
            }
        }

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("积分商城");
		menuText = (TextView) findViewById(R.id.tvMenu);
		menuText.setText("规则");
		menuText.setVisibility(View.VISIBLE);
		menuText.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		selectButton = (ImageView) findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);
        // The share button is made visible only here, when a share bean with non-empty content was
        // passed in.
        if (shareBean != null && StringUtils.isNotEmpty(shareContent)) {
            selectButton.setVisibility(View.VISIBLE);
        }

		integralText = (TextView) findViewById(R.id.tvIntegral);
		productScroll = (ScrollView) findViewById(R.id.svIntegralMallProduct);

		canUseIntegralLayout = (RelativeLayout) findViewById(R.id.rlCanUseIntegral);
        canUseIntegralLayout.setOnClickListener(this);

		deviceWidth = CommonUtils2.getScreenWidth(this);
	}

	/**
	 * 分享内容
	 */
    String shareTitle = "新人专享三件组合包邮，只要9.9元！";
    String shareContent = "我在优药网领取了包邮超值大礼，你也赶紧下载优药网上药店领取吧！";
    String shareUrl = DomainHelper.replaceDomain("https://m.pharmacy-shop.example/zhuanti/9_9fxy_app/");
    String shareAvatar = "";
    private HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean;

	/** 获取商品列表数据方法 */
	public void getDatas()
	{
		String url = ApiUrls.IntegralUrls.getIntegralExchangeProductsUrl(this);
		LogUtils2.debug("url", "获取积分商城url-----" + url);
		loadingDialog.show();
		// The loading dialog is dismissed by the response listener; the error listener
		// comes from the base class.
		executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, createDatasListener(), errorListener()));
	}

	/** 返回获取商品列表方法 */
	private Response.Listener<JSONObject> createDatasListener()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject result)
			{
				LogUtils2.debug("url", "获取积分商城result----" + result);
				// A result of 0 means success; any other value shows the server's msg, and the
				// loading dialog is dismissed on that path too.
				if (result.optInt("result") == 0)
				{
					loadingDialog.dismiss();
					JSONObject jso = result.optJSONObject("info");
					String integralSum = jso.optString("integralSum");
					integralText.setText(integralSum);
					JSONArray productListArray = jso.optJSONArray("integralProductLists");
					// productCount must be set here because addToMall reads the field rather than
					// the array's length.
					productCount = productListArray.length();

					// A ScrollView holds one direct child, so the previous grid is removed before
					// the rebuilt one is added; without this a reload from onResume or after an
					// exchange would add a second child.
					if (productScroll.getChildCount() != 0)
					{
						productScroll.removeAllViews();
					}
					productScroll.addView(addToMall(productListArray));
				}
				else
				{
					loadingDialog.dismiss();
					ToastUtils.show(getApplication(), result.optString("msg"));
				}
			}
		};
	}

	/** 填充积分商城商品方法 */
	public View initIntegralMallProduct(JSONObject mProductObject)
	{
		View integralView = LayoutInflater.from(this).inflate(R.layout.pc_integral_mall_product, null);
		LinearLayout lltest = (LinearLayout) integralView.findViewById(R.id.lltest);
		// Each card is half the window width minus 18dp, so two cards plus their margins fit in
		// one row; for example a 1080 px window at density 3 gives 540 - 54 = 486 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(MainActivity.WINDOWWIDTH / 2) - CommonUtils2.dpToPx(this, 18f), LinearLayout.LayoutParams.MATCH_PARENT);
		lltest.setLayoutParams(layoutParams);
		ImageView ivProductPic = (ImageView) integralView.findViewById(R.id.ivProductPic);
		productNameView = (TextView) integralView.findViewById(R.id.tvProductName);
		final ImageView ivBtnExchange = (ImageView) integralView.findViewById(R.id.ivBtnExchange);
		TextView tvBtnText = (TextView) integralView.findViewById(R.id.tvBtnText);
		TextView tvIntegral = (TextView) integralView.findViewById(R.id.tvIntegral);
		TextView tvPrice = (TextView) integralView.findViewById(R.id.tvPrice);
		
		// optString returns an empty string for a missing key, so the string fields below are
		// never null and the equals calls on exchangeType cannot throw.
		final String productImageUrl = RequestUrlUtils.IMG_HOST_URL + '/'+ mProductObject.optString("productImage");
		final String productName = mProductObject.optString("productName");
		final String productCode = mProductObject.optString("productCode");
		final String exchangeType = mProductObject.optString("exchangeType");
		final String integralCost = mProductObject.optString("productIntegralCost");
		final String integralConvertId = mProductObject.optString("integeralconvertId");
		final String productPrice = mProductObject.optString("productPrice");
		final boolean canExchange = mProductObject.optBoolean("canExchange");
		ImageUtils.loadImage(this, ivProductPic, ImageUrlHelper.getSmallUrl(productImageUrl),
                R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
		// Only exchangeType "1" makes the picture open the product detail page, keyed by
		// productCode; other types leave the picture inert.
		if (exchangeType.equals("1"))
		{
			ivProductPic.setOnClickListener(new View.OnClickListener()
			{
				@SensorsDataInstrumented
				@Override
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
					bundle.putString("productId", productCode);
                    ProductDetailComponentHelper.goProductDetailActivity(PCIntegralMallActivity.this, bundle);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
		productNameView.setText(productName);
		// The product name is kept on the button's tag so the confirm dialog and exchangedName
		// read it from the button that was tapped.
		ivBtnExchange.setTag(productName);
		tvIntegral.setText(integralCost);
		if (TextUtils.isEmpty(productPrice))
		{
			tvPrice.setVisibility(View.GONE);
		} else
		{
			// productPrice is an integer in hundredths of a yuan, so "1990" is shown as "¥ 19.9"
			// and struck through; a non-integer value would make parseInt throw.
			tvPrice.setText("¥ "+ Integer.parseInt(productPrice)/100f);
			tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		// When canExchange is false the button gets the invalid image and no click listener, so
		// tapping it does nothing.
		if (canExchange)
		{
			ivBtnExchange.setImageResource(R.drawable.integral_mall_btn);
			tvBtnText.setText("立即兑换");
			ivBtnExchange.setOnClickListener(new View.OnClickListener()
			{
				@SensorsDataInstrumented
				@Override
				public void onClick(View v)
				{
                    //记录点击立即兑换统计
                    CommonUtils2.recordEvent(PCIntegralMallActivity.this,"integral_mall_immediately_change");
					DialogManager dialogManager = new DialogManager(PCIntegralMallActivity.this);
					dialogManager.setSureListener(new DialogManager.SureListener()
					{
						
						@Override
						public void onClick()
						{
							// The exchange request is started before exchangedName is set;
							// showExchangeResult reads exchangedName when the request succeeds.
							exchangeProduct2(exchangeType, integralConvertId);
							exchangedName = ivBtnExchange.getTag().toString();
						}
					});
					dialogManager.showCustomDialogStyled("确认兑换？", ivBtnExchange.getTag().toString(), "取消", "确认").show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else
		{
			ivBtnExchange.setImageResource(R.drawable.integral_mall_btn_invalid);
			tvBtnText.setText("积分不足");
		}

		return integralView;
	}

	/**
	 * 兑换结果弹框
	 * 参数为2：优惠券兑换成功，其他：商品兑换成功
	 */
	private void showExchangeResult(final String exchangeType)
	{
		// For coupons the cancel button ("继续兑换") reloads the list and the confirm button opens the
		// coupon list; any other type shows a one-button dialog.
		if (exchangeType.equals("2"))
		{
			final DialogManager dialogManager = new DialogManager(this);
			dialogManager.setSureListener(new DialogManager.SureListener()
			{
				@Override
				public void onClick()
				{
					RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
				}
			});
			dialogManager.setCancelListener(new DialogManager.CancelListener()
			{
				@Override
				public void onClick()
				{
					getDatas();
				}
			});
			Dialog customDialog = dialogManager.showCustomDialogStyled("兑换成功", "您已成功兑换" + exchangedName + ",现在购买可以优惠啦！",
					"继续兑换", "查看优惠券");
            // The shared keyListener consumes the back key, so the result dialog can only be
            // closed through its buttons.
            customDialog.setOnKeyListener(keyListener);
			customDialog.show();
		} else
		{
			DialogManager dialogManager = new DialogManager(this);

			dialogManager.setCancelListener(new DialogManager.CancelListener()
			{
				@Override
				public void onClick()
				{
					// The product-result button does nothing unless MainActivity is on the
					// activity stack; if it is, every other activity is finished and MainActivity
					// switches to its shopping cart tab.
					if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null)
					{
						CommonUtils2.finishActivities();
						ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
						((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class))
								.setMenuSelected("shoppingCart");
					}
				}
			});
			Dialog customDialog = dialogManager.showCustomDialogWithTitle("兑换成功", "您已成功兑换" + exchangedName + ",快去看看吧！", "确定",
					"blue");
            customDialog.setOnKeyListener(keyListener);
			customDialog.show();

		}
	}

    /**
     * Returning true for the first back-key event (repeat count 0) consumes it; other keys and
     * repeated events are passed on.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

	/** 控件添加到ScrollView方法 */
	public View addToMall(JSONArray productListArray)
	{
		View mallFrame = LayoutInflater.from(this).inflate(R.layout.pc_integral_mall_frame, null);
		GridLayout gl = (GridLayout) mallFrame.findViewById(R.id.glIntegralMall);
		gl.setColumnCount(2);
		// Each product object becomes one card; the grid's two columns place cards left to right,
		// row by row, with 10 px margins on every side.
		for (int i = 0; i < productCount; i++)
		{
			JSONObject mProductObject = productListArray.optJSONObject(i); // 商品信息对象
			View productView = initIntegralMallProduct(mProductObject); // 商品视图
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.setGravity(Gravity.FILL);
			params.setMargins(10, 10, 10, 10);
			gl.addView(productView, params);
		}

		return mallFrame;
	}

	/**
	 * 兑换方法
	 *
	 * @param exchangeType
	 *            兑换类型，2为优惠券
	 * @param integralConvertId
	 *            兑换id
	 */
	private void exchangeProduct2(final String exchangeType, final String integralConvertId)
	{
		loadingDialogShow();
		final ApiExchangeProduct api = new ApiExchangeProduct();
		api.exchangeProduct(exchangeType, integralConvertId, this, new ApiCallback() {
			@Override
			public void onSuccess(Object obj) {
				// The callback's result object is cast to ExchangeProductResponse.
				handleSuccess((ExchangeProductResponse)obj);
			}

			@Override
			public void onError(String errMsg) {
				loadingDialogDismiss();
				if (!StringUtils.isEmpty(errMsg)) {
					if (!"无数据".equals(errMsg)) {

					}
				}
				// Every error result shows the same generic failure toast, whatever errMsg holds.
				showToast("兑换失败");
			}

			@Override
			public void onFailure() {
				loadingDialogDismiss();
				showToast("网络不给力");
			}

			public void handleSuccess(ExchangeProductResponse response) {
				loadingDialogDismiss();
				// response.info carries the new point total and is shown at once, before the list
				// reload refreshes the page.
				integralText.setText(response.info);
				showExchangeResult(exchangeType);
				//更新购物车数据
				BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
				getDatas();
			}
		});
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnBack:
			// The back button and the system back key both just finish this screen.
			finish();
			break;
        case R.id.btnSelect:
            SharePopupWindow sharePopupWindow = new SharePopupWindow(PCIntegralMallActivity.this,
                    shareTitle, shareContent, shareUrl, shareAvatar);
            sharePopupWindow.showAtLocation(selectButton, Gravity.NO_GRAVITY, 0, 0);
            break;

		case R.id.tvMenu:
		    //记录积分商城规则点击事件
            CommonUtils2.recordEvent(this,"integral_mall_activity_rules");
			Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
			intent.putExtra("url", DomainHelper.replaceDomain("http://app.pharmacy-shop.example/help/jfsc.html"));
			intent.putExtra("title", "兑换规则");
			startActivity(intent);

			break;
		case R.id.rlCanUseIntegral:
			startActivity(new Intent(this, PCMyIntegralDetailsActivity.class));
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloading on every resume refreshes the point total and button states after returning
		// from the detail, coupon or points-detail screens.
		getDatas();
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

}
