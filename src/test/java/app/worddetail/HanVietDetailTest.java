/*
 * Opens the Han-Viet word screen from a search result and checks its meaning, sentence, component,
 * writing and glyph-form tabs on the sample database. open waits for the Sino reading to appear
 * because details load off the main thread; page selects a tab and returns that tab's view; stored
 * reads the word's row back through the dao. The class installs RecordingWebView so the writing
 * tab's JavaScript calls can be asserted in order. Only the first test starts a FileServer, so
 * tearDown clears the proxy only when one exists.
 */
package app.worddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;

import app.dictionary.HanVietWord;
import app.search.DictionaryFragment;
import server.FileServer;
import testutil.MainScreen;
import testutil.SampleDatabase;

/** The Han-Viet word screen with its five tabs, opened from a search result as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailScreen.RecordingWebView.class)
public class HanVietDetailTest {
    FileServer server;

    @After
    public void tearDown() throws Exception {
        MainScreen.closeDatabase();
        if (server != null) {
            server.close();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    static HanVietDetailFragment open(MainActivity activity, String word) {
        HanVietDetailFragment detail = DetailScreen.openFromSearch(activity, 0, word, word);
        // The reading fills in after an io-thread load, so checking earlier would see an empty
        // screen.
        MainScreen.waitFor(() -> detail.characterFragment.sinoText.getText().length() > 0);
        return detail;
    }

    /**
     * Assumes the child fragment manager lists the pages in tab order, so index tab is that tab's
     * page.
     */
    static View page(HanVietDetailFragment detail, int tab) {
        detail.tabLayout.getTabAt(tab).select();
        MainScreen.idle();
        return detail.getChildFragmentManager().getFragments().get(tab).getView();
    }

    /**
     * blockingGet reads the current row, so it reflects writes the screen has already made.
     */
    static HanVietWord stored(HanVietDetailFragment detail) {
        return MainActivity.database.dao.getHanVietById(detail.wordId).blockingGet();
    }

    @Test
    public void theWordFromSearchShowsItsMeaningTipAndImageRecordsTheViewAndSpeaks() throws Exception {
        server = new FileServer(Paths.get("stubs/server/www"), 0);
        server.useAsProxy();
        MainActivity activity = MainScreen.startWithDictionary();
        HanVietDetailFragment detail = open(activity, "好");

        WordDetailFragment meaning = detail.characterFragment;
        // The header shows the word then its bracketed pinyin; the meaning page lists word,
        // uppercase reading, pinyin, zhuyin, stroke count, English meaning and tip.
        assertEquals(List.of("好", "[hǎo]"), MainScreen.texts(detail.getView()).subList(0, 2));
        assertEquals(List.of("好", "HẢO", "hǎo", "ㄏㄠˇ", "6", "good; well", "A woman with her child: good"),
                MainScreen.texts(meaning.getView()));
        // A 64-pixel-wide bitmap proves the image came through the proxy server, not a
        // placeholder.
        MainScreen.waitFor(() -> meaning.imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) meaning.imageView.getDrawable()).getBitmap().getWidth() == 64);
        // Opening the word stamps its history time in the database.
        assertTrue(stored(detail).historyTime > 0);

        detail.speechIcon.performClick();
        assertEquals("好", MainActivity.speechPlayer.lastText);
    }

    @Test
    public void inVietnameseTheMeaningIsTheVietnameseOneLineByLineWithItsTip() throws Exception {
        MainScreen.storeLanguage(1);
        SampleDatabase.build(RuntimeEnvironment.getApplication());
        MainActivity activity = MainScreen.start().get();
        WordDetailFragment meaning = open(activity, "好").characterFragment;

        // Vietnamese meaning lines are joined with the platform line separator, so the expected
        // text uses the same one.
        String nl = System.getProperty("line.separator");
        assertEquals("tốt, hay" + nl + "đẹp", meaning.chineseLinks.getText().toString());
        assertEquals("女 (người mẹ) bế 子 (đứa con): thật là tốt.", meaning.tipViText.getText().toString());
        assertEquals(View.VISIBLE, meaning.tipViText.getVisibility());
    }

    @Test
    public void aVariantLinkOpensThatWordOrToastsWhenNoWordHasIt() throws Exception {
        MainScreen.storeLanguage(0);
        // The inserted 国 lists 國 and 囯 as variants in JSON; 國 then shows a link to 国, and no word
        // carries 囯.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                SampleDatabase.build(RuntimeEnvironment.getApplication()).getPath(), null, 0);
        db.execSQL("INSERT INTO HanViet (Word, Pinyin, Sino, Zhuyin, Stroke, Variants, MeanVI, MeanEN, yeuthich)"
                + " VALUES ('国', 'guó', 'quốc', 'ㄍㄨㄛˊ', 8, '[\"國\",\"囯\"]', 'nước', 'country', 0)");
        db.close();
        MainActivity activity = MainScreen.start().get();
        HanVietDetailFragment detail = open(activity, "國");

        DetailScreen.tapLink(detail.characterFragment.commaLinks, "国");
        // The variant link opens a new detail screen for 国 on top; its English meaning shows the
        // inserted row was read.
        HanVietDetailFragment variant = MainScreen.shown(activity);
        assertEquals("国", variant.word);
        MainScreen.waitFor(() -> variant.characterFragment.sinoText.getText().length() > 0);
        assertEquals("country", variant.characterFragment.chineseLinks.getText().toString());

        DetailScreen.tapLink(variant.characterFragment.commaLinks, "囯");
        // A variant no word has leaves the same screen shown and only toasts.
        assertEquals(variant, MainScreen.shown(activity));
        assertEquals(activity.getString(R.string.no_detail_search_word), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoteIsSavedAndShownAndTheFavouriteIsClearedAndSet() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        HanVietDetailFragment detail = open(activity, "好");
        WordDetailFragment meaning = detail.characterFragment;

        meaning.noteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edEdit)).setText("tốt lành");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertEquals("tốt lành", meaning.noteText.getText().toString());
        assertEquals("tốt lành", stored(detail).note);
        // Reopened, the editor starts from the note just saved, and Save keeps it.
        meaning.noteButton.performClick();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("tốt lành", ((TextView) again.findViewById(R.id.edEdit)).getText().toString());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertEquals("tốt lành", stored(detail).note);

        // The sample word starts as a favourite, so the first tap stores 0 and the second stores
        // 1.
        assertTrue(detail.favoriteToggle.isChecked());
        detail.favoriteToggle.performClick();
        assertEquals(0, stored(detail).favorite);
        detail.favoriteToggle.performClick();
        assertEquals(1, stored(detail).favorite);
    }

    @Test
    public void theOtherTabsShowSentencesComponentsAndGlyphFormsAndBackLeaves() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        HanVietDetailFragment detail = open(activity, "好");

        View sentences = page(detail, 1);
        // The sentences page is read once its list holds both sample sentences, four texts each.
        MainScreen.waitFor(() -> ((RecyclerView) sentences.findViewById(R.id.rc_maucau)).getChildCount() == 2);
        assertEquals(List.of("你好", "nǐ hǎo", "nhĩ hảo", "Xin chào.", "好人好事", "hǎo rén hǎo shì", "hảo nhân hảo sự",
                "Người tốt việc tốt."), MainScreen.texts(sentences));
        View components = page(detail, 2);
        MainScreen.waitFor(() -> ((RecyclerView) components.findViewById(R.id.recyclerPhanTich)).getChildCount() > 0);
        assertEquals(List.of("好", "hảo: tốt", "女", "nữ: con gái", "子", "tử: con"), MainScreen.texts(components));
        View forms = page(detail, 4);
        RecyclerView sections = forms.findViewById(R.id.recyclerTuhinh);
        MainScreen.waitFor(() -> sections.getChildCount() > 0);
        assertEquals(List.of("Oracle bone script", "Bronze script", "Chu script", "Small seal script", "Regular script",
                "Qin script"), MainScreen.texts(forms));
        // Child 1 is the bronze section; its second glyph's WebView loads that glyph's SVG.
        GridView bronze = sections.getChildAt(1).findViewById(R.id.grid_tuhinh);
        assertEquals(2, bronze.getChildCount());
        WebView image = bronze.getChildAt(1).findViewById(R.id.wv_tuhinh);
        assertEquals("http://assets.example/dict/svg_tuhinh/jinwen_1202.svg",
                org.robolectric.Shadows.shadowOf(image).getLastLoadedUrl());

        detail.backButton.performClick();
        MainScreen.idle();
        assertTrue(MainScreen.shown(activity) instanceof DictionaryFragment);
        // A component that comes twice stays two nodes.
        HanVietDetailFragment forest = open(activity, "林");
        View trees = page(forest, 2);
        MainScreen.waitFor(() -> ((RecyclerView) trees.findViewById(R.id.recyclerPhanTich)).getChildCount() > 0);
        assertEquals(List.of("林", "lâm: rừng", "木", "mộc: cây", "木", "mộc: cây"), MainScreen.texts(trees));
    }

    @Test
    public void theWritingTabGetsTheStrokesInTheChosenColourAndSpeedAndLocksSwipes() throws Exception {
        // Stored colour #ff0000 and speed 150 reach the page as conf(600, 400, '#ff0000'), with
        // 600 = (210 - 150) * 10.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_setting", Context.MODE_PRIVATE).edit()
                .putString("color_current", "#ff0000").putInt("speedwrite", 150).commit();
        MainActivity activity = MainScreen.startWithDictionary();
        HanVietDetailFragment detail = open(activity, "好");
        page(detail, 3);
        WordDetailFragment2 writing = detail.writingFragment;
        // JavaScript being enabled shows the tab has set up its WebView, which must happen before
        // the page load is finished by hand.
        MainScreen.waitFor(() -> writing.webView.getSettings().getJavaScriptEnabled());

        List<String> urls = DetailScreen.RecordingWebView.finishPage(writing.webView);
        // The strokes passed to load_JSONData are exactly the dao's string for 好, inserted
        // unescaped.
        String strokes = MainActivity.database.dao.getStrokes("好").blockingGet();
        assertEquals(List.of("file:///android_asset/index_ob.html", "javascript:conf(600, 400, '#ff0000');",
                "javascript:load_JSONData('', '" + strokes + "')"), urls);
        writing.guideButton.performClick();
        assertEquals("javascript:veMau()", urls.get(urls.size() - 1));
        writing.shadeCheckBox.performClick();
        assertEquals("javascript:shouldShowOutline('hideOutline')", urls.get(urls.size() - 1));

        // Practice starts the quiz and turns off swiping in the pager, so a swipe cannot leave the
        // quiz; switching tabs turns swiping back on.
        writing.practiceButton.performClick();
        assertEquals("javascript:quiz()", urls.get(urls.size() - 1));
        assertFalse(detail.viewPager.isUserInputEnabled());
        detail.tabLayout.getTabAt(1).select();
        MainScreen.idle();
        assertTrue(detail.viewPager.isUserInputEnabled());
    }
}
