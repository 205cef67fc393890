// Stand-in for Tencent TUIKit (tim.uikit) ChatProvider: the message list of one open chat, shared with the
// message list adapter, which is told about every change.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider {
    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageListAdapter mAdapter;

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    /** Older messages go in front, a first page replaces the list. */
    public void addMessageList(List<MessageInfo> msgs, boolean front) {
        if (front) {
            mDataSource.addAll(0, msgs);
        } else {
            mDataSource.addAll(msgs);
        }
        changed();
    }

    public void addMessageInfo(MessageInfo msg) {
        for (MessageInfo m : mDataSource) {
            if (m == msg || (m.getId() != null && m.getId().equals(msg.getId()))) return;
        }
        mDataSource.add(msg);
        changed();
    }

    public void remove(MessageInfo msg) {
        mDataSource.remove(msg);
        changed();
    }

    public void clear() {
        mDataSource.clear();
        changed();
    }

    private void changed() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
