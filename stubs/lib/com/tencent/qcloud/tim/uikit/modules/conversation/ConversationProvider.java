// Stand-in for Tencent TUIKit (tim.uikit) ConversationProvider: the loaded conversation list handed to the list adapter.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationProvider {
    private final ArrayList<ConversationInfo> mDataSource = new ArrayList<>();

    public List<ConversationInfo> getDataSource() {
        return mDataSource;
    }

    public void setDataSource(List<ConversationInfo> list) {
        mDataSource.clear();
        mDataSource.addAll(list);
    }
}
