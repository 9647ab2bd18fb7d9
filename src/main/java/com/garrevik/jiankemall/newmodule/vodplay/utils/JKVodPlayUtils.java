/*
 * Opens JKVodPlayActivity, passing the title under "title" and the video id under "JKVid", the key
 * the presenter reads in setPlaySource.
 */
package com.garrevik.jiankemall.newmodule.vodplay.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrevik.jiankemall.newmodule.vodplay.mvp.JKVodPlayActivity;

/**
 * 视频播放工具类
 */
public class JKVodPlayUtils {

    /**
     * 启动播放页面
     * @param context 上下文
     * @param vodname 标题
     * @param vodId 视频ID
     */
    public static void startJKVodPlayActivity(Context context, String vodname, String vodId) {
        Intent intent = new Intent(context, JKVodPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", vodname);
        // A null or empty vodId makes the presenter use its fixed id.
        bundle.putString("JKVid", vodId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
