/*
 * Wraps the cause of a failed database operation in a BaseException.
 */
package com.raltafen.frame.exception;

/**
 * 数据库操作失败。
 */
public class DBException extends BaseException
{

	private static final long serialVersionUID = 1L;

	public DBException(Throwable cause)
	{
		super(cause);
	}
}
