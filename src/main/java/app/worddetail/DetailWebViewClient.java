/*
 * After the asset page loads, calls the page's conf with the fragment's writeSpeed, 400 and
 * textColor, then load_JSONData with an empty first argument and the stroke JSON inside single
 * quotes, so configuration always reaches the page before the data.
 */
package app.worddetail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DetailWebViewClient extends WebViewClient {
    public final DetailLoadObserver observer;
    public final String dataJson;

    public DetailWebViewClient(DetailLoadObserver observer, String dataJson) {
        this.observer = observer;
        this.dataJson = dataJson;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        observer.fragment.runScript(String.format("conf(%s, %s, '%s');",
                observer.fragment.writeSpeed, 400, observer.fragment.textColor));
        observer.fragment.runScript(String.format("load_JSONData('%s', '%s')",
                "", dataJson));
    }
}
