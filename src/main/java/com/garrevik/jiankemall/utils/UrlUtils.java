package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.net.Uri;

import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

/**
 * The addresses of the search screens' requests (activity/homepage/HPSearch*) and the product team's, on the app's host.
 */
public class UrlUtils {

    public static class ProductUrlBuilder {

        /** The product names that go with a typed keyword (the search box's associated words). */
        public static String buildUrl(String keyWord) {
            return RequestUrlUtils.DONGGUAN_HOST_URL + "/v3/searchs/associate?searchWord=" + Uri.encode(keyWord);
        }

        /**
         * The conditions a search's results can be filtered by (brands, categories) and the doctors'
         * recommendations; searchType "1" takes searchKey as a category id, else as a keyword.
         */
        public static String buildSearchUrl(Context context, String searchType, String searchKey) {
            return RequestUrlUtils.DONGGUAN_HOST_URL + "/HomePage/queryCondition?searchType=" + Uri.encode(searchType)
                    + "&searchWord=" + Uri.encode(searchKey);
        }

        /** A page of the products that match a keyword, sorted and filtered. */
        public static String buildKeywordSearchUrl(Context context, String searchKey, String sort, String desc,
                                                   String brand, String maxPrice, String minPrice, String category) {
            return RequestUrlUtils.DONGGUAN_HOST_URL + "/HomePage/searchByWordResult?searchWord=" + Uri.encode(searchKey)
                    + conditions(sort, desc, brand, maxPrice, minPrice, category);
        }

        /** A page of the products of a category, sorted and filtered. */
        public static String buildTypeSearchUrl(Context context, String searchKey, String sort, String desc,
                                                String brand, String maxPrice, String minPrice, String category) {
            return RequestUrlUtils.DONGGUAN_HOST_URL + "/HomePage/searchByType?typeId=" + Uri.encode(searchKey)
                    + conditions(sort, desc, brand, maxPrice, minPrice, category);
        }

        /** The product a scanned code (a bar code or a product code) stands for; relative to the host. */
        public static String getScanResultUrl(Context context, String scanResult) {
            return "/HomePage/scanResult?code=" + Uri.encode(scanResult) + "&loginName="
                    + Uri.encode(AppPreferences.getLoginName(context));
        }

        /** A team (a set of products sold together) with its products, prices and introductions. */
        public static String getTeamDetailsUrl(String teamId, String eMark) {
            return RequestUrlUtils.DONGGUAN_HOST_URL + "/HomePage/getTeamDetails?teamId=" + Uri.encode(teamId)
                    + "&eMark=" + Uri.encode(eMark);
        }

        /** One product's detail (its information, pictures, stock, cart and favourite flags). */
        public static String getDetailUrl(Context context, String productId) {
            return RequestUrlUtils.DONGGUAN_HOST_URL + "/HomePage/getProductDetails?productId=" + Uri.encode(productId)
                    + "&loginName=" + Uri.encode(AppPreferences.getLoginName(context));
        }

        private static String conditions(String sort, String desc, String brand, String maxPrice, String minPrice,
                                          String category) {
            return "&sort=" + Uri.encode(sort) + "&desc=" + Uri.encode(desc) + "&brand=" + Uri.encode(brand)
                    + "&maxPrice=" + Uri.encode(maxPrice) + "&minPrice=" + Uri.encode(minPrice)
                    + "&category=" + Uri.encode(category);
        }
    }

    public static class FavoriteUrlBuilder {

        /** Removes a collection (a favourite) of the logged-in user; relative to the host. */
        public static String getRemoveFavoriteUrl(Context context, String collectionId) {
            return "/PersonalCenter/deleteMyCollection?collectionId=" + Uri.encode(collectionId) + "&loginName="
                    + Uri.encode(AppPreferences.getLoginName(context));
        }

        /** Adds a product to the logged-in user's collections (favourites). */
        public static String getAddFavoriteUrl(Context context, String productId) {
            return RequestUrlUtils.DONGGUAN_HOST_URL + "/PersonalCenter/addMyCollection?productId=" + Uri.encode(productId)
                    + "&loginName=" + Uri.encode(AppPreferences.getLoginName(context));
        }
    }

    public static class CollectionRequestBuilder {

        /** Whether the logged-in user has collected the product; relative to the host. */
        public static String getStatusUrl(Context context, String productId) {
            return "/PersonalCenter/getCollectionStatus?productId=" + Uri.encode(productId) + "&loginName="
                    + Uri.encode(AppPreferences.getLoginName(context));
        }

        /** What a count of the product costs when bought now; relative to the host. */
        public static String buildUrl(Context context, String productId, String eMark, String shopCartType, String number) {
            return "/HomePage/getBuyNowPrice?productId=" + Uri.encode(productId) + "&eMark=" + Uri.encode(eMark)
                    + "&shopCartType=" + Uri.encode(shopCartType) + "&number=" + Uri.encode(number);
        }
    }
}
