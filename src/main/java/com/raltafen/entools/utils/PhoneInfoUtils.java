/*
 * Reads device details from Build fields, the wlan0 sysfs file and the Wi-Fi service. Each static
 * method swallows exceptions and returns a fallback value; getUserAgent alone combines the others
 * into one string.
 */
package com.raltafen.entools.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 类描述：手机相关的信息
 */

public class PhoneInfoUtils {
    private static final String SAVE_IMEI = "SAVE_IMEI";// 存储设备ID

    /**
     * With model M1, release 10 and display B2 the result is "sample_client/ (M1; 10; B2; )",
     * keeping the separator before the closing parenthesis.
     */
    public static String getUserAgent() {
        StringBuffer sb=new StringBuffer();
        sb.append("sample_client/");
        sb.append(" ");
        sb.append("(");
        sb.append(getMode()).append("; ");//mode
        sb.append(getOsVersion()).append("; ");//OS Version
        sb.append(Build.DISPLAY).append("; ");//Build Num
        sb.append(")");
        return sb.toString();
    }

    /**
     * 获取设备厂商（如Xiaomi）
     *
     * @return 设备厂商
     */
    public static String getDeviceName() {
        String name = "";
        try {
            name = Build.MANUFACTURER;
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * 获取设备型号（如MI2SC）
     */
    public static String getMode() {
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
        }
        return model;
    }

    /**
     * 使用命令cat /sys/class/net/wlan0/address获取MAC地址
     *
     * @return MAC地址
     */
    public static String getMacAddressByCmd() {
        // Null if the command cannot start or reading fails, but empty if the file yields no
        // lines; lines are concatenated with no separator.
        String mac = null;
        StringBuffer macStr = new StringBuffer();
        try {
            // exec(String) splits the command on spaces and runs cat directly, without a shell.
            Process p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            String tmp;
            while ((tmp = input.readLine()) != null) {
                macStr.append(tmp);
            }
            mac = macStr.toString();
        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * 获取连接AP的地址
     *
     * @param context
     * @return MAC地址，获取失败时为null
     */
    public static String getRouteAddress(Context context) {
        String routerAddress = null;

        try {
            //获取wifi服务
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A null service or connection info throws a NullPointerException that the catch turns
            // into a null result.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // BSSID of the connected access point, or null when there is no connection.
            routerAddress = wifiInfo.getBSSID();
        } catch (Exception e) {
        }
        return routerAddress;
    }


    /**
     * @return 操作系统SDK版本
     */
    public static String getOsVersionSDK() {
        String osVer = "";
        try {
            // SDK is the string form of the API level, unlike getOsVersion's release name.
            osVer = Build.VERSION.SDK;
        } catch (Exception e) {
        }
        return osVer;
    }
    /**
     * @return 操作系统版本
     */
    public static String getOsVersion() {
        String osVer = "";
        try {
            osVer = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return osVer;
    }
}
