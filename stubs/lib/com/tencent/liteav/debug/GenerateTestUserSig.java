// Stand-in for the Tencent LiteAV demo's GenerateTestUserSig: computes a test UserSig (TLS v2: HMAC-SHA256 over
// the user id, app id and times, packed as deflated JSON in URL-safe base64) from SDKAPPID and SECRETKEY. Both are
// placeholders here, as in the demo (fill them in to sign); with no secret key the result is empty.
package com.tencent.liteav.debug;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GenerateTestUserSig {
    public static final int SDKAPPID = 0;
    public static final int EXPIRETIME = 604800;
    public static final String SECRETKEY = "";

    public static String genTestUserSig(String userId) {
        if (SECRETKEY.isEmpty() || userId == null) return "";
        try {
            long time = System.currentTimeMillis() / 1000;
            String content = "TLS.identifier:" + userId + "\n" + "TLS.sdkappid:" + SDKAPPID + "\n"
                    + "TLS.time:" + time + "\n" + "TLS.expire:" + EXPIRETIME + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", SDKAPPID);
            json.put("TLS.expire", EXPIRETIME);
            json.put("TLS.time", time);
            json.put("TLS.sig", sig);
            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            byte[] buf = new byte[2048];
            int len = deflater.deflate(buf);
            deflater.end();
            String b64 = Base64.encodeToString(buf, 0, len, Base64.NO_WRAP);
            return b64.replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
