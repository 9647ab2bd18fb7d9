/*
 * Builds the request addresses and parameter maps that the app sends to its shop server for
 * account, address, order, red envelope, reminder, points, payment, cart, activity, shake and
 * share calls. Most builders start from commonParams and add their own keys to that sorted map.
 * They pass it with the stored access token to RequestManager.buildSignedUrl and append the
 * returned string after a path that ends in '?'. Some results begin with hostUrl and others are
 * bare paths, so a caller must know which kind it gets before adding a host. A few builders skip
 * signing and concatenate raw query text, and several return maps instead of URLs. Each call
 * creates its own map and builder, so calls share no state.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * All members are static. The nested classes only group builders by server area and have no fields
 * of their own.
 */
public class ApiUrls {

    /**
     * Host prefix used by the builders that return absolute URLs. Builders that omit it return
     * paths beginning with '/', which the caller has to resolve against a host itself.
     */
    public static final String hostUrl = RequestUrlUtils.DONGGUAN_HOST_URL;
    /**
     * Declared as Object but holding a String, so StringBuilder.append(Object) writes its toString
     * verbatim. It begins with '&', so it only fits after an existing query pair, as in
     * '?phone=123&deviceType=1&versionCode=10'.
     */
    public static final Object commonSuffix = "&deviceType=1&versionCode=10";

    /**
     * Returns a new sorted map with the four keys that most signed requests share. The timestamp
     * is read on each call, so two maps built a moment apart can differ there. TreeMap orders keys
     * by String.compareTo, so callers that add keys need not care about insertion order.
     */
    public static TreeMap<String, String> commonParams(Context context) {
        TreeMap<String, String> params = new TreeMap<>();
        // Read from preferences on every call. Whatever the getter returns goes into the map
        // unchanged.
        params.put("loginName", AppPreferences.getLoginName(context));
        params.put("timestamp", CommonUtils2.getTimestampMillis());
        // These two literals match the values inside commonSuffix. Unsigned requests report the
        // client through that suffix and signed ones through these keys, so changing only one side
        // makes the two kinds of request disagree.
        params.put("versionCode", "10");
        params.put("deviceType", "1");
        
        return params;
    }
    
    /**
     * Collects device, OS, screen, location, network and install-channel details into a new sorted
     * map. It puts its timestamp under st rather than timestamp and carries no loginName, so it
     * cannot be swapped for commonParams.
     */
    public static TreeMap<String, String> deviceParams(Context context, String userId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("udid", CommonUtils2.getUniqueId(context));
        // Taken from a static accessor on MainActivity rather than derived from the Context passed
        // in.
        params.put("adid", MainActivity.getAdid());
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("screen", CommonUtils2.getScreenSize(context));
        params.put("os", "1");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("clientVersion", CommonUtils2.getVersionName(context));
        // Build.VERSION.SDK is the platform API level as a string, not the app's build number. The
        // app version comes from getVersionName two lines above.
        params.put("clientBuild", Build.VERSION.SDK);
        params.put("geo", CommonUtils2.getGeoLocation(context));
        params.put("networkType", CommonUtils2.getNetworkType(context));
        params.put("st", CommonUtils2.getTimestampMillis());
        params.put("channel", CommonUtils2.getMetaData(context, "UMENG_CHANNEL"));
        return params;
    }
    
    /**
     * Despite the name, this returns a fresh empty builder on each call. Nothing is shared or
     * reset, so concurrent callers cannot see one another's text.
     */
    public static StringBuilder resetSharedBuilder() {
        return new StringBuilder();
    }
    
    /**
     * Groups account, password, phone binding, registration, login, collection and feedback
     * requests. These mix signed URLs, unsigned query strings and plain parameter maps, so check a
     * method's form before reusing it for another endpoint.
     */
    public static class AccountUrls {
    	
    	/**
    	 * Signs the password-change fields on top of commonParams, then returns a separate
    	 * unsorted map holding the same fields plus the sign. The signed map and the returned map
    	 * must agree key for key and value for value, so an edit to one needs the same edit in the
    	 * other.
    	 */
    	public static HashMap<String, String> changePasswordParams(Context context, String oldPass, String newPass) {
    		// The timestamp is captured once and written into both maps, so the signed value and
    		// the sent value are identical. commonParams reads its own timestamp, and the put
    		// below replaces it. For example, if commonParams read T1 and this line read T0, both
    		// maps end up with T0.
    		String millis = CommonUtils2.getTimestampMillis();
    		Map<String, String> initParams = commonParams(context);
    		initParams.put("oldPass", oldPass);
    		initParams.put("newPass", newPass);
    		initParams.put("twicePass", newPass);
    		// deviceType and versionCode already hold these values from commonParams, so these
    		// puts leave the signed map unchanged. They only mirror the keys of the returned map.
    		initParams.put("deviceType", "1");
    		initParams.put("timestamp", millis);
    		initParams.put("versionCode", "10");
    		
    		HashMap<String, String> parmas = new HashMap<>();
    		// Only the string returned by buildSignedUrl goes onward, stored under the sign key.
    		// The map passed in is not used after this call.
    		String sign = RequestManager.buildSignedUrl(initParams, AppPreferences.getAccessToken(context));
        	// loginName is read from preferences again rather than copied from the signed map.
        	// Both reads use the same getter, so they match unless the stored name changes between
        	// the two calls.
        	parmas.put("loginName", AppPreferences.getLoginName(context));
        	parmas.put("oldPass", oldPass);
        	parmas.put("newPass", newPass);
        	parmas.put("twicePass", newPass);
        	parmas.put("deviceType", "1");
        	parmas.put("versionCode", "10");
        	parmas.put("sign", sign);
        	parmas.put("timestamp", millis);
    		return parmas;
    	}
    	
    	/**
    	 * Returns unsigned parameters with no timestamp, deviceType or sign. Besides the three
    	 * caller values, only versionCode is added.
    	 */
    	public static HashMap<String, String> resetPasswordParams(Context context, String loginName, String newPassword, String code) {
    		HashMap<String, String> parmas = new HashMap<>();
    		parmas.put("loginName", loginName);
    		parmas.put("newPass", newPassword);
    		parmas.put("verificationCode", code);
    		parmas.put("versionCode", "10");
    		return parmas;
    	}
    	
    	/**
    	 * Builds an absolute, unsigned GET URL. loginName is appended as given, with no encoding
    	 * step here.
    	 */
    	public static String findPassVerificationCodeUrl(String loginName) {
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/userFindPassGetVerificationCode?loginName=")
    				.append(loginName).toString();
    	}
    	
    	/**
    	 * Same unsigned form as findPassVerificationCodeUrl, with the code as a second query pair.
    	 * No commonSuffix is added, so this request carries no version or device fields.
    	 */
    	public static String findPassTestVerificationCodeUrl(Context context, String verificationCode, String loginName) {
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/userFindPassTestVerificationCode?loginName=")
    				.append(loginName)
    				.append("&verificationCode=")
    				.append(verificationCode).toString();
    	}
    	
    	/**
    	 * Returns the signed parameters as a map rather than a URL. The sign is computed before
    	 * the sign key is put, so the signer sees loginName, timestamp, versionCode, deviceType
    	 * and passWord but not sign itself. This method calls signWithKey instead of
    	 * buildSignedUrl and stores that result as the value of sign.
    	 */
    	public static TreeMap<String, String> checkPasswordParams(Context context, String passWord) {
    		// The page view is recorded before the map is built, so the event is logged even if
    		// signing throws later.
    		CommonUtils2.logPageView(context, "check_the_pass_word");
    		TreeMap<String, String> params = commonParams(context);
    		params.put("passWord", passWord);
    		params.put("sign", RequestManager.signWithKey(params, AppPreferences.getAccessToken(context)));
    		return params;
    	}
    	
    	/**
    	 * Unsigned: the phone number is appended raw and commonSuffix supplies deviceType and
    	 * versionCode. For phone 123 this gives host +
    	 * '/PersonalCenter/getChangeLoginNameVerificationCode?phone=123&deviceType=1&versionCode=10'.
    	 */
    	public static String changeAccountVerificationCodeUrl(Context context, String phone) {
    		CommonUtils2.logPageView(context, "change_account_get_verificationcode");
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/getChangeLoginNameVerificationCode")
    				.append("?phone=").append(phone).append(commonSuffix).toString();
    	}
        
    	/**
    	 * Signs the verification code and phone together with commonParams using the stored access
    	 * token. The returned query string is appended after '?' on hostUrl, unlike the unsigned
    	 * code request above.
    	 */
    	public static String changeLoginNameUrl(Context context, String verificationCode, String phone) {
            CommonUtils2.logPageView(context, "change_account");
            TreeMap<String, String> params = commonParams(context);
            params.put("verificationCode", verificationCode);
            params.put("phone", phone);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/ChangeLoginName?")
                    .append(signedUrl).toString();
        }
    	
    	/**
    	 * Same unsigned pattern as changeAccountVerificationCodeUrl, on the bind-phone path.
    	 */
    	public static String bindPhoneVerificationCodeUrl(Context context, String phone) {
    		CommonUtils2.logPageView(context, "bind_phone_get_verificationCode");
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/getBindPhoneVerificationCode")
    				.append("?phone=").append(phone).append(commonSuffix).toString();
    	}
    	
    	/**
    	 * Built the same way as changeLoginNameUrl. Only the path and the logged page name differ.
    	 */
    	public static String bindPhoneUrl(Context context, String verificationCode, String phone) {
    		CommonUtils2.logPageView(context, "bind_phone");
    		TreeMap<String, String> params = commonParams(context);
    		params.put("verificationCode", verificationCode);
    		params.put("phone", phone);
    		String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/bindPhone?")
    				.append(signedUrl).toString();
    	}
    	
    	/**
    	 * Unsigned absolute URL. email, channel and udid are appended without encoding, then
    	 * commonSuffix adds deviceType and versionCode. An address containing '+' or '&' reaches
    	 * the query as that raw character.
    	 */
    	public static String getEmailRegisterUrl(String email, String channel, String udid) {
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/userRegisterByEmail?loginName=").append(email)
    				.append("&channel=").append(channel)
    				.append("&udid=").append(udid).append(commonSuffix).toString();
    	}
    	
    	/**
    	 * Unsigned login parameters: the credentials, the device id from CommonUtils2, deviceType
    	 * and versionCode, with no timestamp. The password key is passWord with a capital W, the
    	 * same spelling checkPasswordParams uses.
    	 */
    	public static HashMap<String, String> getLoginParams(Context context, String loginName, String password) {
    		HashMap<String, String> parmas = new HashMap<>();
    		parmas.put("loginName", loginName);
    		parmas.put("passWord", password);
    		parmas.put("udid", CommonUtils2.getUniqueId(context));
    		parmas.put("deviceType", "1");
    		parmas.put("versionCode", "10");
    		return parmas;
    	}
    	
    	/**
    	 * Keys are sent exactly as written, including nikeName for the nickname, so renaming a key
    	 * here changes what the request carries. No login name or timestamp is added, and udid
    	 * comes from the device.
    	 */
    	public static HashMap<String, String> getThirdPartyLoginParams(Context context, String openId, String nickName, String headPic, String sex) {
    		HashMap<String, String> parmas = new HashMap<>();
    		parmas.put("openId", openId);
    		parmas.put("nikeName", nickName);
    		parmas.put("headPic", headPic);
    		parmas.put("sex", sex);
    		parmas.put("udid", CommonUtils2.getUniqueId(context));
    		parmas.put("deviceType", "1");
    		parmas.put("versionCode", "10");
    		return parmas;
    	}
    	
    	/**
    	 * Returns a path without hostUrl, so the caller must add a host. userId is signed
    	 * alongside the loginName that commonParams already supplies.
    	 */
    	public static String getMyCollectionUrl(Context context, String userId) {
    		TreeMap<String, String> params = commonParams(context);
    		params.put("userId", userId);
    		String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append("/PersonalCenter/getMyCollection?").append(signedUrl).toString();
    	}
    	
    	/**
    	 * Unsigned absolute URL. Only content and contact go through Uri.encode, which
    	 * percent-escapes reserved characters, so free text such as 'a&b' arrives as 'a%26b'.
    	 * loginName and orderId are appended as given, and a null orderId is appended as the text
    	 * null.
    	 */
    	public static String getFeedbackUrl(Context context, String content, String contact, String orderId) {
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/userFeedBack?loginName=").append(AppPreferences.getLoginName(context))
    				.append("&content=").append(Uri.encode(content))
    				.append("&contact=").append(Uri.encode(contact))
    				.append("&orderId=").append(orderId).append(commonSuffix).toString();
    	}
    	
    	/**
    	 * Unsigned absolute URL carrying the verification code with the phone login name. It uses
    	 * the same raw appending and commonSuffix as getEmailRegisterUrl.
    	 */
    	public static String getPhoneRegisterUrl(String loginName, String verificationCode, String channel, String udid) {
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/userRegisterByPhone?loginName=").append(loginName)
    				.append("&verificationCode=").append(verificationCode)
    				.append("&channel=").append(channel)
    				.append("&udid=").append(udid).append(commonSuffix).toString();
    	}
    	
    }
    
    /**
     * Receiver address requests. Every builder here returns a relative path without hostUrl, and
     * each signs commonParams plus its own fields with the stored access token.
     */
    public static class AddressUrls {
    	
    	/**
    	 * The variable named sign holds whatever buildSignedUrl returns. It is appended after '?'
    	 * just like signedUrl elsewhere.
    	 */
    	public static String getUpdateAddressDetailUrl(Context context, String addressId) {
    		TreeMap<String, String> params = commonParams(context);
    		params.put("addressId", addressId);
    		String sign = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append("/PersonalCenter/GetUpdateAddressDetail?").append(sign).toString();
    	}
    	
        /**
         * Signs the new address fields. The key spellings recieverName and contacePhone are sent
         * exactly as written.
         */
        public static String addRecieverAddressUrl(Context context, String isDefaultAddress, String recieverName, String province,
                String provinceId, String city, String cityId, String area, String areaId, String detailAddress, String contacePhone) {
            TreeMap<String, String> params = commonParams(context);
            params.put("isDefaultAddress", isDefaultAddress);
            params.put("recieverName", recieverName);
            params.put("province", province);
            params.put("provinceId", provinceId);
            params.put("city", city);
            params.put("cityId", cityId);
            params.put("area", area);
            params.put("areaId", areaId);
            params.put("detailAddress", detailAddress);
            params.put("contacePhone", contacePhone);
            // This method takes no postal code, but postCode is still present with an empty value,
            // so the signed set includes the key.
            params.put("postCode", "");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/addRecieverAddress?").append(signedUrl).toString();
        }
        
        /**
         * Same fields as addRecieverAddressUrl, plus addressId and wholeAddress, on the update
         * path.
         */
        public static String updateRecieverAddressUrl(Context context, String addressId, String isDefaultAddress, String recieverName, String province,
                String provinceId, String city, String cityId, String area, String areaId, String detailAddress, String contacePhone, String wholeAddress) {
            TreeMap<String, String> params = commonParams(context);
            params.put("addressId", addressId);
            params.put("isDefaultAddress", isDefaultAddress);
            params.put("recieverName", recieverName);
            params.put("province", province);
            params.put("provinceId", provinceId);
            params.put("city", city);
            params.put("cityId", cityId);
            params.put("area", area);
            params.put("areaId", areaId);
            params.put("detailAddress", detailAddress);
            params.put("contacePhone", contacePhone);
            params.put("wholeAddress", wholeAddress);
            params.put("postCode", "");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/updateRecieverAddress?").append(signedUrl).toString();
        }
        
        /**
         * Signs addressId with commonParams. deleteRecieverAddressUrl below signs the same key set
         * and differs only in path.
         */
        public static String changeDefaultAddressUrl(Context context, String addressId) {
            TreeMap<String, String> params = commonParams(context);
            params.put("addressId", addressId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/ChangeDefaultAddress?")
                    .append(signedUrl).toString();
        }
        
        public static String deleteRecieverAddressUrl(Context context, String addressId) {
            TreeMap<String, String> params = commonParams(context);
            params.put("addressId", addressId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/deleteRecieverAddress?")
                    .append(signedUrl).toString();
        }
        
        /**
         * Adds nothing to commonParams, so the signed set is exactly loginName, timestamp,
         * versionCode and deviceType.
         */
        public static String getRecieverAddressUrl(Context context) {
            TreeMap<String, String> params = commonParams(context);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/getRecieverAddress?")
                    .append(signedUrl).toString();
        }
        
    }
    
    /**
     * Order listing and order actions. getAllOrdersUrl, remindToSendGoodsUrl, deleteOrderUrl,
     * cancelOrderUrl, rebuyUrl and orderReceiverUrl return relative paths; the rest begin with
     * hostUrl.
     */
    public static class OrderUrls {
    	
    	/**
    	 * Page number and size pass through as strings under the lower-case keys currentpage and
    	 * pagerows. The integer-page builders below fill the same keys from an int.
    	 */
    	public static String getAllOrdersUrl(Context context, String currentPage, String pageRows) {
            TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage);
            params.put("pagerows", pageRows);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/getAllOrders?").append(signedUrl).toString();
    	}
    	
    	public static String remindToSendGoodsUrl(Context context, String orderId) {
            CommonUtils2.logPageView(context, "order_remind_to_send");
            TreeMap<String, String> params = commonParams(context);
            params.put("orderId", orderId);
            // clientId is read from preferences and signed with the order. Within this group, only
            // this builder sends it.
            params.put("clientId", AppPreferences.getClientId(context));
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/remindToSendGoods?").append(signedUrl).toString();
        }
    	
    	/**
    	 * Logs the page view first, then signs reason and phone as given. Nothing in this method
    	 * escapes the reason text.
    	 */
    	public static String applyForDrawbackUrl(Context context, String orderId, String reason, String phone) {
    		CommonUtils2.logPageView(context, "order_apply_for_drawback");
            TreeMap<String, String> params = commonParams(context);
            params.put("orderId", orderId);
            params.put("reason", reason);
            params.put("phone", phone);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl).append("/PersonalCenter/applicationForDrawback?").append(signedUrl).toString();
        }
    	
    	/**
    	 * deleteOrderUrl, cancelOrderUrl, rebuyUrl and orderReceiverUrl share one shape: log a
    	 * page-view event, sign orderId with commonParams, and return a relative path. Paths such
    	 * as cancleOrderById and the event names are spelled as the code has them.
    	 */
    	public static String deleteOrderUrl(Context context, String orderId) {
    		CommonUtils2.logPageView(context, "order_delete");
            TreeMap<String, String> params = commonParams(context);
            params.put("orderId", orderId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/deleteOrderById?").append(signedUrl).toString();
        }
    	
    	public static String cancelOrderUrl(Context context, String orderId) {
    		CommonUtils2.logPageView(context, "order_cancle");
            TreeMap<String, String> params = commonParams(context);
            params.put("orderId", orderId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/cancleOrderById?").append(signedUrl).toString();
        }
    	
    	public static String rebuyUrl(Context context, String orderId) {
    		CommonUtils2.logPageView(context, "order_buy_againt");
            TreeMap<String, String> params = commonParams(context);
            params.put("orderId", orderId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/rebuy?").append(signedUrl).toString();
        }
    	
    	public static String orderReceiverUrl(Context context, String orderId) {
    		CommonUtils2.logPageView(context, "order_sure_receiver");
            TreeMap<String, String> params = commonParams(context);
            params.put("orderId", orderId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/orderReceiver?").append(signedUrl).toString();
        }
    	
    	/**
    	 * Converts the int page with +"", so page 2 becomes "2", and fixes the page size at 10.
    	 * The three builders that follow differ only in path.
    	 */
    	public static String getAllOrderWaitForDeliverUrl(Context context, int currentPage) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage+"");
            params.put("pagerows", "10");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/getAllOrderWaitForDeliver?")
    				.append(signedUrl).toString();
    	}
    	
    	public static String getAllOrderWaitForReceiverUrl(Context context, int currentPage) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage+"");
            params.put("pagerows", "10");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/getAllOrderWaitForReceiver?")
    				.append(signedUrl).toString();
    	}
    	
    	public static String getAllOrderWaitForEvaluateUrl(Context context, int currentPage) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage+"");
            params.put("pagerows", "10");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/getAllOrderWaitForEvaluate?")
    				.append(signedUrl).toString();
    	}
    	
    	public static String getAllOrderWaitForPayUrl(Context context, int currentPage) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage+"");
            params.put("pagerows", "10");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/getAllOrderWaitForPay?")
    				.append(signedUrl).toString();
    	}
    	
    	/**
    	 * Absolute URL that signs a single orderId with commonParams.
    	 */
    	public static String getOrderInfoUrl(Context context, String orderId) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("orderId", orderId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl)
    				.append("/PersonalCenter/getOrderInfo?")
    				.append(signedUrl).toString();
    	}
    }
    
    /**
     * Red envelope requests. Each adds the device id under the key uniquedid on top of
     * commonParams and returns a relative path.
     */
    public static class RedEnvelopeUrls {
    	
    	public static String getRedEnvelopeMoneyUrl(Context context) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/getRedEnvelopeMoney?")
                    .append(signedUrl).toString();
    	}
    	
    	/**
    	 * The reference argument is sent under the key code, not reference.
    	 */
    	public static String getInvitationCodeAndShareAddressUrl(Context context, String reference) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("code", reference);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/getInvitationCodeAndShareAddress?")
                    .append(signedUrl).toString();
    	}
    	
    	/**
    	 * Page and size arrive as ints and become decimal strings; for example, 1 and 20 become
    	 * "1" and "20".
    	 */
    	public static String getRedEnvelopeInfosUrl(Context context, int currentPage, int pageRows) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("currentpage", currentPage + "");
            params.put("pagerows", pageRows + "");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/getRedEnvelopeInfos?")
                    .append(signedUrl).toString();
    	}
    	
    	public static String getRedEnvelopeByInvitationCodeUrl(Context context, String invitationCode) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("invitationCode", invitationCode);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/getRedEnvelopeByInvitationCode?")
                    .append(signedUrl).toString();
    	}
    	
    	public static String getAllCanUseRedEnvelopeInfosUrl(Context context) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/PersonalCenter/getAllCanUseRedEnvelopeInfos?")
                    .append(signedUrl).toString();
    	}
    }
    
    /**
     * Award list. Unlike the red envelope group, it prepends hostUrl and takes page and size as
     * strings.
     */
    public static class AwardUrls {
    	
    	public static String getMyAwardUrl(Context context, String currentPage, String pageRows) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage);
            params.put("pagerows", pageRows);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
            		.append("/PersonalCenter/getMyAward?")
            		.append(signedUrl).toString();
    	}
    }
    
    /**
     * Buy-reminder requests on the HomePage path. Every builder in this group prepends hostUrl.
     */
    public static class HomePageUrls {
    	
    	/**
    	 * Signs commonParams alone. The Map-typed variable refers to the same TreeMap, so key
    	 * order is unchanged.
    	 */
    	public static String getAllBuyRemindsUrl(Context context) {
    		Map<String, String> commonParams = commonParams(context);
            String signedUrl = RequestManager.buildSignedUrl(commonParams, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl).append("/HomePage/getAllBuyReminds?")
            		.append(signedUrl).toString();
        }
    	
    	/**
    	 * The int id becomes its decimal text through +""; for example, 42 becomes "42".
    	 */
    	public static String deleteOneRemindUrl(Context context, int buyRemindId) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("buyRemindId", buyRemindId+"");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl).append("/HomePage/deleteOneRemind?")
            		.append(signedUrl).toString();
    	}
    	
    	public static String deleteAllRemindsUrl(Context context) {
    		Map<String, String> commonParams = commonParams(context);
            String signedUrl = RequestManager.buildSignedUrl(commonParams, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl).append("/HomePage/deleteAllReminds?")
            		.append(signedUrl).toString();
    	}
    	
    	/**
    	 * remindTime is passed through as given, and no format is checked here.
    	 */
    	public static String changeBuyRemindUrl(Context context, int buyRemindId, String remindTime) {
    		TreeMap<String, String> commonParams = commonParams(context);
    		commonParams.put("buyRemindId", buyRemindId + "");
    		commonParams.put("remindTime", remindTime);
            String signedUrl = RequestManager.buildSignedUrl(commonParams, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl).append("/HomePage/changeBuyRemind?")
            		.append(signedUrl).toString();
    	}
    	
    	public static String addBuyRemindUrl(Context context, String productId, String remindTime) {
    		TreeMap<String, String> params = commonParams(context);
    		params.put("productId", productId);
    		params.put("remindTime", remindTime);
    		String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
    		StringBuilder builder = resetSharedBuilder();
    		return builder.append(hostUrl).append("/HomePage/addBuyRemind?").append(signedUrl).toString();
        }
    	
    }
    
    /**
     * Medication reminder requests under /MedicationRemind. Every builder in this group returns a
     * relative path.
     */
    public static class MedicationRemindUrls {
    	
    	/**
    	 * remindStatus is an int, written into the map as decimal text.
    	 */
    	public static String changeRemindStatusUrl(Context context, String whoId, String time, int remindStatus) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("whoId", whoId);
            params.put("time", time);
            params.put("remindStatus", "" + remindStatus);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/MedicationRemind/ChangeRemindStatus?").append(signedUrl).toString();
    	}
    	
    	public static String deleteRemindUrl(Context context, String whoId) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("whoId", whoId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/MedicationRemind/DeleteRemind?").append(signedUrl).toString();
    	}
    	
    	public static String getMedicationNameUrl(Context context) {
    		TreeMap<String, String> params = commonParams(context);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/MedicationRemind/getMedicationName?").append(signedUrl).toString();
    	}
    	
    	/**
    	 * Same fields as addRemindUrl plus whoId. medications and the dates are strings, and
    	 * nothing here converts or checks them.
    	 */
    	public static String modifyRemindUrl(Context context, String who, String disease, String isRemind,
    			String medications, String startDay, String endDay, String remindWay, String remindPhone, String whoId) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("who", who);
            params.put("disease", disease);
            params.put("isRemind", isRemind);
            params.put("medications", medications);
            params.put("startDay", startDay);
            params.put("endDay", endDay);
            params.put("remindWay", remindWay);
            params.put("remindPhone", remindPhone);
            params.put("whoId", whoId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/MedicationRemind/ModifyRemind?").append(signedUrl).toString();
    	}
    	
    	public static String addRemindUrl(Context context, String who, String disease, String isRemind,
    			String medications, String startDay, String endDay, String remindWay, String remindPhone) {
    		TreeMap<String, String> params = commonParams(context);
            params.put("who", who);
            params.put("disease", disease);
            params.put("isRemind", isRemind);
            params.put("medications", medications);
            params.put("startDay", startDay);
            params.put("endDay", endDay);
            params.put("remindWay", remindWay);
            params.put("remindPhone", remindPhone);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/MedicationRemind/AddRemind?").append(signedUrl).toString();
    	}
    	
    	/**
    	 * Signs commonParams alone, like getMedicationNameUrl.
    	 */
    	public static String checkAllRemindUrl(Context context) {
    		TreeMap<String, String> params = commonParams(context);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/MedicationRemind/CheckAllRemind?").append(signedUrl).toString();
    	}
    }
    
    /**
     * Points, coupon and collection requests. Every URL builder here prepends hostUrl;
     * integralExchangeParams returns a map instead.
     */
    public static class IntegralUrls {
        
        /**
         * Page size is fixed at 10. The paths are spelled getAllMyIngetrals as the code has them,
         * and the two builders below differ only in path suffix.
         */
        public static String getAllMyIntegralsUrl(Context context, int currentPage) {
            TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage + "");
            params.put("pagerows", "10");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/getAllMyIngetrals?")
                    .append(signedUrl).toString();
        }

        public static String getAllMyIntegralsGetUrl(Context context, int currentPage) {
            TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage + "");
            params.put("pagerows", "10");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/getAllMyIngetralsGet?")
                    .append(signedUrl).toString();
        }
        
        public static String getAllMyIntegralsPayUrl(Context context, int currentPage) {
            TreeMap<String, String> params = commonParams(context);
            params.put("currentpage", currentPage + "");
            params.put("pagerows", "10");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/getAllMyIngetralsPay?")
                    .append(signedUrl).toString();
        }

        /**
         * The exchangeCode argument is sent under the key changeType, and clientId from
         * preferences is signed with it.
         */
        public static String integralExchangeCouponUrl(Context context, String exchangeCode) {
            TreeMap<String, String> params = commonParams(context);
            params.put("changeType", exchangeCode);
            params.put("clientId", AppPreferences.getClientId(context));
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/integralExchangeCouponse?")
                    .append(signedUrl).toString();
        }
        
        public static String getIntegralExchangeProductsUrl(Context context) {
            TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/getIntegralExchangeProducts?")
                    .append(signedUrl).toString();
        }
        
        /**
         * Builds parameters for a points exchange from deviceParams rather than commonParams, so
         * it carries device fields and an st timestamp but no loginName. userId and exchangeCode
         * go into a JSON object whose text is stored under body. The sign then uses the token from
         * getToken, not the access token used elsewhere.
         */
        public static Map<String, String> integralExchangeParams(Context context, String changeType) {
        	TreeMap<String, String> params = deviceParams(context, "");
            try {
                JSONObject object = new JSONObject();
                System.out.println("mmmmmmmmmm userId = " +  AppPreferences.getUserId(context));
                object.put("userId", AppPreferences.getUserId(context));
                object.put("exchangeCode", changeType);
                params.put("body", object.toString());
                // signSortedParams receives the map with body present and sign not yet added.
                String sign = RequestManager.signSortedParams(params, AppPreferences.getToken(context));
                params.put("sign", sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }
        
        /**
         * loginName, versionCode, timestamp and deviceType are put again after commonParams set
         * them. The repeated timestamp read can give a later value, and that later value is the
         * one signed. Page size here is 100.
         */
        public static String getMyCouponValidUrl(Context context, int currentPage) {
            TreeMap<String, String> params = commonParams(context);
            params.put("loginName", AppPreferences.getLoginName(context));
            params.put("currentpage", currentPage+"");
            params.put("pagerows", "100");
            params.put("versionCode", "10");
            params.put("timestamp", CommonUtils2.getTimestampMillis());
            params.put("deviceType", "1");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/getMyCouponValid?")
                    .append(signedUrl).toString();
        }
        
        /**
         * Same as getMyCouponValidUrl, with a different path.
         */
        public static String getMyCouponInvalidUrl(Context context, int currentPage) {
            TreeMap<String, String> params = commonParams(context);
            params.put("loginName", AppPreferences.getLoginName(context));
            params.put("currentpage", currentPage+"");
            params.put("pagerows", "100");
            params.put("versionCode", "10");
            params.put("timestamp", CommonUtils2.getTimestampMillis());
            params.put("deviceType", "1");
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/getMyCouponInvalid?")
                    .append(signedUrl).toString();
        }
        
        /**
         * Signs productId with commonParams under the addMyCollection path.
         */
        public static String addMyCollectionUrl(Context context, String productId) {
            TreeMap<String, String> params = commonParams(context);
            params.put("productId", productId);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/PersonalCenter/addMyCollection?")
                    .append(signedUrl).toString();
        }
        
    }
    
    /**
     * Payment-id requests. Each builds its own map instead of calling commonParams, giving the
     * same four common keys plus uniquedid and orderIds, and returns a relative path. The three
     * builders differ only in path.
     */
    public static class PaymentUrls {
        
        public static String wxPayIdUrl(Context context, String orderIds) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("loginName", AppPreferences.getLoginName(context));
            params.put("timestamp", CommonUtils2.getTimestampMillis());
            params.put("versionCode", "10");
            params.put("deviceType", "1");
            // orderIds is passed as a single string, and nothing here splits or joins ids.
            params.put("orderIds", orderIds);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/WXPlay/requestWXPayId?").append(signedUrl).toString();
        }
        
        public static String tenpayTokenIdUrl(Context context, String orderIds) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("loginName", AppPreferences.getLoginName(context));
            params.put("timestamp", CommonUtils2.getTimestampMillis());
            params.put("versionCode", "10");
            params.put("deviceType", "1");
            params.put("orderIds", orderIds);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/Tenpay/requestTokenId?").append(signedUrl).toString();
        }
        
        public static String alipayParamsUrl(Context context, String orderIds) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("loginName", AppPreferences.getLoginName(context));
            params.put("timestamp", CommonUtils2.getTimestampMillis());
            params.put("versionCode", "10");
            params.put("deviceType", "1");
            params.put("orderIds", orderIds);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/Alipay/requestParams?").append(signedUrl).toString();
        }
        
    }
    
    /**
     * Cart requests. Every builder in this group returns a relative path.
     */
    public static class ShoppingCarUrls {
        
        /**
         * An empty loginName selects the guest form: device id, versionCode, timestamp and
         * deviceType only, with no paging. Any other value, including null because "".equals(null)
         * is false, also sends paging and loginName. For example, "" with page 2 signs four keys
         * and ignores the page, while "u" signs seven.
         */
        public static String newGetAllGoodsUrl(Context context, int currentPage, int pageRows, String loginName) {
            TreeMap<String, String> params = new TreeMap<>();
            if ("".equals(loginName)) {
                params.put("uniquedid", CommonUtils2.getUniqueId(context));
                params.put("versionCode", "10");
                params.put("timestamp", CommonUtils2.getTimestampMillis());
                params.put("deviceType", "1");
            } else {
                params.put("uniquedid", CommonUtils2.getUniqueId(context));
                params.put("currentpage", currentPage + "");
                params.put("pagerows", pageRows + "");
                params.put("versionCode", "10");
                params.put("timestamp", CommonUtils2.getTimestampMillis());
                params.put("loginName", loginName);
                params.put("deviceType", "1");
            }
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/ShoppingCar/newGetAllGoods?").append(signedUrl).toString();
        }
        
        public static String deleteSelectedGoodsUrl(Context context, String selectedProducts) {
            TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("selectedProducts", selectedProducts);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/ShoppingCar/deleteSelectedGoods?").append(signedUrl).toString();
        }
        
        /**
         * productId + "" leaves a non-null string as it is but turns null into "null". The key
         * ProductID starts with an upper-case letter, so in String.compareTo order it sorts before
         * every lower-case key; for example, 'P' (80) comes before the 'd' (100) of deviceType.
         */
        public static String deleteGoodsProductNumUrl(Context context, String productId, String eMark, String iShopCart) {
            TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("ProductID", productId + "");
            params.put("eMark", eMark);
            params.put("iShopCart", iShopCart);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/ShoppingCar/deleteGoodsProductNum?").append(signedUrl).toString();
        }
        
        /**
         * Same keys as deleteGoodsProductNumUrl plus productNum, with productId put directly
         * rather than through +"".
         */
        public static String changeGoodsProductNumUrl(Context context, String productId, String eMark, String iShopCart, String productNum) {
            TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            params.put("ProductID", productId);
            params.put("eMark", eMark);
            params.put("iShopCart", iShopCart);
            params.put("productNum", productNum);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/ShoppingCar/changeGoodsProductNum?").append(signedUrl).toString();
        }
        
    }
    
    /**
     * Activity requests: one absolute signed search URL, two unsigned raw query builders for the
     * IntegeralConvert paths, and one relative signed coupon URL.
     */
    public static class ActivityUrls {
        
        /**
         * The caller's id goes under the key id and is signed with commonParams.
         */
        public static String searchByDiseaseUrl(Context context, String id) {
            TreeMap<String, String> params = commonParams(context);
            params.put("id", id);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl)
                    .append("/HomePage/searchByDiseaseNew?")
                    .append(signedUrl).toString();
        }
        
        /**
         * Unsigned relative path built by concatenation, in this order: Id, login name, device id,
         * deviceType 1, phone, address and receiverName. None are encoded, and there is no
         * timestamp or versionCode, so an address containing a space or '&' reaches the query text
         * unchanged.
         */
        public static String convertFiveProductUrl(Context context, String id, String phone, String address, String receiverName) {
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/IntegeralConvert/ConvertFiveProduct?")
                    .append("Id=").append(id).append("&loginName=")
                    .append(AppPreferences.getLoginName(context)).append("&uniquedid=")
                    .append(CommonUtils2.getUniqueId(context)).append("&deviceType=")
                    .append("1").append("&phone=")
                    .append(phone).append("&address=").append(address)
                    .append("&receiverName=").append(receiverName).toString();
        }
        
        /**
         * Same as convertFiveProductUrl, without receiverName.
         */
        public static String isNotGetProductUrl(Context context, String id, String phone, String address) {
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/IntegeralConvert/IsNotGetProduct?")
                    .append("Id=").append(id).append("&loginName=")
                    .append(AppPreferences.getLoginName(context)).append("&uniquedid=")
                    .append(CommonUtils2.getUniqueId(context)).append("&deviceType=")
                    .append("1").append("&phone=")
                    .append(phone).append("&address=").append(address).toString();
        }
        
        /**
         * Signs the coupon fields plus the device id under uniquedid and returns a relative path.
         */
        public static String receiveCouponUrl(Context context, String couponType, String isCanReceive, String activeId) {
            TreeMap<String, String> params = commonParams(context);
            params.put("couponType", couponType);
            params.put("isCanReceive", isCanReceive);
            params.put("activeId", activeId);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/activity/receiveCoupon?").append(signedUrl).toString();
        }
        
    }
    
    /**
     * Shake requests. Each of the six public builders forwards a path ending in '?' to shakeUrl:
     * the first three pass no activity id and the last three pass the caller's.
     */
    public static class Shake {

        public static String getLeftTimesUrl(Context context) {
            return shakeUrl(context, "/HomePage/getShakeLeftTimes?", null);
        }

        public static String getShakeUrl(Context context) {
            return shakeUrl(context, "/HomePage/shake?", null);
        }

        public static String getShareRewardUrl(Context context) {
            return shakeUrl(context, "/HomePage/shakeShareReward?", null);
        }

        public static String getActivityLeftTimesUrl(Context context, String activityId) {
            return shakeUrl(context, "/activity/shake/getLeftTimes?", activityId);
        }

        public static String getActivityShakeUrl(Context context, String activityId) {
            return shakeUrl(context, "/activity/shake/shake?", activityId);
        }

        public static String getActivityShareRewardUrl(Context context, String activityId) {
            return shakeUrl(context, "/activity/shake/shareReward?", activityId);
        }

        /**
         * Signs commonParams plus uniquedid, adds activityId only when it is non-null, then joins
         * hostUrl, the path and the signed query. An empty-string id is not null, so it is still
         * added as an empty value. For example, getActivityShakeUrl(ctx, "7") yields hostUrl +
         * "/activity/shake/shake?" + the signed text for six keys.
         */
        private static String shakeUrl(Context context, String path, String activityId) {
            TreeMap<String, String> params = commonParams(context);
            params.put("uniquedid", CommonUtils2.getUniqueId(context));
            if (activityId != null) {
                params.put("activityId", activityId);
            }
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append(hostUrl).append(path).append(signedUrl).toString();
        }
    }

    public static class Share {

        /** Relative to the screen's host. */
        public static String getShareAddressUrl(Context context, String shareType) {
            // Signs shareType with commonParams and appends the result after the HomePage share
            // path.
            TreeMap<String, String> params = commonParams(context);
            params.put("shareType", shareType);
            String signedUrl = RequestManager.buildSignedUrl(params, AppPreferences.getAccessToken(context));
            StringBuilder builder = resetSharedBuilder();
            return builder.append("/HomePage/getShareAddress?").append(signedUrl).toString();
        }
    }

}
