package j;

import android.content.Context;

/**
 * Key helper that MainActivity.initComponents creates for the activity before assembling the key;
 * it holds nothing of its own.
 */
public class KeyHelper {

    public KeyHelper(Context context) {
    }
}
