/*
 * Chat layer built on AppHolder. It plugs its own settings, notification provider and message
 * handler into the base class, and it registers a call receiver plus event and chat-room
 * listeners. Conflicts and account removal are sent to MainActivity as flagged intents. It also
 * keeps a newest-first activity list, contact and robot maps that load lazily from UserDbHelper,
 * and helpers that read a "choice" object from a message's "msgtype" attribute.
 */
package com.caldanor.wxgs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.chat.settings.ChatHelper;
import com.caldanor.settings.SettingsBase;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.domain.RobotUser;
import com.caldanor.wxgs.receiver.CallReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatApplication extends AppHolder {
    protected EMEventListener eventListener = null;

    List<Activity> activityStack = new ArrayList<Activity>();
    public void pushActivity(Activity activity) {
		if (!activityStack.contains(activity)) {
			// New activities go to the front, so index 0 is always the latest; an activity already
			// in the list is neither added again nor moved.
			activityStack.add(0, activity);
		}
	}
	
	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}
    @Override
    public SettingsBase getSettings() {
        return getChatHelperImpl();
    }
    @Override
    public synchronized boolean init(Context context) {
        // Synchronized, and the conversation helper is initialised only when the base init reports
        // success; otherwise this returns false and does nothing more.
        if(super.init(context)){
            getConversationHelper().init(context);
            // 设置google云推送项目编号
            EMChatManager.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
            return true;
        }
        return false;
    }
    
    @Override
    protected void initChatOptions() {
        super.initChatOptions();
        EMChatManager.getInstance().getChatOptions().allowChatroomOwnerLeave(getChatHelperImpl().isChatroomOwnerLeaveAllowed());
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        // Created once and reused, so a repeated registration registers the same receiver instance
        // again.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        
        //注册通话广播接收者
        context.registerReceiver(callReceiver, callFilter);
        //注册消息事件监听
        registerListeners();
    }
    protected void registerListeners() {
        // 注册消息事件监听
        eventListener = new  ChatEventListener(this);
        EMChatManager.getInstance().registerEventListener(eventListener);
        //注册聊天室成员变化监听
        EMChatManager.getInstance().addChatRoomChangeListener(new ChatRoomListener(this));
    }
    
    @Override
    protected ChatHelper.Provider createNotificationProvider() {
        return new NotificationProvider(this);
    }
    
    @Override
    protected void onConflict() {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the start succeed even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        context.startActivity(intent);
    }

    @Override
    protected void onAccountRemoved() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_removed", true);
        context.startActivity(intent);
    }
    
    @Override
    protected SettingsBase createSettings() {
        return new UserDbHelper(context);
    }

    @Override
    public ChatHelper createChatHelper(){
        return new NewMessageHandler(this);
    }
    public UserDbHelper getChatHelperImpl() {
        // Casts the inherited dbHelper, so a helper of any other type throws ClassCastException.
        return ((UserDbHelper)dbHelper);
    }

    public Map<String, User> getUserMap() {
        // Loads from the database only when an account name exists and no map is cached yet;
        // before that it returns the cached field, which may be null.
        if (getAccountName() != null && userMap == null) {
            userMap = getChatHelperImpl().getContacts();
        }
        return userMap;
    }
    public Map<String, RobotUser> getRobotUserMap() {
        if (getAccountName() != null && robotUserMap == null) {
            robotUserMap = getChatHelperImpl().getRobotUsers();
        }
        return robotUserMap;
    }

    /**
     * 判断消息中是否包含选择项
     * @param message
     * @return
     */
    public boolean hasChoice(EMMessage message){
    	// Any exception while reading or inspecting msgtype counts as no choice.
    	try {
			JSONObject msgTypeJsonObject = message.getJSONObjectAttribute("msgtype");
			if(msgTypeJsonObject.has("choice")){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
    }
    /**
     * 获取选择题目主题
     * @param message
     * @return
     */
    public String getChoiceTitle(EMMessage message){
    	try {
			JSONObject msgTypeJsonObject = message.getJSONObjectAttribute("msgtype");
			if(msgTypeJsonObject.has("choice")){
				// Returns "" when there is no choice object or when reading it throws, for example
				// a choice without a "title" key.
				return msgTypeJsonObject.getJSONObject("choice").getString("title");
			}else{
				return "";
			}
		} catch (Exception e) {
			return "";
		}
    }

    public void setRobotUserMap(Map<String, RobotUser> robotList) {
        this.robotUserMap = robotList;
        
    }
    public void setUserMap(Map<String, User> contactList) {
        this.userMap = contactList;
    }
    public void saveUser(User user){
        // Updates the in-memory map first, then persists only this user.
        userMap.put(user.getUsername(), user);
        getChatHelperImpl().saveUser(user);
    }
    
    /**
     * 退出登录
     * @param unbindDeviceToken 是否解绑设备token
     * @param callback 退出登录回调
     */
    @Override
    public void logout(boolean unbindDeviceToken,final EMCallBack callback) {
    	endCallQuietly();
        // Any call is ended before logging out, and the caller's callback is wrapped in a
        // LogoutCallback that also holds this application.
        super.logout(unbindDeviceToken,new LogoutCallback(this,callback));
    }
    void endCallQuietly() {
    	try{
    		// Failures are only printed, so logout goes ahead whatever endCall does.
    		EMChatManager.getInstance().endCall();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
    /**
     * 保存多个好友信息
     * @param contactList
     */
    public void saveUsers(List<User> contactList) {
    	for(User user:contactList){
    		// Example: a map {a, b} plus the list [b', c] gives {a, b', c}, and all three users
    		// are saved, not just the two passed in; a later duplicate username in the list wins.
    		userMap.put(user.getUsername(), user);
    	}
    	ArrayList<User> users = new ArrayList<User>();
    	users.addAll(userMap.values());
    	getChatHelperImpl().saveUsers(users);
    }
    private CurrentUserManager chatHelper;
    public CurrentUserManager getConversationHelper() {
        // Created on first access and kept for the application's lifetime.
        if (chatHelper == null) {
            chatHelper = new CurrentUserManager();
        }
        return chatHelper;
    }
    private Map<String, User> userMap;
    private Map<String, RobotUser> robotUserMap;

    private CallReceiver callReceiver;
}
