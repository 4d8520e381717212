package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovik.hannomdict.DB.AppDatabase;
import com.jalrovik.hannomdict.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
        closeDatabase();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** The database singleton outlives an activity; each start opens its own file again. */
    public static void closeDatabase() {
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
