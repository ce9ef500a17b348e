/*
 * One row of the message list, tagged by an int eventtype and a count. It holds whichever of a
 * mail, a bulletin, an info item or a chat conversation that row shows. Unlike the other beans it
 * is not Serializable, and it keeps an EMConversation reference.
 */
package com.caldanor.wxgs.bean.event;

import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.bean.InfoBean;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.easemob.chat.EMConversation;

/**
 * 消息列表中的一项：邮件、公告、信息或会话。
 */
public class EventLocal {
	/**
	 * Nothing here ties eventtype to the reference fields, so the row's creator must set the one
	 * that matches and readers must pick by the type.
	 */
	private int eventtype;
	/**
	 * Defaults to 0 until setEventCount is called.
	 */
	private int eventCount;
	private MailDetailBean mailDetailBean;
	private BulletinInfoBean bulletinInfoBean;
	private InfoBean infoBean;
	private EMConversation eMConversation;

	public int getEventtype() {
		return eventtype;
	}

	public int getEventCount() {
		return eventCount;
	}

	public MailDetailBean getMailDetailBean() {
		return mailDetailBean;
	}

	public BulletinInfoBean getBulletinInfoBean() {
		return bulletinInfoBean;
	}

	public InfoBean getInfoBean() {
		return infoBean;
	}

	public EMConversation geteMConversation() {
		return eMConversation;
	}

	public void setEventtype(int eventtype) {
		this.eventtype = eventtype;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public void setMailDetailBean(MailDetailBean mailDetailBean) {
		this.mailDetailBean = mailDetailBean;
	}

	public void setBulletinInfoBean(BulletinInfoBean bulletinInfoBean) {
		this.bulletinInfoBean = bulletinInfoBean;
	}

	public void setInfoBean(InfoBean infoBean) {
		this.infoBean = infoBean;
	}

	public void seteMConversation(EMConversation eMConversation) {
		this.eMConversation = eMConversation;
	}
}
