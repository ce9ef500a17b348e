/*
 * Checks a web service for the newest app version, asks the user to upgrade, downloads the APK on
 * a background thread and hands it to the installer. checkVersion sends its request through
 * getDataFromServer on the application's executor. The reply comes back on a Handler, is parsed
 * into an UpdateItem and goes to handleCheckVersion, which compares versions and starts
 * UpdateActivity. showAskDialog builds the prompt, and its update button calls downloadApk;
 * DownRunnable streams into a .tmp file, renames it to .apk and reports progress, completion and
 * errors to mHandler through the shared fields progress, apkFilePath and interceptFlag. The static
 * flags isDownloading and isCheckVersion refuse a second download or a second check while one is
 * running, and isForce chooses between a blocking progress dialog and progress shown only in the
 * notification.
 */
package com.caldanor.wxgs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltafen.entools.controller.HttpController;
import com.raltafen.frame.controller.BaseController;
import com.raltafen.frame.exception.IException;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.UpdateActivity;
import com.caldanor.wxgs.bean.UpdateItem;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.network.NetworkRequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {

    private static UpdateManager updateManager;
    /**
     * Set by downloadApk and cleared in DownRunnable's finally block and by downOver; checkVersion
     * and the update button read it to refuse starting a second download.
     */
    private static boolean isDownloading = false;
    /**
     * Message codes handled by mHandler; checkVersion also passes 0 as the code of its request
     * message, which its own Handler never reads.
     */
    private static final int DOWN_NOSDCARD = 0;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_INVALID_URL = 3;
    private static final int DOWN_ERROR = 4;
    /**
     * Set just before the version request is sent and cleared when its reply is handled, so
     * overlapping checkVersion calls only show a toast.
     */
    static boolean isCheckVersion = false;

    /**
     * Only onBackPressed writes this in the code shown, and it always writes true.
     */
    public static boolean isNewVersion = false;

    private MyUpdateNotification updateNotification = null;


    private Dialog askDialog = null;
    Dialog progressDialog = null;


    private UpdateItem updateItem = null;
    /**
     * True only when forceUpgrade is exactly "1"; a null value gives false because
     * "1".equals(null) is false.
     */
    boolean isForce = false;
    private String titleStr = "";
    private String downUrl = "";
    private View update_BT, next_show_BT;
    private TextView content_TV;

    private LayoutInflater layoutInflater = null;
    private TextView title_TV;
    private String version;
    private boolean isShowMsg = false;

    CheckVersionCallback checkVersionCallback = null;

    SharedPreferencesManager sharedPreferencesManager;

    /**
     * Creates the instance lazily; onDestroy clears updateManager, so the next call builds a fresh
     * manager with reset fields.
     */
    public static UpdateManager getInstance() {

        if (updateManager == null) {

            updateManager = new UpdateManager();

        }

        return updateManager;

    }

    /**
     * Size strings formatted in megabytes by the download thread as it reads.
     */
    private String apkFileSize, tmpFileSize;
    String apkFilePath = "";
    private String tmpFilePath = "";
    /**
     * Written by the download thread and read by mHandler on DOWN_UPDATE as a whole percentage
     * from 0 to 100.
     */
    int progress;
    TextView progress_TV;
    ProgressBar progress_bar;


    /**
     * mContext already holds the application instance here, because Java runs field initializers
     * before the constructor body.
     */
    private UpdateManager(Context context, UpdateItem updateItem) {

        layoutInflater = LayoutInflater.from(mContext);

        setData(updateItem);

    }

    private Thread downLoadThread;
    /**
     * The download loop keeps reading while this is false; onBackPressed in force mode and
     * onDestroy set it to true to stop, and downloadApk resets it before each start.
     */
    private boolean interceptFlag;
    private OnExitListener exitListenter;
    private HttpController controller;
    /**
     * Application context used for inflating, notifications, strings and installing; onDestroy
     * sets it to null.
     */
    Context mContext=DingDingApplication.getInstance();
    private UpdateManager() {

        layoutInflater = LayoutInflater.from(mContext);

    }

    /**
     * updateItem must not be null. For example, forceUpgrade "1" makes isForce true, so
     * getLayoutId inflates update_must instead of update.
     */
    public void setData(UpdateItem updateItem) {

        this.updateItem = updateItem;

        isForce = "1".equals(updateItem.getForceUpgrade());

        titleStr = updateItem.getDesc();

        downUrl = updateItem.getDownloadUrl();
        version = updateItem.getVersion();

    }

    /**
     * Creates the notification helper on first use and returns the same cached object on every
     * later call.
     */
    final MyUpdateNotification getUpdateNotification() {

        if (updateNotification == null) {

            updateNotification = MyUpdateNotification.getInstance(mContext);

        }

        return updateNotification;

    }


    /**
     * Kept from showAskDialog because showProgressDialog and showErrorDialog build their dialogs
     * on the same activity.
     */
    Activity activity;

    /**
     * 显示立即升级弹框
     */
    public void showAskDialog(Activity activity) {
        this.activity = activity;
        askDialog = new Dialog(activity, R.style.BankListDialog);

        View view = getLayoutId();

        initView(view);

        askDialog.setContentView(view);

        askDialog.setCanceledOnTouchOutside(false);

        askDialog.show();
        // Only the back key's ACTION_DOWN is consumed and routed to onBackPressed; every other key
        // event returns false and passes on.
        askDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackPressed();

                    result = true;
                }

                return result;
            }
        });

    }

    /**
     * 显示更新进度弹框
     */
    public void showProgressDialog() {
        // Relies on showAskDialog having run first, since askDialog and activity are set there.
        askDialog.dismiss();

        progressDialog = new Dialog(activity, R.style.BankListDialog);

        View view = layoutInflater.inflate(R.layout.update_progress, null);

        progressDialog.setContentView(view);

        progressDialog.show();

        progressDialog.setCanceledOnTouchOutside(false);

        // Kept in fields so that mHandler can update the bar and percentage text on DOWN_UPDATE
        // while in force mode.
        progress_TV = (TextView) view.findViewById(R.id.progress_tv);

        progress_bar = (ProgressBar) view.findViewById(R.id.update_progress);

        // Cancel goes through onBackPressed, which in force mode sets interceptFlag and so ends
        // the download loop after the current chunk.
        view.findViewById(R.id.cancel_bt).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onBackPressed();

                    }

                });

        progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackPressed();

                    result = true;
                }

                return result;
            }
        });

    }

    protected void initView(View view) {
        update_BT = view.findViewById(R.id.update_bt);
        // A layout without a next_show_bt view leaves this null, and the check below then skips
        // setting its listener.
        next_show_BT = (TextView) view.findViewById(R.id.next_show_bt);
        content_TV = (TextView) view.findViewById(R.id.content_tv);
        content_TV.setText(titleStr);

        title_TV = (TextView) view.findViewById(R.id.title_tv);

        // An empty or null version is shown as the placeholder "未知".
        String version = TextUtils.isEmpty(updateItem.getVersion()) ? "未知"
                : updateItem.getVersion();

        title_TV.setText("最新版本" + version);

        OnClickListener listener = new OnClickListener();

        update_BT.setOnClickListener(listener);

        if (next_show_BT != null) {
            next_show_BT.setOnClickListener(listener);
        }


    }

    /**
     * Despite its name, returns the inflated View: update_must when the upgrade is forced, update
     * otherwise.
     */
    public View getLayoutId() {
        int layoutId;
        if (isForce) {
            layoutId = R.layout.update_must;
        } else {

            layoutId = R.layout.update;

        }
        View view = layoutInflater.inflate(layoutId, null);
        return view;

    }

    /**
     * Handles both prompt buttons. Update starts a download unless one is running: in force mode
     * it switches to the progress dialog, otherwise it closes the prompt and the download
     * continues with progress in the notification only.
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.update_bt:

                    if (isDownloading) {
                        ShowUtils.showToast("后台正在下载");
                    } else {
                        if (isForce) {
                            showProgressDialog();
                        } else {
                            onBackPressed();
                        }
                        downloadApk();
                    }
                    // Runs in both branches, so the notification is shown again even when a
                    // download is already running.
                    getUpdateNotification().showNotification(mContext,
                            updateItem);

                    break;

                // Declining closes the dialogs, clears the notification and resets isDownloading.
                case R.id.next_show_bt:

                    onBackPressed();

                    downOver();

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * In force mode it also clears the notification and stops the download. In normal mode any
     * running download continues in the background. The exit listener always receives isForce.
     */
    public void onBackPressed() {
        isNewVersion = true;
        if (isForce) {
            getUpdateNotification().clearNotification();

            interceptFlag = true;
        }

        dismissDialog();
        if (exitListenter != null) {
            exitListenter.onExit(isForce);
        }
    }

    public void downOver() {
        getUpdateNotification().clearNotification();
        isDownloading = false;

    }

    public void setExitListener(OnExitListener exitListenter) {

        this.exitListenter = exitListenter;

    }

    /**
     * Each dialog is dismissed only if it has been created; either one can still be null.
     */
    public void dismissDialog() {

        if (progressDialog != null) {

            progressDialog.dismiss();

        }

        if (askDialog != null) {

            askDialog.dismiss();

        }

    }

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, so the
     * first getInstance call has to happen on a thread with a Looper, normally the main one;
     * download messages then touch views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // In force mode both the dialog and the notification show progress; for example,
                // progress 42 sets the text to "42%".
                case DOWN_UPDATE:
                    if (isForce) {
                        progress_bar.setProgress(progress);
                        progress_TV.setText(new StringBuilder(String
                                .valueOf(progress)).append("%").toString());
                        getUpdateNotification().updateProgress(progress);
                    } else {
                        getUpdateNotification().updateProgress(progress);

                    }
                    break;
                case DOWN_NOSDCARD:

                    error(mContext.getString(R.string.no_sdcard), true);
                    break;

                // Runs only after the .tmp file has been renamed, so apkFilePath points at the
                // finished file.
                case DOWN_OVER:
                    if (progressDialog != null) {

                        progressDialog.dismiss();

                    }

                    Utils.installApk(mContext, apkFilePath);

                    ShowUtils.showToast(mContext, R.string.down_sucess_str);

                    getUpdateNotification().clearNotification();

                    break;

                // Goes through error with no dialog: force mode exits through the listener, normal
                // mode destroys the manager.
                case DOWN_INVALID_URL:

                    error((String) msg.obj, false);

                    break;

                // Goes through error with a dialog: force mode offers a retry dialog, normal mode
                // only shows a toast.
                case DOWN_ERROR:

                    error((String) msg.obj, true);
                    break;

            }

        }

    };

    /**
     * The argument is a wrapper whose payload comes from getData(). The callback runs only when
     * the wrapper is not null, and it reports true only when UpdateActivity was started.
     */
    final void handleCheckVersion(UpdateItem item) {

        boolean isNeedupdate = false;

        if (item != null) {

            updateItem = item.getData();

            if (updateItem != null) {

                setData(updateItem);

                // The server version comes first and the installed version second; UpdateActivity
                // is started only when Utils.isNeedupdate returns true for that pair.
                if (Utils.isNeedupdate(updateItem.getVersion(),
                        Utils.getVersion(mContext))) {

                    UpdateActivity.start(mContext, updateItem);
                    isNeedupdate = true;

                } else {

                    if (isShowMsg) {

                         ShowUtils.showToast(DingDingApplication.getInstance(),
                         R.string.no_new_version_str);

                    }

                }

            }

            if (checkVersionCallback != null) {

                checkVersionCallback.callback(isNeedupdate);

            }

        }

    }

    public void setCheckVersionCallback(
            CheckVersionCallback checkVersionCallback) {

        this.checkVersionCallback = checkVersionCallback;

    }

    public void checkVersion(final boolean isShowMsg) {

        this.isShowMsg = isShowMsg;

        if (isDownloading) {

            if (isShowMsg) {

                ShowUtils.showToast(R.string.version_update_downloading);

            }

        } else if (isCheckVersion) {

            if (isShowMsg) {

                ShowUtils.showToast("正在检测版本");

            }

        } else {
            // Set before the request is sent, so a second call made while it is in flight sees the
            // flag and only shows a toast.
            isCheckVersion = true;
            Map<String, Object> map = new HashMap<String, Object>();
            // The single request argument is sent as the string "2".
            map.put("arg0", "2");


            getDataFromServer(DOWN_NOSDCARD, new Handler() {

                @Override
                public void handleMessage(android.os.Message msg) {

                    super.handleMessage(msg);

                    // A response of "-1" is treated as a failed request. Any other text is parsed
                    // as JSON, and a parse failure reports false to the callback.
                    String response = (String) msg.obj;
                    isCheckVersion = false;

                    if (response.equals("-1")) {
                        LogX.getInstance().e("test", "获取最新版本信息失败!");

                        if (isShowMsg) {
                            ShowUtils.showToast(mContext, "获取最新版本信息失败!");
                        }

                        if (checkVersionCallback != null) {

                            checkVersionCallback.callback(false);

                        }

                    } else {

                        try {
                            JSONObject object = new JSONObject(response);
                            String returnCode = null;
                            // getString throws JSONException when a key is missing, so a reply
                            // without returnCode or description goes straight to the catch block.
                            returnCode = object.getString("returnCode");
                            object.getString("description");

                            UpdateItem item = new UpdateItem();
                            JSONObject objectResult = object.getJSONObject("result");
                            item.setVersion(objectResult.getString("latest_version"));
                            item.setDownloadUrl(objectResult.getString("url"));
                            item.setDesc(objectResult.getString("content"));

                            // The latest version is stored before returnCode is checked, so it is
                            // saved even when the server reports a failure code.
                            sharedPreferencesManager = new SharedPreferencesManager(mContext);
                            sharedPreferencesManager.writeLatestVersion(item.getVersion());

                            if (returnCode != null && returnCode.equals("0")) {
                                // The item is wrapped in an outer UpdateItem because
                                // handleCheckVersion reads the real data from getData().
                                UpdateItem updateItem = new UpdateItem();
                                updateItem.setData(item);
                                handleCheckVersion(updateItem);
                            } else {
                                LogX.getInstance().e("test", "获取最新版本信息失败!");

                                if (isShowMsg) {
                                    ShowUtils.showToast(mContext, "获取最新版本信息失败!");
                                }

                                if (checkVersionCallback != null) {

                                    checkVersionCallback.callback(false);

                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (checkVersionCallback != null) {

                                checkVersionCallback.callback(false);
                            }
                        }

                    }

                }

            }, map,
                    "/wxgsoa/webservice/PhoneWSService?wsdl", "getAppLatestVersion",
                    "http://impl.ws.server.example/");

        }

    }

    public interface CheckVersionCallback {

        /**
         * @param isNeedUpdate 是否需要更新
         */
        public void callback(boolean isNeedUpdate);

    }

    /**
     * Runs the request on the application's executor and posts the result string as msg.obj with
     * the given what. The Thread object is used only as a Runnable; the executor calls its run
     * method on a pool thread.
     */
    public <T extends Object> void getDataFromServer(final int what, final Handler handler,
                                                     final Map<String, Object> paramMap, final String url, final String methodName, final String namespace) {

        DingDingApplication.getInstance().getExecutor().execute(new Thread() {

            @Override
            public void run() {
                String result = NetworkRequestManager.getInstance().request(paramMap, url, methodName,
                        namespace);
                Message reqMsg = new Message();
                reqMsg.what = what;
                reqMsg.obj = result;
                handler.sendMessage(reqMsg);
            }

        });

    }

    /**
     * Same flow as getDataFromServer, but takes a map of string values.
     */
    public void getDataFromServerNormal(final int what, final Handler handler,
                                        final HashMap<String, String> paramMap, final String url, final String methodName, final String namespace) {

        DingDingApplication.getInstance().getExecutor().execute(new Thread() {

            @Override
            public void run() {
                String result = NetworkRequestManager.getInstance().request(paramMap, url, methodName,
                        namespace);
                Message reqMsg = new Message();
                reqMsg.what = what;
                reqMsg.obj = result;
                handler.sendMessage(reqMsg);
            }

        });

    }



    /**
     * tf卡发送消息
     */
    public void getDataFromServerTF(final int what, final Handler handler,
                                    final HashMap<String, String> paramMap, final String url, final String methodName, final String namespace) {
        // Posts the request through HttpController, passing the account from Utils.getAccountToTf.
        // A reply goes to the handler as msg.obj; onException only logs, so the handler receives
        // no message in that case.
        try {
            LogX.getInstance().e("request", "tf卡发送请求为--" + "方法名为：" + methodName + "--参数:" + paramMap.toString());

            controller = new HttpController();

            controller.post(new BaseController.UpdateViewAsyncCallback<String>() {

                @Override
                public void onPostExecute(String response) {

                    LogX.getInstance().e("request", "tf卡收到响应--" + "方法名为：" + methodName + "--内容:" + response);
                    Message reqMsg = new Message();
                    reqMsg.what = what;
                    reqMsg.obj = response;
                    handler.sendMessage(reqMsg);
                }

                @Override
                public void onException(IException e) {
                    LogX.getInstance().e("tf", "tf卡加密出错了" + e.toString() + "--" + url + "--" + methodName);

                }

            }, url, methodName, paramMap, namespace, Utils.getAccountToTf(mContext));

        } catch (Exception e2) {
            e2.printStackTrace();
            LogX.getInstance().e("tf", "tf卡发送请求时报错");
            ShowUtils.showToast("tf卡发送请求时报错");
        }

    }

    /**
     * Always clears the notification and resets interceptFlag first. When isShowErrorDialog is
     * false in force mode, interceptFlag is set back to true and the listener gets onExit(true);
     * in normal mode the progress dialog closes and onDestroy drops the singleton.
     */
    final void error(String error, boolean isShowErrorDialog) {

        getUpdateNotification().clearNotification();

        interceptFlag = false;

        if (isShowErrorDialog) {

            if (!isForce) {

                ShowUtils.showToast(error);

            } else {

                createErrorDialog(isShowErrorDialog);

            }

        } else {

            if (!TextUtils.isEmpty(error)) {

                ShowUtils.showToast(error);

            }

            if (isForce) {

                interceptFlag = true;

                if (exitListenter != null) {

                    exitListenter.onExit(true);

                }

            } else {

                if (progressDialog != null) {

                    progressDialog.dismiss();

                }

                onDestroy();

            }

        }

    }

    /**
     * OK closes this dialog and calls showAskDialog again so the user can retry; cancel follows
     * onBackPressed, as leaving the other dialogs does.
     */
    public void showErrorDialog() {
        final Dialog dialog = new Dialog(activity, R.style.BankListDialog);

        View view = layoutInflater.inflate(R.layout.update_error_dialog, null);
        dialog.setContentView(view);

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);

        View ok_BT = view.findViewById(R.id.ok_bt);

        view.findViewById(R.id.cancel_bt).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onBackPressed();


                    }

                });

        ok_BT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                showAskDialog(activity);

            }

        });

    }

    /**
     * Closes the progress dialog first so that the error dialog replaces it.
     */
    private void createErrorDialog(boolean isShowErrorDialog) {

        if (progressDialog != null) {

            progressDialog.dismiss();

        }

        showErrorDialog();

    }

    /**
     * Stops any running download loop and clears the singleton, so the next getInstance call
     * starts with fresh state.
     */
    public void onDestroy() {

        interceptFlag = true;

        getUpdateNotification().clearNotification();

        mContext = null;

        updateManager = null;

    }

    /**
     * isDownloading is set on the calling thread before the thread starts, so a quick second tap
     * already sees it; interceptFlag is reset so that an earlier cancel does not stop the new
     * download.
     */
    private void downloadApk() {
        isDownloading = true;
        interceptFlag = false;
        new DownRunnable().start();

    }

    /**
     * For version "2.1" the names are wxyjb_2.1.apk and wxyjb_2.1.tmp inside
     * StoragePaths.downloadDir. When storage is not mounted, the paths keep their previous values;
     * on the first run apkFilePath is still empty, so DOWN_NOSDCARD is posted and false is
     * returned.
     */
    private boolean createFilePath() {

        String apkFileName = "wxyjb_" + version + ".apk";
        String tmpFileName = "wxyjb_" + version + ".tmp";

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {

            File file = new File(StoragePaths.downloadDir);

            if (!file.exists()) {

                file.mkdirs();

            }

            apkFilePath = StoragePaths.downloadDir + File.separator + apkFileName;
            tmpFilePath = StoragePaths.downloadDir + File.separator + tmpFileName;

        }

        if (apkFilePath == null || apkFilePath == "") {

            mHandler.sendEmptyMessage(DOWN_NOSDCARD);

            return false;

        } else {

            return true;

        }

    }

    // 子线程下载，更新进度
    class DownRunnable extends Thread {

        /**
         * Downloads downUrl into the .tmp file, sending DOWN_UPDATE after each read and DOWN_OVER
         * after the rename; every failure is turned into a message for mHandler.
         */
        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream binput = null;
            FileOutputStream fos = null;

            try {

                if (createFilePath()) {
                    File apkFile = new File(apkFilePath);

                    File tmpFile = new File(tmpFilePath);

                    // Writing into the .tmp file means a partial download never has the .apk name
                    // that DOWN_OVER installs from.
                    fos = new FileOutputStream(tmpFile);

                    URL url = new URL(downUrl);

                    connection = (HttpURLConnection) url.openConnection();

                    connection.connect();

                    // getContentLength returns -1 when the server sends no length, and that case,
                    // like 0, is reported as an invalid address.
                    int filesize = connection.getContentLength();

                    if (filesize <= 0) {

                        Message msg = new Message();

                        msg.what = DOWN_INVALID_URL;

                        msg.obj = "无效的下载地址";

                        mHandler.sendMessage(msg);

                    } else {

                        binput = connection.getInputStream();

                        DecimalFormat df = new DecimalFormat("0.00");

                        // For example, 5242880 bytes becomes "5.00MB".
                        apkFileSize = new StringBuilder(String.valueOf(df
                                .format(filesize / 1024f / 1024f))).append("MB")
                                .toString();

                        int len = 0, current = 0;
                        byte tmp[] = new byte[2048];
                        do {

                            // read returns -1 at end of stream. For a 4096-byte file, two full
                            // reads give current 2048 and then 4096, so progress goes to 50 and
                            // then 100.
                            len = binput.read(tmp);

                            current += len;

                            tmpFileSize = new StringBuilder(String
                                    .valueOf(df.format(current / 1024f / 1024f)))
                                    .append("MB").toString();

                            progress = (int) (((float) current / (float) filesize) * 100);

                            mHandler.sendEmptyMessage(DOWN_UPDATE);

                            // The end of the stream triggers the rename, and DOWN_OVER is sent
                            // only if the rename succeeds; in either case the loop stops.
                            if (len <= 0) {

                                if (tmpFile.renameTo(apkFile)) {

                                    mHandler.sendEmptyMessage(DOWN_OVER);

                                }

                                break;

                            }

                            fos.write(tmp, 0, len);

                            // Sleeping 10 ms per 2048-byte chunk keeps the loop to about 100
                            // chunks, roughly 200 KB, per second.
                            Thread.sleep(10);

                        } while (!interceptFlag);

                    }

                }

            } catch (MalformedURLException e) {

                // MalformedURLException and SocketException must be caught before IOException
                // because they extend it. Only a malformed address gives DOWN_INVALID_URL; the
                // other failures give DOWN_ERROR.
                e.printStackTrace();
                Log.e("down_load", e.getMessage());

                mHandler.sendMessage(mHandler.obtainMessage(DOWN_INVALID_URL,
                        mContext.getString(R.string.invalid_url)));

            } catch (SocketException e) {

                mHandler.sendMessage(mHandler.obtainMessage(DOWN_ERROR,
                        mContext.getString(R.string.download_error)));

                Log.e("down_load", e.getMessage());

                e.printStackTrace();
            } catch (InterruptedException e) {

                e.printStackTrace();
                Log.e("down_load", e.getMessage());

                mHandler.sendMessage(mHandler.obtainMessage(DOWN_ERROR,
                        mContext.getString(R.string.download_error)));

            } catch (IOException e) {

                Log.e("down_load", e.getMessage());

                mHandler.sendMessage(mHandler.obtainMessage(DOWN_ERROR,
                        mContext.getString(R.string.download_error)));

                e.printStackTrace();

            } catch (Exception e) {

                e.printStackTrace();
                Log.e("down_load", e.getMessage());

                mHandler.sendMessage(mHandler.obtainMessage(DOWN_ERROR,
                        mContext.getString(R.string.download_error)));

            } finally {

                if (fos != null) {

                    try {

                        fos.close();

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                }

                if (binput != null) {

                    try {

                        binput.close();

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                }

                if (connection != null) {

                    connection.disconnect();

                }

                // Cleared after success, error or cancel alike, so a new download or version check
                // can start.
                isDownloading = false;

            }

        }

    }


    /**
     * Called from onBackPressed with isForce, and from error with true when a forced download
     * cannot start.
     */
    public interface OnExitListener {

        public void onExit(boolean isMustUpdate);

    }

}
