// Stand-in for Tencent TUIKit (tim.uikit) MessageInfoUtil: builds the MessageInfo shown for an IM message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setExtra(text);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage msg) {
        if (msg == null) return null;
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setId(msg.getMsgID());
        info.setFromUser(msg.getSender());
        info.setMsgTime(msg.getTimestamp());
        info.setSelf(msg.isSelf());
        // Every element type other than custom becomes a text message here, unlike TUIKit, which
        // gives image, sound, video, file and other elements their own message types.
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[自定义消息]");
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(msg.getTextElem() == null ? "" : msg.getTextElem().getText());
        }
        return info;
    }

    public static List<MessageInfo> TIMMessages2MessageInfos(List<V2TIMMessage> msgs) {
        List<MessageInfo> list = new ArrayList<>();
        if (msgs != null) {
            for (V2TIMMessage m : msgs) list.add(TIMMessage2MessageInfo(m));
        }
        return list;
    }
}
