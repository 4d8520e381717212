/*
 * Receives the stroke JSON queried by WordDetailFragment2 and drives the rest of that fragment's
 * page setup through its public fields.
 */
package app.worddetail;

import android.webkit.WebChromeClient;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Sets up the writing web view once the word's stroke data has been loaded.
 */
public class DetailLoadObserver implements SingleObserver<String> {
    public final WordDetailFragment2 fragment;

    public DetailLoadObserver(WordDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String dataJson) {
        fragment.webView.getSettings().setJavaScriptEnabled(true);
        fragment.webView.setWebChromeClient(new WebChromeClient());
        // The client keeps the JSON and sends it once the asset page finishes loading, so it has
        // to be installed before loadUrl starts that load.
        fragment.webView.setWebViewClient(new DetailWebViewClient(this, dataJson));
        fragment.webView.loadUrl("file:///android_asset/index_ob.html");
        fragment.shadeCheckBox.setOnCheckedChangeListener(new OutlineToggleListener(this));
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stored so the fragment's onStop can dispose the query.
        fragment.subscription = disposable;
    }
}
