/*
 * Reads settings that ConfigStore keeps as strings under fixed keys and turns single fields into
 * typed values for the UI: feedback page urls, Weixin pay and login switches, cart tips, phone
 * numbers, help-find rules, new-account gift images and a refund tip. Most keys hold a JSON object
 * whose fields are read with the org.json opt methods. Several getters share one key, such as the
 * three that read "phoneNums". Every getter is static, keeps no state, and starts from a fallback
 * that it keeps when the stored text is empty or fails to parse.
 */
package com.garrevik.jiankemall.basemodule.config;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.ConfigStore;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteConfig {

  public static String getFeedbackMyPageUrl() {
    String config = ConfigStore.getString("feedbackSetting");
    String myPageUrl = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        // Each getter re-reads and re-parses the stored value on every call, and nothing is
        // cached, so a new value in ConfigStore shows up on the next call. A parse failure is
        // printed and swallowed, which leaves the initial value in place.
        JSONObject obj = new JSONObject(config);
        // optString yields an empty string when the key is absent, so the initial value survives
        // only if the stored value is empty or cannot be parsed.
        myPageUrl = obj.optString("myPageUrl");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return myPageUrl;
  }

  public static String getFeedbackSettingPageUrl() {
    String config = ConfigStore.getString("feedbackSetting");
    String settingPageUrl = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        settingPageUrl = obj.optString("settingPageUrl");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return settingPageUrl;
  }

  public static boolean isWeixinPayEnabled() {
    String config = ConfigStore.getString("weixinCanUse");
    // Defaults to enabled when nothing is stored or the stored text is not JSON. A parsed object
    // without a "pay" key sets pay to "", and the method then returns false.
    String pay = "1";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        pay = obj.optString("pay");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Only the exact string "1" enables; "true", " 1" and "0" all give false.
    return StringUtils.isNotEmpty(pay) && pay.equals("1");
  }

  public static boolean isWeixinLoginEnabled() {
    String config = ConfigStore.getString("weixinCanUse");
    String login = "1";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        login = obj.optString("login");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return StringUtils.isNotEmpty(login) && login.equals("1");
  }

  public static String getWeixinChannelId() {
    String config = ConfigStore.getString("weixinCanUse");
    String channelId = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        channelId = obj.optString("channelId");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return channelId;
  }

  public static boolean isEvaluateShown() {
    String config = ConfigStore.getString("isShowEvaluate");
    // This key holds a plain string rather than a JSON object, so no parsing is done, and only
    // exactly "1" returns true.
    return StringUtils.isNotEmpty(config) && config.equals("1");
  }


  public static boolean isAddToCartShown() {
    boolean isAddToCartShown = false;
    String config = ConfigStore.getString("shoppingCartAddProduct");
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        // optBoolean gives false for a missing key or for a value that is neither a boolean nor
        // the text "true" in any case, so the add button stays hidden unless it is set.
        isAddToCartShown = obj.optBoolean("isShowAdd");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return isAddToCartShown;
  }

  public static String getCartTip(String shortPrice) {
    String config = ConfigStore.getString("shoppingCartAddProduct");
    // The template carries a $money token, which the return line fills with shortPrice.
    String tip = "还差$money元包邮";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        tip = obj.optString("tip");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Every occurrence of $money is replaced, so shortPrice "12.5" turns a tip "... $money ..."
    // into "... 12.5 ...". A stored tip without the token comes back unchanged, and a null
    // shortPrice makes replace throw NullPointerException.
    return tip.replace("$money", shortPrice);
  }

  public static String getCartButtonTitle() {
    String config = ConfigStore.getString("shoppingCartAddProduct");
    // A stored object that lacks "buttonTitle" returns an empty title rather than this default.
    String buttonTitle = "去凑单";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        buttonTitle = obj.optString("buttonTitle");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return buttonTitle;
  }

  public static String getVipPhone() {
    String config = ConfigStore.getString("phoneNums");
    // The three phone getters share the "phoneNums" object, and each one's default applies only
    // when that object is empty or unparsable.
    String phoneNum = "4000000001";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        phoneNum = obj.optString("vipPhone");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return phoneNum;
  }

  public static String getProductPhone() {
    String config = ConfigStore.getString("phoneNums");
    String phoneNum = "4000000002";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        phoneNum = obj.optString("productPhone");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return phoneNum;
  }

  public static String getServicePhone() {
    String config = ConfigStore.getString("phoneNums");
    String phoneNum = "4000000003";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        phoneNum = obj.optString("servicePhone");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return phoneNum;
  }

  public static String getWorkflowImageUrl() {
    String config = ConfigStore.getString("helpFindRule");
    String url = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        url = obj.optString("workflowImageUrl");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return url;
  }

  public static String getWorkflowString() {
    String config = ConfigStore.getString("helpFindRule");
    String workflow = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        workflow = obj.optString("workflowString");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return workflow;
  }

  public static List<String> getHelpRules() {
    String config = ConfigStore.getString("helpFindRule");
    // Starts as an empty list, so an empty or unparsable config returns an empty list rather than
    // null. Otherwise the result is whatever JsonUtils.fromJsonList gives for the "rule" text.
    // optString turns a nested array into its JSON text, so "rule" may be stored either as an
    // array or as a string holding one.
    List<String> rules = new ArrayList<String>();
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        String rulesStr = obj.optString("rule");
        rules = JsonUtils.fromJsonList(rulesStr, String.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return rules;
  }

  public static String getNewAccountDetailImage() {
    // The five newAccountGiftInfo getters read separate fields of one object, and all of them
    // default to an empty string.
    String config = ConfigStore.getString("newAccountGiftInfo");
    String url = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        url = obj.optString("productDetailNewAccountImage");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return url;
  }

  public static String getNewAccountAction() {
    String config = ConfigStore.getString("newAccountGiftInfo");
    String action = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        action = obj.optString("action");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return action;
  }

  public static String getNewAccountPersonImage() {
    String config = ConfigStore.getString("newAccountGiftInfo");
    String url = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        url = obj.optString("personInfoNewAccountImage");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return url;
  }

  public static String getNewAccountNoLoginImage() {
    String config = ConfigStore.getString("newAccountGiftInfo");
    String url = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        url = obj.optString("noLoginNewAccountImage");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return url;
  }

  public static String getNewAccountHomeTip() {
    String config = ConfigStore.getString("newAccountGiftInfo");
    String tip = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        tip = obj.optString("homeTip");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return tip;
  }

  public static String getRefundTip() {
    String config = ConfigStore.getString("refundTip");
    String tip = "";
    if (StringUtils.isNotEmpty(config)) {
      try {
        JSONObject obj = new JSONObject(config);
        tip = obj.optString("tip");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return tip;
  }
}
