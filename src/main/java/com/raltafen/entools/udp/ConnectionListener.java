package com.raltafen.entools.udp;

/**
 * Receives connection lifecycle events: normal close, close on error, the countdown to each
 * reconnect attempt, and the outcome of reconnecting.
 */
public interface ConnectionListener {
    	/**
	 * The connection has closed normally.
	 */
	public void connectionClosed();
	
	/**
	 * There was an error that caused the connection to close.
	 * 
	 * @param e
	 *            the exception that caused the connection close event.
	 */
	public void connectionClosedOnError(Exception e);

	/**
	 * Tells listeners how many seconds remain until the next reconnection
	 * attempt.
	 * 
	 * @param seconds
	 *            the number of seconds until the next reconnection attempt.
	 */
	public void reconnectingIn(int seconds);

	/**
	 * Reconnected <br>
	 * 
	 */
	public void reconnectionSuccessful();

	/**
	 * Failed to connect to the server. The reconnection attempts made failed to
	 * successfully reconnect to the server. An exception indicating the reason
	 * of the failure is included.
	 * 
	 * @param e
	 *            the exception that was thrown.
	 */
	public void reconnectionFailed(Exception e);
}
