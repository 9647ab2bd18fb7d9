/*
 * Static helpers over ARouter. They resolve route path strings into service objects or activity
 * classes, and launch activities from the top of the activity stack, a given activity or a
 * fragment. They also route URL loading to a registered service and open the QR scanner after a
 * camera permission request. Except for navigateFragmentForResult, launches use the same
 * right-in/left-out transition as the base activities.
 */
package com.garrevik.jiankemall.basemodule.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.service.EventService;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;

public class RouteNavigator {
    /**
     * EventService 调用
     * @param brch
     * @param params data
     */
    public static void invokeService(String brch, Bundle params, String method) {
        // The path must resolve to an EventService implementation; the result is cast and called
        // directly.
        EventService service = (EventService) ARouter.getInstance().build(brch).navigation();
        service.onEvent(params, method);
    }

    /**
     * Router 跳转
     * @param brch new activity's branch name
     * @param args Bundle
     */
    public static void navigate(String brch, Bundle args) {
        if (args == null) {
            // The top activity of the stack is the launch context, so this works from non-activity
            // callers. The two branches differ only in attaching args.
            ARouter.getInstance().build(brch).withTransition(R.anim.right_in, R.anim.left_out).navigation(ActivityStackManager.getInstance().getTopActivity());
        } else {
            ARouter.getInstance().build(brch).with(args).withTransition(R.anim.right_in, R.anim.left_out).navigation(ActivityStackManager.getInstance().getTopActivity());
        }
    }

    /**
     * Router 跳转并等待结果
     * @param brch new activity's name
     * @param args Bundle
     */
    public static void navigateForResult(Activity activity, String brch, Bundle args, int requestCode) {
        if (args == null) {
            // Launching from the caller's activity makes the result come back to that activity's
            // onActivityResult.
            ARouter.getInstance().build(brch).withTransition(R.anim.right_in, R.anim.left_out).navigation(activity,requestCode);
        } else {
            ARouter.getInstance().build(brch).with(args).withTransition(R.anim.right_in, R.anim.left_out).navigation(activity,requestCode);
        }
    }

    /**
     * 获取一个EventService
     * @param brchName branch name
     * @return EventService
     */
    public static EventService getService(String brchName) {
        EventService service = (EventService) ARouter.getInstance().build(brchName).navigation();
        return service;
    }

    /**
     * 返回路由对应的对象
     * @param brchName branch name
     */
    public static Object resolveRoute(String brchName) {
        return ARouter.getInstance().build(brchName).navigation();
    }

    /**
     * 根据Class返回
     */
    public static <T> T resolveByClass(Class<? extends T> service) {
        // Looks up the service by type rather than by path.
        return ARouter.getInstance().navigation(service);
    }

    /**
     * 获取路由中定义的Activity Class
     */
    public static Class<?> getRouteClass(String brchName) {
        Postcard postcard = ARouter.getInstance().build(brchName);
        //获取Activity的类
        Class<?> clazz = null;
        if (postcard != null) {
            // completion fills the postcard from the registered route table, and getDestination is
            // read only afterwards; an unknown path leaves the result null.
            LogisticsCenter.completion(postcard);
            clazz = postcard.getDestination();
        }
        return clazz;
    }

    /**
     * 通过Fragment以Intent启动Activity并等待结果
     */
    public static void navigateFragmentForResult(Context context, Fragment fragment, String brchName, Bundle args, int requestCode) {
        // Uses a plain Intent so the result comes back to the fragment. No route class means
        // nothing is launched, and no transition is applied on this path.
        Class<?> cls = getRouteClass(brchName);
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            if (args != null) {
                intent.putExtras(args);
            }
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 加载网页
     *
     * @param context 上下文
     * @param url     Url地址
     * @param type    类型
     * @param bean    分享实体
     */
    public static void dispatchLoadUrl(Context context, String url, String type, JKShareBean bean) {
        UrlActionService urlService = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
        // A null or empty type becomes "0", so dealAction always receives a non-empty type.
        if (StringUtils.isEmpty(type)) {
            type = "0";
        }
        // With no service registered at the path, the URL is ignored.
        if (urlService != null) {
            urlService.dealAction(context, url, type, bean);
        }
    }

    /**
     * 获取ShoppingCartService
     */
    public static ShoppingCartService getShoppingCartService() {
        return (ShoppingCartService) resolveRoute("/shoppingcart/ShoppingCartArouterService");
    }

    /**
     * 打开二维码扫描
     */
    public static void openCaptureWithPermission(Context context) {

        // The toast is only a hint; the permission request below runs either way.
        if (!CommonUtils2.isCameraAvailable()) {
            ToastUtils.show(context, "请开启摄像头权限！");
        }

        PermissionUtils.requestCameraPermission(context, new PermissionUtils.DefaultPermissionCallback() {
            @Override
            public void onGranted() {
                // Null args launch the scanner with no extras, from the top activity of the stack.
                RouteNavigator.navigate("/searchproducts/CaptureMainActivity", null);
            }
        });
    }
}
