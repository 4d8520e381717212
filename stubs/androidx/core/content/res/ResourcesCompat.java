// Stand-in for androidx.core.content.res.ResourcesCompat (androidx.core, an AAR): getFont loads a
// res/font resource through the platform Resources.
package androidx.core.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    public static Typeface getFont(Context context, int id) throws Resources.NotFoundException {
        if (context.isRestricted()) {
            return null;
        }
        // Unlike the library, this needs platform Resources.getFont, from API 26.
        return context.getResources().getFont(id);
    }
}
