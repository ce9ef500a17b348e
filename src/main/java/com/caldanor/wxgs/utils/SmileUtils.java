/*
 * Maps emoticon tokens in message text to drawables. The public String constants are the table; a
 * static block reflects over them to build a token-to-name map, and getSmiledText finds tokens
 * with a regex and sets an ImageSpan on each one it knows.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：每个字段名是表情图片名（ee_1…），值是它在消息文字中的写法。
 */
public class SmileUtils {
	/**
	 * Adding an emoticon means adding a field whose name matches a drawable and whose value
	 * matches TOKEN; the static block picks it up automatically.
	 */
	public static final String
			ee_1 = "[e1]", ee_2 = "[e2]", ee_3 = "[e3]", ee_4 = "[e4]", ee_5 = "[e5]", ee_6 = "[e6]", ee_7 = "[e7]", ee_8 = "[e8]", ee_9 = "[e9]", ee_10 = "[e10]",
			ee_11 = "[e11]", ee_12 = "[e12]", ee_13 = "[e13]", ee_14 = "[e14]", ee_15 = "[e15]", ee_16 = "[e16]", ee_17 = "[e17]", ee_18 = "[e18]", ee_19 = "[e19]", ee_20 = "[e20]",
			ee_21 = "[e21]", ee_22 = "[e22]", ee_23 = "[e23]", ee_24 = "[e24]", ee_25 = "[e25]", ee_26 = "[e26]", ee_27 = "[e27]", ee_28 = "[e28]", ee_29 = "[e29]", ee_30 = "[e30]",
			ee_31 = "[e31]", ee_32 = "[e32]", ee_33 = "[e33]", ee_34 = "[e34]", ee_35 = "[e35]", ee_36 = "[e36]", ee_37 = "[e37]", ee_38 = "[e38]", ee_39 = "[e39]", ee_40 = "[e40]",
			ee_41 = "[e41]", ee_42 = "[e42]", ee_43 = "[e43]", ee_44 = "[e44]", ee_45 = "[e45]", ee_46 = "[e46]", ee_47 = "[e47]", ee_48 = "[e48]", ee_49 = "[e49]", ee_50 = "[e50]",
			ee_51 = "[e51]", ee_52 = "[e52]", ee_53 = "[e53]", ee_54 = "[e54]", ee_55 = "[e55]", ee_56 = "[e56]", ee_57 = "[e57]", ee_58 = "[e58]", ee_59 = "[e59]", ee_60 = "[e60]",
			ee_61 = "[e61]", ee_62 = "[e62]", ee_63 = "[e63]", ee_64 = "[e64]", ee_65 = "[e65]", ee_66 = "[e66]", ee_67 = "[e67]", ee_68 = "[e68]", ee_69 = "[e69]", ee_70 = "[e70]",
			ee_71 = "[e71]", ee_72 = "[e72]", ee_73 = "[e73]", ee_74 = "[e74]", ee_75 = "[e75]", ee_76 = "[e76]", ee_77 = "[e77]", ee_78 = "[e78]", ee_79 = "[e79]", ee_80 = "[e80]",
			ee_81 = "[e81]", ee_82 = "[e82]", ee_83 = "[e83]", ee_84 = "[e84]", ee_85 = "[e85]", ee_86 = "[e86]", ee_87 = "[e87]", ee_88 = "[e88]", ee_89 = "[e89]", ee_90 = "[e90]",
			ee_91 = "[e91]", ee_92 = "[e92]", ee_93 = "[e93]", ee_94 = "[e94]", ee_95 = "[e95]", ee_96 = "[e96]", ee_97 = "[e97]", ee_98 = "[e98]", ee_99 = "[e99]", ee_100 = "[e100]";

	/** text token -> drawable name */
	private static final Map<String, String> emoticons = new HashMap<String, String>();
	/**
	 * Matches "[e" followed by digits and "]"; a matching token that is not in the map stays as
	 * plain text.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[e\\d+\\]");

	static {
		// getFields returns only public fields, and each value is cast to String without a guard,
		// so every public field of this class must be a String.
		for (Field f : SmileUtils.class.getFields()) {
			try {
				// Static fields are read with a null target. If two fields held the same token,
				// the one read last would win.
				emoticons.put((String) f.get(null), f.getName());
			} catch (IllegalAccessException e) {
			}
		}
	}

	/**
	 * The key is the token text, for example "[e1]", not the drawable name.
	 */
	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}

	/** Replaces every known token in text with its picture. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Spans are set on a new Spannable, so the text passed in is left unchanged.
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			String name = emoticons.get(matcher.group());
			if (name != null) {
				// getIdentifier returns 0 when no drawable with that name exists in the app
				// package.
				int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the token out of the
				// image span.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
