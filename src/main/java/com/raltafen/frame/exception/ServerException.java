/*
 * Error reported by the server; BaseJsonEntity builds it from the reply's code and message, and
 * ExceptionHelper shows these to the user unchanged.
 */
package com.raltafen.frame.exception;

/**
 * 服务端异常
 */
public class ServerException extends NetworkException
{

	private static final long serialVersionUID = 1L;

	public ServerException()
	{
		super();
	}

	public ServerException(Exception e)
	{
		super(e);
	}

	public ServerException(String errCode)
	{
		super(errCode);
	}

	public ServerException(String errCode, String message)
	{
		super(errCode, message);
	}

	public ServerException(String message, Exception e)
	{
		super(message, e);
	}

}
