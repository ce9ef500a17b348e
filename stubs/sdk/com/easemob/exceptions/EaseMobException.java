// Stands in for the EaseMob IM SDK class com.easemob.exceptions.EaseMobException.
package com.easemob.exceptions;

public class EaseMobException extends com.easemob.f.g {
	public EaseMobException(String message) {
		super(message);
	}
}
