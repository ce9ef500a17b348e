/*
 * RequestFromRemote throws this on a socket timeout; it carries no message or cause.
 */
package com.raltafen.frame.exception;

/**
 * 请求超时。
 */
public class TimeoutException extends IException
{

	private static final long serialVersionUID = 1L;

	public TimeoutException()
	{
		super();
	}
}
