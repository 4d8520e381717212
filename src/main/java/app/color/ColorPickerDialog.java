/*
 * Collects the colour picker's settings, views and dialog reference in one object that the click
 * listeners read. The constructor inflates the palette layout and finds its list and buttons.
 * Settings are plain fields, so the caller sets them before binding and showing. Closing always
 * goes through dismiss, which tolerates a dialog that is gone or was never shown.
 */
package app.color;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The colour picker's settings and views. The caller fills the colours and options, binds them
 * to the views and shows dialogRef's dialog; OK reports the chosen colour to
 * onColorSelectedListener.
 */
public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int position, int color);
    }

    public int defaultColor;
    public ArrayList<ColorItem> colors;
    /**
     * Number of colour columns unless the caller changes it.
     */
    public int columnCount = 5;
    public boolean roundColorButton;
    public String dialogTitle;
    public OnColorSelectedListener onColorSelectedListener;
    /**
     * Held weakly, so the picker does not keep the activity from being garbage collected.
     */
    public WeakReference<Activity> activityRef;
    public TypedArray typedColors;
    public View rootView;
    /**
     * Also weak; it stays null until the caller stores the shown dialog, and dismiss handles both
     * cases.
     */
    public WeakReference<ColorDialog> dialogRef;
    public RecyclerView recyclerView;
    public ColorAdapter adapter;
    public int marginLeft, marginTop, marginRight, marginBottom;
    public int buttonDrawable;
    public Button positiveButton, negativeButton;
    public CharSequence positiveText, negativeText;

    public ColorPickerDialog(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Inflated without a parent, because the view only gets a parent when it is set as the
        // dialog's content.
        rootView = LayoutInflater.from(activity).inflate(R.layout.color_palette_layout, null);
        recyclerView = rootView.findViewById(R.id.color_palette);
        positiveButton = rootView.findViewById(R.id.positive);
        negativeButton = rootView.findViewById(R.id.negative);
        // Default button labels from resources; callers may replace them before binding.
        positiveText = activity.getString(R.string.ok);
        negativeText = activity.getString(R.string.cancel);
    }

    /** Closes the picker's dialog, if it is still there. */
    public void dismiss() {
        ColorDialog dialog = dialogRef != null ? dialogRef.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
