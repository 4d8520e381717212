/*
 * Sets up a Tesseract engine and records where its language data lives.
 */
package app.fragment;

import android.content.Context;
import android.os.Environment;

import com.googlecode.tesseract.android.TessBaseAPI;

/**
 * Holds the Tesseract engine of one OCR run. dataPath is the folder whose tessdata subfolder gets
 * chi_sim.traineddata from the download screen; it is read again for each run, as pickImage reads
 * the external storage for its check.
 */
public class TesseractHelper {
    /**
     * Static and overwritten by every new helper, so all helpers share the last value.
     */
    public static String dataPath;

    public final Context context;
    public TessBaseAPI baseApi;

    public TesseractHelper(Context context) {
        this.context = context;
        dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BiBiDict/";
        // The engine is only constructed here; this class never gives it dataPath or a language.
        baseApi = new TessBaseAPI();
    }
}
