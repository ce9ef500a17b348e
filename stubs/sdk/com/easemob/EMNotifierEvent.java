// Stands in for the EaseMob IM SDK class com.easemob.EMNotifierEvent.
package com.easemob;

public class EMNotifierEvent {
	public enum Event {
		/**
		 * EaseMob's enum also has EventReadAck and more.
		 */
		EventNewMessage, EventNewCMDMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
