// Stand-in for Volley's toolbox.Volley under its obfuscated name; hands on to the served Volley jar.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.s;

public class y {
	/** Makes and starts a request queue; a null stack means the default one. */
	public static s a(Context context, HttpStack stack) {
		return new s(Volley.newRequestQueue(context, stack));
	}
}
