// Stand-in for Tencent TUIKit (tim.uikit): the message row area a custom-message draw listener fills with its view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
