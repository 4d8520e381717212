/*
 * Drives the Nom-Viet detail screen through the real activity on the sample database. Each test
 * starts MainActivity with the dictionary and opens entry 1 from search through open. It then
 * checks the shown texts, the stored row read back by stored, the speech player, the note dialog,
 * the favourite toggle and the writing tab's web view calls. Database work finishes off the main
 * thread, so reads use blockingGet and view checks come after waitFor or idle. tearDown closes the
 * shared database so each test opens its file again.
 */
package app.worddetail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.dictionary.DetailEntry;
import app.search.DictionaryFragment;
import app.worddetail.DetailScreen;
import testutil.MainScreen;

/** The Nom-Viet entry screen with its two tabs, opened from a Nom-Viet search result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailScreen.RecordingWebView.class)
public class NomVietDetailTest {

    @After
    public void tearDown() {
        // Closes the database singleton, which outlives the activity, so an open handle from this
        // test does not carry into the next start.
        MainScreen.closeDatabase();
    }

    static WordDetailFragment open(MainActivity activity) {
        WordDetailFragment detail = DetailScreen.openFromSearch(activity, 1, "trời", "𡗶");
        // The Sino field is filled only once the entry has been read off the main thread. Waiting
        // for non-empty text makes later checks see the loaded entry instead of the empty layout.
        MainScreen.waitFor(() -> detail.nomVietFragment.sinoView.getText().length() > 0);
        return detail;
    }

    static DetailEntry stored(WordDetailFragment detail) {
        // Reads the row again through the DAO by the fragment's wordId, blocking until the query
        // returns, so assertions see what was written rather than what the view shows.
        return MainActivity.database.dao.getNomVietById(detail.wordId).blockingGet();
    }

    @Test
    public void theEntryFromSearchShowsItsMeaningsOnePerLineRecordsTheViewAndSpeaks() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        WordDetailFragment detail = open(activity);

        // The meaning lines are joined with the platform line separator, so the expected text is
        // built with the same one instead of a fixed newline.
        String nl = System.getProperty("line.separator");
        // texts lists only visible, non-empty TextViews in layout order. Hidden or blank fields do
        // not appear, and moving views in the layout changes this list.
        assertEquals(List.of("𡗶", "[]", "Meaning", "Writing", "𡗶", "TRỜI", "7",
                "* bầu trời (danh từ)" + nl + "* ông trời, tạo hóa (danh từ)"), MainScreen.texts(detail.getView()));
        // Opening the entry records it in history, and the first history row must carry this
        // entry's id.
        assertEquals(detail.wordId, MainActivity.database.dao.getNomVietHistory().blockingGet().get(0).rowId);

        detail.speechView.performClick();
        assertEquals("𡗶", MainActivity.speechPlayer.lastText);
    }

    @Test
    public void aNoteIsSavedAndShownAndTheFavouriteIsSetAndCleared() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        WordDetailFragment detail = open(activity);
        NomVietFragment meaning = detail.nomVietFragment;

        meaning.noteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edEdit)).setText("chữ Nôm");
        // The positive button's listener runs from the main looper, so idle comes before the view
        // and the stored row are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertEquals("chữ Nôm", meaning.noteView.getText().toString());
        assertEquals("chữ Nôm", stored(detail).note);
        // Reopened, the editor starts from the note just saved, and Save keeps it.
        meaning.noteButton.performClick();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("chữ Nôm", ((TextView) again.findViewById(R.id.edEdit)).getText().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertEquals("chữ Nôm", stored(detail).note);

        // The stored flag is read right after each click with no idle in between. The test
        // therefore expects 1 after checking and 0 after clearing as soon as the click returns.
        assertFalse(detail.favoriteToggle.isChecked());
        detail.favoriteToggle.performClick();
        assertEquals(1, stored(detail).favorite);
        detail.favoriteToggle.performClick();
        assertEquals(0, stored(detail).favorite);
    }

    @Test
    public void theWritingTabGetsTheEntrysStrokesLocksSwipesAndBackLeaves() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        WordDetailFragment detail = open(activity);
        // Selecting the second tab only posts the page change, so idle lets the pager create the
        // writing fragment before guideFragment is read.
        detail.tabLayout.getTabAt(1).select();
        MainScreen.idle();
        WritingGuideFragment writing = detail.guideFragment;
        // JavaScript is enabled once the fragment has set up its web view, which is the point
        // where the page load can be finished.
        MainScreen.waitFor(() -> writing.webView.getSettings().getJavaScriptEnabled());
        // finishPage completes the page load on the recording shadow and returns the growing list
        // of loaded URLs. Later checks therefore read its last element.
        List<String> urls = DetailScreen.RecordingWebView.finishPage(writing.webView);
        // The strokes string the page receives is the one stored for the character, read from the
        // DAO to build the expected call.
        String strokes = MainActivity.database.dao.getStrokes("𡗶").blockingGet();
        assertEquals(List.of("file:///android_asset/index_ob.html", "javascript:conf(1100, 400, '#000000');",
                "javascript:load_JSONData('', '" + strokes + "')"), urls);
        writing.guideButton.performClick();
        assertEquals("javascript:veMau()", urls.get(urls.size() - 1));
        writing.shadeCheck.performClick();
        assertEquals("javascript:shouldShowOutline('hideOutline')", urls.get(urls.size() - 1));
        writing.practiceButton.performClick();
        assertEquals("javascript:quiz()", urls.get(urls.size() - 1));
        // Practice mode locks swiping in the pager, and going back to the first tab unlocks it.
        assertFalse(detail.pager.isUserInputEnabled());
        detail.tabLayout.getTabAt(0).select();
        MainScreen.idle();
        assertTrue(detail.pager.isUserInputEnabled());

        detail.backButton.performClick();
        MainScreen.idle();
        // The back button leaves the detail screen, so the search screen is again the one in
        // frame_layout.
        assertTrue(MainScreen.shown(activity) instanceof DictionaryFragment);
    }
}
