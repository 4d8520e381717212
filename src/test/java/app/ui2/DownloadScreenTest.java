/*
 * Tests the database and OCR-data download screen end to end through MainActivity, with a
 * FileServer per test serving a temporary www folder through the proxy settings. setUp resets the
 * DownloadManager2 singleton and the stored language before any activity starts; tearDown stops
 * the manager's large-file executor so no download thread outlives its test. Files go under www at
 * host-named paths, and the tests wait on the main looper until the screen switches back to the
 * dictionary or shows the error text.
 */
package app.ui2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.search.DictionaryFragment;
import server.FileServer;
import testutil.MainScreen;
import testutil.SampleDatabase;

/** The download screen, through MainActivity, against the stand-in file server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest {

    /**
     * The order matters: it is compared element by element with the permissions the activity
     * requests.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    Path www;
    FileServer server;

    @Before
    public void setUp() throws Exception {
        www = tmp.newFolder("www").toPath();
        server = new FileServer(www, 0);
        server.useAsProxy();
        // DownloadManager2.instance is static, so clearing it makes each test build its own
        // manager and lets the offline test prove none was created.
        DownloadManager2.instance = null;
        MainScreen.storeLanguage(0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (DownloadManager2.instance != null) {
            // shutdownNow interrupts any transfer still running so it cannot write files or post
            // callbacks into the next test.
            DownloadManager2.instance.largeFileExecutor.shutdownNow();
            DownloadManager2.instance = null;
        }
        MainScreen.closeDatabase();
    }

    /** Serves the sample database as downloads.example/hannomdict/hannomdict.db. */
    byte[] serveDatabase() throws Exception {
        File built = SampleDatabase.build(RuntimeEnvironment.getApplication());
        Path served = www.resolve("downloads.example/hannomdict/hannomdict.db");
        Files.createDirectories(served.getParent());
        Files.move(built.toPath(), served, StandardCopyOption.REPLACE_EXISTING);
        return Files.readAllBytes(served);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * Puts the shown fragment into the failure message, so a wrong screen is named in the
     * assertion error.
     */
    static DownloadDbFragment shownDownloadScreen(MainActivity activity) {
        Fragment shown = MainScreen.shown(activity);
        assertTrue(String.valueOf(shown), shown instanceof DownloadDbFragment);
        return (DownloadDbFragment) shown;
    }

    static String text(DownloadDbFragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchDownloadsTheDatabaseAndOpensTheDictionary() throws Exception {
        byte[] database = serveDatabase();
        grantStorage();
        MainActivity activity = MainScreen.start().get();
        DownloadDbFragment screen = shownDownloadScreen(activity);
        assertEquals(activity.getString(R.string.tv_download_db), text(screen, R.id.tvProgressDownloadDB));

        screen.getView().findViewById(R.id.btnDownloadDB).performClick();
        assertEquals(View.GONE, screen.downloadButton.getVisibility());
        MainScreen.waitFor(() -> MainScreen.shown(activity) instanceof DictionaryFragment);

        assertArrayEquals(database, Files.readAllBytes(activity.getDatabasePath("hannomdict.db").toPath()));
        assertEquals(100, screen.progressBar.getProgress());
        // The size label is bytes divided by 1024 with one decimal, e.g. 20480 bytes gives "20.0
        // KB/20.0 KB"; Locale.US keeps the decimal point a dot.
        String size = String.format(Locale.US, "%.1f KB", database.length / 1024.0);
        assertEquals(size + "/" + size, screen.sizeText.getText().toString());
        // A non-null dao shows the downloaded file was opened as the app's database, not only
        // saved.
        assertNotNull(MainActivity.database.dao);
    }

    @Test
    public void fileMissingOnTheServerShowsTheDownloadError() throws Exception {
        grantStorage();
        MainActivity activity = MainScreen.start().get();
        DownloadDbFragment screen = shownDownloadScreen(activity);

        screen.getView().findViewById(R.id.btnDownloadDB).performClick();
        String error = activity.getString(R.string.error_download);
        MainScreen.waitFor(() -> error.equals(text(screen, R.id.tvProgressDownloadDB)));
        assertTrue(shownDownloadScreen(activity) == screen);
        assertEquals(View.VISIBLE, screen.downloadButton.getVisibility());
    }

    @Test
    public void withoutNetworkOrPermissionNothingIsFetched() throws Exception {
        MainActivity activity = MainScreen.start().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        assertEquals(123, asked.requestCode);
        DownloadDbFragment screen = shownDownloadScreen(activity);
        View button = screen.getView().findViewById(R.id.btnDownloadDB);

        button.performClick();
        assertTrue(asked != shadowOf(activity).getLastRequestedPermission());
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Offline with storage granted, the tap only toasts; the button stays visible and no
        // download manager is ever created.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        grantStorage();
        button.performClick();
        assertEquals(activity.getString(R.string.toastRequestInternet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(DownloadManager2.instance == null);
    }

    @Test
    public void cameraIconWithoutOcrDataDownloadsItAndReturnsToTheDictionary() throws Exception {
        // The OCR data lands under external storage; 40 KiB of zeros is served so the saved length
        // can be checked exactly.
        File tessdata = new File(Environment.getExternalStorageDirectory(),
                "BiBiDict/tessdata/chi_sim.traineddata");
        Path served = www.resolve("downloads.example/bibidict/chi_sim.traineddata");
        Files.createDirectories(served.getParent());
        Files.write(served, new byte[40 * 1024]);
        grantStorage();
        MainActivity activity = MainScreen.startWithDictionary();

        activity.dictionaryFragment.getView().findViewById(R.id.imgCameraSearch).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the camera-search dialog replaces the dictionary with the
        // download screen showing the image-recognizer label.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        DownloadDbFragment screen = shownDownloadScreen(activity);
        assertEquals(activity.getString(R.string.tv_download_gianthe_image_recognizer),
                text(screen, R.id.tvProgressDownloadDB));

        screen.getView().findViewById(R.id.btnDownloadDB).performClick();
        // Success returns to the same dictionary fragment instance and removes the download screen
        // from the fragment manager.
        MainScreen.waitFor(() -> MainScreen.shown(activity) == activity.dictionaryFragment);
        assertEquals(40 * 1024, tessdata.length());
        assertFalse(activity.getSupportFragmentManager().getFragments().contains(screen));

        // A report that comes after the screen has gone changes nothing.
        DownloadTask late = new DownloadTask();
        // A report for the right total size at position 0 would set the bar to 0 if it were
        // applied; the bar staying at 100 proves it was dropped.
        late.totalSize = tessdata.length();
        new TraineddataDownloadListener(screen).onProgress(late, 0);
        MainScreen.idle();
        assertEquals(100, screen.progressBar.getProgress());
    }
}
