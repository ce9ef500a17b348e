// Stand-in for Volley's Response under its obfuscated name: holds the app's error listener shape.
package com.android.volley;

public class u {
	/** Error listener: the failed request and its error. */
	public interface a_2 {
		void a(Request<?> request, VolleyError error);
	}
}
