/*
 * Declares the main-data ARouter provider: set up with initialize, queries for version,
 * availability, token, user id, unread count and last update time, tab switching, title lookup by
 * int id or by enum, QR bitmap creation, view sharing and fragment opening.
 */
package com.garrevik.jiankemall.basemodule.service;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 主数据服务
 */
public interface JKMainDataService extends IProvider {

    //初始化主数据
    void initialize(Context mContext);

    String getVersion();

    void reset();

    void handleBundle(Bundle bundle);

    void handleEvent(String msgJson);

    //当前版本是否可用
    boolean isAvailable();

    void refresh();

    //切换到指定tab页面
    void setTabIndex(int index);

    /**
     * The three present levels; the second getPresentTitle overload takes one of these instead of
     * an int id.
     */
    public static enum BaseLevelPresentTypes {
        TYPE_LEVEL_PRESENT_HOME, TYPE_LEVEL_PRESENT_PRODUCT, TYPE_LEVEL_PRESENT_ORDER
    }

    String getPresentTitle(int ids);

    String getPresentTitle(BaseLevelPresentTypes types);

    Bitmap createQrCode(String content, int width, int height, Bitmap logo);

    void shareView(Context mContext, View shareView, String shareType);

    public void openFragment(Context context, Fragment fragment, Bundle bundle, int requestCode);

    //获取用户Token
    public String getToken();

    //获取用户id
    public String getUserId();

    //获取消息Badge数量
    public int getUnreadCount();

    public long getLastUpdateTime();
}
