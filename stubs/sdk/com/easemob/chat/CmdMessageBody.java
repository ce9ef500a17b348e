// Stands in for the EaseMob IM SDK class com.easemob.chat.CmdMessageBody: a command message's action.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
	/**
	 * EaseMob's class takes the action in its constructor.
	 */
	public String action;
}
