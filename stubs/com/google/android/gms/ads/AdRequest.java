// Stand-in for com.google.android.gms.ads.AdRequest (Play services ads, an AAR that Maven cannot
// put on a class path): a request with nothing in it; no ad is ever served for it.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code of the error every load gets: the server had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
