/*
 * Hashes a string with MD5 over its UTF-8 bytes and writes the 16-byte digest as lowercase hex,
 * two digits per byte.
 */
package com.elremex.colorfulhealth.util.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求参数中的密码加密：MD5，32 位小写十六进制。
 * 注意：服务端算法在代码中不可见，MD5 未经验证。
 */
public class PasswordEncoder {

    public static String encode(String plain) {
        // null is hashed exactly like an empty string, so encode never returns null.
        if (plain == null) {
            plain = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plain.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking after the shift removes sign extension: byte -1 (0xff) gives nibbles 15
                // and 15, written "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
