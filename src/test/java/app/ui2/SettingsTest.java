/*
 * Checks the settings screen reached from the drawer: language spinner, stroke colour picker,
 * writing-speed dialog and Save. Helpers open the colour dialog, read which palette buttons are
 * marked by their text, and read the swatch colour from its background. Values are read back from
 * the "my_setting" preferences, and Save finishes the activity and starts a new MainActivity in
 * the chosen language. The last test seeds those preferences and checks both writing pages derive
 * their colour and speed from them.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.worddetail.HanVietDetailFragment;
import app.worddetail2.WordDetailFragment;
import testutil.MainScreen;

/** The settings screen (drawer item menu_setting): language, stroke colour, writing speed, Save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        MainScreen.closeDatabase();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_setting", Context.MODE_PRIVATE);
    }

    /**
     * Selecting menu_setting must show a SettingFragment; its root view is what the tests search.
     */
    private static View openSettings(MainActivity activity) {
        Fragment shown = MainScreen.select(activity, R.id.menu_setting);
        assertTrue(shown instanceof SettingFragment);
        return shown.getView();
    }

    /** Taps the colour swatch; returns the picker's colour buttons. */
    private static RecyclerView openPicker(View settings) {
        // idle() lets the dialog show before the latest dialog is read.
        settings.findViewById(R.id.imgColor).performClick();
        MainScreen.idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.color_palette);
    }

    private static void tapPicker(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        MainScreen.idle();
    }

    /** Positions of the marked colour buttons. */
    private static List<Integer> marked(RecyclerView palette) {
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < palette.getChildCount(); i++) {
            if (((Button) palette.getChildAt(i)).getText().length() > 0) {
                marked.add(i);
            }
        }
        return marked;
    }

    /**
     * Assumes the swatch's background is a ColorDrawable; any other drawable makes the cast throw.
     */
    private static int swatch(View settings) {
        return ((ColorDrawable) settings.findViewById(R.id.imgColor).getBackground()).getColor();
    }

    @Test
    public void savedSettingsRestartTheAppInTheChosenLanguage() throws Exception {
        MainActivity activity = MainScreen.startWithDictionary();
        View view = openSettings(activity);
        Spinner language = view.findViewById(R.id.spLanguage);
        TextView speed = view.findViewById(R.id.tvSpeedWrite);
        // Fresh defaults: the first language and a speed of 100.
        assertEquals(0, language.getSelectedItemPosition());
        assertEquals("100", speed.getText().toString());

        view.findViewById(R.id.imgMenuSotay).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.drawerLayout.closeDrawer(GravityCompat.START);

        // Twenty colours, five a row, the stored black (the last) marked.
        RecyclerView palette = openPicker(view);
        // Twenty buttons with children 0 and 4 on one row and child 5 lower gives five per row;
        // only position 19, the stored black, is marked.
        assertEquals(20, palette.getChildCount());
        assertEquals(palette.getChildAt(0).getTop(), palette.getChildAt(4).getTop());
        assertTrue(palette.getChildAt(5).getTop() > palette.getChildAt(4).getTop());
        assertEquals(List.of(19), marked(palette));
        palette.getChildAt(3).performClick();
        // The positive button applies the tapped colour to the swatch; position 3 is #DD3E48.
        tapPicker(R.id.positive);
        assertEquals(Color.parseColor("#DD3E48"), swatch(view));

        // The bar holds at least 10 and shows its value live; OK keeps it.
        speed.performClick();
        MainScreen.idle();
        AlertDialog speedDialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = speedDialog.findViewById(R.id.seekbar_speedwrite);
        // A request for 4 is held at 10; moving to 150 updates the dialog label and the settings
        // text at once, before OK.
        bar.setProgress(4);
        assertEquals(10, bar.getProgress());
        bar.setProgress(150);
        assertEquals("150", ((TextView) speedDialog.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("150", speed.getText().toString());
        speedDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainScreen.idle();

        // Save writes language, colour and speed together, then finishes this activity and starts
        // MainActivity again.
        language.setSelection(1);
        view.findViewById(R.id.btn_save_setting).performClick();
        MainScreen.idle();

        assertEquals(1, prefs().getInt("my_language", -1));
        assertEquals("#DD3E48", prefs().getString("color_current", null));
        assertEquals(150, prefs().getInt("speedwrite", -1));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The new activity reads the stored language, so every label comes out in Vietnamese and
        // the speed and colour persist.
        View again = openSettings(MainScreen.start().get());
        assertEquals(List.of("Cài đặt", "Ngôn ngữ", "Tiếng Việt", "Màu nét viết", "Tốc độ viết", "150", "Lưu"),
                MainScreen.texts(again));
        assertEquals(Color.parseColor("#DD3E48"), swatch(again));
    }

    @Test
    public void cancelKeepsTheColourAndTheSpeed() throws Exception {
        View view = openSettings(MainScreen.startWithDictionary());
        openPicker(view).getChildAt(3).performClick();
        tapPicker(R.id.positive);

        // Opened again, the picker marks the colour now chosen; Cancel drops a new tap.
        RecyclerView palette = openPicker(view);
        assertEquals(List.of(3), marked(palette));
        palette.getChildAt(0).performClick();
        assertEquals(List.of(0), marked(palette));
        tapPicker(R.id.negative);
        assertEquals(Color.parseColor("#DD3E48"), swatch(view));

        view.findViewById(R.id.tvSpeedWrite).performClick();
        MainScreen.idle();
        AlertDialog speedDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) speedDialog.findViewById(R.id.seekbar_speedwrite)).setProgress(150);
        speedDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        view.findViewById(R.id.btn_save_setting).performClick();
        MainScreen.idle();

        assertEquals("#DD3E48", prefs().getString("color_current", null));
        assertEquals(100, prefs().getInt("speedwrite", -1));
    }

    @Test
    public void writingPagesUseTheSavedColourAndSpeed() throws Exception {
        // commit() writes synchronously, so the values are stored before the activity reads them.
        prefs().edit().putString("color_current", "#DD3E48").putInt("speedwrite", 150).commit();
        MainActivity activity = MainScreen.startWithDictionary();

        // The Han-Viet word screen, added as a search result row adds it.
        HanVietDetailFragment hanViet = HanVietDetailFragment.newInstance(4, 0, "人", "rén", "ren2");
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, hanViet).addToBackStack(null).commit();
        MainScreen.idle();
        assertEquals("#DD3E48", hanViet.writingFragment.textColor);
        // The stored speed 150 gives a write speed of (210 - 150) * 10 = 600 on both pages.
        assertEquals((210 - 150) * 10, hanViet.writingFragment.writeSpeed);

        // The Nom-Viet word screen, added as a Nom-Viet result row adds it.
        WordDetailFragment nomViet = new WordDetailFragment();
        // These two arguments, id and Word, are what a Nom-Viet result row passes.
        Bundle args = new Bundle();
        args.putInt("id", 1);
        args.putString("Word", "𠊛");
        nomViet.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, nomViet).addToBackStack(null).commit();
        MainScreen.idle();
        assertEquals("#DD3E48", nomViet.guideFragment.colorCurrent);
        assertEquals((210 - 150) * 10, nomViet.guideFragment.writeSpeed);
    }
}
