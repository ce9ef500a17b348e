/*
 * Produces the hex MD5 digest used elsewhere, for example to make stable file names from urls.
 */
package com.caldanor.wxgs.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * 字符串 UTF-8 字节的 MD5，小写十六进制。
	 */
	public static String Md5(String s) throws NoSuchAlgorithmException {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			// "& 0xff" stops negative bytes from sign-extending, and %02x pads to two digits, so a
			// digest is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
