/*
 * Helpers that start MainActivity under Robolectric and read its state. storeLanguage writes the
 * language the activity reads at start, and startWithDictionary also builds the sample database
 * file. start closes any open database before building and setting up the activity, then drains
 * the main looper. idle, waitFor, shown, select and texts let tests run queued work, find the
 * fragment in frame_layout, tap drawer items and list visible texts. Tests call closeDatabase in
 * tearDown because the singleton is static.
 */
package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.jalrovik.hannomdict.DB.AppDatabase;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as the program does: the stored language in "my_setting", the sample
 * dictionary database where a test wants one, then the activity's own onCreate.
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static void storeLanguage(int language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_setting", Context.MODE_PRIVATE)
                .edit().putInt("my_language", language).commit();
    }

    /** English stored, the sample database present: the dictionary screen. */
    public static MainActivity startWithDictionary() throws IOException {
        storeLanguage(0);
        SampleDatabase.build(RuntimeEnvironment.getApplication());
        return start().get();
    }

    public static ActivityController<MainActivity> start() {
        // Closing first makes the activity open the database from its file, which may just have
        // been rebuilt.
        closeDatabase();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Work the activity posted during setup, such as dialogs or fragment transactions, runs
        // before the controller is returned.
        idle();
        return controller;
    }

    /** The database singleton outlives an activity; each start opens its own file again. */
    public static void closeDatabase() {
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            // Nulling the field after close leaves no closed instance behind for a later start.
            AppDatabase.INSTANCE = null;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until work from other threads has reached it, for at most 15 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        // Idles before each check, so work already posted counts, then sleeps 20 ms so background
        // threads can post theirs. A result posted after 300 ms is seen on about the 16th round.
        for (idle(); !done.getAsBoolean(); idle()) {
            // After 15 s the test fails with timed out instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The screen shown in frame_layout: the one added there last. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Taps a drawer item as its row does; returns the screen then shown. */
    public static <T extends Fragment> T select(MainActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // Item handlers commit fragment transactions that run from the looper, so idle comes
        // before reading the shown screen.
        idle();
        return shown(activity);
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree, so texts under a hidden parent never
        // appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, blank buttons included, are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, depth first, which gives the layout order tests
            // compare against.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
