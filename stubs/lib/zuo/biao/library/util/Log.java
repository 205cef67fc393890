// Stand-in for ZBLibrary (zuo.biao.library) Log: writes to android.util.Log while DEBUG is on.
package zuo.biao.library.util;

public class Log {

    public static boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.e(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.w(tag, "" + msg);
        }
    }
}
