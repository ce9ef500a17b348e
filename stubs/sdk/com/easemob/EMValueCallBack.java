// Stands in for the EaseMob IM SDK class com.easemob.EMValueCallBack.
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int code, String message);
}
