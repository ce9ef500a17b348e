// Stands in for the EaseMob IM SDK class com.easemob.EMCallBack.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
