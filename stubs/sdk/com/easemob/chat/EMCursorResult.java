// Stands in for the EaseMob IM SDK class com.easemob.chat.EMCursorResult.
package com.easemob.chat;

import java.util.List;

public class EMCursorResult<T> {
	private final List<T> data;
	private final String cursor;

	EMCursorResult(List<T> data, String cursor) {
		this.data = data;
		this.cursor = cursor;
	}

	public List<T> getData() {
		return data;
	}

	/** Where the next page starts; null after the last page. */
	public String getCursor() {
		return cursor;
	}
}
