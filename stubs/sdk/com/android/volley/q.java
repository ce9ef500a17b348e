// Stand-in for Volley's Request under its obfuscated name; extends the served Volley jar's Request.
package com.android.volley;

public abstract class q<T> extends Request<T> {
	public q(int method, String url, Response.ErrorListener listener) {
		super(method, url, listener);
	}
}
