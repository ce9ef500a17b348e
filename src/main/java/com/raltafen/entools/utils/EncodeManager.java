/*
 * Fronts the TFDevManager security card: it caches the card code, loads a key into slot 1 and
 * encrypts or decrypts with it, and hashes with SM3 in software. Every encrypt and decrypt path
 * locks EncodeManager.class, so loading a key and the operation that uses it cannot interleave
 * with another thread's key load.
 */
package com.raltafen.entools.utils;

import android.text.TextUtils;

import com.raltafen.frame.util.LogUtils;
import com.raltafen.frame.util.SM3;

import java.io.IOException;

import vivali.utility.drive.TFDevManager;

public class EncodeManager {
    /**
     * Cached only once non-empty; a null or empty read is re-queried on the next call, and this
     * field is read and written without a lock.
     */
    private static String TF_CODE = null;//安全卡号

    /**
     * 初始化加密库
     */
    public static void init() {
        TFDevManager.getInstance().init();
    }

    /**
     * 获取安全卡号
     *
     * @return String 安全卡号
     */
    public static String getTFCode() {
        if (!TextUtils.isEmpty(TF_CODE)) {
            return TF_CODE;
        } else {
            TF_CODE = TFDevManager.getInstance().getTFCode();
            return TF_CODE;
        }
    }

    /**
     * 安全卡设置对称密钥
     *
     * @param key 对称算法密钥(16字节)
     * @return 0表示密钥设置成功
     */
    private static int setKey(byte[] key) {
        LogUtils.e("EncodeManager", "setKey  length=" + (key == null ? 0 : key.length));
        // Passes the device status through unchanged; callers treat only 0 as success, and the log
        // shows the key length only, 0 for null.
        return TFDevManager.getInstance().setKey((byte) 1, key);
    }


    /**
     * 对数据进行加密运算
     *
     * @param data 传入待加密数据
     * @return 加密结果，失败时为null
     */
    private static byte[] getEncryptData(byte[] data) {
        // Uses whatever key was last loaded into slot 1; this is the same monitor the public
        // synchronized overloads hold.
        synchronized (EncodeManager.class) {
            byte[] book = TFDevManager.getInstance().encrypt((byte) 1, data);
            if (book == null)
                return null;
            else
                return book;
        }
    }

    /**
     * 设置密钥后对数据进行加密运算
     *
     * @param data 传入待加密数据
     * @return 加密结果，设置密钥失败或加密失败时为null
     */
    public synchronized static byte[] getEncryptData(byte[] key, byte[] data) {
        // A nonzero setKey status skips encryption and returns null, just like a failed encrypt,
        // so callers cannot tell the two apart.
        if (setKey(key) == 0) {
            byte[] book = TFDevManager.getInstance().encrypt((byte) 1, data);
            if (book == null)
                return null;
            else
                return book;
        }
        return null;
    }

    /**
     * 对数据进行解密运算
     *
     * @param data 传入待解密数据
     * @return 解密结果，失败时为null
     */
    private static byte[] getDecryptData(byte[] data) {
        synchronized (EncodeManager.class) {
            byte[] book = TFDevManager.getInstance().decrypt((byte) 1, data);
            if (book == null)
                return null;
            else
                return book;
        }
    }

    /**
     * 设置密钥后对数据进行解密运算
     *
     * @return 解密结果，设置密钥失败或解密失败时为null
     */
    public synchronized static byte[] getDecryptData(byte[] key, byte[] data) {
        // Same flow as the encrypt overload: null covers both a rejected key and a failed decrypt.
        int result = setKey(key);
        if (result == 0) {
            byte[] book = TFDevManager.getInstance().decrypt((byte) 1, data);
            if (book == null) {
                return null;
            } else {
                return book;
            }
        }
        return null;
    }


    public static byte[] hash(byte[] data) {
        byte[] result = null;
        try {
            // An IOException is printed and becomes a null return, so callers must check for null.
            result = SM3.hash(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
