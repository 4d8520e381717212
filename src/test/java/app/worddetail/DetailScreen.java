/*
 * Test helpers that act on the word screens as a user would: search in a chosen mode and open the
 * first matching row, tap a clickable span by its text, and finish a WebView page load by hand.
 * RecordingWebView is a Robolectric shadow that records every URL a WebView loads, so tests can
 * assert the sequence of page and JavaScript calls. Every helper ends with a main-looper idle, so
 * the caller sees the result of the action.
 */
package app.worddetail;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.search.DictionaryFragment;
import testutil.MainScreen;

/** What the word screens' tests do as a user: search, tap a row, tap a link, wait for the io thread. */
public final class DetailScreen {

    private DetailScreen() {
    }

    /** Types the query in the search box in the given mode (0 Han-Viet, 1 Nom-Viet) and taps the first row. */
    public static <T extends Fragment> T openFromSearch(MainActivity activity, int mode, String query, String row) {
        DictionaryFragment dictionary = MainScreen.shown(activity);
        dictionary.spTypeSearch.setSelection(mode);
        dictionary.searchView.setQuery(query, false);
        RecyclerView results = dictionary.searchFragment.getView().findViewById(R.id.rc_result_search);
        MainScreen.waitFor(() -> results.getChildCount() > 0 && MainScreen.texts(results.getChildAt(0)).contains(row));
        results.getChildAt(0).performClick();
        MainScreen.idle();
        return MainScreen.shown(activity);
    }

    public static void tapLink(TextView view, String link) {
        // The text must be a Spanned that contains link with a ClickableSpan over it, otherwise
        // the cast or the [0] throws; only the first occurrence of link is tapped.
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(view);
        MainScreen.idle();
    }

    /** Every URL given to a WebView, "javascript:" ones included (Robolectric keeps only the last). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * One list per WebView, since each view gets its own shadow.
         */
        public final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before delegating, so getLastLoadedUrl keeps working for finishPage and
            // other assertions.
            urls.add(url);
            super.loadUrl(url);
        }

        /** Runs the page's client as a WebView does once the page has loaded. */
        public static List<String> finishPage(WebView view) {
            RecordingWebView shadow = Shadow.extract(view);
            shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadedUrl());
            MainScreen.idle();
            return shadow.urls;
        }
    }
}
