// Stand-in for Tencent TUIKit (tim.uikit) ChatManagerKit: runs one open one-to-one chat over the V2TIMManager
// stand-in: loads history pages (20 at a time) into the chat's provider, sends messages, adds incoming messages
// from the peer and marks the chat read.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.Collections;
import java.util.List;

public class ChatManagerKit {
    private static final String MODULE = "ChatManagerKit";
    private static final int PAGE = 20;

    private final ChatInfo mChatInfo;
    private final ChatProvider mProvider;
    private final V2TIMAdvancedMsgListener mListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Only one-to-one messages from this chat's peer get through, while TUIKit's chat
            // managers also handle group chats.
            if (msg.isSelf() || mChatInfo.getId() == null || !mChatInfo.getId().equals(msg.getUserID())) return;
            mProvider.addMessageInfo(MessageInfoUtil.TIMMessage2MessageInfo(msg));
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    };

    public ChatManagerKit(ChatInfo chatInfo, ChatProvider provider) {
        mChatInfo = chatInfo;
        mProvider = provider;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mListener);
    }

    public ChatInfo getCurrentChatInfo() {
        return mChatInfo;
    }

    /** Loads the page before lastMessage (the newest page when null); the callback gets the provider. */
    public void loadChatMessages(final MessageInfo lastMessage, final IUIKitCallBack callBack) {
        V2TIMMessage anchor = lastMessage == null ? null : lastMessage.getTimMessage();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), PAGE, anchor,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> msgs) {
                        Collections.reverse(msgs);
                        List<MessageInfo> infos = MessageInfoUtil.TIMMessages2MessageInfos(msgs);
                        if (lastMessage == null) {
                            mProvider.getDataSource().clear();
                            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
                        }
                        mProvider.addMessageList(infos, true);
                        if (callBack != null) callBack.onSuccess(mProvider);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callBack != null) callBack.onError(MODULE, code, desc);
                    }
                });
    }

    /** Shows the message at once and sends it to the peer; on success it carries the stored message's id and time. */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        if (!retry) mProvider.addMessageInfo(message);
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), mChatInfo.getId(),
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setTimMessage(sent);
                        message.setId(sent.getMsgID());
                        message.setMsgTime(sent.getTimestamp());
                        if (callBack != null) callBack.onSuccess(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callBack != null) callBack.onError(MODULE, code, desc);
                    }
                });
    }

    public void destroyChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mListener);
    }
}
