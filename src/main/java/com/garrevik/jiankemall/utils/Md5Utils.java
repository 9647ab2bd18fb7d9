/*
 * Computes the MD5 digest of a string and renders it as a lowercase hex string of 32 characters,
 * converting each byte through a table of 16 digits.
 */
package com.garrevik.jiankemall.utils;

import java.security.MessageDigest;

public class Md5Utils {

    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * 转换字节数组为16进制字串
     *
     * @param b
     *            字节数组
     * @return 16进制字串
     */
    private static String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 将一个字节转化成16进制形式的字符串
     *
     * @param b
     *            需要转换的byte
     * @return 字符串
     */
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            // Java bytes are signed, so -1 becomes 255 here, and then 255/16=15 and 255%16=15 give
            // "ff".
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        // Always two digits per byte, so 0x05 yields "05" and a 16-byte digest yields 32
        // characters.
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * MD5编码
     *
     * @param origin
     *            原始字符串
     * @param charsetname
     *            字符集名称，为空时使用默认编码
     * @return 经过MD5加密之后的结果
     */
    public static String md5(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 如果不指定编码，那么生成的结果中有中文时，用其他工具计算计算出来的不一样
            if (charsetname == null || "".equals(charsetname))
                resultString = toHexString(md.digest(resultString
                        .getBytes()));
            else
                resultString = toHexString(md.digest(resultString
                        .getBytes(charsetname)));
        } catch (Exception exception) {
        }
        // If getBytes throws for an unknown charset, resultString still holds the input copy and
        // is returned unhashed. A null origin returns null.
        return resultString;
    }
}
