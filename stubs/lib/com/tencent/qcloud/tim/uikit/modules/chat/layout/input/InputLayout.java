// Stand-in for Tencent TUIKit (tim.uikit) InputLayout: the chat input bar built in code: text box, the quick-reply
// button (the app's R.id.btn_kjhf, found by name), a "+" button for the "more" panel of InputMoreActionUnits and a
// send button that hands a text message to the chat. Voice input is not stood in (no audio on this host).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    private EditText mTextInput;
    private TextView mMoreBtn;
    private LinearLayout mMorePanel;
    private HorizontalScrollView mMoreScroll;
    private MessageHandler mMessageHandler;

    public InputLayout(Context context) {
        super(context);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context c = getContext();
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (8 * dp), (int) (6 * dp), (int) (8 * dp), (int) (6 * dp));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTextInput = new EditText(c);
        bar.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView quickReply = new TextView(c);
        quickReply.setText("快捷回复");
        quickReply.setPadding((int) (6 * dp), 0, (int) (6 * dp), 0);
        int id = getResources().getIdentifier("btn_kjhf", "id", c.getPackageName());
        quickReply.setId(id != 0 ? id : View.generateViewId());
        bar.addView(quickReply, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mMoreBtn = new TextView(c);
        mMoreBtn.setText("+");
        mMoreBtn.setTextSize(22);
        mMoreBtn.setPadding((int) (6 * dp), 0, (int) (6 * dp), 0);
        mMoreBtn.setOnClickListener(v -> mMoreScroll.setVisibility(mMoreScroll.getVisibility() == VISIBLE ? GONE : VISIBLE));
        bar.addView(mMoreBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = mTextInput.getText().toString();
            if (TextUtils.isEmpty(text.trim())) return;
            if (mMessageHandler != null) {
                mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                mTextInput.setText("");
            }
        });
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The panel starts empty and holds only the actions passed to addAction, while TUIKit's
        // InputLayout also offers its own photo, camera, video and file entries.
        mMoreScroll = new HorizontalScrollView(c);
        mMorePanel = new LinearLayout(c);
        mMorePanel.setOrientation(HORIZONTAL);
        mMoreScroll.addView(mMorePanel);
        mMoreScroll.setVisibility(GONE);
        addView(mMoreScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public void disableAudioInput(boolean disable) {
        // No voice button is shown by this stand-in, so there is nothing to hide.
    }

    public void disableMoreInput(boolean disable) {
        mMoreBtn.setVisibility(disable ? GONE : VISIBLE);
        if (disable) mMoreScroll.setVisibility(GONE);
    }

    /** Adds an entry (icon above title) to the "more" panel. */
    public void addAction(final InputMoreActionUnit action) {
        float dp = getResources().getDisplayMetrics().density;
        TextView item = new TextView(getContext());
        if (action.getTitleId() != 0) item.setText(action.getTitleId());
        if (action.getIconResId() != 0) item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        item.setGravity(Gravity.CENTER);
        item.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        item.setOnClickListener(v -> {
            mMoreScroll.setVisibility(GONE);
            if (action.getOnClickListener() != null) action.getOnClickListener().onClick(v);
        });
        mMorePanel.addView(item);
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
