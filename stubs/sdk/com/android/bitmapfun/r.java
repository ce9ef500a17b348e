// Stand-in for bitmapfun's cache parameters (obfuscated com.android.bitmapfun.r): the memory cache size.
package com.android.bitmapfun;

public class r {
	final int memoryBytes;

	public r(int memoryBytes) {
		this.memoryBytes = memoryBytes;
	}
}
