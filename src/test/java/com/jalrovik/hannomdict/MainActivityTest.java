/*
 * Checks which screen MainActivity shows at launch. With no stored language, a choice dialog
 * appears, and picking an item saves it and restarts the activity. With a language but no database
 * file, the download screen is shown for the database name. With the sample database, the
 * dictionary screen with its tabs, search view and mode spinner is shown.
 */
package com.jalrovik.hannomdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.search.DictionaryFragment;
import app.ui2.DownloadDbFragment;
import testutil.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        MainScreen.closeDatabase();
    }

    @Test
    public void firstLaunchAsksForTheLanguageAndRestartsInIt() {
        MainActivity activity = MainScreen.start().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ListView choices = dialog.getListView();
        assertEquals("English", choices.getAdapter().getItem(0).toString());
        // Item 1 is the second language. After idle it is stored as 1 under my_language, and the
        // activity finishes and starts itself again.
        shadowOf(choices).performItemClick(1);
        MainScreen.idle();

        assertEquals(1, RuntimeEnvironment.getApplication()
                .getSharedPreferences("my_setting", Context.MODE_PRIVATE).getInt("my_language", -1));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The restarted activity reads the stored language, so its strings come from that
        // language's resources.
        MainActivity restarted = MainScreen.start().get();
        assertEquals("Ngôn ngữ", restarted.getString(R.string.select_language));
    }

    @Test
    public void withoutTheDatabaseTheDownloadScreenShows() {
        MainScreen.storeLanguage(0);
        MainActivity activity = MainScreen.start().get();

        Fragment shown = MainScreen.shown(activity);
        assertTrue(shown instanceof DownloadDbFragment);
        // The download screen receives the file name it must fetch in its param1 argument.
        assertEquals("hannomdict.db", shown.getArguments().getString("param1"));
    }

    @Test
    public void withTheDatabaseTheDictionaryScreenShows() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();

        assertNotNull(MainActivity.database.dao);
        Fragment shown = MainScreen.shown(activity);
        assertTrue(shown instanceof DictionaryFragment);
        TabLayout tabs = shown.getView().findViewById(R.id.tablayout_tudien);
        assertEquals(3, tabs.getTabCount());
        assertNotNull(shown.getView().findViewById(R.id.search_view));
        Spinner mode = shown.getView().findViewById(R.id.spTypeSearch);
        // The search mode spinner offers exactly two modes.
        assertEquals(2, mode.getAdapter().getCount());
    }
}
