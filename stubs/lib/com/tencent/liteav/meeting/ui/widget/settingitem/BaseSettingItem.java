// Stand-in for the Tencent TRTC meeting demo's BaseSettingItem: one row of a settings list, built in code.
package com.tencent.liteav.meeting.ui.widget.settingitem;

import android.content.Context;
import android.view.View;

public abstract class BaseSettingItem {
    protected final Context mContext;
    protected final ItemText mItemText;

    public BaseSettingItem(Context context, ItemText itemText) {
        mContext = context;
        mItemText = itemText;
    }

    public abstract View getView();

    /** Title of a row and its option texts. */
    public static class ItemText {
        public final String title;
        public final String[] contentText;

        public ItemText(String title, String... contentText) {
            this.title = title;
            this.contentText = contentText;
        }
    }
}
