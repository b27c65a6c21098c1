/*
 * Decrypts and encrypts byte arrays with AES in CBC mode with PKCS5 padding, building a new Cipher
 * on each call from a key string and an IV string. The two methods share only the constants and
 * keep no state, so they can be called in any order.
 */
package com.baidu.location.b.b;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES utility class
 */
public final class a {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";

    private a() { }

    /**
     * Decrypts data. The key and IV strings become bytes in the platform default charset, so the
     * key must come to 16, 24 or 32 bytes and the IV to 16, or init throws. doFinal throws
     * BadPaddingException when the padding does not check out, for example under a wrong key.
     */
    public static byte[] a(String iv, String key, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(data);
    }

    /**
     * Same steps as a, in encrypt mode. The output is the input length rounded up to the next
     * multiple of 16, so 20 bytes give 32 and a full 16 bytes also gives 32.
     */
    public static byte[] if_(String iv, String key, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(data);
    }
}
