/*
 * Picks one of several mirror domains for the app's requests and rewrites URLs onto it.
 * resolveDomains starts one request per candidate for a text file on that domain. The first
 * success callback to run stores its domain in preferences and sets a static flag, so later
 * successes are ignored. getDomainName reads the stored value and falls back to the default.
 * replaceDomain, isDomainHost and containsDomain all rewrite or compare against that result.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentServer;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;

public class DomainHelper {

	// 默认域名
	private final static String DEFAULT_DOMAIN_NAME = "mall.example";
	// 域名
	private final static String DOMAIN_NAME_KEY = "domain_name";
	// 域名解析标志
	private static boolean domainResolved = false;
	// 域名解析请求
	private static HttpRequest domainRequest;

	/**
	 * All six requests start at once, so list order gives no priority: the first success callback
	 * to run wins. The context must be an Activity because requestDomainFile casts it.
	 */
	public static void resolveDomains(Context context) {
		requestDomainFile(context, "mall.example");
		requestDomainFile(context, "mirror-one.example");
		requestDomainFile(context, "mirror-two.example");
		requestDomainFile(context, "mirror-three.example");
		requestDomainFile(context, "mirror-four.example");
		requestDomainFile(context, "mirror-five.example");
	}

	/**
	 * 获取域名
	 */
	private static String getDomainName() {
		// Until a resolution succeeds the stored value is empty, so every lookup uses the default
		// domain.
		String domainName = AppPreferences.getCommonData(DOMAIN_NAME_KEY);
		if (StringUtils.isEmpty(domainName)) return DEFAULT_DOMAIN_NAME;
		return domainName;
	}

	/**
	 * 获取域名host
	 */
	private static String getDomainHost(){
		// For example, a stored "mirror-one.example" gives the host "d.mirror-one.example".
		return "d." + getDomainName();
	}
	/**
	 * 域名解析
	 */
	private static void requestDomainFile(Context context, final String domain) {
		String url = EnvironmentServer.toServer("https://www." + domain + "/fzapidomain.txt");
		// Each call overwrites domainRequest, so after resolveDomains it refers to the last
		// request started.
		domainRequest = HttpRequest.get((Activity) context, url, null, null, null).execute(new StringHttpCallback(null, 0) {
			@Override
			public void onSuccess(String response) {
				// The response body is not read; a successful request alone selects the domain.
				onDomainResponse(response);
			}

			public void onDomainResponse(String response) {
				// The flag is static and never cleared in this class, so at most one domain is
				// stored per process.
				if (domainResolved) return;
				domainResolved = true;
				LogUtils2.log("domain name success:" + domain);
				AppPreferences.setCommonData(DOMAIN_NAME_KEY, domain);
				cancelDomainRequest();
			}

			@Override
			public void onError(String errorMessage) {
				// Errors and failures only log and leave the flag unset, so another mirror can
				// still win.
				super.onError(errorMessage);
				LogUtils2.log("domain name error:" + errorMessage);
			}

			@Override
			public void onFailure(String msg) {
				super.onFailure(msg);
				LogUtils2.log("domain name fail:" + msg);
			}
		});
	}

	/**
	 * 解析完成，取消请求任务
	 */
	private static void cancelDomainRequest() {
		if (domainRequest != null) {
			domainRequest.cancel();
			domainRequest = null;
		}
	}

	/**
	 * 替换最新域名
	 *
	 * @param url 待替换的url地址
	 */
	public static String replaceDomain(String url) {
		// Swaps every occurrence of the default domain for the stored one, so URLs written with
		// the default follow the resolved mirror; the address is then moved onto the configured
		// server (EnvironmentServer).
		return EnvironmentServer.toServer(url.replace(DEFAULT_DOMAIN_NAME, getDomainName()));
	}

	/**
	 * 域名判断
	 */
	public static boolean isDomainHost(String url) {
		// A null or empty URL is never a domain host.
		if (StringUtils.isEmpty(url)) return false;
		Uri uri = Uri.parse(url);
		if (uri == null) return false;
		String host = uri.getHost();
		return StringUtils.isNotEmpty(host) && host.equals(getDomainHost());
	}

	/**
	 * 包含域名判断
	 */
	public static boolean containsDomain(String url){
		// This is a plain substring test, so it also matches the domain inside a subdomain, path
		// or query string.
		return StringUtils.isNotEmpty(url) && url.contains(getDomainName());
	}
}
