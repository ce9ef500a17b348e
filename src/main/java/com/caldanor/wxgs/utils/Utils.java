/*
 * Static helpers for the app's screens and services: bitmap rounding, dp conversion, network and
 * telephony queries, version comparison, date formatting, pinyin conversion, tables that turn
 * server codes into display text, and app teardown. Most methods stand alone. The shared state is
 * the cached pixel density, the static SimpleDateFormat instances used by formatTime, getDate and
 * getDateString, and the account list and application instance read from DingDingApplication.
 * Teardown runs in order: beforeDestry clears both preference stores and starts CacheCleanTask,
 * which calls deleteFile on each path and then exit, which finishes activities, stops the service
 * and kills the process.
 */
package com.caldanor.wxgs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.android.bitmapfun.l;
import com.android.bitmapfun.r;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.accountUserInfo.AccountUserInfoBean;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.service.DingDingService;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * -1 marks "not yet read"; the float dpToPixel fills it on its first call and reuses it
     * afterwards.
     */
    private static float sPixelDensity = -1f;
    /**
     * Matches a "display name <address>" form, where the name may be quoted; group 2 is the text
     * inside the angle brackets.
     */
    public static final Pattern NAME_ADDR_EMAIL_PATTERN = Pattern.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");
    /**
     * A local part of 1 to 256 allowed characters, then an @, a domain label and at least one more
     * dot-separated label. matches() in isEmailAddress requires the whole string to fit.
     */
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    /**
     * 生成圆形的头像
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // A null input returns null rather than an empty bitmap.
        Bitmap output = null;
        if (bitmap == null) {
            return output;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Cuts a square whose side is the shorter dimension. Portrait images keep their top
        // square, so 100x200 gives src (0,0,100,100). Landscape images are centred, so 200x100
        // gives clip 50, src (50,0,150,100), a 100x100 output and radius 50.
        if (width <= height) {
            // Integer division, so an odd side loses the half pixel: width 101 gives radius 50.
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so pixels outside the circle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        // A rounded rect whose corner radius is half the side is a circle. Its colour only serves
        // as a mask for the next step.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination is already opaque, so the cropped
        // bitmap shows only inside the circle just drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 根据 账号 在 此人的同事范围内搜索此人 名字
     */
    public static String searchNameByAccount(String account) {
        // Falls back to the account string itself when the list is null, empty or has no match.
        String name = account;
        if (DingDingApplication.accountUsers != null && DingDingApplication.accountUsers.size() != 0) {
            for (int i = 0; i < DingDingApplication.accountUsers.size(); i++) {
                AccountUserInfoBean lu = DingDingApplication.accountUsers.get(i);
                // Entries with a null or empty account are skipped, so an empty search account
                // never matches one of them.
                if (lu.getAccount() != null && !lu.getAccount().equals("")) {
                    // A linear scan that stops at the first entry with an equal account. Later
                    // duplicates are never seen.
                    if (lu.getAccount().equals(account)) {
                        name = lu.getName();
                        break;
                    }
                }
            }

        }
        return name;
    }


    public static int dpToPixel(Context context, int dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: density 1.5 and 3 dp give
        // 4.5, plus 0.5, which is 5.
        return (int) (dpToPixel(context, (float) dp) + 0.5f);
    }

    /**
     * Synchronized so the density is read once even if several threads call this. The first call
     * must pass an Activity, because the context is cast to one to reach its window manager.
     */
    public static synchronized float dpToPixel(Context context, float dp) {
        if (sPixelDensity < 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            // Later calls skip the cast, so any Context works once this is set. For example,
            // density 2.0 turns 10 dp into 20.0.
            sPixelDensity = metrics.density;
        }

        return (sPixelDensity * dp);
    }

    /**
     * 验证网络
     */

    public static boolean isNetValid(Context context) {
        // A null context or no active network gives false. Otherwise the result is whether that
        // network reports itself as connected.
        if (context != null) {
            ConnectivityManager connmanager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = connmanager.getActiveNetworkInfo();
            if (netinfo != null) {
                return netinfo.isConnected();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @param currentversionStr 当前版本
     * @param updateVersionStr  服务器最新版本
     */
    public static boolean isNeedupdate(String currentversionStr, String updateVersionStr) {
        boolean result = false;
        // Empty or null strings on either side give false.
        if (!TextUtils.isEmpty(currentversionStr)
                && !TextUtils.isEmpty(updateVersionStr)) {
            String[] currentVersionstrAry = currentversionStr.split("\\.");
            String[] updateVersionstrAry = updateVersionStr.split("\\.");
            if (currentVersionstrAry != null
                    && currentVersionstrAry.length != 0
                    && updateVersionstrAry != null
                    && updateVersionstrAry.length != 0) {
                // Walks the segments of the current version and compares each with the same
                // position in the other one as integers. The first difference decides. Examples:
                // "2.1" vs "2.0" gives true, "2.0" vs "2.1" gives false, equal strings give false.
                for (int i = 0; i < currentVersionstrAry.length; i++) {
                    String currentStr = currentVersionstrAry[i];
                    if (i < updateVersionstrAry.length) {
                        String updateStr = updateVersionstrAry[i];
                        int currentStrInt = parseStringToInt(currentStr);
                        int updateStrInt = parseStringToInt(updateStr);
                        // Update segment larger: stop with false.
                        if (currentStrInt < updateStrInt) {
                            result = false;
                            break;
                        }
                        // Current segment larger: stop with true.
                        if (currentStrInt > updateStrInt) {
                            result = true;
                            break;
                        }
                    } else {
                        // Current has more segments than the other and all shared ones were equal,
                        // as in "1.0.1" vs "1.0", which gives true. If the other is longer, as in
                        // "1.0" vs "1.0.1", the loop ends with false.
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns a null, empty or non-numeric string into 0, so a segment like "beta" compares as 0 in
     * isNeedupdate.
     */
    public static int parseStringToInt(String str) {
        int currentStrInt = 0;
        if (str != null && !"".equals(str)) {
            try {
                currentStrInt = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return currentStrInt;
    }

    /**
     * 安装指定路径的 APK
     *
     * @param path APK 文件路径
     */

    public static void installApk(Context context, String path) {
        // The path must point to a readable APK. The intent passes it as a file Uri with the
        // package-archive MIME type so the system installer handles it.
        File file = new File(path);

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 获取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrrentDate() {
        // Includes milliseconds and the numeric time-zone offset, so each call gives a full local
        // timestamp.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * 获得版本名(versionName)
     */
    public static String getVersion(Context context) {
        // "0" is returned if the package lookup throws.
        String version = "0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 返回一个空的请求头 Hashtable
     */
    public static Hashtable<String, String> getHeader() {
        Hashtable<String, String> header = new Hashtable<String, String>();
        return header;
    }

    /**
     * 封装处理错误的方法
     */
    public static void showError(Context context, VolleyError error) {
        // No connection and timeout both show the no-network message. Every other VolleyError
        // shows the generic connection error.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            ShowUtils.showToast(context, context.getString(R.string.no_active_network));
        } else {
            ShowUtils.showToast(context, context.getString(R.string.connect_default_error));
        }
    }

    /**
     * Shuts the app down in order: the call on l, then finishing every activity, then stopping the
     * service if an instance exists, then killing this process. Nothing after killProcess should
     * be relied on.
     */
    public static void exit() {
        DingDingApplication app = DingDingApplication.getInstance();
        l.a(app.getApplicationContext(), (r) null).d();
        app.finishAllActivities();
        System.gc();
        DingDingService dingDingService = DingDingService.getInstance();
        if (dingDingService != null) {
            dingDingService.stopSelf();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }


    public static SpannableString changTextColor(String content, String tar,
                                                 String clor, Context context) {
        // Only the first occurrence of tar is coloured. If content is empty, tar is empty or tar
        // is absent, the spannable comes back with no span.
        SpannableString sstre = new SpannableString(content);
        if (!TextUtils.isEmpty(sstre) && !TextUtils.isEmpty(tar)) {
            int indexMingZi = sstre.toString().indexOf(tar);
            if (indexMingZi >= 0) {

                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, so callers must pass a value such as "#RRGGBB".
                sstre.setSpan(new ForegroundColorSpan(Color.parseColor(clor)),
                        indexMingZi, indexMingZi + tar.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sstre;
    }

    /**
     * 从联系人中提取出地址
     */
    private static String extractAddrSpec(String addr) {
        // Returns the part inside angle brackets when the whole input is "name <address>".
        // Otherwise the input is returned as is and checked whole.
        Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(addr);
        if (match.matches()) {
            return match.group(2);
        }
        return addr;
    }

    /**
     * 验证邮件格式
     */
    public static boolean isEmailAddress(String address) {
        // Empty or null input is never an address. Otherwise the bracketed part, if any, must
        // fully match EMAIL_ADDRESS_PATTERN.
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String tar = extractAddrSpec(address);
        Matcher match = EMAIL_ADDRESS_PATTERN.matcher(tar);
        return match.matches();
    }

    /**
     * Re-formats a "yyyy-MM-dd HH:mm:ss" string to "yyyy-MM-dd HH:mm", dropping the seconds.
     */
    public static String formatTime(String time) {
        Date date = getDate(time);
        if (date != null) {
            return sdf_mm.format(date);
        }
        return time;
    }

    /**
     * Parses with sdf_ss. A string that does not parse gives the current time instead of null, so
     * formatTime then shows the current minute.
     */
    public static Date getDate(String time) {
        Date date = null;
        try {
            date = sdf_ss.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * These formatters are shared static instances used by formatTime, getDate and getDateString.
     */
    static SimpleDateFormat sdf_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat sdf_mm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat sdf_dd = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat sdf_dd2 = new SimpleDateFormat("yyyyMMdd");


    public static String getDateString(Date date) {
        return sdf_mm.format(date);
    }

    /**
     * Removes every local notification the push library has scheduled for this app.
     */
    public static void clearAllLocalPush(Context context) {
        XGPushManager.clearLocalNotifications(context);
    }

    /**
     * True only when an active network exists and its type is WIFI.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 将中文转成拼音
     */
    public static String converterToSpell(String src) {
        // Null or blank input becomes "#".
        String spell = "";
        if (src == null || src.trim().equals("")) {
            spell = "#";
        } else {
            char[] chars = src.toCharArray();
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            for (int i = 0; i < chars.length; i++) {
                // Chars above 128 are looked up in pinyin4j and the first reading is appended,
                // lowercase and without tone. A char with no reading is dropped. Chars up to 128
                // are copied as they are.
                if (chars[i] > 128) {
                    try {
                        String spells[] = PinyinHelper.toHanyuPinyinStringArray(
                                chars[i], defaultFormat);
                        if (spells != null && spells.length > 0) {
                            spell += spells[0];
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    spell += chars[i];
                }
            }
        }

        // The final string is uppercased and trimmed, so "ab " becomes "AB".
        spell = spell.toUpperCase().trim();
        return spell;
    }


    /**
     * 获得工作圈中发表人姓名
     */
    public static String getWorkCirleName() {
        // Returns the stored nickname when the nickname flag is "1", and the member name
        // otherwise.
        SharedPreferencesManager dsf = new SharedPreferencesManager(DingDingApplication.appContext);
        String flag = dsf.readNickNameFlag();
        if ("1".equals(flag)) {
            return dsf.readNickName();
        }
        return dsf.readMemberName();
    }

    public static String getWorkstatus(String st) {
        // Maps codes "1" to "5" to status words. Empty, null or unknown codes give the default,
        // which is the same as code "1".
        String ss = "在岗";
        if (TextUtils.isEmpty(st)) {
            ss = "在岗";
        } else if ("1".equals(st)) {
            ss = "在岗";
        } else if ("2".equals(st)) {
            ss = "会议";
        } else if ("3".equals(st)) {
            ss = "出差";
        } else if ("4".equals(st)) {
            ss = "休息";
        } else if ("5".equals(st)) {
            ss = "就餐";
        }
        return ss;
    }

    public static String getWorkstatusByPrex(String st) {
        return "[" + getWorkstatus(st) + "]";
    }

    /**
     * 取消注册推送
     */
    public static void unRegisterPush() {
        // Calls registerPush with "*" right before unregisterPush, both on the application
        // instance.
        XGPushManager.registerPush(DingDingApplication.getInstance(), "*");
        XGPushManager.unregisterPush(DingDingApplication.getInstance());
    }


    /**
     * projectStatus and projectStatusTxt are parallel arrays: the code at index i shows the text
     * at index i, so both must keep the same length and order.
     */
    public static String[] projectStatus = new String[]{"0", "1",
            "2", "3", "4", "5", "6", "7"};

    public static String[] projectStatusTxt = new String[]{
            "售前商机", "售前招投标", "售前签约", "售中签约",
            "售中实施", "售中验收", "售后运维", "结项"};


    /**
     * 获取项目状态中文
     */
    public static String getProjectstatus(String projectstatus) {
        // An empty code is treated as "0" and shows the first text. A non-empty code not in the
        // table keeps the default "新项目".
        String ss = "新项目";
        if (TextUtils.isEmpty(projectstatus)) {
            projectstatus = projectStatus[0];
        }
        for (int i = 0; i < projectStatus.length; i++) {
            if (projectstatus.equals(projectStatus[i])) {
                ss = projectStatusTxt[i];
                break;
            }
        }
        return ss;
    }

    /**
     * 获取选中position
     */
    public static int getSelectPos(String projectstatus) {
        // Returns the index of the code in projectStatus. Empty or unknown codes give 0, so a
        // picker then selects the first entry.
        int pos = 0;
        if (!TextUtils.isEmpty(projectstatus)) {
            for (int i = 0; i < projectStatus.length; i++) {
                if (projectstatus.equals(projectStatus[i])) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * 获取任务单任务类型
     */
    public static String[] taskTypes = new String[]{"0", "1", "2", "3",
            "4", "5", "6", "7"};

    /**
     * Parallel to taskTypes, index for index, so both must keep the same length.
     */
    public static String[] taskTypesTxt = new String[]{"任务类型1", "任务类型2",
            "任务类型3", "任务类型4", "任务类型5", "任务类型6", "任务类型7", "任务类型8"};


    /**
     * 获取任务类型中文
     */
    public static String getTaskType(String tasktype) {
        // Same lookup as getProjectstatus: empty means "0", and an unknown code keeps the default
        // "任务类型".
        String ss = "任务类型";
        if (TextUtils.isEmpty(tasktype)) {
            tasktype = taskTypes[0];
        }
        for (int i = 0; i < taskTypes.length; i++) {
            if (tasktype.equals(taskTypes[i])) {
                ss = taskTypesTxt[i];
                break;
            }
        }
        return ss;
    }

    /**
     * 获取选中position
     */
    public static int getSelectPosTaskType(String tasktype) {
        // Index of the code in taskTypes. Empty or unknown codes give 0.
        int pos = 0;
        if (!TextUtils.isEmpty(tasktype)) {
            for (int i = 0; i < taskTypes.length; i++) {
                if (tasktype.equals(taskTypes[i])) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }


    /**
     * 获得移动客户端唯一标示
     */
    public static String getImei() {
        // Returns "" if the lookup throws, or whatever getDeviceId returns.
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) DingDingApplication
                    .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获得手机号
     */
    public static String getTelPhone(Context context) {
        // Returns getLine1Number as is, with no handling of exceptions or a null result.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }


    /**
     * IM发送之前 处理数据
     */
    public static String getIMtextBeforeSend(String content) {
        return content;
    }

    /**
     * IM发送之后 处理数据
     */
    public static String getIMtextAfterSend(String content) {
        return content;
    }


    /**
     * 清除偏好设置和缓存文件，然后退出程序
     */
    public static void beforeDestry(Context context) {
        // Clears both preference stores first, then starts the background deletion. Because that
        // task ends with exit, this call ends the app once deletion finishes.
        SharedPreferencesManager sp = new SharedPreferencesManager(context);
        sp.clear();
        DataSharedPreferencesManager dp = new DataSharedPreferencesManager(context);
        dp.clear();

        // Two levels above StoragePaths.rootDir, so the whole tree under that directory is
        // deleted, not just rootDir.
        File file = new File(StoragePaths.rootDir).getParentFile().getParentFile();
        // Files returned by l.a for "http" and "icon"; CacheCleanTask skips any that do not exist.
        File cacheDir = l.a(context, "http");
        File cacheDir1 = l.a(context, "icon");
        new CacheCleanTask(file, cacheDir, cacheDir1).execute();
    }

    /**
     * 删除多层文件夹，包括子目录文件夹
     */
    static void deleteFile(File f) {
        // Depth-first: children are deleted before their directory, since File.delete fails on a
        // directory that still has entries. The delete results are ignored, and any exception is
        // logged and swallowed, so one failure stops only the current call.
        try {
            if (f.isFile()) {
                f.delete();
                return;
            }
            if (f.isDirectory()) {
                // listFiles can return null on an I/O error. Then only the directory's own delete
                // is tried.
                File[] listFiles = f.listFiles();
                if (listFiles != null && listFiles.length != 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        deleteFile(listFiles[i]);
                    }
                    f.delete();
                } else {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogX.getInstance().e("test", "删除文件报错了");
        }
    }


    /**
     * Six drawables, indexed by both getHeaderBackground overloads.
     */
    private final static int[] headbackgrounds = new int[]{
            R.drawable.header_background_shape1,
            R.drawable.header_background_shape2, R.drawable.header_background_shape3,
            R.drawable.header_background_shape4, R.drawable.header_background_shape5,
            R.drawable.header_background_shape6};

    public static int getHeaderBackground() {
        // random()*6 lies in [0,6), and rounding gives 0 to 6. The loop redraws when it gets 6, so
        // indexes 0 and 5 come up about half as often as 1 to 4.
        int pos = (int) Math.round(Math.random() * 6 + 0);
        while (pos > 5 || pos < 0) {
            pos = (int) Math.round(Math.random() * 6 + 0);
        }
        return headbackgrounds[pos];
    }

    public static int getHeaderBackground(int position) {
        int pos = 0;
        // Negative positions use index 0. Others wrap, so position 7 gives 7 % 6 = 1.
        if (position >= 0) {
            pos = position % headbackgrounds.length;
        }
        return headbackgrounds[pos];
    }

    /**
     * 获取手机运营商name
     */
    public static String getProvidersName(Context context) {
        String ProvidersName = null;
        //"移动"、"联通"、"电信".
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Picks a carrier name from the prefix of the subscriber id. A null id gives "unkwon"; a
        // non-null id with an unlisted prefix gives null.
        String operator = telephonyManager.getSubscriberId();
        if (operator != null) {
            if (operator.startsWith("46000") || operator.startsWith("46002")) {
                //中国移动
                ProvidersName = "中国移动";
            } else if (operator.startsWith("46001")) {
                //中国联通
                ProvidersName = "中国联通";
            } else if (operator.startsWith("46003")) {
                //中国电信
                ProvidersName = "中国电信";
            }
            LogX.getInstance().e("test", ProvidersName);
        } else {
            ProvidersName = "unkwon";
        }

        return ProvidersName;
    }

    /**
     * 获取手机Sim Serilal Num
     */
    public static String getSimSerialNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The serial is logged and returned as is, even if null.
        String SimSerialNumber = telephonyManager.getSimSerialNumber();
        LogX.getInstance().e("test", "sim卡序列号：" + SimSerialNumber);
        return SimSerialNumber;
    }

    /**
     * 获取文件图标
     */
    public static int getFileDrawable(String filename) {
        // The match is case-sensitive and only the last dot-separated part counts, so "a.PDF" and
        // "a.docx" fall through to the default icon.
        String suffx = getFileSuffx(filename);
        if ("txt".equals(suffx)) {
            return R.drawable.txt_icon;
        } else if ("doc".equals(suffx)) {
            return R.drawable.word_icon;
        } else if ("xls".equals(suffx)) {
            return R.drawable.excle_icon;
        } else if ("jpg".equals(suffx)) {
            return R.drawable.jpg_icon;
        } else if ("png".equals(suffx)) {
            return R.drawable.png_icon;
        } else if ("pdf".equals(suffx)) {
            return R.drawable.pdf_icon;
        } else if ("ppt".equals(suffx)) {
            return R.drawable.ppt_icon;
        } else if ("amr".equals(suffx)) {
            return R.drawable.audio_icon;
        } else if ("mp4".equals(suffx)) {
            return R.drawable.video_icon;
        } else {
            return R.drawable.fujian_icon;
        }
    }

    /**
     * 获取文件后缀名
     */
    public static String getFileSuffx(String name) {
        String suffx = "";
        if (TextUtils.isEmpty(name)) {
            return suffx;
        } else {
            // "a.b.pdf" gives "pdf". A name with no dot gives the whole name. "name." gives
            // "name", because split drops trailing empty strings.
            String[] split = name.split("\\.");
            if (split != null && split.length > 0) {
                suffx = split[split.length - 1];
            }
        }
        return suffx;
    }

    public static String getFileSize(long sizeByte) {
        // Shows K below 1024 KB and M from there on, always with two decimals: 2048 gives "2.00K"
        // and 3145728 gives "3.00M".
        double size = (double) sizeByte / 1024;
        String sizestr = "K";
        if (size >= 1024) {
            size = (double) size / 1024;
            sizestr = "M";
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String filesize = df.format(size);//返回的是String类型
        return filesize + sizestr;
    }

    public static String deleteWuxigonganju(String timeplace) {
        // Strips both strings only when timeplace does not end with "示例机构". Otherwise it is
        // returned unchanged. A null argument throws.
        if (!timeplace.endsWith("示例机构")) {
            timeplace = timeplace.replace("示例机构", "");
            timeplace = timeplace.replace("样例单位", "");
            return timeplace;
        }
        return timeplace;
    }

    public static void skipToDIAL(Context context, String phoneNum) {
        // Opens the dialer with the number filled in, without placing the call. NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getAccountToTf(Context context) {
        return null;
    }

    public static ArrayList<DeptOrMemberBean> getDeptOrMemberBean(JSONArray children) throws JSONException {
        // Builds the tree recursively. A missing or null "children" array gives an empty list, so
        // every node's child list is non-null. Elements that are not objects make getJSONObject
        // throw JSONException.
        ArrayList<DeptOrMemberBean> list = new ArrayList<DeptOrMemberBean>();
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                DeptOrMemberBean deptOrMemberBean = new DeptOrMemberBean();
                JSONObject jsonObject = children.getJSONObject(i);
                deptOrMemberBean.setId(jsonObject.optString("id"));
                deptOrMemberBean.setName(jsonObject.optString("name"));
                deptOrMemberBean.setType(jsonObject.optString("type"));
                deptOrMemberBean.setTel(jsonObject.optString("tel"));
                deptOrMemberBean.setMobile(jsonObject.optString("mobile"));
                deptOrMemberBean.setAccount(jsonObject.optString("account"));
                // The pinyin is derived from the name through converterToSpell, so an empty name
                // gets "#".
                deptOrMemberBean.setPinyin(converterToSpell(jsonObject.optString("name")));
                deptOrMemberBean.setHead_url(jsonObject.optString("head_url"));

                JSONArray jsonArray = jsonObject.optJSONArray("children");
                deptOrMemberBean.setChild(getDeptOrMemberBean(jsonArray));

                list.add(deptOrMemberBean);
            }
        }
        return list;
    }


    public static void setTextViewBack(Context context, TextView textView, String pinyin) {
        // Uses only the first character, so pinyin must be non-empty, or substring throws. Letters
        // a to z in either case map to tx_1 to tx_26. Any other first character, such as "#",
        // leaves the background unchanged.
        String subpinyin = pinyin.substring(0, 1);
        if (subpinyin.equals("a") || subpinyin.equals("A")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_1));
        } else if (subpinyin.equals("b") || subpinyin.equals("B")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_2));
        } else if (subpinyin.equals("c") || subpinyin.equals("C")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_3));
        } else if (subpinyin.equals("d") || subpinyin.equals("D")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_4));
        } else if (subpinyin.equals("e") || subpinyin.equals("E")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_5));
        } else if (subpinyin.equals("f") || subpinyin.equals("F")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_6));
        } else if (subpinyin.equals("g") || subpinyin.equals("G")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_7));
        } else if (subpinyin.equals("h") || subpinyin.equals("H")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_8));
        } else if (subpinyin.equals("i") || subpinyin.equals("I")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_9));
        } else if (subpinyin.equals("j") || subpinyin.equals("J")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_10));
        } else if (subpinyin.equals("k") || subpinyin.equals("K")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_11));
        } else if (subpinyin.equals("l") || subpinyin.equals("L")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_12));
        } else if (subpinyin.equals("m") || subpinyin.equals("M")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_13));
        } else if (subpinyin.equals("n") || subpinyin.equals("N")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_14));
        } else if (subpinyin.equals("o") || subpinyin.equals("O")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_15));
        } else if (subpinyin.equals("p") || subpinyin.equals("P")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_16));
        } else if (subpinyin.equals("q") || subpinyin.equals("Q")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_17));
        } else if (subpinyin.equals("r") || subpinyin.equals("R")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_18));
        } else if (subpinyin.equals("s") || subpinyin.equals("S")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_19));
        } else if (subpinyin.equals("t") || subpinyin.equals("T")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_20));
        } else if (subpinyin.equals("u") || subpinyin.equals("U")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_21));
        } else if (subpinyin.equals("v") || subpinyin.equals("V")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_22));
        } else if (subpinyin.equals("w") || subpinyin.equals("W")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_23));
        } else if (subpinyin.equals("x") || subpinyin.equals("X")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_24));
        } else if (subpinyin.equals("y") || subpinyin.equals("Y")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_25));
        } else if (subpinyin.equals("z") || subpinyin.equals("Z")) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tx_26));
        }
    }


}
