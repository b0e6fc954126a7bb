/*
 * Each public method builds a fresh Cipher through cipher(), so encoding and decoding derive key
 * and IV the same way and agree only when given the same key string. AES_Encode takes its key from
 * the caller while AES_Decode uses AppConstants.AES_KEY, so only text encrypted with that key
 * decrypts here. All checked exceptions pass straight through to the caller.
 */
package com.ixdavex.bybaselib.util;

import android.util.Base64;

import com.ixdavex.bybaselib.app.AppConstants;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC/PKCS5Padding 加解密，结果 Base64。密钥取字符串的 UTF-8 字节补零或截断到 32 字节，IV 为密钥前 16 字节
 */
public class AES256Cipher {

    private static Cipher cipher(int mode, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // copyOf pads with zero bytes or cuts to exactly 32 bytes, a 256-bit key; for example a
        // 20-byte key gets 12 zero bytes added.
        byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is fixed for a given key string, so the same text and key give the same output on
        // every call.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(Arrays.copyOf(keyBytes, 16)));
        return cipher;
    }

    /**
     * 用给定密钥加密
     */
    public static String AES_Encode(String str, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        // Plaintext is encoded as UTF-8, and PKCS5 padding rounds the ciphertext up to the next
        // multiple of 16 bytes: 5 bytes become 16, and 16 become 32.
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(str.getBytes("UTF-8"));
        // NO_WRAP leaves out line breaks, and decoding uses the same flag.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 用 AppConstants.AES_KEY 解密
     */
    public static String AES_Decode(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, AppConstants.AES_KEY).doFinal(Base64.decode(str, Base64.NO_WRAP));
        return new String(decrypted, "UTF-8");
    }
}
