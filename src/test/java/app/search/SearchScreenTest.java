/*
 * Tests the dictionary screen's search box, its mode spinner and its history and favourites tabs.
 * Every answer sets a new adapter on a page's RecyclerView. rowsAfter therefore records the
 * adapter, runs a change and waits for a different one. It then idles in 300 ms rounds until a
 * whole round passes with no new adapter, and only then returns the row texts. Expected rows come
 * from the sample database: each Han-Viet hit gives three texts (character, pinyin, reading) and
 * each Nom hit gives two.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.worddetail.HanVietDetailFragment;
import app.worddetail2.WordDetailFragment;
import testutil.MainScreen;

/**
 * The dictionary screen's search box, mode spinner and history / favourites tabs, on the sample
 * database, through MainActivity as the program starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    private MainActivity activity;
    private DictionaryFragment screen;

    @Before
    public void setUp() throws Exception {
        activity = MainScreen.startWithDictionary();
        screen = MainScreen.shown(activity);
    }

    @After
    public void tearDown() {
        MainScreen.closeDatabase();
    }

    /**
     * Runs a change and waits until the page's list gets its new adapter (each answer sets one)
     * and keeps it for a while: the spinner may report one selection twice.
     */
    private List<String> rowsAfter(RecyclerView list, Runnable change) throws InterruptedException {
        RecyclerView.Adapter<?> before = list.getAdapter();
        change.run();
        MainScreen.waitFor(() -> list.getAdapter() != before);
        // Each round is six 50 ms sleeps with an idle after each. The loop stops once the adapter
        // at the start of a round is still set at its end. For example, with adapter A the first
        // round runs; if B arrives during it, a second round starts, and the loop ends when B
        // survives that round.
        for (RecyclerView.Adapter<?> last = null; last != list.getAdapter(); ) {
            last = list.getAdapter();
            for (int i = 0; i < 6; i++) {
                Thread.sleep(50);
                MainScreen.idle();
            }
        }
        return MainScreen.texts(list);
    }

    private List<String> search(String text) throws InterruptedException {
        // Passing false sets the query without submitting it; the search follows the text change.
        return rowsAfter(results(), () -> screen.searchView.setQuery(text, false));
    }

    private RecyclerView results() {
        return screen.searchFragment.recyclerView;
    }

    @Test
    public void theBoxSearchesHanVietWordsAndShowsHintEmptyAndErrorRows() throws Exception {
        // Before any query, the list holds the single hint row.
        assertEquals(Arrays.asList("Type a word to search"), MainScreen.texts(results()));

        assertEquals(Arrays.asList("水", "shuǐ", "THỦY"), search("thuy"));
        assertEquals(Arrays.asList("No results"), search("zzz"));
        // A query of two characters lists the entry for each, in query order.
        assertEquals(Arrays.asList("水", "shuǐ", "THỦY", "火", "huǒ", "HỎA"), search("水火"));
        assertEquals(Arrays.asList("山", "shān", "SƠN", "人", "rén", "NHÂN"), search("son nhan"));
        assertEquals(Arrays.asList("Type a word to search"), search(""));

        // A lone double quote makes the search fail; the failure shows as a toast, not as rows.
        screen.searchView.setQuery("\"", false);
        MainScreen.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The search failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpinnerSearchesAgainInNomVietMode() throws Exception {
        assertEquals(Arrays.asList("中", "zhōng", "TRUNG"), search("tr"));

        List<String> rows = rowsAfter(results(), () -> screen.spTypeSearch.setSelection(1));
        // Changing the mode runs the current query "tr" again, against the Nom words.
        assertEquals(Arrays.asList("𡗶", "TRỜI", "𤾓", "TRĂM"), rows);
        assertEquals(Arrays.asList("渃", "NƯỚC"), search("nước"));
        assertEquals(Arrays.asList("No results"), search("zzz"));
    }

    @Test
    public void tappingRowsOpensTheirDetailScreens() throws Exception {
        // Tapping the hint row opens no screen.
        results().getChildAt(0).performClick();
        MainScreen.idle();
        assertSame(screen, MainScreen.shown(activity));

        search("huo");
        results().getChildAt(0).performClick();
        MainScreen.idle();
        HanVietDetailFragment hanViet = MainScreen.shown(activity);
        assertEquals("火", hanViet.word);
        activity.onBackPressed();
        MainScreen.idle();

        // Waits for the mode change first, so the search below runs in Nom mode.
        rowsAfter(results(), () -> screen.spTypeSearch.setSelection(1));
        search("con");
        results().getChildAt(0).performClick();
        MainScreen.idle();
        WordDetailFragment nom = MainScreen.shown(activity);
        // The Nom detail screen receives its word in the "Word" argument.
        assertEquals("𡥵", nom.getArguments().getString("Word"));
    }

    @Test
    public void openedWordsLeadTheHistoryAndFavouritesListThemInEachMode() throws Exception {
        search("moc");
        results().getChildAt(0).performClick();
        MainScreen.idle();
        ((HanVietDetailFragment) MainScreen.shown(activity)).favoriteToggle.performClick();
        activity.onBackPressed();
        MainScreen.idle();

        RecyclerView history = screen.historyFragment.recyclerView;
        List<String> rows = rowsAfter(history, () -> screen.tabLayout.getTabAt(0).select());
        // The opened word leads the history; only the first three texts are compared, since the
        // history may hold more.
        assertEquals(Arrays.asList("木", "mù", "MỘC"), rows.subList(0, 3));
        rows = rowsAfter(screen.favoritesFragment.recyclerView, () -> screen.tabLayout.getTabAt(2).select());
        // 好 is already a favourite in the sample database, and it follows the newly marked 木.
        assertEquals(Arrays.asList("木", "mù", "MỘC", "好", "hǎo", "HẢO"), rows);

        rowsAfter(results(), () -> screen.spTypeSearch.setSelection(1));
        search("con");
        results().getChildAt(0).performClick();
        MainScreen.idle();
        activity.onBackPressed();
        MainScreen.idle();
        rows = rowsAfter(history, () -> screen.tabLayout.getTabAt(0).select());
        assertEquals(Arrays.asList("𡥵", "CON"), rows.subList(0, 2));
        rows = rowsAfter(screen.favoritesFragment.recyclerView, () -> screen.tabLayout.getTabAt(2).select());
        // The Nom word was opened but not marked, so the Nom favourites are empty: history and
        // favourites are kept apart by mode.
        assertEquals(Arrays.asList(), rows);
    }
}
