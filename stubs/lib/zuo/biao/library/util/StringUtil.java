// Stand-in for ZBLibrary (zuo.biao.library) StringUtil: null-safe string helpers.
package zuo.biao.library.util;

public class StringUtil {

    /** The string without leading and trailing blanks; "" for null. */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
