/*
 * Computes HMAC-SHA1 over the UTF-8 bytes of the data, keyed with the UTF-8 bytes of the key. The
 * 20-byte MAC comes back as 40 lowercase hex characters. The report variant wraps the file variant
 * and turns its checked exceptions into a null result.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1签名，结果为小写十六进制
 */
public class SignUtil {

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * 上传文件的签名：data为userId + ts，key为用户密钥
     */
    public static String hamcsha1ReportFile(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        // A new Mac is made on every call, so concurrent callers share no MAC state.
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA1));
        byte[] sign = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : sign) {
            // The mask maps a negative byte into 0 to 255 before formatting, so byte 0xAB gives
            // "ab" and 0x05 gives "05".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * 上报消息的签名：json为上报的msg，key为appKey；签名失败返回null
     */
    public static String hamcsha1SignReport(String json, String key) {
        try {
            return hamcsha1ReportFile(json, key);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }
}
