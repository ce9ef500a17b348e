/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding under a caller-supplied key,
 * carrying ciphertext as Base64 text and converting strings with UTF-8. Each call builds a fresh
 * Cipher, so only the constants are shared, and decrypt reverses encrypt only when both use the
 * same key and KEY_VI.
 */
package com.raltafen.entools.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * Used as the IV by all three methods; changing it makes all earlier ciphertext undecryptable.
     */
    public static final byte[] KEY_VI = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x01,
            0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };
    public static final String bm = "UTF-8";


    /**
     * Padding rounds up to whole 16-byte blocks: a 5-byte UTF-8 string gives 16 cipher bytes,
     * which Base64.DEFAULT turns into 24 characters plus a trailing newline.
     */
    public static String encrypt(byte[] keuData, String content) throws Exception {
        IvParameterSpec params = new IvParameterSpec(KEY_VI);
        // The key must be 16, 24 or 32 bytes long or cipher.init throws.
        SecretKeySpec keySpec = new SecretKeySpec(keuData, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, params);// 初始化
        byte[] enBytes = cipher.doFinal(content.getBytes(bm));
        return new String(Base64.encode(enBytes, Base64.DEFAULT),bm);
    }

    public static String encrypt(byte[] keuData, byte[] content) throws Exception {
        IvParameterSpec params = new IvParameterSpec(KEY_VI);
        SecretKeySpec keySpec = new SecretKeySpec(keuData, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, params);// 初始化
        byte[] enBytes = cipher.doFinal(content);
        return new String(Base64.encode(enBytes, Base64.DEFAULT),bm);
    }

    public static String decrypt(byte[] keuData, String content) throws Exception {
        byte[] dataBytes = content.getBytes(bm);
        // DEFAULT decoding skips the line breaks that encrypt added; a wrong key usually fails the
        // padding check in doFinal and throws to the caller.
        byte[] bytes = Base64.decode(dataBytes, Base64.DEFAULT);
        IvParameterSpec params = new IvParameterSpec(KEY_VI);
        SecretKeySpec keySpec = new SecretKeySpec(keuData, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, params);
        byte[] deBytes = cipher.doFinal(bytes);
        return new String(deBytes,bm);
    }


}
