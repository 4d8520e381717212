/*
 * Drives voice search and word pronunciation through a running MainActivity under Robolectric.
 * Voice tests fake a recognizer app, the record-audio grant and network state, then feed
 * recognizer callbacks by hand. Pronunciation tests open the Han-Viet detail screen of 好 and tap
 * its speaker, with either a local FileServer used as proxy or no server at all. Each test that
 * starts the activity sets the activity field, which speaker() then reads. tearDown closes the
 * server, clears proxy properties and closes the database, so no test inherits another's proxy or
 * open database.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.ui.SpeechPlayer;
import app.worddetail.HanVietDetailFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import server.FileServer;
import testutil.MainScreen;

/** Voice search on the dictionary screen and the word's pronunciation on its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAndSpeechTest {

    /**
     * Gives the text-to-speech test an empty folder to serve, so the audio fetch finds nothing and
     * the player must fall back.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stays null in tests that never call serve, which is why tearDown checks it before closing.
     */
    FileServer server;
    MainActivity activity;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
        // Clears both http and https proxy settings whether or not this test set them, so a later
        // test in the same JVM never routes through a server that is already closed.
        for (String p : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(p);
        }
        MainScreen.closeDatabase();
    }

    /**
     * Stores the started activity in the field before returning its shown fragment, because
     * speaker() and several assertions read that field afterwards.
     */
    DictionaryFragment dictionary() throws Exception {
        activity = MainScreen.startWithDictionary();
        return MainScreen.shown(activity);
    }

    @Test
    public void voiceResultsAreListedAndATapFillsTheSearchBox() throws Exception {
        DictionaryFragment screen = dictionary();
        // A resolvable recognizer activity and the RECORD_AUDIO grant are both needed; without the
        // resolver entry the click only shows the missing-library dialog, as the next test shows.
        ResolveInfo recognizerApp = new ResolveInfo();
        recognizerApp.activityInfo = new ActivityInfo();
        recognizerApp.activityInfo.packageName = "speech.example";
        recognizerApp.activityInfo.name = "speech.example.Recognizer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizerApp);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // The click opens the voice sheet and creates a recognizer whose first intent asks for
        // Chinese ("zh").
        screen.imgVoiceSearch.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("zh", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The status text changes only once the recognizer reports it is ready, so this callback
        // must come before the check.
        recognizer.triggerOnReadyForSpeech(new Bundle());
        TextView status = sheet.findViewById(R.id.tvStatusVoiceSearch);
        assertEquals(activity.getString(R.string.chinese), status.getText().toString());

        // The Vietnamese flag restarts in Vietnamese; the microphone then keeps that language.
        sheet.findViewById(R.id.imgVoiceSearchVN).performClick();
        // The microphone restarts recognition with the language the flag chose, so the second
        // intent carries "vi-VN" and the screen's Chinese flag is off.
        sheet.findViewById(R.id.imgVoiceSearchBottomSheet).performClick();
        assertFalse(screen.isChinese);
        assertEquals("vi-VN", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Bundle results = new Bundle();
        // Two results give two rows, and row 1 is "hào"; tapping it proves the tapped row and not
        // the first one fills the query.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hảo", "hào")));
        recognizer.triggerOnResults(results);
        ListView list = sheet.findViewById(R.id.lvResultVoiceSearch);
        // The ListView creates no child rows until populateItems runs, and performItemClick needs
        // them.
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);

        assertEquals("hào", screen.searchView.getQuery().toString());
        assertFalse(sheet.isShowing());
        // The recognizer is destroyed only after queued main-looper work has run, so the
        // isDestroyed check must follow idle().
        MainScreen.idle();
        assertTrue(recognizer.isDestroyed());
    }

    @Test
    public void voiceSearchWithoutNetworkOrRecognizerOnlyTells() throws Exception {
        DictionaryFragment screen = dictionary();
        screen.imgVoiceSearch.performClick();
        assertEquals(activity.getString(R.string.dialog_title_miss_libarary_voicegoogle),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A null active network is how these tests make the app see itself as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.imgVoiceSearch.performClick();
        assertEquals(activity.getString(R.string.toastRequestInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpeakerPlaysTheSampleAudio() throws Exception {
        // The served folder holds the sample audio; waitFor polls until the Chinese player is
        // playing and the other play state has settled to 0, with the Chinese play state left at
        // 1.
        serve(Path.of("stubs/server/www"));
        SpeechPlayer player = MainActivity.speechPlayer;

        speaker().performClick();
        MainScreen.waitFor(() -> player.chinesePlayer.isPlaying() && player.googlePlayState == 0);
        assertEquals(1, player.chinesePlayState);

        // The same word again replays the loaded recording.
        speaker().performClick();
        assertTrue(player.chinesePlayer.isPlaying());
        assertNull(shadowOf(player.tts).getLastSpokenText());
    }

    @Test
    public void withoutTheAudioTextToSpeechSpeaksTheWord() throws Exception {
        serve(tmp.newFolder("www").toPath());
        SpeechPlayer player = MainActivity.speechPlayer;
        // Chinese must be listed as available and the engine's init listener must report SUCCESS
        // before the tap, or the fallback would not be able to speak.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        shadowOf(player.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        speaker().performClick();
        // Both play states return to 0 once the empty server fails the audio fetch and speech
        // takes over.
        MainScreen.waitFor(() -> player.chinesePlayState == 0 && player.googlePlayState == 0);

        assertEquals("好", shadowOf(player.tts).getLastSpokenText());
        assertFalse(player.chinesePlayer.isPlaying());
    }

    @Test
    public void offlineWithoutAVoiceTheTextToSpeechSettingsAreOffered() throws Exception {
        // No server and no engine init: offline, the speaker tap can neither fetch audio nor
        // speak, so the app offers the text-to-speech settings instead.
        dictionary();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        speaker().performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnEnableTTS).performClick();
        // The settings button starts an intent with the system TTS settings action, read back from
        // the application's started-activity queue.
        assertEquals("com.android.settings.TTS_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /**
     * The server and its proxy must be in place before dictionary() starts the activity, so every
     * request the activity makes goes through the served folder.
     */
    void serve(Path folder) throws Exception {
        server = new FileServer(folder, 0);
        server.useAsProxy();
        dictionary();
    }

    /** The Han-Viet detail screen of 好, opened as a search row opens it; its speaker button. */
    View speaker() {
        if (MainScreen.shown(activity) instanceof DictionaryFragment) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, HanVietDetailFragment.newInstance(1, 1, "好", "hǎo", "hao3"))
                    .addToBackStack(null).commit();
            MainScreen.idle();
        }
        View button = activity.findViewById(R.id.imgview_speechDetailHanViet);
        // Fails at once if the detail layout did not inflate, rather than with a null click later.
        assertNotNull(button);
        return button;
    }
}
