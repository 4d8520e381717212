/*
 * Waits for the guide page in the WebView to finish loading, then sends it two scripts: first the
 * configuration (write speed, the fixed 400 and the current color), then the stroke JSON held
 * since construction.
 */
package app.worddetail2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.worddetail2.WritingGuideFragment.WebLoadCallback;

public class GuidePageClient extends WebViewClient {

    public final WebLoadCallback callback;
    public final String jsonData;

    public GuidePageClient(WebLoadCallback callback, String jsonData) {
        this.callback = callback;
        this.jsonData = jsonData;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.fragment.runScript(String.format("conf(%s, %s, '%s');", callback.fragment.writeSpeed, 400, callback.fragment.colorCurrent));
        callback.fragment.runScript(String.format("load_JSONData('%s', '%s')", "", jsonData));
    }

}
