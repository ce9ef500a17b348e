/*
 * IException subclass that DBException builds on; each constructor only forwards its message and
 * cause.
 */
package com.raltafen.frame.exception;

/**
 * HTTP 和数据库错误的基类。
 */
public class BaseException extends IException
{

	private static final long serialVersionUID = 1L;

	public BaseException()
	{
	}

	public BaseException(String message)
	{
		super(message);
	}

	public BaseException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public BaseException(Throwable cause)
	{
		super(cause);
	}
}
