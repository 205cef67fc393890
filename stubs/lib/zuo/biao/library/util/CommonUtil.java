// Stand-in for ZBLibrary (zuo.biao.library) CommonUtil: copy text to the clipboard, open a screen.
package zuo.biao.library.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

public class CommonUtil {

    /** Puts value on the clipboard and tells the user. */
    public static void copyText(Context context, String value) {
        if (context == null || TextUtils.isEmpty(value)) {
            Log.e("CommonUtil", "copyText  context == null || value is empty >> return;");
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("simple text", value));
        Toast.makeText(context, "已复制\n" + value, Toast.LENGTH_SHORT).show();
    }

    /** Starts the intent's screen from context. */
    public static void toActivity(Activity context, Intent intent) {
        if (context == null || intent == null) {
            Log.e("CommonUtil", "toActivity  context == null || intent == null >> return;");
            return;
        }
        // Starts the screen at once on the calling thread, with no transition; ZBLibrary's
        // toActivity posts this to the UI thread and sets a transition animation.
        context.startActivity(intent);
    }
}
