/*
 * Static helpers that turn a tapped room into navigation. openRoom does nothing unless it has a
 * context, a floor, a room and a non-empty action. A room that needs login while the user is
 * logged out goes to the login check instead. Otherwise the action goes to the URL action service
 * along with any share data. goProductDetail hands straight to ServiceNavigator.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;

public class RoomNavigator {

    public static void openRoom(Context context, FMFloorBean floorBean, FMRoomBean roomBean) {
        if (context != null && (floorBean != null) && (roomBean != null)) {
            if (StringUtils.isEmpty(roomBean.action))
                return;
            // needLogin is compared through its text form, so only the int 1 requires login.
            boolean needLogin = "1".equals("" + roomBean.needLogin);
            if (needLogin && !AppPreferences.isLogin(context)) {
                // The login check is resolved through ARouter; if it resolves to null the tap is
                // silently dropped, and in either case the room action is not run.
                LoginCheckService loginCheckService = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
                if (loginCheckService != null)
                    loginCheckService.checkLogin(context, null, null);
                return;
            }

            UrlActionService urlActionService = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
            if (urlActionService != null) {
                JKShareBean jkShareBean = null;
                // The share bean stays null when the room has no share data; shareAvatar maps to
                // the share image.
                if (roomBean.roomShare != null) {
                    jkShareBean = new JKShareBean();
                    jkShareBean.mShareTitle = roomBean.roomShare.shareTitle;
                    jkShareBean.mShareContent = roomBean.roomShare.shareContent;
                    jkShareBean.mShareId = roomBean.roomShare.shareId;
                    jkShareBean.mShareImg = roomBean.roomShare.shareAvatar;
                    jkShareBean.mShareUrl = roomBean.roomShare.shareUrl;
                }
                urlActionService.dealAction(context, roomBean.action, "" + roomBean.needLogin, jkShareBean);
            }
        }
    }

    public static void goProductDetail(String pharmacyType, String productCode, String normalType) {
        ServiceNavigator.openProductDetail(pharmacyType, productCode, normalType);
    }
}
