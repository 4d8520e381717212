/*
 * Robolectric tests of DatabaseQuery and DictionaryDao against the sample database that
 * SampleDatabase builds before each test. They cover searches by Latin and Han text; writes of
 * notes, favorites and view times; the detail tables; the error path for unknown keys; and opening
 * a file without room_master_table. tearDown closes and clears the shared AppDatabase.INSTANCE, so
 * each test opens its freshly built file.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.EmptyResultSetException;

import com.jalrovik.hannomdict.DB.AppDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dictionary.DetailEntry;
import app.dictionary.DictionaryDao;
import app.dictionary.HanVietWord;
import testutil.SampleDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabaseQueryTest {
    private Context context;
    private File file;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        file = SampleDatabase.build(context);
    }

    @After
    public void tearDown() {
        // Clearing INSTANCE keeps the next test from getting the database that was just closed,
        // since later DatabaseQuery objects share the first one.
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
    }

    private static List<String> words(List<HanVietWord> found) {
        List<String> words = new ArrayList<>();
        for (HanVietWord word : found) {
            words.add(word.word);
        }
        return words;
    }

    private static List<String> entries(List<DetailEntry> found) {
        List<String> words = new ArrayList<>();
        for (DetailEntry entry : found) {
            words.add(entry.word);
        }
        return words;
    }

    /**
     * Asserts exactly one result and returns it, so a search that finds duplicates or nothing
     * fails here.
     */
    private static HanVietWord only(List<HanVietWord> found) {
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void opensTheDatabaseAndSearchesOneWord() {
        DatabaseQuery<?> database = new DatabaseQuery<>(context, "key");

        // Terms are lowercased, so "Shui" matches the pinyin shui, and the Han-Viet reading "thủy"
        // finds the same row.
        HanVietWord water = only(database.searchWords("Shui").blockingGet());
        assertEquals("水", water.word);
        assertEquals("thủy", water.sino);
        assertEquals(4, water.stroke);
        assertEquals("[\"氵\"]", water.variants);
        assertTrue(water.rowId > 0);
        assertEquals(water.rowId, only(database.searchWords("thủy").blockingGet()).rowId);
        assertEquals(List.of("山"), words(database.searchWords("山").blockingGet()));
        // The expected Nom word is a single character written as a surrogate pair.
        assertEquals(List.of("\uD840\uDE9B"), entries(database.searchEntries("nguoi").blockingGet()));
        // Later callers share the first database, as MainActivity's single DatabaseQuery does.
        assertEquals(database.dao, new DatabaseQuery<>(context, "other").dao);
    }

    @Test
    public void textWithSpacesAndHanTextAreSearchedTermByTerm() {
        DatabaseQuery<?> database = new DatabaseQuery<>(context, "key");

        // Text with spaces gives one prefix term per word, and Han text gives one term per
        // character. Results follow term order, so "shan shui" and "山水" both list 山 before 水.
        assertEquals(List.of("山", "水"), words(database.searchWords("shan shui").blockingGet()));
        assertEquals(List.of("山", "水"), words(database.searchWords("山水").blockingGet()));
        // Quotes are stripped from each term and the term is then quoted, so "-(" is matched as
        // text instead of breaking the MATCH query, and only 水 is found.
        assertEquals(List.of("水"), words(database.searchWords("shui \"-(").blockingGet()));
        String hai = "\uD840\uDD29";
        String ba = "\uD840\uDC27";
        assertEquals(List.of(hai, ba), entries(database.searchEntries("hai ba").blockingGet()));
        // Reversing the Han input reverses the result order, which shows that the order comes from
        // the terms, not from the table.
        assertEquals(List.of(ba, hai), entries(database.searchEntries(ba + hai).blockingGet()));
    }

    @Test
    public void noteFavouriteAndViewTimeAreWrittenAndReadBack() {
        DictionaryDao dao = new DatabaseQuery<>(context, "key").dao;
        HanVietWord fire = only(dao.searchHanViet("huo").blockingGet());

        // The detail screens write on the main thread, as the tests do here.
        dao.updateHanVietNote(fire.rowId, "ghi chú");
        dao.updateHanVietFavorite(fire.rowId, 1);
        dao.updateHanVietHistoryTime(fire.rowId, 5000L);
        HanVietWord read = dao.getHanVietById(fire.rowId).blockingGet();
        assertEquals("ghi chú", read.note);
        assertEquals(1, read.favorite);
        assertEquals(5000L, read.historyTime);
        assertTrue(words(dao.getHanVietFavorites().blockingGet()).contains("火"));
        // Fire is the word that has just been given a view time, and it heads the history list.
        assertEquals("火", dao.getHanVietHistory().blockingGet().get(0).word);
        dao.updateHanVietFavorite(fire.rowId, 0);
        assertTrue(!words(dao.getHanVietFavorites().blockingGet()).contains("火"));

        DetailEntry child = dao.searchNomViet("con").blockingGet().get(0);
        dao.updateNomVietNote(child.rowId, "con cái");
        dao.updateNomVietFavorite(child.rowId, 1);
        dao.updateNomVietHistoryTime(child.rowId, 7000L);
        DetailEntry entry = dao.getNomVietById(child.rowId).blockingGet();
        assertEquals("con cái", entry.note);
        assertEquals(1, entry.favorite);
        // Only the entry marked here is a favorite in the sample NomViet data, so the list holds
        // exactly that word.
        assertEquals(List.of(child.word), entries(dao.getNomVietFavorites().blockingGet()));
        assertEquals(child.word, dao.getNomVietHistory().blockingGet().get(0).word);
    }

    @Test
    public void detailTabsReadTheirTables() throws Exception {
        DictionaryDao dao = new DatabaseQuery<>(context, "key").dao;

        // The stroke data is a JSON string whose "strokes" array has one element per stroke, six
        // for 好.
        assertEquals(6, new JSONObject(dao.getStrokes("好").blockingGet()).getJSONArray("strokes").length());
        assertEquals("[\"1501\"]", dao.getGlyphImage("好").blockingGet().kai);
        assertEquals(2, dao.searchSentencePatterns("好").blockingGet().size());
        // The component analysis keeps the parts as one comma-joined string.
        assertEquals("女,子", dao.findAnalysisWord("好").comp);
        assertEquals("好", dao.findHanVietMatch("好").word);
        assertEquals(13, dao.getAllRadicals().blockingGet().size());
        assertEquals("85", dao.searchRadicalsVietnamese("nước").blockingGet().get(0).label);
        assertEquals("86", dao.searchRadicalsEnglish("fire").blockingGet().get(0).label);
    }

    @Test
    public void unknownWordsEndInTheErrorPath() {
        DictionaryDao dao = new DatabaseQuery<>(context, "key").dao;

        // Single-row lookups that find nothing emit EmptyResultSetException, while the find
        // methods return null instead.
        dao.getHanVietById(9999).test().assertError(EmptyResultSetException.class);
        dao.getNomVietById(9999).test().assertError(EmptyResultSetException.class);
        dao.getStrokes("水").test().assertError(EmptyResultSetException.class);
        dao.getGlyphImage("火").test().assertError(EmptyResultSetException.class);
        assertNull(dao.findHanVietMatch("龍"));
        assertNull(dao.findAnalysisWord("水"));
    }

    @Test
    public void aFileWithoutTheIdentityRowIsValidatedTableByTable() {
        // Dropping room_master_table removes the stored identity, so the file is checked table by
        // table. An unchanged schema still opens and searches.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DROP TABLE room_master_table");
        db.close();
        DictionaryDao dao = new DatabaseQuery<>(context, "key").dao;
        assertEquals(1, dao.searchHanViet("shui").blockingGet().size());
        // Closes and clears the instance so the next DatabaseQuery opens the file again after the
        // second change.
        tearDown();

        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DROP TABLE room_master_table");
        // The extra column makes MauCau differ from its entity, so the first query fails with an
        // IllegalStateException naming that table and its class.
        db.execSQL("ALTER TABLE MauCau ADD COLUMN Note TEXT");
        db.close();
        DictionaryDao changed = new DatabaseQuery<>(context, "key").dao;
        try {
            changed.searchHanViet("shui").blockingGet();
            fail("a changed MauCau table must be refused");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("MauCau(com.jalrovik.hannomdict.DB.ObjectMauCau)"));
        }
    }
}
