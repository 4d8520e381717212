// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (Material Components, an
// AAR that Maven cannot put on a class path): a Dialog without a title, full width at the bottom
// of the screen.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Unlike Material's BottomSheetDialog, this one cannot be dragged or swiped down to dismiss; it is
 * a plain dialog pinned to the bottom.
 */
public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
