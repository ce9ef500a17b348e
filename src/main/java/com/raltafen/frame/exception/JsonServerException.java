/*
 * Parse-failure ServerException from BaseJsonEntity, with no code or message.
 */
package com.raltafen.frame.exception;

/**
 * 数据转换异常，包括数据为空等，不代表网络连接的错误
 * 
 */
public class JsonServerException extends ServerException
{

	private static final long serialVersionUID = 1L;

}
