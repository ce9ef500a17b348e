// Stand-in for Volley's RequestQueue under its obfuscated name; hands on to the served Volley jar.
package com.android.volley;

public class s {
	private final RequestQueue queue;

	public s(RequestQueue queue) {
		this.queue = queue;
	}

	/** Cancels every queued request with this tag. */
	public void a(Object tag) {
		queue.cancelAll(tag);
	}
}
