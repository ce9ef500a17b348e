// Stands in for the EaseMob IM SDK class com.easemob.EMEventListener.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
