package cn.ralvonia.api.utils;

import java.security.MessageDigest;

/**
 * Hex MD5 digests of strings.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }
}
