// Stand-in for the Tencent IM service's message callback (C2C.CallbackAfterSendMsg): the service posts each one-to-one
// message it delivers to the app's server, in the callback's JSON form. The real service has the server's callback
// address in its console; here it is the address the app's server setting points at (NetTool.baseUrl()).
package com.tencent.imsdk.v2;

import com.CaldaLor.DoctorEyes.net.NetTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class MessageCallback {
    /** The callback's path under the server address. */
    static final String PATH = "api_app/api_chat/im_callback";

    private MessageCallback() {
    }

    /** Hands a delivered message to the server, from a thread of its own (no network on the main thread), and waits for it. */
    static void afterSend(String from, String to, V2TIMMessage m) {
        JsonObject content = new JsonObject();
        JsonObject elem = new JsonObject();
        if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            elem.addProperty("MsgType", "TIMTextElem");
            content.addProperty("Text", m.getTextElem().getText());
        } else {
            elem.addProperty("MsgType", "TIMCustomElem");
            byte[] data = m.getCustomElem() == null ? null : m.getCustomElem().getData();
            content.addProperty("Data", data == null ? "" : new String(data, StandardCharsets.UTF_8));
        }
        elem.add("MsgContent", content);
        JsonArray msgBody = new JsonArray();
        msgBody.add(elem);
        JsonObject body = new JsonObject();
        body.addProperty("CallbackCommand", "C2C.CallbackAfterSendMsg");
        body.addProperty("From_Account", from);
        body.addProperty("To_Account", to);
        body.addProperty("MsgTime", m.getTimestamp());
        body.addProperty("MsgKey", m.getMsgID());
        body.addProperty("SendMsgResult", 0);
        body.add("MsgBody", msgBody);
        if (m.getCloudCustomData() != null) body.addProperty("CloudCustomData", m.getCloudCustomData());
        Thread t = new Thread(() -> post(body.toString()), "im-callback");
        t.start();
        try {
            // The sending thread waits up to five seconds for the post, whereas the real service
            // calls the server after delivery without holding up the sender.
            t.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void post(String json) {
        try {
            // Only CallbackCommand goes in the query string; the real service also adds its app
            // id, the content type, the client IP and the platform.
            HttpURLConnection c = (HttpURLConnection) new URL(NetTool.baseUrl() + PATH + "?CallbackCommand=C2C.CallbackAfterSendMsg").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().close();
        } catch (IOException e) {
            // an unreachable server misses the message, as it does once the real service has given up retrying
        }
    }
}
