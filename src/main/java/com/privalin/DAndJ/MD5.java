/*
 * Hashes a byte array with MD5 and renders the digest as lowercase hex.
 */
package com.privalin.DAndJ;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	//返回数据的 MD5，32 位十六进制
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// b & 0xFF makes an int in 0..255, so byte -1 prints as ff.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
