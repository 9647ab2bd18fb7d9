/*
 * Keeps the list of splash screen entries in one serializable object so it can be cached as a
 * whole.
 */
package com.garrevik.jiankemall.cache;

import com.garrevik.jiankemall.domain.SplashScreenInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 启动页广告缓存类
 * 
 */
public class SplashCache implements Serializable {

	public ArrayList<SplashScreenInfo> splashUrlList;
}
