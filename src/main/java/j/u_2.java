package j;

import android.content.Context;

/**
 * Key helper that MainActivity.initComponents creates for the activity before assembling the key;
 * it holds nothing of its own.
 */
public class u_2 {

    public u_2(Context context) {
    }
}
