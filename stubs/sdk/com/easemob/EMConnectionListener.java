// Stands in for the EaseMob IM SDK class com.easemob.EMConnectionListener.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
