/*
 * Process-wide application object. onCreate prepares the image directories and screen metrics.
 * Then, only in a process whose name resolves to an installed application, it sets up the static
 * instance, the Volley queues, the crash handler, analytics, the member caches and the shared
 * ChatApplication. It keeps an activity list for BaseFragmentActivity and exposes static lookups
 * that read department or member details through deptCache. Most state is static, so it is shared
 * by every caller in the process.
 */
package com.caldanor.wxgs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.f;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.raltafen.entools.BaseApplication;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.accountUserInfo.AccountUserInfoBean;
import com.caldanor.wxgs.cache.ImageMemoryCache;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.constants.UserAgents;
import com.caldanor.wxgs.sync.AccountSyncTask;
import com.caldanor.wxgs.utils.DingDing3Part;
import com.caldanor.wxgs.utils.DingDingCrashHandler;
import com.caldanor.wxgs.utils.ScreenUtil;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.Utils;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;

public class DingDingApplication extends BaseApplication {

	/** 全局Activity堆栈引用 */
    private ArrayList<Activity> activities;
    private static DingDingApplication instance = null;
    
	public static String currentTableName = "";
	public static DingDingApplication getInstance() {
		return instance;
	}

	public ExecutorService getExecutor() {
		if (executor == null) {
			// The field is already built when the object is created, so this branch only runs if
			// it is null.
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	public String getAccountName() {
		return chatApp.getAccountName();
	}

	public void setAccountName(String account) {
		chatApp.setAccountName(account);
	}

	private ExecutorService executor = Executors.newCachedThreadPool();
	f requestQueue;

	public f getRequestQueue() {
		return requestQueue;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ensureDirectories();
		// Assigned before ScreenUtil and the deptCache setup below, because both read appContext.
		appContext = this;
		ScreenUtil.init(appContext);
		String processName = getProcessName(android.os.Process.myPid());
		// getProcessName returns null when the pid's process name is not an installed package
		// name, and such a process skips all of the setup below.
		if (processName != null && !processName.equals("")) {
			requestQueue = f.a();
			// instance is set only inside this branch, so getInstance returns null in a process
			// that skips it.
			instance = this;
			UserAgents.userAgent += Utils.getVersion(this);
			imageCache = new ImageMemoryCache();
			volleyQueue=Volley.newRequestQueue(this, null);
			activities = new ArrayList<Activity>();
			DingDingCrashHandler handler=DingDingCrashHandler.getInstance();
			handler.init(getApplicationContext());
			// Installed only on the thread running onCreate, which is the main thread, not as the
			// default handler for other threads.
			Thread.currentThread().setUncaughtExceptionHandler(handler);
			// Umeng统计初始化
			DingDing3Part.initApplicationUmeng();
			chatStore=new AccountSyncTask(this);
			userCache=new MemberRowMapper();
			// getDeptName, getDeptId, getDeptHeadUrl and getDeptAccount dereference deptCache without
			// a null check, so they only work after this line has run.
			deptCache=new MemberDao(this,new SharedPreferencesManager(appContext).getTableNameByVersin(),userCache);
			getDeptName("123456");
			chatApp.init(this);
			if(isMainProcess()) {
				//设置信鸽推送通知回调
				XGPushManager.setNotifactionCallback(new PushNotifyCallback(this));
			}
		}
	}

	
	public void setTableName(String string) {
		chatApp.setTableName(string);
	}

	/** 创建图片文件夹及.nomedia文件 */
	private void ensureDirectories() {
		// Any exception while creating the folder or marker file is printed, and startup continues
		// without them.
		try {
			File imagesDir=new File(StoragePaths.imageDir);
			if(!imagesDir.exists()) {
				imagesDir.mkdirs();
			}
			File nomediaImages=new File(StoragePaths.imageDir+"/.nomedia");
			if(!nomediaImages.exists()) {
				nomediaImages.createNewFile();
			}
			// Unlike the images folder, a .nomedia file in the cache directory is deleted, so
			// cache files are no longer hidden from media scanning.
			File cacheDir=new File(StoragePaths.cacheDir+"/.nomedia");
			if(cacheDir.exists()) {
				cacheDir.delete();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public void finishAllActivities() {
		Iterator<Activity> activityIterator = activities.iterator();
		Activity act = null;
		while (activityIterator.hasNext()) {
			act = activityIterator.next();
			// Only entries that are non-null and not already finishing are finished and removed;
			// all others stay in the list.
			if (act != null && !act.isFinishing()) {
				act.finish();
				activityIterator.remove();
			}
		}
	}

	@Override
	public void pushActivity(Activity activity) {
		// Unlike ChatApplication.pushActivity, duplicates are kept and the list stays in insertion
		// order.
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	private RequestQueue volleyQueue=null;
	private ImageMemoryCache imageCache=null;
	public RequestQueue getVolleyQueue() {
		// Normally created in onCreate already; this covers processes that skipped that branch.
		if(volleyQueue==null) {
			volleyQueue=Volley.newRequestQueue(this, null);
		}
		return volleyQueue;
	}

	private InetAddress inetAddress=null;

	private static MemberRowMapper userCache=null;
	private static MemberDao deptCache=null;

	private static AccountSyncTask chatStore =null;
	private String getProcessName(int pid) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = getPackageManager();
		// A process matches only if its pid equals the argument and its name resolves to
		// application info; lookup exceptions are swallowed and the loop moves on.
		for (RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == pid) {
				try {
					packageManager.getApplicationLabel(packageManager
							.getApplicationInfo(process.processName,
									PackageManager.GET_META_DATA));
					return process.processName;
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
	public boolean isMainProcess() {
		// True only when a running process has this pid and a name exactly equal to the package
		// name.
		ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
	}

	public static Context appContext;
	
	public static String getDeptName(String id) {
		// Each lookup returns "" rather than null when no bean matches, so callers can display the
		// result directly.
		DeptOrMemberBean bean=deptCache.findById(id);
		if(bean!=null) {
			return bean.getName();
		}
		return "";
	}
	public static String getDeptId(String id) {
		// Reverse lookup: the argument goes to findByName and the matching bean's id comes back.
		DeptOrMemberBean bean=deptCache.findByName(id);
		if(bean!=null) {
			return bean.getId();
		}
		return "";
	}
	public static String getDeptHeadUrl(String id) {
		DeptOrMemberBean bean=deptCache.findById(id);
		if(bean!=null) {
			return bean.getHead_url();
		}
		return "";
	}
	public static String getDeptAccount(String id) {
		DeptOrMemberBean bean=deptCache.findById(id);
		if(bean!=null) {
			return bean.getAccount();
		}
		return "";
	}
	public static boolean debugMode=false;
	public static SSLSocketFactory sslSocketFactory=null;
	
	public static List<AccountUserInfoBean> accountUsers=new ArrayList<AccountUserInfoBean>();
	public static boolean isLoggedIn=false;
	public static boolean isInitialized=false;
	/**
	 * Created when the class loads, before onCreate, and initialised only by chatApp.init there;
	 * getAccountName, setAccountName and setTableName delegate to it.
	 */
	public static ChatApplication chatApp=new ChatApplication();
}
