package app.fragment;

import android.content.Context;
import android.os.Environment;

import com.googlecode.tesseract.android.TessBaseAPI;

/**
 * Holds the Tesseract engine of one OCR run. dataPath is the folder whose tessdata subfolder gets
 * chi_sim.traineddata from the download screen.
 */
public class TesseractHelper {
    public static String dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BiBiDict/";

    public final Context context;
    public TessBaseAPI baseApi;

    public TesseractHelper(Context context) {
        this.context = context;
        baseApi = new TessBaseAPI();
    }
}
