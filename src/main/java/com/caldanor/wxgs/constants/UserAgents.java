package com.caldanor.wxgs.constants;

/**
 * 请求和网页使用的 User-Agent。
 */
public class UserAgents {
	/** The app's own agent; the application appends its version at start-up. */
	public static String userAgent = "wxgs/";
	/** Mobile browser agent for pages opened in wap mode. */
	public static final String WAP_USER_AGENT = "Mozilla/5.0 (Linux; Android 5.1; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36";
}
