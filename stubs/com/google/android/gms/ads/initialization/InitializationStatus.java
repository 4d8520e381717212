// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Play services ads,
// an AAR that Maven cannot put on a class path): the status handed to the listener; it holds no
// adapter states.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
