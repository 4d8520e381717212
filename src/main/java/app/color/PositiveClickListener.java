/*
 * Handles the picker's OK button: it passes the adapter's current choice to the listener, then
 * closes the dialog.
 */
package app.color;

import android.view.View;

/**
 * OK of the colour picker: reports the chosen colour, if any, and closes the picker.
 */
public class PositiveClickListener implements View.OnClickListener {
    public final ColorPickerDialog picker;

    public PositiveClickListener(ColorPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        ColorAdapter adapter = picker.adapter;
        // The listener is called only when a listener is set, the adapter exists and a colour was
        // tapped; the dialog closes in every case. For example, with position 2 chosen, the call
        // is onColorSelected(2, colors[2].color).
        if (picker.onColorSelectedListener != null && adapter != null && adapter.selectedPosition >= 0) {
            picker.onColorSelectedListener.onColorSelected(adapter.selectedPosition,
                    adapter.colors.get(adapter.selectedPosition).color);
        }
        picker.dismiss();
    }
}
