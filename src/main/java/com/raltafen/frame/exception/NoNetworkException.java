/*
 * Signals no connectivity; ExceptionHelper shows the no-internet string for it instead of a code.
 */
package com.raltafen.frame.exception;

/**
 * 没有网络
 */
public class NoNetworkException extends NetworkException
{

	private static final long serialVersionUID = 1L;

	public NoNetworkException()
	{
		super();
	}

	public NoNetworkException(String errCode)
	{
		super(errCode);
	}

}
