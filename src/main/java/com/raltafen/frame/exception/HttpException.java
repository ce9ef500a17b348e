package com.raltafen.frame.exception;

/**
 * Carries an optional int code next to the message and cause.
 */
public class HttpException extends BaseException
{

	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 unless a code-taking constructor is used.
	 */
	private int exceptionCode;

	public HttpException()
	{
	}

	/**
	 * @param message
	 *            the message describing the error
	 */
	public HttpException(String message)
	{
		super(message);
	}

	/**
	 * @param message
	 *            the message describing the error
	 * @param cause
	 *            the error that caused the exception
	 */
	public HttpException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * @param cause
	 *            the error that caused the exception
	 */
	public HttpException(Throwable cause)
	{
		super(cause);
	}

	public HttpException(int exceptionCode)
	{
		super();
		this.exceptionCode = exceptionCode;
	}

	public HttpException(int exceptionCode, String message)
	{
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(int exceptionCode, String message, Throwable cause)
	{
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(int exceptionCode, Throwable cause)
	{
		super(cause);
		this.exceptionCode = exceptionCode;
	}

	/**
	 * 0 when the exception was built without a code.
	 */
	public int getExceptionCode()
	{
		return exceptionCode;
	}
}
