/*
 * Handles the picker's cancel button: it closes the dialog and reports nothing.
 */
package app.color;

import android.view.View;

/**
 * Cancel of the colour picker: closes it and keeps the colour as it was.
 */
public class NegativeClickListener implements View.OnClickListener {
    public final ColorPickerDialog picker;

    public NegativeClickListener(ColorPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The selection listener is never called here, so the caller's colour stays the same even
        // if a swatch was tapped.
        picker.dismiss();
    }
}
