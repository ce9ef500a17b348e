// Stands in for the EaseMob IM SDK class com.easemob.f.g (its base exception, obfuscated name).
package com.easemob.f;

public class g extends Exception {
	public g(String message) {
		super(message);
	}
}
