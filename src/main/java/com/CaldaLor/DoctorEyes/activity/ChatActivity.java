/*
 * Shows the IM conversation list. When a conversation is tapped, it asks the server whether that
 * chat may be joined before opening ChatDetailActivity. The tap fetches the conversation's user
 * profile through the Tencent IM SDK, reads its self-signature as a check-in id, and sends that id
 * to check_join_chat_room. Only a successful reply with non-null data stores the id in
 * DemoApplication and starts the chat. The tapped position and conversation are kept in fields, so
 * when the chat screen returns result code 12 that same conversation is deleted.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends NewBaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {



        conversationLayout = findViewById(R.id.conversation_layout);
        // 初始化聊天面板
        conversationLayout.initDefault();
        // 设置会话列表项的点击事件

        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // Drops rapid repeat taps before any dialog or request starts.
                if (HelpUtils.isFastClick())return;

                showProgressDialog();

                // Saved before either request runs, so onActivityResult can delete this entry
                // later. A tap whose requests fail still replaces the previous selection.
                cInfo = conversationInfo;
                click_postion = position;
                List<String> Ids = new ArrayList<>();
                Ids.add(cInfo.getId());
                V2TIMManager.getInstance().getUsersInfo(Ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {


                        // Only the first returned profile is read, matching the single id
                        // requested. Its self-signature is what gets sent to the server check.
                        String check_in_id=v2TIMUserFullInfos.get(0).getSelfSignature();
                        // The request runs on the IO scheduler and its result arrives on the main
                        // thread, so the dialog and toast calls below run on the UI thread.
                        NetTool.getApi().check_join_chat_room(check_in_id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseResp<Object>>() {
                                    @Override
                                    public void onData(BaseResp<Object> baseResp) {
                                        dismissProgressDialog();

                                        // Both status must be "success" and encode "200". Even
                                        // then, a reply with null data shows the server message
                                        // and no chat opens.
                                        if("success".equals(baseResp.status)&&"200".equals(baseResp.encode)) {

                                            if(baseResp.data!=null){
                                                // Stored in a static application field before the
                                                // chat screen starts, so the id is already set when
                                                // that screen opens.
                                                DemoApplication.check_in_id_chat=check_in_id;

                                                startChatActivity(conversationInfo);

                                            }else {
                                                ToastUtil.show(baseResp.msg);
                                            }
                                        }else{
                                            ToastUtil.show(baseResp.msg);

                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        dismissProgressDialog();
                                        ToastUtil.show("请求失败，请重试！");
                                    }
                                });


                    }

                    // If the IM profile lookup fails, the server check is never sent, and the
                    // SDK's description is shown instead.
                    @Override public void onError(int code, String desc) {
                       ToastUtil.show("请求失败:" +desc);
                        dismissProgressDialog();
                    }
                });

            }
        });

        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo messageInfo) {
                // The conversation is deleted only on confirm; cancel leaves the list unchanged.
                new TwoBtnWhiteTipView(mContext).showDialog("提示", "确定删除该会话吗？", "取消","确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        conversationLayout.deleteConversation(position, messageInfo);
                    }

                    @Override public void cancel() {

                    }
                });

            }
        });

        TitleBarLayout titleBarLayout = conversationLayout.findViewById(R.id.conversation_title);
        titleBarLayout.setVisibility(View.GONE);

    }

    /**
     * Stays -1 until a conversation is tapped. onActivityResult skips deletion while it is -1.
     */
    private int click_postion=-1;
    private void startChatActivity(ConversationInfo conversationInfo) {
        // 根据会话类型来启动不同的会话界面（2 群聊，1 单聊）
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(ChatActivity.this, ChatDetailActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // Passes request code 1, but onActivityResult decides by the result code alone.
        startActivityForResult(intent,1);


    }

    ConversationLayout conversationLayout;
    ConversationInfo cInfo;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On result code 12, removes the last tapped conversation using the position and info
        // saved at tap time. It does nothing if no tap has happened yet or the layout is missing.
        if(resultCode==12){
            if(click_postion!=-1&&conversationLayout!=null) {
                conversationLayout.deleteConversation(click_postion, cInfo);
            }

        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {


    }

    @Override
    public void initEvent() {

    }

}
