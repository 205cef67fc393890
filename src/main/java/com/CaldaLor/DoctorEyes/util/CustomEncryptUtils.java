/*
 * Encrypts and decrypts strings with AES in ECB mode through the EncryptUtils library, producing
 * and reading Base64 text. The one-argument methods pass the class's built-in key to the
 * two-argument ones, so both directions share one key and one transformation. Every failure is
 * caught and printed, after which the method returns null instead of throwing; this includes a
 * null input and a key of a length AES rejects.
 */
package com.CaldaLor.DoctorEyes.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Description: 自定义加密工具
 */
public class CustomEncryptUtils
{

    private static final Charset CHARSET = StandardCharsets.UTF_8;
    private static final String TRANSFORMATION_AES = "AES/ECB/PKCS5Padding";
    /**
     * Left null, so the isEmpty checks below always pass a null IV, and ECB mode takes no IV.
     */
    private static final String IV_PARAMETER_AES = null;
    private static final String SECRET_KEY_AES = "YOUR_16_BYTE_KEY"; //密钥长度必须要有16位！

    /**
     * AES加密
     * @param data
     * @return
     */
    public static String encryptAES(String data)
    {
        return encryptAES(data, SECRET_KEY_AES);
    }

    /**
     * AES加密
     * @param data
     * @param secretKey
     * @return
     */
    public static String encryptAES(String data, String secretKey)
    {
        String encDataStr = null;
        try
        {
            // Encrypts the raw bytes and Base64-encodes the ciphertext in one call; the returned
            // bytes are Base64 text, so wrapping them in a String loses nothing.
            byte[] encData = EncryptUtils.encryptAES2Base64(data.getBytes(), secretKey.getBytes(),
                    TRANSFORMATION_AES, !TextUtils.isEmpty(IV_PARAMETER_AES) ? IV_PARAMETER_AES.getBytes() : null);
            encDataStr = new String(encData);

        }catch (Exception e){
            e.printStackTrace();
        }

        return encDataStr;
    }

    /**
     * AES解密
     * @param data
     * @return
     */
    public static String decryptAES(String data)
    {
        return decryptAES(data, SECRET_KEY_AES);
    }

    /**
     * AES解密
     * @param data
     * @param secretKey
     * @return
     */
    public static String decryptAES(String data, String secretKey)
    {
        String decDataStr = null;
        try
        {
            // Expects Base64 text as made by encryptAES; input that is not valid Base64, or was
            // encrypted under another key, ends in the catch block and yields null.
            byte[] decData = EncryptUtils.decryptBase64AES(data.getBytes(), secretKey.getBytes(),
                    TRANSFORMATION_AES, !TextUtils.isEmpty(IV_PARAMETER_AES) ? IV_PARAMETER_AES.getBytes() : null);
            decDataStr = new String(decData);

        }catch (Exception e){
            e.printStackTrace();
        }

        return decDataStr;
    }

}
