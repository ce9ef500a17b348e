/*
 * Builds a SOAP envelope by hand, posts it with HttpURLConnection, and returns the text of the
 * first "return" element in the reply, found by a namespace-aware pull parser. A single lazily
 * created instance is shared. request keeps no state between calls, and each call opens its own
 * connection. Callers such as AsyncLoader tell a failure from data by comparing the result with
 * "-1" or with the network_err text.
 */
package com.caldanor.wxgs.network;

import android.util.Xml;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.config.ApiConfig;
import com.raltafen.entools.BaseApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * SOAP 1.1 client of the app's web services.
 */
public class NetworkRequestManager {
	private static NetworkRequestManager instance;

	public static synchronized NetworkRequestManager getInstance() {
		if (instance == null) {
			instance = new NetworkRequestManager();
		}
		return instance;
	}

	/**
	 * Posts methodName(params, in key order) to SERVER_URL + url. Returns the text of the reply's
	 * return element; "-1" on an HTTP error or a SOAP fault; R.string.network_err when the server
	 * cannot be reached.
	 */
	public String request(Map<String, ?> params, String url, String methodName, String namespace) {
		// The method element sits in its own n0 namespace, and the namespace is escaped because it
		// is written as an attribute value.
		StringBuilder body = new StringBuilder("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body><n0:")
				.append(methodName).append(" xmlns:n0=\"").append(escape(namespace)).append("\">");
		// TreeMap orders the parameters by key, so arg0 is written before arg1 whatever the map's
		// order. Keys become element names unescaped, and a null key makes TreeMap throw, which is
		// caught and returns "-1".
		for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
			body.append('<').append(e.getKey()).append('>').append(escape(String.valueOf(e.getValue())))
					.append("</").append(e.getKey()).append('>');
		}
		body.append("</n0:").append(methodName).append("></v:Body></v:Envelope>");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ApiConfig.ServerConfig.SERVER_URL + url).openConnection();
			// 20 s connect and read timeouts. A timeout is an IOException and yields the
			// network_err text.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", namespace + methodName);
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			// Any status other than 200 returns "-1" without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "-1";
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			// A null encoding lets the parser detect it from the stream.
			parser.setInput(conn.getInputStream(), null);
			for (int t = parser.getEventType(); t != XmlPullParser.END_DOCUMENT; t = parser.next()) {
				// Matches the first element whose local name is "return", at any depth and with
				// any prefix.
				if (t == XmlPullParser.START_TAG && "return".equals(parser.getName())) {
					return parser.nextText();
				}
			}
			return "-1";
		} catch (IOException e) {
			// An unreachable server, a timeout or any other I/O failure gives the localized
			// network_err text.
			return BaseApplication.getContext().getString(R.string.network_err);
		} catch (Exception e) {
			// a reply that is not SOAP
			return "-1";
		} finally {
			// Runs on every path, including the early returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String escape(String s) {
		// "&" is replaced first so the entities added afterwards are not escaped again: "a<b"
		// becomes "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
