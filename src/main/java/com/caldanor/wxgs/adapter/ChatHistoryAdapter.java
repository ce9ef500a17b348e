/*
 * Renders a list row for each EventLocal, picking one of four layouts from its event type. Mail,
 * bulletin and info rows show a fixed icon and label, the latest subject or a placeholder, a
 * parsed creation time and an unread badge. Conversation rows show the group, room or contact
 * name, the unread count, a preview of the last message and its time, and a failure marker.
 * getView reads the same events list that the constructor hands to ArrayAdapter, and
 * getMessageText builds the one-line preview for each message type.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.bean.InfoBean;
import com.caldanor.wxgs.bean.event.EventLocal;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.caldanor.wxgs.utils.DateUtils;
import com.caldanor.wxgs.utils.SmileUtils;
import com.caldanor.wxgs.utils.UserUtils;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ChatHistoryAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * These codes are matched against EventLocal.getEventtype(): 0 is a conversation, 1 a
	 * bulletin, 2 an info message and 3 mail. Any other value leaves the recycled row unchanged.
	 */
	private int typeConversation = 0;
	private int typeBulletin = 1;
	private int typeInfo = 2;
	private int typeMail = 3;
	private Context context;

	private List<EventLocal> events;
	/**
	 * Snapshot of the events taken at construction; later changes to events do not reach it.
	 */
	private List<EventLocal> eventsCopy;

	/**
	 * Returns the EventLocal itself through getEvent, which reads the ArrayAdapter's own storage.
	 */
	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	@Override
	public int getPosition(Object item) {
		return getEventPosition((EventLocal)item);
	}
	/**
	 * textViewResourceId only goes to ArrayAdapter, because getView inflates row_chat_history
	 * itself.
	 */
	public ChatHistoryAdapter(Context context, int textViewResourceId,
			List<EventLocal> events) {
		super(context, textViewResourceId, events);
		this.events = events;
		eventsCopy = new ArrayList<EventLocal>();
		eventsCopy.addAll(events);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public EventLocal getEvent(int position) {
		return (EventLocal) super.getItem(position);
	}

	public int getEventPosition(EventLocal event) {
		return super.getPosition(event);
	}
	private static class ChatHistoryViewHolder {
		TextView name;
		TextView unreadCount;
		TextView message;
		TextView time;
		ImageView avatar;
		View stateIcon;
		RelativeLayout itemLayout;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHistoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.row_chat_history, parent, false);
		}
		// The holder is found through the tag rather than by checking convertView, so a reused
		// view without a holder still gets one built.
		holder = (ChatHistoryViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ChatHistoryViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadCount = ((TextView) convertView
					.findViewById(R.id.unread_number));
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = ((TextView) convertView.findViewById(R.id.time));
			holder.avatar = ((ImageView) convertView.findViewById(R.id.avatar));
			holder.stateIcon = (View) convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}
		// Reads events directly; this is the list passed to super, so it matches getItem.
		EventLocal event = events.get(position);
		if(event.getEventtype()==typeMail){
			MailDetailBean bean =  event.getMailDetailBean();
			holder.avatar.setImageResource(R.drawable.mail);
			holder.name.setText("邮箱管理");
			if(TextUtils.isEmpty(bean.getTheme())) {
				holder.message.setText("暂无邮件");
			}
			else {
				holder.message.setText(bean.getTheme());
			}
			
			// Mail and bulletin times use a pattern with seconds. If parsing returns null, the
			// time text is left as the recycled view had it.
			Date date = DateUtils.StringToDate(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
			if(date != null)
				holder.time.setText(DateUtils.getTimeString1(date));
			// A count of 0 or less hides the badge with GONE, so it takes no layout space.
			if (event.getEventCount() > 0) {
				holder.unreadCount.setVisibility(View.VISIBLE);
				holder.unreadCount.setText(event.getEventCount()+"");
			} else {
				holder.unreadCount.setVisibility(View.GONE);
			}
		}
		else if(event.getEventtype()==typeBulletin){
			BulletinInfoBean bean = event.getBulletinInfoBean();
			holder.avatar.setImageResource(R.drawable.notice);
			holder.name.setText("定向通知");
			if(TextUtils.isEmpty(bean.getBulletin_title())) {
				holder.message.setText("暂无通知");
			}
			else {
				holder.message.setText(bean.getBulletin_title());
			}
			Date date = DateUtils.StringToDate(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
			if(date != null)
				holder.time.setText(DateUtils.getTimeString1(date));
			if (event.getEventCount() > 0) {
				holder.unreadCount.setVisibility(View.VISIBLE);
				holder.unreadCount.setText(event.getEventCount()+"");
			} else {
				holder.unreadCount.setVisibility(View.GONE);
			}
		}
		else if(event.getEventtype()==typeInfo){
			InfoBean bean =  event.getInfoBean();
			holder.avatar.setImageResource(R.drawable.messagecenter);
			holder.name.setText("定制消息");
			if(TextUtils.isEmpty(bean.getTitle())) {
				holder.message.setText("暂无消息");
			}
			else {
				holder.message.setText(bean.getTitle());
			}
			// Info times use a minute-precision pattern, unlike the mail and bulletin rows.
			Date date = DateUtils.StringToDate(bean.getCreate_time(), "yyyy-MM-dd HH:mm");
			if(date != null)
				holder.time.setText(DateUtils.getTimeString1(date));
			if (event.getEventCount() > 0) {
				holder.unreadCount.setVisibility(View.VISIBLE);
				holder.unreadCount.setText(event.getEventCount()+"");
			} else {
				holder.unreadCount.setVisibility(View.GONE);
			}
		}
		else if(event.getEventtype()==typeConversation){
			// Clears any compound drawables on the name view, because a recycled row may have had
			// some.
			holder.name.setCompoundDrawables(null, null, null, null);
			EMConversation conversation = event.geteMConversation();
			String username = conversation.getUserName();
			// Group names fall back to the raw conversation id when the group manager has no such
			// group.
			if (conversation.getType() == EMConversationType.GroupChat) {
				holder.avatar.setImageResource(R.drawable.group_icon);
				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				holder.name.setText(group != null ? group.getGroupName() : username);
		
			} else if(conversation.getType() == EMConversationType.ChatRoom){
			    holder.avatar.setImageResource(R.drawable.group_icon);
				EMChatRoom room = EMChatManager.getInstance().getChatRoom(username);
				// For a chat room, the name falls back to the id if the room is missing or its
				// name is empty.
				holder.name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
			}else {
				// For a single chat, two special ids map to fixed labels. Any other id is shown
				// through DingDingApplication.getDeptName.
				UserUtils.setUserAvatar(getContext(), username, holder.avatar);
				if (username.equals("item_groups"))
					holder.name.setText("群聊");
				else if (username.equals("item_new_friends"))
					holder.name.setText("申请与通知");
				else {
					String uname = DingDingApplication.getDeptName(username);
					holder.name.setText(uname);
				}
			}

			if (conversation.getUnreadMsgCount() > 0) {
				// 显示与此用户的消息未读数
				holder.unreadCount.setText(String.valueOf(conversation.getUnreadMsgCount()));
				holder.unreadCount.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the badge's space in this branch, whereas the other branches use
				// GONE.
				holder.unreadCount.setVisibility(View.INVISIBLE);
			}

			// With no messages, the message, time and state icon keep whatever the recycled view
			// held.
			if (conversation.getMsgCount() != 0) {
				// 把最后一条消息的内容作为item的message内容
				EMMessage lastMessage = conversation.getLastMessage();
				// SmileUtils turns emoticon codes into spans, so the text is set as SPANNABLE.
				holder.message.setText(SmileUtils.getSmiledText(getContext(), getMessageText(lastMessage, getContext())),
						BufferType.SPANNABLE);

				// msgTime is in epoch milliseconds and is wrapped in a Date for formatting.
				holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
				// The failure marker shows only for an outgoing message whose status is FAIL.
				if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
					holder.stateIcon.setVisibility(View.VISIBLE);
				} else {
					holder.stateIcon.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	/**
	 * Builds preview text from the message type. Types with no case log a message and return the
	 * empty string.
	 */
	private String getMessageText(EMMessage lastMessage, Context context) {
		String showMessage = "";
		switch (lastMessage.getType()) {
		case TXT:
			// The application instance is cast to ChatApplication. A choice message shows its
			// choice title instead of the body text.
			boolean isChoice = ((ChatApplication)AppHolder.getInstance()).hasChoice(lastMessage);
			if(isChoice) {
				String choiceTitle = ((ChatApplication)AppHolder.getInstance()).getChoiceTitle(lastMessage);
				showMessage = choiceTitle;
			}
			else {
				// Text messages flagged is_voice_call get the voice_call string placed in front of
				// the processed body.
				boolean isVoiceCall = lastMessage.getBooleanAttribute(
						"is_voice_call", false);
				if (isVoiceCall) {
					TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
					showMessage = getString2(context,R.string.voice_call) + Utils.getIMtextAfterSend(txtBody.getMessage());
				} else {
					TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
					showMessage = Utils.getIMtextAfterSend(txtBody.getMessage());
				}
			}
			break;
		case IMAGE:
			ImageMessageBody imgBody = (ImageMessageBody) lastMessage.getBody();
			showMessage = getString2(context, R.string.picture);
			break;
		case VIDEO:
			showMessage = getString2(context, R.string.video);
			break;
		case LOCATION:
			// A received location is formatted with the sender id. A sent one uses the fixed
			// prefix string.
			showMessage = lastMessage.direct == Direct.RECEIVE ? String.format(getString2(context, R.string.location_recv),
			        lastMessage.getFrom() ) : getString2(context, R.string.location_prefix);
			break;
		case VOICE:
			showMessage = getString2(context, R.string.voice);
			break;
		case FILE:
			showMessage = getString2(context, R.string.file);
			break;
		default:
			com.easemob.util.e.b("ChatAllHistoryAdapter", "unknow type");
			break;
		}

		return showMessage;
	}

	/**
	 * Resolves a string resource through the context passed in.
	 */
	String getString2(Context context,int resId) {
		return context.getResources().getString(resId);
	}
}
