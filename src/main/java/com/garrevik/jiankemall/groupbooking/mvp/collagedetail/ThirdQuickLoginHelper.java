/*
 * Issues the group-buying HTTP GETs for the presenter. Each loader builds a URL under shareUrl or
 * baseUrl and adds a bearer Authorization header from the stored access token. It then starts an
 * HttpRequest whose callback parses the JSON body and reports it through
 * LoadListener.onLoadSuccess with a fixed result type code: 0 categories, 1 group info or lottery
 * result, 2 product page, 5 recommendations. Each loader casts its Context to Activity, so callers
 * must pass an Activity. The latest request is held in one field so that clearRefer can cancel it.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.util.EnvironmentUrls;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdQuickLoginHelper implements ReferClearable {

	/**
	 * Only the most recently started request is kept; starting another overwrites the reference,
	 * so clearRefer cancels and releases just that one.
	 */
	private HttpRequest request;

	@Override
	public void clearRefer() {
		if (request != null) {
			request.cancel();
			request.release();
		}
	}

	public void loadSubfields(Context context, final LoadListener listener) {
		String url = EnvironmentUrls.shareUrl
				+ "/v1/group-buying/subfields";
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Authorization",
				"bearer "
						+ AppPreferences.getHeaderAccessToken(BaseApplication
								.getInstance()));

		// The integer given to StringHttpCallback matches the result type code later passed to
		// onLoadSuccess.
		request = HttpRequest.create((Activity) context, url, headers, null, null)
				.execute(new StringHttpCallback(listener, 0, "message") {
			@Override
			public void onSuccess(String results) {
				String jsonData = results;
				parseData(jsonData);
			}

			private void parseData(String jsonData) {
				// The listener gets whatever fromJsonList returns, with no null or empty check
				// here.
				List<CollageCategoryBean> subfields = JsonUtils.fromJsonList(
						jsonData, CollageCategoryBean.class);
				if (null != listener) {
					listener.onLoadSuccess(subfields, 0);
				}
			}
		});
	}

	public void loadCollageInfo(Context context, String orderId,
			String orderGroupId, final LoadListener listener) {
		// An empty or null orderId selects the order-group path; e.g. orderId "" with orderGroupId
		// "77" gives /v1/group-buying/order-groups/77, while orderId "5" gives
		// /v1/group-buying/orders/5/order-group and ignores orderGroupId.
		String url = TextUtils.isEmpty(orderId) ? EnvironmentUrls.shareUrl
				+ "/v1/group-buying/order-groups/" + orderGroupId : EnvironmentUrls.shareUrl
				+ "/v1/group-buying/orders/"
				+ orderId
				+ "/order-group";

		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Authorization",
				"bearer "
						+ AppPreferences.getHeaderAccessToken(BaseApplication
								.getInstance()));

		request = HttpRequest.create((Activity) context, url, headers, null, null)
				.execute(new StringHttpCallback(listener, 1, "message") {
			@Override
			public void onSuccess(String results) {
				String jsonData = results;
				parseData(jsonData);
			}

			private void parseData(String jsonData) {
				CollageInfoBean collageInfo = (CollageInfoBean) JsonUtils.fromJson(jsonData,
						(Type) CollageInfoBean.class);
				if (null != listener) {
					listener.onLoadSuccess(collageInfo, 1);
				}
			}
		});
	}

	public void loadProducts(Context context, int subfieldId, int page,
			final LoadListener listener) {
		// Pages are fixed at 20 items; e.g. subfieldId 3 and page 2 yield
		// .../activities/products?subfieldId=3&page=2&size=20.
		String url = EnvironmentUrls.shareUrl
				+ "/v1/group-buying/activities/products?subfieldId="
				+ subfieldId + "&page=" + page + "&size=20";

		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Authorization",
				"bearer "
						+ AppPreferences.getHeaderAccessToken(BaseApplication
								.getInstance()));
		// This extra header is sent only with the product list request.
		headers.put("m", "1,2,4");

		request = HttpRequest.create((Activity) context, url, headers, null, null)
				.execute(new StringHttpCallback(listener, 2, "message") {
			@Override
			public void onSuccess(String results) {
				String jsonData = results;
				parseData(jsonData);
			}

			private void parseData(String jsonData) {
				ProductListBean productList = (ProductListBean) JsonUtils.fromJson(jsonData,
						(Type) ProductListBean.class);
				if (null != listener) {
					listener.onLoadSuccess(productList, 2);
				}
			}
		});
	}

	public void loadLotteryResult(Context context, String orderGroupId,
			final LoadListener listener) {
		// A missing context or group id returns with no callback at all, so the listener is never
		// told.
		if (context == null || StringUtils.isEmpty(orderGroupId)) {
			return;
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Authorization",
				"bearer "
						+ AppPreferences.getHeaderAccessToken(BaseApplication
								.getInstance()));
		// Unlike loadCollageInfo this uses baseUrl, but its result is reported as type 1, so the
		// presenter handles it exactly like group info.
		String url = EnvironmentUrls.baseUrl
				+ "/v1/group-buying/order-groups/" + orderGroupId
				+ "/lottery-result";

		request = HttpRequest.create((Activity) context, url, headers, null, null)
				.execute(new StringHttpCallback(listener, 1, "message") {
			@Override
			public void onSuccess(String results) {
				String jsonData = results;
				parseData(jsonData);
			}

			private void parseData(String jsonData) {
				CollageInfoBean collageInfo = (CollageInfoBean) JsonUtils.fromJson(jsonData,
						(Type) CollageInfoBean.class);
				if (null != listener) {
					listener.onLoadSuccess(collageInfo, 1);
				}
			}
		});
	}

	// 推荐商品；参数无效或请求失败时回调空结果
	public void loadRecommend(Context context, String productCode,
			final LoadListener listener) {
		// Bad input still reports a null type 5 result, within this call, so a presenter holding a
		// list page for recommendations is released.
		if (context == null || StringUtils.isEmpty(productCode)) {
			if (listener != null) {
				listener.onLoadSuccess(null, 5);
			}
			return;
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Authorization",
				"bearer "
						+ AppPreferences.getHeaderAccessToken(BaseApplication
								.getInstance()));
		String url = EnvironmentUrls.baseUrl + "/v1/group-buying/products/"
				+ productCode + "/recommend";// 商品推荐

		request = HttpRequest.create((Activity) context, url, headers, null, null)
				.execute(new StringHttpCallback(listener, 5, "") {
			// Errors and failures are also turned into a null success, so type 5 is reported on
			// these paths too.
			@Override
			public void onError(String errorMsg) {
				if (listener != null) {
					listener.onLoadSuccess(null, 5);
				}
			}

			@Override
			public void onFailure(String failureMsg) {
				if (listener != null) {
					listener.onLoadSuccess(null, 5);
				}
			}

			@Override
			public void onSuccess(String results) {
				String jsonData = results;
				parseData(jsonData);
			}

			private void parseData(String jsonData) {
				List<ProductBean> collageInfo = JsonUtils.fromJsonList(jsonData,
						ProductBean.class);
				if (null != listener) {
					listener.onLoadSuccess(collageInfo, 5);
				}
			}
		});

	}
}
