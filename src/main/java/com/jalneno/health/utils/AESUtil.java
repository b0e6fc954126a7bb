package com.jalneno.health.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 with the MD5 of the given key text as the key. The result is Base64 (no line
 * breaks) of a fresh 16-byte IV followed by the cipher text.
 */
public class AESUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String content, String key) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
			byte[] data = cipher.doFinal(content.getBytes(UTF8));
			byte[] out = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(data, 0, out, iv.length, data.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Throws IllegalArgumentException for text that is not Base64 and IllegalStateException for
	 * text that was not encrypted with this key.
	 */
	public static String decrypt(String content, String key) {
		byte[] in = Base64.decode(content.trim(), Base64.DEFAULT);
		if (in.length <= 16) {
			throw new IllegalArgumentException("not an encrypted text");
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec key(String key) throws GeneralSecurityException {
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8)), "AES");
	}
}
