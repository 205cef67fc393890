// Stand-in for Tencent TUIKit (tim.uikit) ConversationLayout: the conversation screen built in code: a title bar
// (the app's R.id.conversation_title, found by name) above the ConversationListLayout; initDefault loads the
// logged-in user's conversations, deleteConversation removes one from the list and from the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ConversationLayout extends RelativeLayout {
    private TitleBarLayout mTitleBarLayout;
    private ConversationListLayout mConversationList;

    public ConversationLayout(Context context) {
        super(context);
        init();
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTitleBarLayout = new TitleBarLayout(getContext());
        int id = getResources().getIdentifier("conversation_title", "id", getContext().getPackageName());
        mTitleBarLayout.setId(id != 0 ? id : View.generateViewId());
        mTitleBarLayout.getMiddleTitle().setText("会话");
        addView(mTitleBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(BELOW, mTitleBarLayout.getId());
        addView(mConversationList, lp);
    }

    public void initDefault() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mConversationList.getAdapter().setDataProvider((ConversationProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        if (conversation == null) return;
        ConversationListAdapter adapter = mConversationList.getAdapter();
        int index = position;
        if (index < 0 || index >= adapter.getListData().size() || adapter.getListData().get(index) != conversation) {
            index = adapter.getListData().indexOf(conversation);
        }
        if (index >= 0) {
            adapter.getListData().remove(index);
            adapter.notifyItemRemoved(index);
        }
        ConversationManagerKit.getInstance().deleteConversation(
                conversation.getConversationId() != null ? conversation.getConversationId() : "c2c_" + conversation.getId(), null);
    }
}
