package com.CaldaLor.DoctorEyes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.ChatDetailActivity;
import com.CaldaLor.DoctorEyes.model.ImCustomBean;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseFragment;

/**
 * Conversation list that hides conversations whose last message carries cloud custom data with
 * business "yccf". The unread total counts only the visible conversations.
 */
public class ChatFragment extends BaseFragment {

    ConversationLayout conversationLayout;
    ConversationInfo cInfo;
    /**
     * -1 means no conversation has been opened yet. onActivityResult deletes only when a position
     * was recorded.
     */
    private int click_postion = -1;

    @Override
    public void initEvent() {

    }

    public static ChatFragment createInstance(){
        ChatFragment f = new ChatFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.activity_chat);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {

        conversationLayout = (ConversationLayout) findViewById(R.id.conversation_layout);
        // 初始化聊天面板
        conversationLayout.initDefault();
        // 设置点击 Item 事件
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // The opened item is remembered so that a result code of 12 from the chat screen
                // can delete it.
                cInfo = messageInfo;
                click_postion = position;
                // 点击事件返回会话对象信息，跳转到聊天界面
                startChatActivity(messageInfo);
            }
        });

        // 设置长按-删除会话 事件
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, final int position, final ConversationInfo messageInfo) {
                // 长按事件返回会话对象信息，可以用于删除会话
                TwoBtnWhiteTipView tip = new TwoBtnWhiteTipView(mContext);
                tip.showDialog("提示", "确定删除该会话吗？", "取消", "确定",
                        new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                conversationLayout.deleteConversation(position, messageInfo);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });

        TitleBarLayout topBar = conversationLayout.findViewById(R.id.conversation_title);
        topBar.setVisibility(View.GONE);

        // Any new or changed conversation triggers a full reload 200 ms later.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                handler.postDelayed(sendRun,200);
                // New conversations also re-run the filter at once, on the data already in the
                // adapter.
                setShowList();

            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                handler.postDelayed(sendRun,200);
            }
        });
    }

    /**
     * 开始聊天界面
     *
     * @param conversation 被点击的会话
     */
    private void startChatActivity(ConversationInfo conversation) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversation.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversation.getId());
        chatInfo.setChatName(conversation.getTitle());
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // Request code 1. onActivityResult checks only the result code.
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 12 deletes the conversation last opened from this list.
        if (resultCode == 12){
            if(click_postion != -1 && conversationLayout!=null){
                conversationLayout.deleteConversation(click_postion, cInfo);
            }
        }
    }

    @Override
    public void initData() {
        // The list stays hidden until the first filter pass 1 s later, so "yccf" conversations do
        // not flash on screen. setShowList makes it visible even if filtering fails.
        conversationLayout.setVisibility(View.INVISIBLE);
        handler.postDelayed(showListRun,1000);
    }
    /**
     * Created on the main thread, so the posted runnables touch views on that thread.
     */
    Handler handler = new Handler();

    Runnable showListRun = new Runnable() {
        @Override
        public void run() {
            setShowList();
        }
    };
    void setShowList(){
        try {
            ArrayList<ConversationInfo> canShowList = new ArrayList<>();

            // On an empty list the adapter and the unread total are left untouched, and the layout
            // is still shown.
            List<ConversationInfo> datas = conversationLayout.getConversationList().getAdapter().getListData();
            if(!datas.isEmpty()){
                for (ConversationInfo info:datas) {
                    // If parsing fails for one conversation, that conversation stays visible.
                    try {
                        MessageInfo v2TIMMessage=info.getLastMessage();
                        if (v2TIMMessage != null && v2TIMMessage.getTimMessage() != null) {
                            String networkString = v2TIMMessage.getTimMessage().getCloudCustomData();
                            ImCustomBean bean2 = JsonUtils.json2Class(networkString, ImCustomBean.class);
                            // 隐藏 yccf 业务的会话
                            if (bean2 != null && bean2.custom_params != null && "yccf".equals(bean2.custom_params.business)) {
                                // The hidden conversation's unread count is set to 0, so it cannot
                                // add to any total.
                                info.setUnRead(0);
                                continue;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    canShowList.add(info);
                }
                // The adapter's list is replaced in place with the filtered items.
                conversationLayout.getConversationList().getAdapter().getListData().clear();
                conversationLayout.getConversationList().getAdapter().getListData().addAll(canShowList);
                conversationLayout.getConversationList().getAdapter().notifyDataSetChanged();
                // Unread total is the sum over visible items only. For example, counts 2, 0 and 5
                // give 7.
                int count = 0;
                for (ConversationInfo info : canShowList) {
                    count += info.getUnRead();
                }
                ConversationManagerKit.getInstance().updateUnreadTotal(count);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        conversationLayout.setVisibility(View.VISIBLE);
    }

    Runnable sendRun = new Runnable() {
        @Override
        public void run() {
            // Only installs the freshly loaded provider. Filtering happens in setShowList.
            ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ConversationProvider provider = (ConversationProvider) data;
                    conversationLayout.getConversationList().getAdapter().setDataProvider(provider);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastLongMessage("加载消息失败");
                }
            });
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
