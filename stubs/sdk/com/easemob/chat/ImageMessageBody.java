// Stands in for the EaseMob IM SDK class com.easemob.chat.ImageMessageBody.
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {
}
