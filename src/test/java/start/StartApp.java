/*
 * Runs the app once for inspection, not as a check. It first ensures a database file exists in the
 * served folder and removes the installed copy and the open singleton. It then routes the app's
 * downloads through a local file server and applies the language and dictionary options before
 * launching. After launch it paints the window, plus any dialog still showing centred over a
 * dimmed layer, into one bitmap saved as PNG, and prints the visible texts of each.
 */
package start;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jalrovik.hannomdict.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import server.FileServer;
import testutil.MainScreen;
import testutil.SampleDatabase;

/**
 * The README's start command, not part of the tests: starts the stand-in file server, launches
 * MainActivity under Robolectric, writes the screen to target/screen.png and prints its texts.
 * -Dstart.language=0|1 stores a language first (none: the first-launch dialog);
 * -Dstart.dictionary=true installs the sample database as if it had been downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File served = new File("stubs/server/www/downloads.example/hannomdict/hannomdict.db");
        // The served copy is built once and kept, so later runs reuse whatever file is already
        // there.
        if (!served.exists()) {
            served.getParentFile().mkdirs();
            Files.copy(SampleDatabase.build(RuntimeEnvironment.getApplication()).toPath(), served.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        MainScreen.closeDatabase();
        // With the installed file deleted, the app finds no database unless start.dictionary
        // builds one below.
        RuntimeEnvironment.getApplication().getDatabasePath("hannomdict.db").delete();
        new FileServer(Paths.get("stubs/server/www"), 0).useAsProxy();

        String language = System.getProperty("start.language", "");
        if (!language.isEmpty()) {
            MainScreen.storeLanguage(Integer.parseInt(language));
        }
        // Boolean.getBoolean is true only when the property is set to true, ignoring case, so
        // leaving it unset skips the database.
        if (Boolean.getBoolean("start.dictionary")) {
            SampleDatabase.build(RuntimeEnvironment.getApplication());
        }
        MainActivity activity = MainScreen.start().get();

        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bitmap takes the window's size, and white is painted first so areas the views leave
        // transparent are not transparent in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        print("Screen", screen);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A half-transparent black layer dims the screen. The canvas is then shifted by half
            // the size difference so the dialog is drawn centred.
            canvas.drawColor(0x80000000);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            print("Dialog", window);
        }
        // FileOutputStream does not create folders, so target must exist before the run; the PNG
        // is written at quality 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void print(String title, View view) {
        System.out.println("== " + title + ": " + String.join(" | ", MainScreen.texts(view)));
    }
}
