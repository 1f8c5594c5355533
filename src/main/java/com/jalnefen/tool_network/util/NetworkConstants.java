/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters; null or empty
 * input, or a missing MD5 provider, yields an empty string.
 */
package com.jalnefen.tool_network.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetworkConstants {

    /**
     * 获取字符串的MD5
     *
     * @param str 要转换为md5的字符串
     */
    public static String md5(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String ret = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = md.digest(str.getBytes());
            for (byte aByte : bytes) {
                String temp = Integer.toHexString(aByte & 0xFF);
                // Pads single digits so each byte gives two characters, e.g. 0x0A gives "a", then
                // "0a".
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                ret += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
