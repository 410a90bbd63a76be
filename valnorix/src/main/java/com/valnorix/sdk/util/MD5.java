/*
 * Hashes the text that ViewUtil.post signs, giving the lowercase hex string it sends as the sign
 * parameter.
 */
package com.valnorix.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/** The lowercase hex MD5 of the string's UTF-8 bytes. */
	public static String encryption(String plainText) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8))) {
				// The mask turns the signed byte into 0..255, so %02x always gives two digits:
				// byte -1 becomes "ff" and byte 10 becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so reaching this means a broken runtime.
			throw new IllegalStateException(e);
		}
	}
}
