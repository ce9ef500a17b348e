/*
 * Holds the mutable UDP server host and port that SocketChannelManager reads when it connects;
 * setServerHost logs and replaces both.
 */
package com.raltafen.entools;

import android.util.Log;

public class NetConfig {

	public static String SERVER_HOST = "secureaccess.example"; //远程服务器的ip地址或主机名;
	public static int SERVER_PORT_SIGNAL = 50003; //信令端口
	public static int SERVER_PORT = SERVER_PORT_SIGNAL; //远程服务器端口号;

	public static void setServerHost(String host, int port) {
		Log.e("NetConfig", "重新设置的IP是" + host + ":" + port);
		SERVER_HOST = host;
		SERVER_PORT = port;
	}
}
