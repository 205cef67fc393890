// Stand-in for DSBridge (wendu.dsbridge) DWebView: a WebView with JavaScript and DOM storage switched on,
// as DSBridge sets it up. The screens load pages and bridge their calls through WebView's own
// addJavascriptInterface, so nothing more is needed here.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DWebView extends WebView {

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these two settings are made; DSBridge's own DWebView also injects its JavaScript
        // bridge (addJavascriptObject, callHandler).
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
