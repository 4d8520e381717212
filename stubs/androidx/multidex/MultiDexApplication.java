// Stand-in for androidx.multidex.MultiDexApplication (an AAR that Maven cannot put on a class
// path): under Robolectric every class is on one class path, so there is nothing to install.
package androidx.multidex;

import android.app.Application;

/**
 * Unlike the library, never calls MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
