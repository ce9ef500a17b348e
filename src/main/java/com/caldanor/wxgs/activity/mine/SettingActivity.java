/*
 * Settings screen. onClick dispatches each row by view id: sharing a bundled image, contact
 * reload, password change, the about page, cache clearing, version check, push toggles and logout.
 * Several of these hand their follow-up to listener or callback classes built with this activity.
 * initImageFetcher writes versionText, which initViews assigns, so initViews must run first.
 * onResume resets Size, points the four cache File fields at their directories and starts
 * CacheSizeTask. computeCacheSize adds file lengths into Size, and formatSize renders bytes as
 * megabytes.
 */
package com.caldanor.wxgs.activity.mine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.IntroPageActivity;
import com.caldanor.wxgs.activity.UpdatePasswordActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.UpdateManager;
import com.caldanor.wxgs.views.MyPromptDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private View backView;
	private LinearLayout shareLayout;
	private Button logoutButton = null;
	SharedPreferencesManager preferences = null;
	/**
	 * Read from preferences in initViews and shown after "示例政务 " in lastVersionText.
	 */
	private String latestVersion = "";
	private UpdateManager updateManager = UpdateManager.getInstance();
	Handler handler = new SettingHandler(this);
	/**
	 * These two objects are created fresh by each reloadContacts call before its confirmation
	 * dialog appears.
	 */
	private MemberDao contactSyncTask = null;
	private MemberRowMapper contactSyncCallback = null;

	private ImageView pushSettingImage;
	private ImageView pushVoiceImage;

	TextView cacheSizeText;

	private TextView versionText;
	private TextView lastVersionText;
	/**
	 * The four directories are reassigned on each onResume.
	 */
	File dataFileDir;
	File imageFileDir;
	File httpCacheDir;
	File iconCacheDir;
	/**
	 * Running byte total that computeCacheSize fills; onResume zeroes it so counts don't pile up
	 * across resumes.
	 */
	long Size = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			back();
			break;
		case R.id.share_lay:// 分享
			Bitmap bit = BitmapFactory.decodeResource(getResources(),
					R.drawable.two_bar_codes);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] appicon = baos.toByteArray();// 转为byte数组

			Bitmap appbmp = BitmapFactory.decodeByteArray(appicon, 0,
					appicon.length);
			// The image is written to a fixed path and overwritten on each share, then sent as a
			// file Uri through a chooser titled with this activity's title.
			File imgFile = saveBitmapToFile("sharePic", appbmp);

			Uri uri = Uri.fromFile(imgFile);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(shareIntent, getTitle()));
			break;
		case R.id.reload_address_list:
			// A running ContactService is found by exact class name; while it runs, a second
			// reload is refused with a toast.
			boolean isRun = isServiceRunning(SettingActivity.this,
					"com.caldanor.wxgs.activity.contact.service.ContactService");
			if (isRun) {
				ShowUtils.showToast("通讯录更新正在执行，请稍后再试");
			} else {
				reloadContacts();
			}
			break;
		case R.id.modify_pwd_layout:
			Intent intent=new Intent(SettingActivity.this,
					UpdatePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.about_me_layout:
			IntroPageActivity.start(this, false);
			break;
		case R.id.clear_cache_layout:
			showClearCacheDialog();
			break;
		case R.id.check_version_layout:
			checkVersion();
			break;
		case R.id.push_setting_layout:
			// The flag is flipped first, and updatePushIcon(false) then registers or unregisters
			// push to match it.
			preferences.writeIsPush(!preferences.readIsPush());
			updatePushIcon(false);
			break;
		case R.id.push_setting_voice_layout:
			// The sound toggle only flips the stored flag and redraws its icon.
			preferences.writeIsPushSound(!preferences.readIsPushSound());
			showPushSoundState();
			break;
		case R.id.btn_logout:
			logout();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存位图到本地
	 */
	public File saveBitmapToFile(String name, Bitmap bitmap) {
		// The path under /sdcard is fixed, so each call with the same name replaces the earlier
		// file.
		String _file = "/sdcard/" + name + ".png";
		File file = new File(_file);
		try {
			// A failed createNewFile is ignored; opening the stream below still decides whether
			// anything is written.
			file.createNewFile();
		} catch (IOException e1) {
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the stream could not be opened, the File is returned without any bitmap written to
		// it.
		if (null != fos) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	void logout() {
		// The waiting dialog is shown before the SDK logout, and the outcome goes to
		// EmLogoutCallback built on this activity.
		showWaitingDialog();
		// 调用sdk的退出方法
		EMChatManager.getInstance().logout(true, new EmLogoutCallback(this));
	}

	private void back() {
		finish();
	}

	@Override
	public void initViews(Context context, View view) {
		// Keeps the soft keyboard hidden on this screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		preferences = new SharedPreferencesManager(this);
		latestVersion = preferences.readLatestVersion();

		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.middle_txt);
		titleText.setText("设置");
		shareLayout = (LinearLayout) findViewById(R.id.share_lay);
		shareLayout.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		// 有登录用户时，在退出按钮上显示用户名
		if (!TextUtils.isEmpty(EMChatManager.getInstance().getCurrentUser())) {
			logoutButton.setText(getString(R.string.button_logout) + "("
					+ EMChatManager.getInstance().getCurrentUser() + ")");
		}

		pushSettingImage = (ImageView) findViewById(R.id.push_setting_iv);
		pushVoiceImage = (ImageView) findViewById(R.id.push_setting_voice_iv);

		cacheSizeText = (TextView) findViewById(R.id.cache_size_tv);
		versionText = (TextView) findViewById(R.id.version_tv);
		lastVersionText = (TextView) findViewById(R.id.lastversion_txt);
		lastVersionText.setText("示例政务 " + latestVersion);

		// 立即保存数据按钮
		findViewById(R.id.save_db_layout).setOnClickListener(
				new SyncClickListener(this));

		// 更新通讯录缓存地址按钮
		findViewById(R.id.update_db_layout).setOnClickListener(
				new DeptTreeClickListener(this));

		// At startup true only draws the icons; it does not re-register or unregister push.
		updatePushIcon(true);
		showPushSoundState();
	}

	/**
	 * 遍历出部门树中的所有节点
	 */
	protected void flattenDeptTree(
			DeptOrMemberBean deptBean, ArrayList<Serializable> deptTree) {
		// Pre-order walk: each node is added before its children, so root A with children B
		// (holding C) and D yields A, B, C, D. getChild must return a list, empty for leaves, or
		// the walk throws.
		deptTree.add(deptBean);
		for (int i = 0; i < deptBean.getChild().size(); i++) {
			flattenDeptTree(deptBean.getChild().get(i), deptTree);
		}
	}

	/**
	 * force true only updates the icon; false also changes push registration to match the stored
	 * flag.
	 */
	private void updatePushIcon(boolean force) {
		if (preferences.readIsPush()) {
			pushSettingImage.setImageResource(R.drawable.open_icon);
			if (!force) {
				PushHelper.registerPush();
			}
		} else {
			pushSettingImage.setImageResource(R.drawable.close_icon);
			if (!force) {
				PushHelper.unregisterPush();
			}
		}
	}

	private void showPushSoundState() {
		if (preferences.readIsPushSound()) {
			pushVoiceImage.setImageResource(R.drawable.open_icon);
		} else {
			pushVoiceImage.setImageResource(R.drawable.close_icon);
		}
	}

	@Override
	public void initData() {
		logoutButton.setOnClickListener(this);
		findViewById(R.id.about_me_layout).setOnClickListener(this);
		findViewById(R.id.clear_cache_layout).setOnClickListener(this);
		findViewById(R.id.check_version_layout).setOnClickListener(this);
		findViewById(R.id.push_setting_layout).setOnClickListener(this);
		findViewById(R.id.push_setting_voice_layout).setOnClickListener(this);
		findViewById(R.id.modify_pwd_layout).setOnClickListener(this);
		findViewById(R.id.reload_address_list).setOnClickListener(this);
	}

	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(this);
		// The text reflects the static UpdateManager.isNewVersion at the moment this runs.
		if (UpdateManager.isNewVersion) {
			versionText.setText("您有新版本需要更新!");
		} else {
			versionText.setText("您已经是最新版本了");
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_setting;
	}

	/**
	 * 检查最新版本
	 */
	private void checkVersion() {
		// The callback is registered before checkVersion starts, so UpdateCheckCallback on this
		// activity gets this check's outcome.
		updateManager
				.setCheckVersionCallback(new UpdateCheckCallback(SettingActivity.this));
		updateManager.checkVersion(true);
		showWaitingDialog();
	}

	private void showClearCacheDialog() {
		MyPromptDialog dialog = new MyPromptDialog(this);
		dialog.setButtonVisiableModel(3);
		dialog.setTitle("提示");
		dialog.setMsg("确定要清空本地缓存图片？");
		// The clearing itself happens in ClearCacheDialogListener when the dialog's buttons are
		// used.
		dialog.setClickListener(new ClearCacheDialogListener(this));
		dialog.showDialog();
	}

	private void reloadContacts() {
		// The MemberDao is built with the table name from preferences.getTableNameByVersin, then
		// confirmation is asked before ContactSyncDialogListener takes over.
		preferences = new SharedPreferencesManager(context);
		contactSyncCallback = new MemberRowMapper();
		contactSyncTask = new MemberDao(context,
				preferences.getTableNameByVersin(), contactSyncCallback);

		MyPromptDialog dialog = new MyPromptDialog(this);
		dialog.setButtonVisiableModel(3);
		dialog.setTitle("提示");
		dialog.setMsg("更新时间可能过长，确定要重新导入您的通讯录？");
		dialog.setClickListener(new ContactSyncDialogListener(this));
		dialog.showDialog();
	}

	// 删除文件
	void deleteFile(File file) {
		// Recursive: files are deleted, and directories are walked but never deleted themselves,
		// so the directory tree stays in place; a null file is ignored.
		if (file != null) {
			if (file.exists()) { // 判断文件是否存在
				if (file.isFile()) { // 判断是否是文件
					file.delete(); // 删除文件
				} else if (file.isDirectory()) { // 否则如果它是一个目录
					File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
					for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
						deleteFile(files[i]); // 把每个文件用这个方法进行迭代
					}
				}
			} else {
				// A missing path is only logged.
				LogX.getInstance().e("test", "所删除的文件不存在！" + '\n');
			}
		}
	}

	@Override
	protected void onResume() {
		Size = 0;
		dataFileDir = new File(StoragePaths.DATA_DIR);
		imageFileDir = new File(StoragePaths.IMAGE_DIR);
		// The two bitmap cache directories are obtained with the labels "http" and "icon".
		httpCacheDir = com.android.bitmapfun.l.a(context,
				"http");
		iconCacheDir = com.android.bitmapfun.l.a(context,
				"icon");
		// Runs after every path above is assigned, since CacheSizeTask gets this activity with
		// those fields set.
		new CacheSizeTask(this).execute();
		super.onResume();
	}

	final void computeCacheSize(File file) {
		// Missing paths add nothing; a directory holding a 300-byte file and a 700-byte file adds
		// 1000 to Size.
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				Size += file.length();
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];

				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					computeCacheSize(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
		}
	}

	public String formatSize(long cacheSize) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Divides by 1,000,000 (decimal megabytes) with two decimals: 2,345,678 bytes gives
		// "2.35M", and 0 gives "0.00M".
		String sizeStr = df.format((double) cacheSize / 1000000);
		return sizeStr + "M";
	}

	@Override
	public void hideLoading() {
		// The dialog is dismissed and nulled, so later calls do nothing until a new one is shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		// The "".equals check is null-safe, so both an empty and a null className return false.
		if (("").equals(className) || className == null)
			return false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			// The match is an exact, case-sensitive comparison of the full class name.
			if (serviceList.get(i).service.getClassName().toString()
					.equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

}
