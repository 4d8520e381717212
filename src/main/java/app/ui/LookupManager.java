/*
 * Holds the context it was built with and offers nothing else.
 */
package app.ui;

import android.content.Context;

/**
 * Created once by MainActivity.initComponents and kept in MainActivity.lookupManager; nothing in
 * the app calls it, so it holds only the activity it was made for.
 */
public class LookupManager {

    public final Context context;

    public LookupManager(Context context) {
        this.context = context;
    }
}
