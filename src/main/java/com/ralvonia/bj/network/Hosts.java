/*
 * Builds and caches one set of base URLs per numeric environment, each held in a final string
 * field that ends in a slash. get clamps the environment to 1–4, sending anything else to 3, and
 * builds the instance lazily into a four-slot array, so later calls for the same environment
 * return the same object. The constructor fills every field from one switch branch and reads
 * Domain.getDomain() at that moment, so a cached instance keeps the domain it was built with.
 * appendPath joins one of these bases with a relative path so that exactly one slash sits between
 * them.
 */
package com.ralvonia.bj.network;

import android.text.TextUtils;

import com.ralvonia.bj.network.domain.Domain;

/**
 * 主机地址（包含各业务方）
 */
@SuppressWarnings("ConstantConditions")
public class Hosts {

    /**
     * One slot per environment at index env - 1; a slot stays null until get first asks for that
     * environment.
     */
    private static final Hosts[] hosts = new Hosts[4];

    /**
     * Returns the shared instance for env and builds it on first use. Example: get(0) and get(7)
     * both become env 3 and read slot 2, so they return the same object as get(3).
     */
    public static Hosts get(int env) {
        // 超出范围时使用正式环境
        if (env < 1 || env > 4) {
            // Out-of-range values fall back to 3, which the switch handles in its default branch.
            env = 3;
        }

        // Reuses the instance built earlier, even if Domain.getDomain() has changed since then.
        if (hosts[env - 1] != null) {
            return hosts[env - 1];
        }

        // Stored before returning so that later calls for this env take the branch above.
        hosts[env - 1] = new Hosts(env);
        return hosts[env - 1];
    }

    /**
     * Private, so instances can only be obtained through get and its cache.
     */
    private Hosts(int env) {
        // Repeats the clamp from get so that the switch below only sees values from 1 to 4.
        if (env < 1 || env > 4) {
            env = 3;
        }

        // Every field is final, so each branch must assign all of them; a new field needs a line
        // in all four branches or the class will not compile. There is no case 3, so env 3 reaches
        // the default branch.
        switch (env) {
            case 1: // 测试
                // Branch labelled test. Most hosts are Domain.getDomain() with a per-service
                // prefix; a few entries use fixed hosts that do not depend on the domain.
                BJ_MAIN = "https://bjtest." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "http://archives-test." + Domain.getDomain() + "/";
                BJ_H5 = "https://bjtesth5." + Domain.getDomain() + "/";
                BJ_ACGI = "https://bj-acgi-test." + Domain.getDomain() + "/";
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "https://bjh5test." + Domain.getDomain() + "/";
                ACGI = "http://acgi.tst." + Domain.getDomain() + "/";
                DG_API = "http://dg-test-api." + Domain.getDomain() + "/";
                HYBRID = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                MBP = "http://mbp-test." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";
                BJ_HOT_UPDATE = "https://bjtest." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.abcpen.com/";
                BJ_LOGAN = "https://bjtest." + Domain.getDomain() + "/";
                BJ_CGI = "https://bj-acgi-test." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";
                FE_ACGI = "http://fe-acgi.tst." + Domain.getDomain() + "/";
                V = "http://mall-ralvonia-doctor.tst." + Domain.getDomain() + "/";
                ASK_SEARCH = "http://203.0.113.10:8080/";
                ASK_API = "https://t-weixin." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";
                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "http://app-api.tst." + Domain.getDomain() + "/";
                CS_ACGI = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                LOGISTICS = "http://app-gateway.tst." + Domain.getDomain() + "/";
                GZ_UPLOAD = "http://uploader.tst." + Domain.getDomain() + "/";
                ALL_H5 = "https://bjtest-allh5." + Domain.getDomain() + "/";
                AUTH = "http://passport-oauth2.tst." + Domain.getDomain() + "/";
                WEB_GATEWAY = "http://web-gateway-v3.tst." + Domain.getDomain() + "/";
                break;

            case 4: // 开发
                // Branch labelled development. DG_API, HYBRID and MBP, among others, are the same
                // as in the test branch, and BJ_LOGAN is a fixed address that is not built from
                // the domain.
                BJ_MAIN = "http://bj-api.d." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "http://archives-api.d." + Domain.getDomain() + "/";
                BJ_H5 = "https://bj-h5-dev." + Domain.getDomain() + "/";
                BJ_ACGI = "http://bj-acgi.d." + Domain.getDomain() + "/";
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "http://activity-h5-dev." + Domain.getDomain() + "/";
                ACGI = "http://app-gateway-v3.dev." + Domain.getDomain() + "/";
                DG_API = "http://dg-test-api." + Domain.getDomain() + "/";
                HYBRID = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                MBP = "http://mbp-test." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";
                BJ_HOT_UPDATE = "https://bjtest." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.abcpen.com/";
                BJ_LOGAN = "http://192.168.36.143:8080/";
                BJ_CGI = "https://bj-cgi-dev." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";
                FE_ACGI = "http://fe-acgi.dev." + Domain.getDomain() + "/";
                V = "http://mall-ralvonia-doctor.tst." + Domain.getDomain() + "/";
                ASK_SEARCH = "http://203.0.113.10:8080/";
                ASK_API = "https://t-weixin." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";

                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "http://app-api.tst." + Domain.getDomain() + "/";
                CS_ACGI = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                LOGISTICS = "http://app-gateway.tst." + Domain.getDomain() + "/";
                GZ_UPLOAD = "http://uploader.dev." + Domain.getDomain() + "/";
                ALL_H5 = "https://bj-allh5-dev." + Domain.getDomain() + "/";
                AUTH = "http://passport-oauth2.tst." + Domain.getDomain() + "/";
                WEB_GATEWAY = "http://web-gateway-v3.dev." + Domain.getDomain() + "/";
                break;

            case 2: // 预发布
                // Branch labelled pre-release. Only some hosts have pre-release variants;
                // BJ_ARCHIVES, BJ_LOGAN and others match the test branch, while BJ_HOT_UPDATE
                // matches production.
                BJ_MAIN = "https://bj-pre." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "http://archives-test." + Domain.getDomain() + "/";
                BJ_H5 = "https://bj-h5-pre." + Domain.getDomain() + "/";
                BJ_ACGI = "https://bj-acgi-pre." + Domain.getDomain() + "/";
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "https://activity-h5-pre." + Domain.getDomain() + "/";
                ACGI = "http://acgi.tst." + Domain.getDomain() + "/";
                DG_API = "http://dg-test-api." + Domain.getDomain() + "/";
                HYBRID = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                MBP = "http://mbp-test." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";
                BJ_HOT_UPDATE = "https://bj-client." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.abcpen.com/";
                BJ_LOGAN = "https://bjtest." + Domain.getDomain() + "/";
                BJ_CGI = "https://bj-acgi-pre." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";
                FE_ACGI = "http://fe-acgi.tst." + Domain.getDomain() + "/";
                V = "http://mall-ralvonia-doctor.tst." + Domain.getDomain() + "/";
                ASK_SEARCH = "http://203.0.113.10:8080/";
                ASK_API = "https://t-weixin." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";
                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "http://app-api.tst." + Domain.getDomain() + "/";
                CS_ACGI = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                LOGISTICS = "http://app-gateway.tst." + Domain.getDomain() + "/";
                GZ_UPLOAD = "http://uploader.tst." + Domain.getDomain() + "/";
                ALL_H5 = "https://bjtest-allh5." + Domain.getDomain() + "/";
                AUTH = "http://passport-oauth2.tst." + Domain.getDomain() + "/";
                WEB_GATEWAY = "http://web-gateway-v3.tst." + Domain.getDomain() + "/";

                break;

            default: // 正式
                // Production, also reached by env 3. Most hosts use https here, but IMG_MBP and
                // WWW stay on http, and ACGI, CS_ACGI, LOGISTICS and WEB_GATEWAY all point to the
                // same acgi host.
                BJ_MAIN = "https://bj-api." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "https://archives-api." + Domain.getDomain() + "/";
                BJ_H5 = "https://bj-h5." + Domain.getDomain() + "/";
                BJ_ACGI = "https://bj-acgi." + Domain.getDomain() + "/";
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "https://activity-h5." + Domain.getDomain() + "/";
                ACGI = "https://acgi." + Domain.getDomain() + "/";
                DG_API = "https://api." + Domain.getDomain() + "/";
                HYBRID = "https://app-hybrid." + Domain.getDomain() + "/";
                MBP = "https://mbp." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";
                BJ_HOT_UPDATE = "https://bj-client." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.abcpen.com/";
                BJ_LOGAN = "https://bj-logapi." + Domain.getDomain() + "/";
                BJ_CGI = "https://bj-cgi." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";
                FE_ACGI = "https://fe-acgi." + Domain.getDomain() + "/";
                V = "https://v." + Domain.getDomain() + "/";
                ASK_SEARCH = "https://asksearch." + Domain.getDomain() + "/";
                ASK_API = "https://askapi." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";
                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "https://app-api." + Domain.getDomain() + "/";
                CS_ACGI = "https://acgi." + Domain.getDomain() + "/";
                LOGISTICS = "https://acgi." + Domain.getDomain() + "/";
                GZ_UPLOAD = "https://uploader." + Domain.getDomain() + "/";
                ALL_H5 = "https://bj-allh5." + Domain.getDomain() + "/";
                AUTH = "https://auth." + Domain.getDomain() + "/";
                WEB_GATEWAY = "https://acgi." + Domain.getDomain() + "/";
                break;
        }
    }
    /**
     * Base URLs filled by the constructor. Every value ends with a slash, so callers can append a
     * path that has no leading slash, or go through appendPath.
     */
    public final String BJ_MAIN;//北京实时服务（主域名）
    public final String BJ_ARCHIVES;//北京实时服务（主域名-案例服务）
    public final String BJ_H5;//北京实时服务（H5域名）
    public final String BJ_ACGI;//北京实时服务（内部api）
    public final String ALIYUN;//阿里云文档管理域名
    public final String BJ_ACTIVITY_H5;//北京实时服务（活动H5域名）
    public final String ACGI;
    public final String DG_API;//到货提醒数据上报
    public final String HYBRID;// 混合架构html内容获取（物流信息，快递信息等上报）
    public final String MBP;//以前图床业务代码
    public final String IMG;//七牛用户头像图片加载
    public final String BJ_HOT_UPDATE;//北京实时服务（主域名）热更新
    public final String ABC_PEN;//单词本Web
    public final String BJ_LOGAN;//北京实时服务（主域名）上传日志
    public final String BJ_CGI;//北京实时服务（外部api）
    public final String IMGS;//七牛用户发表图片加载
    public final String IMG_MBP;//以前图床业务代码
    public final String FE_ACGI;//一些移动端到前端加载的图片的地址
    public final String V;//视频后台申请视频账号接口
    public final String ASK_SEARCH;//问答
    public final String ASK_API;//问答
    public final String WWW;
    public final String M;
    public final String CMS_API;//浏览统计接口
    public final String SABD;//弹框
    public final String APP_API;//rn首页红点
    public final String CS_ACGI;//客服对接内部服务（案例服务。会话列表）
    public final String LOGISTICS;
    public final String GZ_UPLOAD;//图床地址
    public final String ALL_H5;//北京实时服务（全量H5域名）
    public final String AUTH;//授权
    public final String WEB_GATEWAY;//开屏页

    /**
     * Joins host and url with exactly one slash between them. Traces: "h/" + "p" and "h" + "/p"
     * are concatenated as they are to give "h/p"; "h" + "p" inserts a slash; "h/" + "/p" drops the
     * host's last character, so the result is still "h/p". An empty url gives the host with a
     * trailing slash.
     */
    public static String appendPath(String mHost, String url) {
        // A null or empty host is rejected with IllegalArgumentException before any slash test.
        if (TextUtils.isEmpty(mHost)) {
            throw new IllegalArgumentException("host must not be null");
        }

        // The nested conditional checks the four combinations of trailing and leading slash. Only
        // the case with both slashes reaches the final substring branch, where removing one
        // character keeps a single slash.
        url = ((mHost.endsWith("/") && !url.startsWith("/")) ||
                (!mHost.endsWith("/") && url.startsWith("/"))) ? mHost + url :
                (!mHost.endsWith("/") && !url.startsWith("/")) ?
                        mHost + "/" + url : mHost.substring(0, mHost.length() - 1) + url;
        return url;
    }
}
