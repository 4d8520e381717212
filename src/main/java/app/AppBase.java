/*
 * Application base class that only inherits multidex support and adds nothing of its own.
 */
package app;

import androidx.multidex.MultiDexApplication;

public class AppBase extends MultiDexApplication {
}
