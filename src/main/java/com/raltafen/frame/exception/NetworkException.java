/*
 * Network-level exception that may carry a string code in errCode. Only the constructors taking
 * errCode set it; the others leave it null, and getErrorCode then returns null.
 */
package com.raltafen.frame.exception;

public class NetworkException extends IException
{

	private static final long serialVersionUID = 1L;

	protected String errCode = null;

	public String getErrorCode()
	{
		return errCode;
	}

	public NetworkException()
	{
		super();
	}

	public NetworkException(Exception e)
	{
		super(e);
	}
	

	public NetworkException(String errCode)
	{
		super();
		this.errCode = errCode;
	}

	public NetworkException(String message, Exception e)
	{
		super(message, e);
	}

	public NetworkException(String errCode, String message)
	{
		super(message);
		this.errCode = errCode;
	}

}
