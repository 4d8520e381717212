/*
 * Tests the handwriting panel of DictionaryFragment with a FileServer over the stubs folder as the
 * proxy. setUp opens MainActivity on the sample dictionary and opens the panel with
 * imgWriteSearch. Strokes are drawn by sending three-point touch sequences to the drawing view.
 * Recognition is tried online first and falls back to the device recognizer once its model has
 * been downloaded. Online replies are also fed straight through ResponseParser and
 * StreamSubscriber, to check how candidates fill tv1 to tv3 and are appended to the search box.
 * tearDown clears the HTTP and HTTPS proxy properties and closes the database.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import handwriting.HandwritingRecognizer;
import handwriting.ResponseParser;
import handwriting.StreamSubscriber;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FileServer;
import testutil.MainScreen;

/** The handwriting panel of the dictionary screen, with the stand-in server as the only network. */
@RunWith(RobolectricTestRunner.class)
public class HandwritingTest {

    FileServer server;
    DictionaryFragment screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the stubs folder is served laid out as
        // host/path.
        server = new FileServer(Paths.get("stubs/server/www"), 0);
        server.useAsProxy();
        screen = MainScreen.shown(MainScreen.startWithDictionary());
        // Opens the panel; a second click closes it, as the first test checks.
        screen.imgWriteSearch.performClick();
        MainScreen.idle();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        for (String p : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(p);
        }
        MainScreen.closeDatabase();
    }

    @Test
    public void panelOpensDownloadsTheModelAndCloses() {
        assertEquals(View.VISIBLE, screen.layoutHandwrite.getVisibility());
        assertEquals(View.VISIBLE, screen.imgDownload.getVisibility());

        // Grants storage access before the tap, so that no permission request comes between the
        // tap and the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.imgDownload.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the download offer.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();

        // getShownDialogs records every dialog ever shown, so this proves the progress dialog
        // appeared, and the next line proves it was closed again.
        assertTrue(ShadowDialog.getShownDialogs().contains(screen.progressDialog));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Model downloaded successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.imgDownload.getVisibility());

        screen.imgWriteSearch.performClick();
        assertEquals(View.GONE, screen.layoutHandwrite.getVisibility());
    }

    @Test
    public void strokesGoOnlineThenToTheDeviceRecognizer() {
        HandwritingRecognizer recognizer = screen.inkStrokeManager;
        // The first, horizontal stroke of 十.
        stroke(10, 60, 110, 60);
        // The online request is refused (https is not served) and the fallback finds no model.
        MainScreen.waitFor(() -> screen.tvAlert.getText().length() > 0);
        assertEquals("No recognition, ink unchanged or empty", screen.tvAlert.getText().toString());
        // Without a model, no device session exists yet.
        assertNull(recognizer.session);

        // With the model, the two strokes of 十 are recognised on the device (zinnia).
        recognizer.modelHolder.modelManager.download(recognizer.modelHolder.model, null);
        // The vertical stroke. It starts a device session whose ink also holds the earlier
        // horizontal stroke.
        stroke(60, 10, 60, 110);
        MainScreen.waitFor(() -> screen.tv1.getText().length() > 0);
        assertEquals(2, recognizer.session.ink.getStrokes().size());
        // Each stroke has the three points drawn by the helper.
        assertEquals(3, recognizer.session.ink.getStrokes().get(1).getPoints().size());
        assertEquals("", screen.tvAlert.getText().toString());
        assertEquals("十", screen.tv1.getText().toString());
        screen.tv1.performClick();
        assertEquals("十", screen.searchView.getQuery().toString());
    }

    @Test
    public void onlineCandidatesShowAndTapsAppendThem() throws Exception {
        HandwritingRecognizer recognizer = screen.inkStrokeManager;
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "[\"SUCCESS\",[[\"id\",[\"好\",\"hao\",\"女子\"]]]]");
        // Parses and delivers the reply as the online request would, without any network.
        new StreamSubscriber(recognizer).onNext(new ResponseParser(recognizer).apply(body));

        assertEquals(Arrays.asList("好", "女子", ""), Arrays.asList(screen.tv1.getText().toString(),
                screen.tv2.getText().toString(), screen.tv3.getText().toString()));
        screen.tv1.performClick();
        // Each tapped candidate is appended to the query rather than replacing it.
        screen.tv2.performClick();
        assertEquals("好女子", screen.searchView.getQuery().toString());

        // A reply of another shape gives no candidate, and the device recognizer is asked instead.
        ResponseBody odd = ResponseBody.create(MediaType.parse("application/json"), "{}");
        new StreamSubscriber(recognizer).onNext(new ResponseParser(recognizer).apply(odd));
        assertEquals("No recognition, ink unchanged or empty", screen.tvAlert.getText().toString());
    }

    @Test
    public void clearEmptiesTheCanvasInkAndCandidates() {
        stroke(10, 10, 60, 60);
        // Shows a result through the listener directly, so that clearing has a candidate to empty.
        ArrayList<String> shown = new ArrayList<>(Arrays.asList("好"));
        screen.inkStrokeManager.listener.showResults(shown);

        screen.btnClear.performClick();

        assertTrue(screen.drawingView.path.isEmpty());
        assertTrue(screen.inkStrokeManager.inkBuilder.isEmpty());
        // Clearing leaves xJson at "[", the start of an empty JSON array.
        assertEquals("[", screen.inkStrokeManager.xJson.toString());
        assertEquals("", screen.tv1.getText().toString());
    }

    /** One stroke of three points, as a finger draws it. */
    void stroke(float x0, float y0, float x1, float y1) {
        // All three events share one down time, which makes them one gesture.
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x0, y0);
        touch(t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(t, MotionEvent.ACTION_UP, x1, y1);
    }

    void touch(long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        screen.drawingView.dispatchTouchEvent(e);
        e.recycle();
    }
}
