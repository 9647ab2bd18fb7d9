/*
 * Turns stored image paths into full URLs. Relative paths get a host prefix, URLs on the old host
 * are moved to a new host, and local resource URIs are returned unchanged. Sized variants switch
 * to thumbHost and insert "!size" before the file extension.
 */
package com.garrevik.jiankemall.basemodule.utils;

import com.garrevik.jiankemall.basemodule.image.ImageSizes;

public class ImageUrlHelper {

    /**
     * android 为默认前缀
     */
    public static String defaultHost = EnvironmentConfig.tokenKey;
    /**
     * 缩小图前缀
     */
    public static String thumbHost = DomainHelper.replaceDomain("https://img.mall.example/suo");
    /**
     * 老域名前缀
     */
    private static String oldHost = DomainHelper.replaceDomain("http://img.mall-legacy.example");
    /**
     * 头像前缀
     */
    private static String avatarHost = DomainHelper.replaceDomain("https://imgs.mall.example/memberavatar");

    /**
     * Empty input gives "". Any value starting with "http" is returned as is; anything else is
     * appended to avatarHost after a slash.
     */
    public static String getAvatarUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        //网络地址直接返回
        if (url.startsWith("http")) {
            return url;
        } else {
            return avatarHost + "/" + url;
        }
    }

    /**
     * 获取正常图片路径，包括所有路径，http，本地以及相对路径
     * 替换老域名为新域名，如果是相对路径，补充前缀，
     * 本地路径原样返回
     *
     * @param url
     * @return
     */
    public static String getImageUrl(String url) {
        return normalizeImageUrl(url);
    }

    /**
     * 对图片URL进行规整，包括相对路径转换为绝对路径，老域名替换成新域名，本地路径原样返回
     *
     * @param url
     * @return
     */
    public static String normalizeImageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        String tempUrl;
        //网络地址只替换老域名
        if (url.startsWith("http")) {
            if (url.contains(oldHost)) {
                tempUrl = url.replace(oldHost + "/", defaultHost);
                return tempUrl;
            } else {
                return url;
            }
        } else if (url.startsWith("android.resource://")) {
            return url;
        } else {
            tempUrl = defaultHost + url;
        }
        return tempUrl;
    }

    /**
     * 获取对应的尺寸的图片
     * @param url
     * @param size
     * @return
     */
    public static String getSizedUrl(String url, String size) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        String tempUrl;
        if (url.startsWith("http")) {
            if (url.contains(oldHost)) {
                tempUrl = url.replace(oldHost, thumbHost);
                tempUrl = appendSizeSuffix(tempUrl, size);
            } else if (url.contains(defaultHost)) {
                if (url.contains("/suo/")) {
                    // 已经是缩略图路径
                    return url;
                }
                if (url.contains(thumbHost)) {
                    tempUrl = url;
                } else {
                    tempUrl = url.replace(defaultHost, thumbHost);
                    tempUrl = appendSizeSuffix(tempUrl, size);
                }
            } else {
                tempUrl = url;
            }
            return tempUrl;
        } else {
            if (url.contains("/suo/")) {
                //已经是缩略图路径
                return defaultHost + url;
            }
            tempUrl = appendSizeSuffix(url, size);
            tempUrl = thumbHost + tempUrl;
        }
        return tempUrl;
    }

    /**
     * 获取缩略图路径
     *
     * @param url
     * @return
     */
    public static String getSmallUrl(String url) {
        return getSizedUrl(url, ImageSizes.mediumSize);
    }

    /**
     * 获取清晰图片路径
     *
     * @param url
     * @return
     */
    public static String getLargeUrl(String url) {
        return getSizedUrl(url, ImageSizes.largeSize);
    }

    /**
     *
     * @param originUrl  图片原始路径
     * @param sizeSuffix 缩略图尺寸后缀
     * @return
     */
    private static String appendSizeSuffix(String originUrl, String sizeSuffix) {
        if (originUrl.endsWith(".jpg")) {
            originUrl = originUrl.replace(".jpg", "!" + sizeSuffix + ".jpg");
        } else if (originUrl.endsWith(".png")) {
            originUrl = originUrl.replace(".png", "!" + sizeSuffix + ".png");
        }
        return originUrl;
    }

}
