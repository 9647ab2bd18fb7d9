/*
 * Validates and formats strings, mostly prices. The many public price methods are thin wrappers
 * over two converters: centsToYuan for whole cents and yuan for double amounts. Their output is
 * optionally trimmed by trimZeros, prefixed with the yuan sign, or styled by priceSpan into a
 * SpannableString. String cents go through parseCents first, which turns bad input into zero
 * rather than throwing. Every validator rejects null and empty input before matching, so none
 * throws on null.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;

/**
 * 字符串与价格格式化工具。价格为 int/long 或数字字符串时单位是分，为 double 时单位是元。
 */
public class StringUtils {

    /**
     * Must stay a single character, because priceSpan styles exactly index 0 to 1 as the symbol.
     */
    private static final String RMB = "￥";
    /**
     * 62 symbols; randomString picks each position uniformly among them.
     */
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isStringEmpty(String str) {
        // Also treats the literal text "null" in any letter case as empty, e.g. "NULL" -> true.
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    public static boolean isStringNotEmpty(String str) {
        return !isStringEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        // Whitespace-only input counts as blank: "  " -> false.
        return str != null && str.trim().length() > 0;
    }

    public static boolean isEqual(String a, String b) {
        // TextUtils.equals is null-aware: two nulls are equal, a single null is not.
        return TextUtils.equals(a, b);
    }

    /** 只含数字 0-9 */
    public static boolean isNumeric(String str) {
        // matches needs the whole string to match, so "12a" -> false, and signs and dots are
        // rejected.
        return isNotEmpty(str) && str.matches("[0-9]+");
    }

    public static boolean isDigits(String str) {
        return isNumeric(str);
    }

    /** 整数或小数，可带负号 */
    public static boolean isNumber(String str) {
        // "-3.5" and "7" pass; "3.", ".5" and "+3" fail.
        return isNotEmpty(str) && str.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    public static boolean isAlphanumeric(String str) {
        return isNotEmpty(str) && str.matches("[A-Za-z0-9]+");
    }

    public static boolean isChineseOrLetter(String str) {
        // The range covers the CJK unified ideographs; the middle dot '·' is allowed as well.
        return isNotEmpty(str) && str.matches("[\\u4e00-\\u9fa5A-Za-z·]+");
    }

    /** 券码、兑换码：字母与数字 */
    public static boolean isValidCode(String str) {
        return isAlphanumeric(str);
    }

    /** 15 位或 18 位身份证号，18 位的末位可为 X */
    public static boolean isIdCard(String str) {
        // Checks the format only, not the check character.
        return isNotEmpty(str) && str.matches("[0-9]{15}|[0-9]{17}[0-9Xx]");
    }

    public static boolean isValidIdCard(String str) {
        if (!isIdCard(str)) {
            return false;
        }
        // 15-digit numbers carry no check character, so they pass on format alone.
        if (str.length() == 15) {
            return true;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        // Weighted sum of the first 17 characters; charAt(i) - '0' is a digit value here because
        // isIdCard already proved they are digits.
        for (int i = 0; i < 17; i++) {
            sum += (str.charAt(i) - '0') * weight[i];
        }
        // sum % 11 indexes the expected last character, compared case-insensitively: a remainder
        // of 2 demands 'X', a remainder of 0 demands '1'.
        return Character.toUpperCase(str.charAt(17)) == check[sum % 11];
    }

    /** 纳税人识别号：15、18 或 20 位字母数字 */
    public static boolean isValidTaxId(String str) {
        // Only these three lengths pass; 16, 17 or 19 characters are rejected even when
        // alphanumeric.
        return isNotEmpty(str) && str.matches("[A-Za-z0-9]{15}|[A-Za-z0-9]{18}|[A-Za-z0-9]{20}");
    }

    /** SQL 字符串字面量中的单引号转义 */
    public static String escapeSql(String str) {
        // Doubles every single quote, so O'Brien -> O''Brien.
        return str == null ? "" : str.replace("'", "''");
    }

    /** 取出字符串中的数字部分（含小数点） */
    public static String extractNumber(String str) {
        if (isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            // Keeps every digit and every dot, so "¥12.5元" -> "12.5" but "v1.2.3" -> "1.2.3";
            // minus signs are dropped.
            if ((c >= '0' && c <= '9') || c == '.') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        // Each call builds a new SecureRandom; zero gives an empty string, and a negative length
        // throws from the StringBuilder constructor.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    // ---- 价格：分 -> 元 ----

    private static String centsToYuan(long cents) {
        // Exact decimal shift with no floating point: 1234 -> "12.34", 5 -> "0.05", -150 ->
        // "-1.50". setScale only pins two decimals, since whole cents never need rounding.
        return new BigDecimal(cents).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String yuan(double value) {
        // Double path: DecimalFormat with its default half-even rounding, e.g. 3 -> "3.00".
        return new DecimalFormat("0.00").format(value);
    }

    private static String trimZeros(String value) {
        // Only strings with a dot lose trailing zeros, so "100" stays intact; "10.50" -> "10.5",
        // "10.00" -> "10." -> "10".
        if (value.contains(".")) {
            value = value.replaceAll("0+$", "");
            if (value.endsWith(".")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    private static long parseCents(String cents) {
        if (isEmpty(cents)) {
            return 0;
        }
        try {
            // longValue drops any fraction, "12.7" -> 12; surrounding spaces are trimmed, and
            // unparsable text falls to 0 below.
            return new BigDecimal(cents.trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 分（字符串）转元，保留两位小数 */
    public static String formatPrice(String cents) {
        // Empty or unparsable input yields "0.00".
        return centsToYuan(parseCents(cents));
    }

    public static String formatPrice(int cents) {
        return centsToYuan(cents);
    }

    public static String formatPrice(double yuanValue) {
        // This overload takes yuan, not cents: 12.5 -> "12.50".
        return yuan(yuanValue);
    }

    public static String formatAmount(String cents) {
        return formatPrice(cents);
    }

    public static String formatAmount(int cents) {
        return centsToYuan(cents);
    }

    public static String formatAmount(double yuanValue) {
        return yuan(yuanValue);
    }

    public static String formatMoney(int cents) {
        return centsToYuan(cents);
    }

    public static String formatMoney(double yuanValue) {
        return yuan(yuanValue);
    }

    public static String formatCents(int cents) {
        return centsToYuan(cents);
    }

    public static String formatDeposit(String cents) {
        return formatPrice(cents);
    }

    /** 分转元，去掉末尾多余的 0（如 1000 -> "10"） */
    public static String formatNumber(int cents) {
        // 1000 -> "10.00" -> "10"; 1050 -> "10.50" -> "10.5".
        return trimZeros(centsToYuan(cents));
    }

    public static String formatNumber(double yuanValue) {
        return trimZeros(yuan(yuanValue));
    }

    public static String formatDecimal(double value) {
        return trimZeros(yuan(value));
    }

    public static String toPriceText(String cents) {
        return RMB + formatPrice(cents);
    }

    public static String getPriceText(int cents) {
        return RMB + centsToYuan(cents);
    }

    public static String getPriceText(double cents) {
        // Rounds the double to the nearest whole cent first: 1999.6 -> 2000 -> "￥20.00".
        return RMB + centsToYuan(Math.round(cents));
    }

    /** 税费 = 元价格 × 税率(百分比) */
    public static String formatTaxCharge(String yuanPrice, int rate) {
        double price;
        try {
            // An empty or unparsable price counts as 0, so the result is "0.00".
            price = isEmpty(yuanPrice) ? 0 : Double.parseDouble(yuanPrice);
        } catch (NumberFormatException e) {
            price = 0;
        }
        // rate is a percent: "20" at rate 13 -> 20 * 13 / 100 = 2.6 -> "2.60".
        return yuan(price * rate / 100);
    }

    public static String multiply(String yuanPrice, int rate) {
        return formatTaxCharge(yuanPrice, rate);
    }

    // ---- 价格富文本："￥" 与小数部分用小字号，整数部分用大字号（单位 sp） ----

    private static SpannableString priceSpan(String yuanText, int smallSize, int bigSize) {
        String text = RMB + yuanText;
        SpannableString span = new SpannableString(text);
        // "12.34" becomes "￥12.34" with the dot at index 3, giving spans 0-1 small, 1-3 big and
        // 3-6 small; with no dot, everything after the sign is big and no third span is set.
        int dot = text.indexOf('.');
        int intEnd = dot < 0 ? text.length() : dot;
        // The true flag makes the sizes device-independent instead of raw pixels.
        span.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, intEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (intEnd < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(smallSize, true), intEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString formatPrice(String cents, int smallSize, int bigSize) {
        // Same parsing as formatPrice(String), so bad input renders as "￥0.00".
        return priceSpan(centsToYuan(parseCents(cents)), smallSize, bigSize);
    }

    public static SpannableString formatPrice(double yuanValue, int smallSize, int bigSize) {
        return priceSpan(yuan(yuanValue), smallSize, bigSize);
    }

    public static SpannableString formatPrice(int cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(cents), smallSize, bigSize);
    }

    public static SpannableString formatPrice(long cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(cents), smallSize, bigSize);
    }

    public static SpannableString formatMoney(double cents, int smallSize, int bigSize) {
        // Divides by 100 in floating point and formats half-even, whereas the double overloads
        // below round to whole cents with Math.round and then shift exactly.
        return priceSpan(yuan(cents / 100), smallSize, bigSize);
    }

    public static SpannableString formatPriceSpan(double cents, int smallSize, int bigSize) {
        // Math.round takes the nearest cent, with halves going up: 12.5 -> 13 -> "0.13".
        return priceSpan(centsToYuan(Math.round(cents)), smallSize, bigSize);
    }

    public static SpannableString formatPriceText(double yuanValue, int smallSize, int bigSize) {
        return priceSpan(yuan(yuanValue), smallSize, bigSize);
    }

    public static SpannableString formatPriceWithSize(double cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(Math.round(cents)), smallSize, bigSize);
    }

    public static SpannableString applyPriceStyle(double cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(Math.round(cents)), smallSize, bigSize);
    }

    public static SpannableString truncateText(double cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(Math.round(cents)), smallSize, bigSize);
    }

    public static SpannableString getPriceSpan(double cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(Math.round(cents)), smallSize, bigSize);
    }

    public static SpannableString getPriceSpan(int cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(cents), smallSize, bigSize);
    }

    public static SpannableString getPriceText(int cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(cents), smallSize, bigSize);
    }

    public static SpannableString substring(int cents, int smallSize, int bigSize) {
        return priceSpan(centsToYuan(cents), smallSize, bigSize);
    }
}
