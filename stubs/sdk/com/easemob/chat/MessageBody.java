// Stands in for the EaseMob IM SDK class com.easemob.chat.MessageBody.
package com.easemob.chat;

public abstract class MessageBody {
}
