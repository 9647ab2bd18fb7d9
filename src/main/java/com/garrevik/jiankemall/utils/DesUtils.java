/*
 * Encrypts the UTF-8 bytes of the text with a key and IV built from the given strings, then
 * Base64-encodes the result on one line (NO_WRAP) so it can go straight into a request body.
 */
package com.garrevik.jiankemall.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密（CBC，PKCS5 补位），结果转 Base64，用来加密提交给接口的请求体
 */
public class DesUtils {

    /**
     * @param data 明文
     * @param key  密钥，取前 8 个字节
     * @param iv   向量，取前 8 个字节（不足补 0）
     */
    public static String encrypt(String data, String key, String iv) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // Arrays.copyOf cuts the key bytes to 8 or pads them with zero bytes, and it counts UTF-8
        // bytes, so each non-ASCII character takes up more than one of the 8.
        SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8)));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 8)));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
