/*
 * Fetches data over HTTP with HttpURLConnection and maps failures onto the framework's exceptions.
 * getData builds the full URL, GETs it and passes the body to the entity's json2Entity. postData
 * form-encodes a map and POSTs it. Both go through send, which sets the timeouts, accepts only
 * status 200, reads the whole body as UTF-8, and turns socket timeouts into TimeoutException and
 * other I/O errors into NetworkException.
 */
package com.raltafen.frame.http;

import com.raltafen.frame.entity.BaseJsonEntity;
import com.raltafen.frame.exception.NetworkException;
import com.raltafen.frame.exception.TimeoutException;
import com.raltafen.frame.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 从服务器取数据：GET 完整 URL，应答交给实体的 json2Entity 解析。
 */
public class RequestFromRemote<T extends BaseJsonEntity<T>> extends Request<T> {

	/**
	 * Milliseconds, applied separately to the connect and to each read, so one request can take
	 * longer than 30 s in total.
	 */
	private static final int TIMEOUT = 30000;

	public RequestFromRemote(BaseJsonEntity<T> entity) {
		super(entity);
	}

	@Override
	public T getData(HashMap<String, String> map, boolean readFromRemote) throws TimeoutException, NetworkException {
		// buildUrl has to run first, because the log line and the request both read mUrlWhole.
		buildUrl(map);
		LogUtils.i("RemoteURL>" + mUrlWhole);
		// A null body makes send issue a GET.
		return jsonEntity.json2Entity(send(mUrlWhole, null));
	}

	/**
	 * 以表单 POST 到 url，返回应答正文。
	 */
	public static String postData(String url, Map<String, String> params) throws TimeoutException, NetworkException {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Writes '&' only between pairs, never at the start.
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded, and a null value is sent as empty text, so
				// {a:"1", b:null} becomes "a=1&b=".
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new NetworkException(e);
		}
		return send(url, body.toString());
	}

	/** body 为 null 时 GET，否则 POST 表单。 */
	private static String send(String url, String body) throws TimeoutException, NetworkException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				// setDoOutput must be set before getOutputStream, or no request body can be
				// written.
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			int code = conn.getResponseCode();
			// Any status other than 200 fails, including other 2xx codes, and the numeric code
			// becomes the exception message.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new NetworkException(String.valueOf(code));
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			throw new TimeoutException();
		} catch (IOException e) {
			throw new NetworkException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
