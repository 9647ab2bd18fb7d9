/*
 * Sends online-consultation analytics events through AnalyticsHelper. Each tracker method pairs
 * one event name constant with properties taken from its arguments. Methods given a model object
 * return without tracking when it is null, and trackOrderReminder also skips an empty order id.
 * parseProductId is a standalone helper that pulls a numeric product id out of a product page URL.
 */
package com.garrevik.jiankemall.jkchat.support;

import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.model.ChatHotQuestion;
import com.garrevik.jiankemall.jkchat.model.ChatViewedProduct;

import java.util.Map;

/**
 * Function:在线咨询埋点统计
 *
 */
public class ConsultEventTracker {
	/**
	 * Event names sent to the analytics service; each constant here is used by exactly one tracker
	 * method.
	 */
	private static String EVENT_BROW
	// 浏览 ，在线顾问界面页
	= "brow_onlineconsult";

	private static String EVENT_SIMILAR_QUESTION
	// 猜您想问
	= "click_onlineconsult_similarquestion";

	private static String EVENT_MORE_COUPON
	// 更多优惠券
	= "click_onlineconsult_moretcoupon";

	private static String EVENT_GET_COUPON
	// 领取优惠券
	= "click_onlineconsult_getcoupon";

	private static String EVENT_SHORTCUT_LABEL
	// 快捷标签
	= "click_onlineconsult_shortcutlabel";

	private static String EVENT_SEND_MESSAGE
	// 发送消息
	= "click_onlineconsult_sendmsg";

	private static String EVENT_JUDGE_DOCTOR
	// 评价医生
	= "click_onlineconsult_judgedoctor";

	private static String EVENT_SEND_ORDER_MESSAGE
	// 发送订单消息
	= "click_onlineconsult_sendordermsg";

	private static String EVENT_PRODUCT_CLICK
	// 点击商品消息
	= "click_onlineconsult_product";

	private static String EVENT_ORDER_DETAIL
	// 订单详情
	= "click_onlineconsult_orderdetail";

	private static String EVENT_SEND_PRODUCT_MESSAGE
	// 发送商品消息
	= "click_onlineconsult_sendproductmsg";

	private static String EVENT_WEB_URL
	// 点击网址
	= "click_onlineconsult_weburl";

	private static String EVENT_PRODUCT_DETAIL_CLICK
	// 点击商品卡片消息
	= "click_onlineconsult_productdetailclick";

	private static String EVENT_GOTO_PRODUCT_DETAIL
	// 点击 查看商详 按钮
	= "click_onlineconsult_gotoproductdetail";

	private static String EVENT_SEND_PRODUCT_DETAIL
	// 点击发送商品卡片消息
	= "click_onlineconsult_sendproductdetail";


	/**
	 * Event sent when the user asks for a shipping reminder on an order.
	 */
	private static String EVENT_ORDER_REMINDER
    = "click_onlineconsult_orderreminder";

	/**
	 * 解析 商品id
	 */
	public static int parseProductId(String url) {
		if (url == null) return -1;
		// url 形如 .../product/300001452.html

		if (!CommonUtils2.isUrl(url) || !url.endsWith(".html")) {
			return -1;
		}
		// Exactly one "product/" is required. For ".../product/300001452.html" the tail is
		// "300001452.html", which is cut at its first dot to "300001452" and parsed. An empty id,
		// non-numeric text or a number beyond int range yields -1.
		String[] names = url.split("product/");
		if (names.length == 2) {
			String idString = names[1].substring(0, names[1].indexOf("."));
			if (StringUtils.isNotEmpty(idString)) {
				try {
					return Integer.parseInt(idString);
				} catch (Exception ex) {
					return -1;
				}
			}
		}
		return -1;
	}

	/**
	 * Single path for events with a property map; the map is passed to
	 * AnalyticsHelper.trackEventAll as given.
	 */
	public static void trackEvent(String event, Map properties) {
		AnalyticsHelper.trackEventAll(event, properties);
	}


	/**
	 * 统计：点击提醒发货
	 */
	public static void trackOrderReminder(String orderId) {
		if (StringUtils.isEmpty(orderId)) return;
		AnalyticsHelper.trackEventWithParam(EVENT_ORDER_REMINDER, "orderId", orderId);
	}

	/**
	 * 统计：发送消息
	 */
	public static void trackSendMessage(String type) {
		// The type string is sent as given, with no empty check, unlike trackOrderReminder.
		AnalyticsHelper.trackEventWithParam(EVENT_SEND_MESSAGE, "type", type);
	}

	/**
	 * 统计：发送商品消息
	 */
	public static void trackSendProduct(JKChatDrugInfo drugInfo) {
		if (drugInfo != null) {
			// Drug id and name are sent as productId and productName; trackProductClick sends the
			// same shape.
			trackEvent(EVENT_SEND_PRODUCT_MESSAGE, new ParamMap()
					.put("productId", drugInfo.drugId)
					.put("productName", drugInfo.drugName)
					.getParams());
		}
	}

    /**
     * 统计：发送订单消息
     */
    public static void trackSendOrder(String orderId) {
        trackEvent(EVENT_SEND_ORDER_MESSAGE, new ParamMap()
                .put("orderId", orderId)
                .getParams());
    }

	/**
	 * 统计：评价医生
	 */
	public static void trackJudgeDoctor(String name, int position) {
		// The name argument is sent under the doctorId key and the rating position under
		// starLevel.
		trackEvent(EVENT_JUDGE_DOCTOR, new ParamMap()
				.put("doctorId", name)
				.put("starLevel", position)
				.getParams());
	}

	/**
	 * 统计：点击 商品消息卡片
	 */
	public static void trackProductClick(JKChatDrugInfo drugInfo) {
		if (drugInfo != null) {
			trackEvent(EVENT_PRODUCT_CLICK, new ParamMap()
					.put("productId", drugInfo.drugId)
					.put("productName", drugInfo.drugName)
					.getParams());
		}
	}

	/**
	 * 统计：订单详情
	 */
	public static void trackOrderDetail(String orderId) {
		trackEvent(EVENT_ORDER_DETAIL, new ParamMap().put("orderId", orderId).getParams());
	}

	/**
	 * 统计：点击网址
	 */
	public static void trackWebUrl(String url) {
		AnalyticsHelper.trackEventWithParam(EVENT_WEB_URL, "url", url);
	}

	/**
     * 统计：浏览。 在线顾问界面页
     */
    public static void trackBrowse() {
		// Events without properties pass a null map.
		AnalyticsHelper.trackEventAll(EVENT_BROW, null);
    }

	/**
	 * 统计：猜您想问
	 */
	public static void trackSimilarQuestion(String question) {
		AnalyticsHelper.trackEventWithParam(EVENT_SIMILAR_QUESTION, "type", question);
	}

	/**
	 * 统计：快捷标签
	 */
	public static void trackShortcutLabel(ChatHotQuestion chatHotQuestion) {
		if (chatHotQuestion == null) return;
		// Sends the question's type and text as the type and shortcut properties.
		AnalyticsHelper.trackEventAll(EVENT_SHORTCUT_LABEL,
				new ParamMap()
						.put("type", chatHotQuestion.type)
						.put("shortcut", chatHotQuestion.content)
						.getParams()
		);
	}

	/**
     * 统计：更多优惠券
     */
    public static void trackMoreCoupon() {
		AnalyticsHelper.trackEventAll(EVENT_MORE_COUPON, null);
    }

    /**
     * 统计：领取优惠券
     */
    public static void trackGetCoupon() {
		AnalyticsHelper.trackEventAll(EVENT_GET_COUPON, null);
    }

    /**
     * 统计：点击商品卡片消息
     */
	public static void trackProductDetailClick(ChatViewedProduct product,String action) {
		if (product == null) return;
		// The three product-card events send the same productId, productName and type properties,
		// built from the viewed product and the action string, and differ only in event name.
		AnalyticsHelper.trackEventAll(EVENT_PRODUCT_DETAIL_CLICK,
				new ParamMap()
						.put("productId", product.pCode)
						.put("productName", product.pName)
						.put("type", action)
						.getParams()
		);
	}

	/**
	 * 统计：点击 查看商详 按钮
	 */
	public static void trackGotoProductDetail(ChatViewedProduct product, String action) {
		if (product == null) return;
		AnalyticsHelper.trackEventAll(EVENT_GOTO_PRODUCT_DETAIL,
				new ParamMap()
						.put("productId", product.pCode)
						.put("productName", product.pName)
						.put("type", action)
						.getParams()
		);
	}

	/**
	 * 统计：点击发送商品卡片消息
	 */
	public static void trackSendProductDetail(ChatViewedProduct product, String action) {
		if (product == null) return;
		AnalyticsHelper.trackEventAll(EVENT_SEND_PRODUCT_DETAIL,
				new ParamMap()
						.put("productId", product.pCode)
						.put("productName", product.pName)
						.put("type", action)
						.getParams()
		);
	}
}
