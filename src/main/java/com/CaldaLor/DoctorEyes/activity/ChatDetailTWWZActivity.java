/*
 * Shows a TUIKit chat panel for the ChatInfo passed as the serializable extra chatInfo, titled
 * with its chat name. initDefault runs before setChatInfo, so the panel is set up before it is
 * pointed at a conversation.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Pharmacy clerk's image-text (图文) chat with the TCM doctor after a prescription request
 * (extra chatInfo): the TUIKit chat panel for that conversation.
 */
public class ChatDetailTWWZActivity extends NewBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail_twwz);
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        ChatLayout chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        // Without a ChatInfo, the screen still opens with a default, unbound chat panel, and no
        // title text is set here.
        if (chatInfo != null) {
            tvTitle.setText(chatInfo.getChatName());
            chatLayout.setChatInfo(chatInfo);
        }
    }
}
