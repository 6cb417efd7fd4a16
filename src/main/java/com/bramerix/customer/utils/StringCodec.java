/*
 * Encodes and decodes Base64 text and computes lowercase hex digests, with md5() as the public
 * entry to the shared hash helper. Empty or null input gives null from each public method.
 */
package com.bramerix.customer.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringCodec {
    public static String encodeBase64(String src) {
        // getBytes() uses the platform default charset. Base64.DEFAULT wraps long output into
        // lines and ends it with a newline.
        return TextUtils.isEmpty(src) ? null : Base64.encodeToString(src.getBytes(), Base64.DEFAULT);
    }

    private static String hash(String strSrc, String encName) {
        byte[] bt;
        String strDes = null;
        // Null or blank input returns null, and so does an unknown algorithm name once its stack
        // trace is printed. A blank algorithm name falls back to md5.
        if (strSrc != null && !"".equals(strSrc.trim())) {
            if (encName == null || "".equals(encName.trim())) {
                encName = "md5";
            }
            try {
                MessageDigest md = MessageDigest.getInstance(encName);
                md.update(strSrc.getBytes("UTF8"));
                bt = md.digest();
                strDes = bytesToHex(bt);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return strDes;
    }

    private static String bytesToHex(byte[] bArray) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bArray.length; i++) {
            // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps any leading zero. For
            // example, byte 0x0A gives 0x10a, then "10a", then "0a". An MD5 digest therefore
            // yields 32 characters.
            String sTemp = Integer.toHexString(0xFF & bArray[i] | 0x100);
            sb.append(sTemp.substring(1, 3));
        }
        return sb.toString();
    }

    public static String decodeBase64(String src) {
        // Decoded bytes are read with the platform default charset; malformed Base64 is not caught
        // here.
        return TextUtils.isEmpty(src) ? null : new String(Base64.decode(src, Base64.DEFAULT));
    }

    public static String md5(String src) {
        return hash(src, "md5");
    }

}
