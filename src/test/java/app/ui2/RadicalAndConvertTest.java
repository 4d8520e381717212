/*
 * Checks the drawer's radical list and convert screen against the sample database. radicalsFor
 * types into the radical search box and polls until the adapter's list object is replaced, because
 * filtering answers from the io thread. Language is stored before the activity starts, since the
 * radical filter matches the meaning in the stored language.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.MainScreen.select;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import testutil.MainScreen;
import testutil.SampleDatabase;

/** The drawer's 214 radicals and convert screens on the sample database. */
@RunWith(RobolectricTestRunner.class)
public class RadicalAndConvertTest {

    @After
    public void tearDown() {
        MainScreen.closeDatabase();
    }

    /** Types into the search box and waits for the list's answer from the io thread. */
    private static List<String> radicalsFor(RadicalFragment screen, String text) {
        List<?> before = screen.adapter.radicals;
        screen.searchView.setQuery(text, false);
        MainScreen.waitFor(() -> screen.adapter.radicals != before);
        return screen.adapter.radicals.stream().map(radical -> radical.forms).collect(Collectors.toList());
    }

    @Test
    public void radicalsAreListedAndFilteredByWhatTheirMeaningContains() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        RadicalFragment screen = select(activity, R.id.mong1b);

        // A single space matches 13 radicals in the sample database, while "ear" matches only the
        // radical whose English meaning, heart, contains it.
        assertEquals(13, radicalsFor(screen, " ").size());
        assertEquals(Arrays.asList("心 忄"), radicalsFor(screen, "ear"));
        // A row shows forms, number with Vietnamese name, pinyin and English meaning.
        assertTrue(MainScreen.texts(screen.radicalList).containsAll(Arrays.asList("心 忄", "61. tâm", "xīn", "heart")));
    }

    @Test
    public void inVietnameseRadicalsAreFilteredByTheirVietnameseMeaning() throws Exception {
        // The language is stored and the database built before start(), so the first screen
        // already runs in Vietnamese and "mặt" matches 日 and 月.
        MainScreen.storeLanguage(1);
        SampleDatabase.build(RuntimeEnvironment.getApplication());
        RadicalFragment screen = select(MainScreen.start().get(), R.id.mong1b);

        assertEquals(Arrays.asList("日", "月"), radicalsFor(screen, "mặt"));
    }

    @Test
    public void convertGivesTheHanVietReadingAndKeepsCharactersWithoutOne() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        ConvertFragment screen = select(activity, R.id.mong1c);

        // "中國" becomes "trung quốc" with a space between readings, while 𠊛, the space and "!" pass
        // through unchanged.
        screen.input.setText("中國 𠊛學!");
        screen.getView().findViewById(R.id.btn_convert).performClick();
        assertEquals("trung quốc 𠊛 học!", screen.result.getText().toString());
    }
}
