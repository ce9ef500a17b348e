/*
 * Encrypts and decrypts text under a key taken from the SM3 hash of an imei string, carrying
 * ciphertext as Base64. Encode and Decode choose a path on every call: when a card is detected
 * they send the first 16 hash bytes to EncodeManager's card slot, and otherwise they fall back to
 * AESUtil. EncodeS and DecodeS always use AESUtil.
 */
package com.raltafen.entools.utils;

import android.util.Base64;

import com.raltafen.frame.util.LogUtils;
import com.raltafen.frame.util.SM3;

import vivali.utility.drive.TFDevManager;
import vivali.utility.drive.TFCardDetector;

public class EncodeUtil {

    private static EncodeUtil encodeUtil;
    private TFDevManager hxTFDevManager = null;

    /**
     * Synchronized so concurrent first callers share one instance; the constructor checks for a
     * card only once, so a card detected later reaches hxTFDevManager only through initTFscard.
     */
    public static synchronized EncodeUtil getInstance() {
        if (encodeUtil == null) {
            encodeUtil = new EncodeUtil();
        }
        return encodeUtil;
    }

    private EncodeUtil() {
        if (TFCardDetector.hasCard()) {
            initTFscard();
        }
    }

    public void initTFscard() {
        // 初始化SD卡加密库
        hxTFDevManager = TFDevManager.getInstance();
    }

    /**
     * Null when no card was present at construction and initTFscard was never called.
     */
    public String getTFCode() {
        return hxTFDevManager == null ? null : hxTFDevManager.getTFCode();
    }


    public String Encode(String imei, String content) {
        String encodeStr;
        byte[] key = new byte[16];
        // Checked on every call regardless of hxTFDevManager, so two calls can take different
        // paths.
        if (TFCardDetector.hasCard()) {
            try{
                byte[] hash = SM3.hash(imei.getBytes(AESUtil.bm));
                // A hash shorter than 16 bytes makes this copy throw, which ends in an empty
                // string.
                System.arraycopy(hash, 0, key, 0, key.length);
                byte[] enBytes = EncodeManager.getEncryptData(key, content.getBytes(AESUtil.bm));
                // Three outcomes: Base64 text on success, "ERROR" when the card rejects the key or
                // the operation fails, and "" on any exception.
                if (enBytes == null) {
                    encodeStr = "ERROR";
                } else {
                    encodeStr = new String(Base64.encode(enBytes, Base64.DEFAULT), AESUtil.bm);
                }
            }catch (Exception e){
                e.printStackTrace();
                encodeStr ="";
            }

        } else {
            try {
                byte[] hash = SM3.hash(imei.getBytes(AESUtil.bm));
                System.arraycopy(hash, 0, key, 0, key.length);
                encodeStr = AESUtil.encrypt(hash, content);
            } catch (Exception e) {
                e.printStackTrace();
                encodeStr = "";
            }
        }
        return encodeStr;
    }

    public String Decode(String imei, String content) {
        String encodeStr;
        byte[] key = new byte[16];
        if (TFCardDetector.hasCard()) {
            try{
                byte[] hash = SM3.hash(imei.getBytes(AESUtil.bm));
                System.arraycopy(hash, 0, key, 0, key.length);
                // content must be Base64 text as Encode returns it; it is decoded before reaching
                // the card, and the plain bytes are read back as UTF-8.
                byte[] enBytes = EncodeManager.getDecryptData(key, Base64.decode(content.getBytes(AESUtil.bm), Base64.DEFAULT));
                if (enBytes == null) {
                    encodeStr = "ERROR";
                } else {
                    LogUtils.e("decrypted length=" + enBytes.length);
                    encodeStr = new String(enBytes, AESUtil.bm);
                }
            }catch (Exception e){
                e.printStackTrace();
                encodeStr = "";
            }
        } else {
            try {
                byte[] hash = SM3.hash(imei.getBytes(AESUtil.bm));
                System.arraycopy(hash, 0, key, 0, key.length);
                // Software path: any failure, including a padding error from a different imei, is
                // printed and returned as "".
                encodeStr = AESUtil.decrypt(hash, content);
            } catch (Exception e) {
                e.printStackTrace();
                encodeStr = "";
            }
        }
        return encodeStr;
    }

    /**
     * Notice:无论有无安全加密库，此方法都使用统一的AES加密方法
     *
     * @param imei    加密KEY
     * @param content 加密内容
     * @return 加密内容
     */
    public String EncodeS(String imei, String content) {
        String encodeStr = "";
        byte[] key = new byte[16];
        try {
            byte[] hash = SM3.hash(imei.getBytes(AESUtil.bm));
            System.arraycopy(hash, 0, key, 0, key.length);
            // On failure the initial empty string is returned.
            encodeStr = AESUtil.encrypt(hash, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    public String DecodeS(String imei, String content) {
        String encodeStr = "";
        byte[] key = new byte[16];
        try {
            byte[] hash = SM3.hash(imei.getBytes(AESUtil.bm));
            System.arraycopy(hash, 0, key, 0, key.length);
            // Mirrors EncodeS with the same key derivation; an exception leaves the initial empty
            // string as the result.
            encodeStr = AESUtil.decrypt(hash, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

}
