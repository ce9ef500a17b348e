/*
 * NO_WRAP keeps the encoded text on one line, so decode reverses encode exactly. Base64.decode
 * throws IllegalArgumentException on text that is not valid Base64.
 */
package com.caldanor.wxgs.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 本地存储值的编码：UTF-8 字节转 Base64，decode 还原；null 原样返回。
 */
public class EncryptionUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encode(String s) {
		return s == null ? null : Base64.encodeToString(s.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static String decode(String s) {
		return s == null ? null : new String(Base64.decode(s, Base64.NO_WRAP), UTF8);
	}
}
