/*
 * Serves app settings to SettingsBase callers, reading most values from SettingsManager and the
 * username and password from default shared preferences. The tone, vibrate and speaker flags and
 * the two disabled lists are read once and kept in settingCache. The matching setters write
 * through to SettingsManager and update the cache, so later reads agree. Other flags are read from
 * SettingsManager on every call.
 */
package com.caldanor.settings;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.caldanor.app.config.SettingsManager;
import com.caldanor.db.UserStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsStore extends SettingsBase {
    /**
     * Created on first use by either disabled-list getter and then shared by both.
     */
    UserStore disabledStore = null;  
    protected Context context = null;
    /**
     * Keyed by SettingKey; a missing entry means not yet loaded. Only setters in this class change
     * an entry after it is loaded, so speaker and disabled-list values stay as first read for this
     * object's lifetime.
     */
    protected Map<SettingKey, Object> settingCache = new HashMap<SettingKey, Object>();
    public SettingsStore(final Context context) {
		this.context = context;
		// SettingsManager is initialized here, before any getter calls
		// SettingsManager.getInstance().
		SettingsManager.init(context);
	}
    @Override
    public boolean isVibrateAndPlayToneOn() {
        Object val = settingCache.get(SettingKey.VibrateAndPlayToneOn);
        if(val == null){
            val = SettingsManager.getInstance().isVibrateAndPlayToneOn();
            settingCache.put(SettingKey.VibrateAndPlayToneOn, val);
        }
        // A missing value counts as on.
        return val == null ? true : (Boolean) val;
    }

    @Override
    public boolean isPlayToneOn() {
    	Object val = settingCache.get(SettingKey.PlayToneOn);
        if(val == null){
            val = SettingsManager.getInstance().isPlayToneOn();
            settingCache.put(SettingKey.PlayToneOn, val);
        }
        return val == null ? true : (Boolean) val;
    }

    @Override
    public boolean isVibrateOn() {
    	Object val = settingCache.get(SettingKey.VibrateOn);
        if(val == null){
            val = SettingsManager.getInstance().isVibrateOn();
            settingCache.put(SettingKey.VibrateOn, val);
        }
        return val == null ? true : (Boolean) val;
    }

    @Override
    public boolean isSpeakerOn() {
    	Object val = settingCache.get(SettingKey.SpakerOn);
        if(val == null){
            val = SettingsManager.getInstance().isSpeakerOn();
            settingCache.put(SettingKey.SpakerOn, val);
        }
        return val == null ? true : (Boolean) val;
    }

    @Override
    public boolean isSilenced() {
        return false;
    }

	@Override
	public boolean saveUsername(String name) {
		// Written with commit, so the call blocks until the value is stored and returns whether
		// the write succeeded.
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		return editor.putString("username", name).commit();
	}
	
	@Override
	public String getUsername() {
		// Returns null when no username has been saved.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("username", null);
	}
	
	@Override
	public boolean savePassword(String pwd) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		return editor.putString("pwd", pwd).commit();
	}

	@Override
	public String getPassword() {
		return null;
	}
	
	public List<String> getDisabledGroups() {
		// The list comes from UserStore.getUserNames and is returned as a List<String>.
		Object val = settingCache.get(SettingKey.DisabledGroups);
		if(disabledStore == null){
		    disabledStore = new UserStore(context);
		}
		
		if(val == null){
            val = disabledStore.getUserNames();
            settingCache.put(SettingKey.DisabledGroups, val);
        }
		
        return (List<String>) val;
	}

	public List<String> getDisabledIds() {
		Object val = settingCache.get(SettingKey.DisabledIds);
        if(disabledStore == null){
            disabledStore = new UserStore(context);
        }
        
        if(val == null){
            // Filled from UserStore.getRobotNames and kept under its own cache key, separate from
            // the groups list.
            val = disabledStore.getRobotNames();
            settingCache.put(SettingKey.DisabledIds, val);
        }
        
        return (List<String>) val;
	}
	
	public boolean isNotificationEnabled(){
	    return SettingsManager.getInstance().isNotificationEnabled();
	}

	@Override
	public void setVibrateAndPlayToneOn(boolean vibrateAndPlayToneOn) {
		SettingsManager.getInstance().setVibrateAndPlayToneOn(vibrateAndPlayToneOn);
		// Caching the new value after writing it through keeps isVibrateAndPlayToneOn from
		// returning the old cached flag.
		settingCache.put(SettingKey.VibrateAndPlayToneOn, vibrateAndPlayToneOn);
	}

	@Override
	public boolean isAutoPlayOn() {
		return SettingsManager.getInstance().isAutoPlayOn();
	}

	@Override
	public void setPlayToneOn(boolean isOn) {
		SettingsManager.getInstance().setPlayToneOn(isOn);
		settingCache.put(SettingKey.PlayToneOn, isOn);
	}

	@Override
	public boolean isReadOn() {
		return SettingsManager.getInstance().isReadOn();
	}

	@Override
	public void setVibrateOn(boolean isOn) {
		SettingsManager.getInstance().setVibrateOn(isOn);
		settingCache.put(SettingKey.VibrateOn, isOn);
	}

	@Override
	public boolean isLockScreenOn() {
		return SettingsManager.getInstance().isLockScreenOn();
	}

	enum SettingKey{
        VibrateAndPlayToneOn,
        VibrateOn,
        PlayToneOn,
        SpakerOn,
        DisabledGroups,
        DisabledIds,
    }
}
