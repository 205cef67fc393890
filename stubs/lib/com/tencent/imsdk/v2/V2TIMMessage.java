// Stand-in for the Tencent IM SDK (imsdk v2): one chat message (text or custom bytes, plus cloud custom data),
// as kept by the in-memory message store of the V2TIMManager stand-in. Each side of a chat holds its own copy.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private String msgID;
    private String sender;
    /** The peer of the one-to-one conversation this copy belongs to. */
    private String userID;
    /** Seconds since the epoch. */
    private long timestamp;
    private boolean isSelf;
    /**
     * Only text and custom elements exist in this stub; the real SDK also has image, sound, video,
     * file, location, face and other element types.
     */
    private int elemType = V2TIM_ELEM_TYPE_NONE;
    private V2TIMTextElem textElem;
    private V2TIMCustomElem customElem;
    private String cloudCustomData;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        this.cloudCustomData = data;
    }

    static V2TIMMessage text(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem();
        m.textElem.setText(text);
        return m;
    }

    static V2TIMMessage custom(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem();
        m.customElem.setData(data);
        return m;
    }

    void stamp(String id, String from, long time) {
        msgID = id;
        sender = from;
        timestamp = time;
    }

    /** The copy one side keeps: peer is the other user of the conversation. */
    V2TIMMessage copyFor(String peer, boolean self) {
        V2TIMMessage c = new V2TIMMessage();
        c.msgID = msgID;
        c.sender = sender;
        c.userID = peer;
        c.timestamp = timestamp;
        c.isSelf = self;
        c.elemType = elemType;
        c.textElem = textElem;
        c.customElem = customElem;
        c.cloudCustomData = cloudCustomData;
        return c;
    }
}
