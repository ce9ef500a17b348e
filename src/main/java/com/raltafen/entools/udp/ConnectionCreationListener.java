/*
 * Callback interface handed a Connection once it has been created.
 */
package com.raltafen.entools.udp;

public interface ConnectionCreationListener {
	void connectionCreated(Connection connection);
}
