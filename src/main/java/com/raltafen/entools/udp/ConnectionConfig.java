/*
 * A mutable holder for a connection's server host and port; it only stores them.
 */
package com.raltafen.entools.udp;

/**
 * 连接的服务器地址和端口。
 */
public class ConnectionConfig {

	private String host;
	private int port;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
