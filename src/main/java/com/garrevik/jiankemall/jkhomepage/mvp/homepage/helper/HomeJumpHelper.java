/*
 * Turns a tap on a homepage room into navigation. handleRoomClick opens the product detail when
 * the room carries a product code; otherwise it hands off to dealRoomAction. dealRoomAction sends
 * a logged-out user to the login check instead of acting. For a logged-in user it passes the
 * room's action string and optional share data to the URL action service found by route path.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;

public class HomeJumpHelper {

	public static void dealRoomAction(Context context, HPFloorBean hpFloorBean, HPRoomBean roomBean) {
		if (context == null || hpFloorBean == null || roomBean == null) {
			return;
		}
		if(StringUtils.isEmpty(roomBean.action)){
			return;
		}
		// Concatenating with "" lets needLogin match "1" whether it is held as a number or a
		// string. The tap ends after the login check, so the action runs only on a later tap once
		// the user is logged in.
		if ("1".equals("" + roomBean.needLogin) && !AppPreferences.isLogin(context)) {
			LoginCheckService loginCheckServices = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
			if (loginCheckServices != null) {
				loginCheckServices.checkLogin(context, null, null);
			}
			return;
		}
		// Without a service at this route the tap does nothing.
		UrlActionService actionService = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
		if (actionService == null) {
			return;
		}
		// Share data stays null when the room has none, and the service then receives null.
		JKShareBean shareBean = null;
		if (roomBean.roomShare != null) {
			shareBean = new JKShareBean();
			shareBean.mShareTitle = roomBean.roomShare.shareTitle;
			shareBean.mShareContent = roomBean.roomShare.shareContent;
			shareBean.mShareId = roomBean.roomShare.shareId;
			shareBean.mShareImg = roomBean.roomShare.shareAvatar;
			shareBean.mShareUrl = roomBean.roomShare.shareUrl;
		}
		actionService.dealAction(context, roomBean.action, roomBean.needLogin + "", shareBean);
	}

	/**
	 * Despite its name, this opens the product detail screen through ServiceNavigator, passing the
	 * code, name and image URL.
	 */
	public static void logEvent(String productCode, String productName, String s) {
		ServiceNavigator.openProductDetail(productCode, productName, s);
	}

	public static void handleRoomClick(Context context, HPFloorBean floorBean, HPRoomBean roomBean) {
		if (context == null || floorBean == null || roomBean == null) {
			return;
		}
		// A product code takes priority over any action string on the same room. The image is
		// passed in its small-size URL form.
		if (StringUtils.isNotEmpty(roomBean.productCode)) {
			logEvent(roomBean.productCode, roomBean.productName, ImageUrlHelper.getSmallUrl(roomBean.productImageUrl));
			return;
		}
		dealRoomAction(context, floorBean, roomBean);
	}
}
