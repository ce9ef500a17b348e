package com.caldanor.wxgs.bean.mail;

import java.io.Serializable;

/**
 * 邮件附件。
 */
public class AttachmentBean implements Serializable {
}
