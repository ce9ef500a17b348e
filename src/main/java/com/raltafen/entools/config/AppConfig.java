/*
 * Compile-time flags: debug off, reconnection after disconnect allowed.
 */
package com.raltafen.entools.config;

public class AppConfig {
	public static final boolean DEBUG = false;
	
	//断线重连
	public static final boolean IS_RECONNECTION_ALLOWED = true;
	
}
