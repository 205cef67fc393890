// Stand-in for the Tencent TRTC meeting demo's SwitchSettingItem: a settings row with a title and an on/off switch.
package com.tencent.liteav.meeting.ui.widget.settingitem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SwitchSettingItem extends BaseSettingItem {
    private final LinearLayout mRoot;
    private final Switch mSwitch;

    public SwitchSettingItem(Context context, ItemText itemText, final Listener listener) {
        super(context, itemText);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.HORIZONTAL);
        mRoot.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(itemText.title);
        mRoot.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mSwitch = new Switch(context);
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) listener.onSwitchChecked(isChecked);
        });
        mRoot.addView(mSwitch);
    }

    public SwitchSettingItem setCheck(boolean check) {
        mSwitch.setChecked(check);
        return this;
    }

    @Override
    public View getView() {
        return mRoot;
    }

    public interface Listener {
        void onSwitchChecked(boolean isChecked);
    }
}
