/*
 * Process-wide singleton that sets up the streaming SDKs once with the app key and secret. init
 * records the environment and export listener in static fields and keeps the Project for group
 * lookups. Obtain it through getInstance, and call init once from the main process.
 */
package com.ralvonia.live;

import android.app.Application;

import cn.ralvonia.api.utils.SystemUtils;

import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.live.listener.LiveExportInterface;
import com.pelvador.business.PelvadorSDK;

import java.util.concurrent.atomic.AtomicBoolean;

import pelvador.com.vss.VssSdk;

/**
 * 直播SDK单例
 */
public class LiveSdk {
    /**
     * Defaults to 3 and is overwritten with the env argument of init.
     */
    public static int ENV = 3;

    public static LiveExportInterface mLiveExportInterface;
    private static volatile LiveSdk instance = null;
    private AtomicBoolean hasInit = new AtomicBoolean(false);
    private Project project;


    /**
     * Throws once an instance exists, so a second construction cannot replace the singleton.
     */
    private LiveSdk() {
        if (instance != null) {
            throw new IllegalStateException("LiveSdk can not create more than once!");
        }
    }

    /**
     * Double-checked locking on the volatile field creates the instance only once, even when
     * threads race.
     */
    public static LiveSdk getInstance() {
        if (instance == null) {
            synchronized (LiveSdk.class) {
                if (instance == null) {
                    instance = new LiveSdk();
                }
            }
        }
        return instance;
    }

    public void init(Application app, String appKey, String appSecret, int env, Project project,LiveExportInterface mLiveExportInterface) {
            // Throws on a second call and also when called outside the main process; hasInit is
            // set only after both checks pass.
            if (hasInit.get() || !SystemUtils.isMainProcess(app)) {
            throw new IllegalStateException("LiveSdk can not init more than once!");
        }
        hasInit.set(true);
        this.project = project;
        this.ENV = env;
        this.mLiveExportInterface = mLiveExportInterface;
        PelvadorSDK.setLogEnable(true);
        PelvadorSDK.init(app, appKey, appSecret);
        //初始化SDK
        VssSdk.getInstance().init(app.getApplicationContext(),PelvadorSDK.getUserId());
        RemoteConstantFactory.init(env);

    }

    /**
     * Returns an empty string while no Project is set, either before init or when init received
     * null.
     */
    public String getGroup() {
        return project == null ? "" : project.getGroup();
    }

    public Project getProject() {
        return project;
    }
}
