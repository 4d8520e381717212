/*
 * Drives image search through MainActivity under Robolectric. startReady links the chi_sim trained
 * data into the tessdata folder of external storage, grants the camera permission and opens the
 * main screen on the sample dictionary. Tests then pick a picture from the album or take a camera
 * snapshot, and wait for the OCR screen to show its word boxes. waitFor polls a condition while
 * advancing the main Looper in 50 ms steps, because recognition and search work elsewhere and post
 * their results back to it. tearDown clears the snapshot property and closes the dictionary
 * database.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.MainScreen.shown;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.esafirm.imagepicker.model.Image;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.otaliastudios.cameraview.controls.Facing;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import app.ui2.DictionarySearchFragment;
import app.ui2.DownloadDbFragment;
import app.worddetail.HanVietDetailFragment;
import ocr.WordBox;
import search.SearchResultAdapter;
import search.WordAdapter;
import testutil.MainScreen;

/**
 * Camera and album search through MainActivity: a picture of printed Han text ("山水 好", made once
 * with a CJK font) is read by the tesseract command with Debian's chi_sim data.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchTest {
    /**
     * Made absolute so that the Image handed back by the picker carries a full path.
     */
    static final String PICTURE = new File("src/test/resources/ocr/shanshui_hao.png").getAbsolutePath();
    static final String TRAINEDDATA = "stubs/server/www/downloads.example/bibidict/chi_sim.traineddata";

    @After
    public void tearDown() {
        System.clearProperty("cameraview.snapshot");
        MainScreen.closeDatabase();
    }

    /** The OCR data where the download screen puts it, the camera permission granted. */
    static MainActivity startReady() throws Exception {
        // Without this file, image search offers a download instead, as the last test shows.
        File tessdata = new File(Environment.getExternalStorageDirectory(), "BiBiDict/tessdata");
        tessdata.mkdirs();
        // A symbolic link avoids copying the data. toRealPath resolves the relative path against
        // the working directory and throws if the file is absent.
        Files.createSymbolicLink(new File(tessdata, "chi_sim.traineddata").toPath(),
                Paths.get(TRAINEDDATA).toRealPath());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CAMERA);
        return MainScreen.startWithDictionary();
    }

    static void tap(MainActivity activity, int id) {
        // Finds the button in the shown fragment's view, then idles so the work the click posted
        // runs.
        shown(activity).getView().findViewById(id).performClick();
        MainScreen.idle();
    }

    /** Runs the main Looper (and its clock) until done: OCR and the debounced search run on other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Uses a wall-clock limit of 60 s. Each pass sleeps real time, so worker threads progress,
        // and also moves the Looper clock by 50 ms, so delayed posts such as the debounced search
        // come due.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static OcrFragment ocrScreenWithBoxes(MainActivity activity) throws InterruptedException {
        // Waits for the boxes as well as the fragment, because the fragment can be shown before
        // recognition has produced boxes.
        waitFor(() -> shown(activity) instanceof OcrFragment
                && ((OcrFragment) shown(activity)).imageView.wordBoxes != null);
        OcrFragment ocr = (OcrFragment) shown(activity);
        assertNotNull(ocr.imageView.getDrawable());
        return ocr;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Picks the file in the album, as the picker hands it back. */
    static void pickFromAlbum(MainActivity activity, String path) {
        tap(activity, R.id.imgAlbumSearch);
        // The album tap starts the picker for a result; the test takes that intent instead of
        // launching the picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(1, new File(path).getName(), path));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedImages", picked));
    }

    @Test
    public void albumPictureIsReadAndItsSelectedWordSearched() throws Exception {
        MainActivity activity = startReady();

        pickFromAlbum(activity, PICTURE);
        OcrFragment ocr = ocrScreenWithBoxes(activity);

        // Two words, 山水 and 好: a drag over the right one recognises it alone.
        ArrayList<WordBox> boxes = ocr.imageView.wordBoxes;
        assertEquals(2, boxes.size());
        // Chooses the box further right by comparing left edges, so the order of wordBoxes does
        // not matter.
        WordBox right = boxes.get(0).rect.left > boxes.get(1).rect.left ? boxes.get(0) : boxes.get(1);
        // DOWN, MOVE and UP at one point make a drag that covers only this box.
        touch(ocr.imageView, MotionEvent.ACTION_DOWN, right.rect.centerX(), right.rect.centerY());
        touch(ocr.imageView, MotionEvent.ACTION_MOVE, right.rect.centerX(), right.rect.centerY());
        touch(ocr.imageView, MotionEvent.ACTION_UP, right.rect.centerX(), right.rect.centerY());
        // Recognition of the selection finishes later, so the test waits for its text.
        waitFor(() -> !ocr.recognizedText.isEmpty());
        assertEquals("好", ocr.recognizedText);
        assertEquals("好", ocr.resultText.getText().toString());

        ocr.gotoDetailView.performClick();
        MainScreen.idle();
        DictionarySearchFragment search = (DictionarySearchFragment) shown(activity);
        // The reading HẢO appearing in the rows shows the search has answered.
        waitFor(() -> MainScreen.texts(search.resultList).contains("HẢO"));
        RecyclerView list = search.resultList;
        assertEquals("好", MainScreen.texts(list).get(0));
        // The search screen covers the OCR screen: a tap on its empty part, where the OCR
        // screen's Open button lies below, opens no further screen.
        int[] open = new int[2];
        // Takes the window position of the covered Open button; the touch lands 5 px inside its
        // corner.
        ocr.gotoDetailView.getLocationInWindow(open);
        View window = activity.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, open[0] + 5, open[1] + 5);
        touch(window, MotionEvent.ACTION_UP, open[0] + 5, open[1] + 5);
        MainScreen.idle();
        // The search screen is still shown, so the touch did not reach the button underneath.
        assertEquals(search, shown(activity));
        // The other mode searches the Nom words, which hold no 好.
        search.typeSpinner.setSelection(1);
        waitFor(() -> list.getAdapter() instanceof WordAdapter);
        // The zero_search row is what an empty result shows.
        assertEquals(activity.getString(R.string.zero_search), MainScreen.texts(list).get(0));
        search.typeSpinner.setSelection(0);
        waitFor(() -> list.getAdapter() instanceof SearchResultAdapter);
        list.getChildAt(0).performClick();
        MainScreen.idle();
        assertTrue(shown(activity) instanceof HanVietDetailFragment);
    }

    @Test
    public void cameraPictureReachesTheSameOcrScreen() throws Exception {
        // Names the file the camera snapshot returns; tearDown clears the property again.
        System.setProperty("cameraview.snapshot", PICTURE);
        MainActivity activity = startReady();

        tap(activity, R.id.imgCameraSearch);
        CameraFragment camera = (CameraFragment) shown(activity);
        assertEquals(Facing.BACK, camera.cameraView.getFacing());
        tap(activity, R.id.toggleCamera);
        assertEquals(Facing.FRONT, camera.cameraView.getFacing());

        tap(activity, R.id.capturePictureSnapshot);
        OcrFragment ocr = ocrScreenWithBoxes(activity);
        assertEquals(2, ocr.imageView.wordBoxes.size());

        // Back from another screen reads the picture again with a new engine; the old one is ended.
        TessBaseAPI first = ocr.tesseract.baseApi;
        // Leaves for another screen through the menu item mong1c, so that Back returns to the OCR
        // screen.
        MainScreen.select(activity, R.id.mong1c);
        activity.onBackPressed();
        assertSame(ocr, ocrScreenWithBoxes(activity));
        assertNotSame(first, ocr.tesseract.baseApi);
        // The old engine throws IllegalStateException on use, which shows it was ended.
        assertThrows(IllegalStateException.class, first::getUTF8Text);
    }

    @Test
    public void aPictureThatDoesNotDecodeEndsWithAMessage() throws Exception {
        MainActivity activity = startReady();
        Path broken = Files.createTempFile("broken", ".jpg");
        // Three bytes with no image header, so decoding fails.
        Files.write(broken, new byte[]{1, 2, 3});

        pickFromAlbum(activity, broken.toString());
        // Waits for any toast to appear, then checks that it is the search error.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_error_search), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutOcrDataImageSearchOffersTheDownload() throws Exception {
        // Starts without startReady, so there is no OCR data and no camera permission.
        MainActivity activity = MainScreen.startWithDictionary();

        tap(activity, R.id.imgAlbumSearch);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertTrue(shown(activity) instanceof DownloadDbFragment);
        // param1 names the file the download screen is to fetch.
        assertEquals("chi_sim.traineddata", shown(activity).getArguments().getString("param1"));
    }
}
