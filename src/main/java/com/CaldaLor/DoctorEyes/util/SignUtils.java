/*
 * Produces the lowercase hex HMAC-SHA256 of a phone number, a nonce and a timestamp, keyed with a
 * shared secret. The values go through a sorted map, so the signed string always lists them
 * alphabetically by name before it and the key are UTF-8 encoded.
 */
package com.CaldaLor.DoctorEyes.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature of the SMS-code request: HMAC-SHA256 with the secret over the parameters
 * sorted by name and joined as "nonce=..&tel=..&timestamp=..", as lowercase hex.
 */
public class SignUtils {

    public static String generateSignature(String tel, String nonce, String timestamp, String secret) {
        Map<String, String> params = new TreeMap<>();
        // Null parameters become empty strings, so "tel=" still appears in the signed text.
        params.put("tel", tel == null ? "" : tel);
        params.put("nonce", nonce == null ? "" : nonce);
        params.put("timestamp", timestamp == null ? "" : timestamp);
        StringBuilder sb = new StringBuilder();
        // TreeMap iterates keys alphabetically (nonce, tel, timestamp), giving e.g.
        // "nonce=ab&tel=123&timestamp=99".
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff"; %02x
                // keeps leading zeros, giving 64 characters for the 32-byte digest.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, a null secret included, gives an empty signature instead of an
            // exception.
            return "";
        }
    }
}
