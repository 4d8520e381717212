// Stand-in for com.google.android.material.button.MaterialButton (Material Components, an AAR that
// Maven cannot put on a class path): a plain Button.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
