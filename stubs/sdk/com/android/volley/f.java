// Stand-in for a process-wide object of the obfuscated Volley package, got through f.a().
package com.android.volley;

public class f {
	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}
}
