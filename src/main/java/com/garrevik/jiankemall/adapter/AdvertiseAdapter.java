package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.AdvertiseModel;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon.GetCouponCentreActivity;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvertiseAdapter extends AutoPlayBoard<AdvertiseModel> {

	/**
	 * Defaults to "0", which matches neither "middle" nor "bottom", so adapters built with the
	 * two-argument constructor record no positional click event.
	 */
	private String location = "0";

	public AdvertiseAdapter(Context context, List<AdvertiseModel> datas) {
		super(context, datas);
	}

	public AdvertiseAdapter(Context context, List<AdvertiseModel> datas, String location) {
		super(context, datas, location);
		// The superclass also receives location, but the click listener compares against this
		// field.
		this.location = location;
	}

	@Override
	protected void bindItem(View v, final AdvertiseModel model){
		try {
			// The head image URL is decoded before loading, and the default product drawable is
			// shown while it loads.
			String ivUrl = model.getHeadImg();
			ImageView iv = (ImageView) v.findViewById(R.id.ivAdvertise);
			ImageLoader2.getInstance().loadImageWithPlaceholder(context, iv,CommonUtils2.decodeText(ivUrl), //decode
					context.getResources().getDrawable(R.drawable.icon_product_defoult));
			
			// nativeAction takes precedence over url. If both are empty the link stays "", so a
			// tap still records the page-view event but opens nothing.
			String url = "";
			if(StringUtils.isNotEmpty(model.getNativeAction())){
				url = model.getNativeAction();
			}else if(StringUtils.isNotEmpty(model.getUrl())){
				url = model.getUrl();
			}
			
			//0：用户访问时，不需要登录；1：用户访问时，需要登录
			final int needLogin = model.getNeedLogin();
			final String link = url;
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {

					//记录友盟事件
					CommonUtils2.logPageView(context,model.getRoomUmengId());

					// Both branches below end in openLink with the trimmed link. They differ only
					// in the login gate and in where the positional event is recorded.
					if (needLogin == 1) {
						if (AppPreferences.isLogin(context)) {
							if (!"".equals(link) && null != link) {

								if (location.equals("middle")){
									//记录中部横向广告点击统计
									CommonUtils2.logPageView(context,"homepage_middle_horizontal_advertise");
								} else if (location.equals("bottom")){
									//记录底部横向广告点击统计
									CommonUtils2.logPageView(context,"homepage_bottom_horizontal_advertise");
								}

								openLink(link.trim(),needLogin,model.getShareBean());
							}
						} else {
							// When the user is not logged in, the login flow starts and the link
							// opens from its callback. The middle or bottom click event is not
							// recorded on this path.
							LoginRegistManager.getInstance(context, null, new LoginListener() {
								
								@Override
								public void loginCallBack(Bundle b) {
									openLink(link.trim(),needLogin,model.getShareBean());
								}
							}).startService("start_login_activity");
						}
					} else {
						if (!"".equals(link) && null != link) {

							if (location.equals("middle")){
								//记录中部横向广告点击统计
								CommonUtils2.logPageView(context,"homepage_middle_horizontal_advertise");
							} else if (location.equals("bottom")){
								//记录底部横向广告点击统计
								CommonUtils2.logPageView(context,"homepage_bottom_horizontal_advertise");
							}

							openLink(link.trim(),needLogin,model.getShareBean());
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void openLink(String link,int needLogin, HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean) {
		// A null or empty link returns here, for example when a login callback arrives for an
		// advert that has no link.
		if (null == link || link.length() <= 0) {
			return;
		}
		
		// The product pattern is tested first, so a link it matches goes to product detail even if
		// a later branch would also fit.
		Pattern p = UrlRouter.PRODUCT_LINK;
		Matcher m = p.matcher(link);
		if (m.find()) {
			try {
				// Parsing group 1 as a long normalises the id, so "00123" becomes "123". A
				// non-numeric group throws, the exception is caught and printed, and nothing
				// opens.
				String productId = Long.parseLong(m.group(1)) + "";
				Bundle bundle = new Bundle();
				bundle.putString("productId", productId);
				ProductDetailComponentHelper.goProductDetailActivity(context,bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (link.startsWith("jkmall://")) {
			// The login flag is passed to the router as a string, such as "1", together with the
			// share data.
			UrlRouter.routeUrl(context, link, needLogin+"",null,null, shareBean);
		}  else if (link.contains("/coupon/couponList")){
			Intent intent = new Intent(context,GetCouponCentreActivity.class);
			context.startActivity(intent);
		} else {

			// 组合参数 -- 用户名
			String loginName = AppPreferences.getLoginName(context);
			Intent intent = new Intent(context, HPAdvertiseDetialsActivity.class);
			// The login name is appended with "&" when the link already has a query string,
			// otherwise with "?".
			intent.putExtra("url", link + (link.contains("?") ? "&" : "?") + "loginName=" + loginName);
			// The title is left empty for the detail screen.
			intent.putExtra("title", "");

			Bundle shareBundle = new Bundle();
			// The share data travels as a Serializable extra under "shareBean", so the receiving
			// screen reads it by that key.
			shareBundle.putSerializable("shareBean",shareBean);
			intent.putExtras(shareBundle);
			context.startActivity(intent);
		}
	}
}
