// Stand-in for com.google.android.material.textfield.TextInputLayout (Material Components, an AAR
// that Maven cannot put on a class path): a vertical LinearLayout around its text field.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the hint in the text field it holds. */
    public void setHint(CharSequence hint) {
        // Material's TextInputLayout shows the hint as its own floating label; here it only
        // becomes the hint of each EditText child.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) ((EditText) getChildAt(i)).setHint(hint);
        }
    }
}
