/*
 * Checked base of the framework's error hierarchy, which ExceptionHelper accepts; each constructor
 * only passes message and cause on to Exception.
 */
package com.raltafen.frame.exception;

public class IException extends Exception
{

	private static final long serialVersionUID = 1L;

	public IException()
	{

	}

	public IException(String str)
	{
		super(str);
	}

	public IException(String str, Exception e)
	{
		super(str, e);
	}

	public IException(Exception e)
	{
		super(e);
	}

	public IException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public IException(Throwable cause)
	{
		super(cause);
	}
}
