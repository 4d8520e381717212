/*
 * Settings screen for stroke colour, writing speed and language, loaded from the "my_setting"
 * preferences when the view is built. Clicking the colour swatch builds a ColorPickerDialog here
 * step by step: it fills the dialog's public fields and wires its recycler view, adapter and
 * buttons directly. Clicking the speed text opens a seek-bar dialog. Choices stay in colorHex and
 * writeSpeed until the save button writes them, together with the spinner position, in one commit
 * and restarts the activity. Leaving without saving discards them.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.color.ColorAdapter;
import app.color.ColorDialog;
import app.color.ColorItem;
import app.color.ColorPickerDialog;
import app.color.NegativeClickListener;
import app.color.PositiveClickListener;
import app.metrics.UnitConverter;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment implements View.OnClickListener {
    public ImageButton menuButton;
    public ImageView colorPreview;
    public Spinner languageSpinner;
    public TextView speedText;
    public Context context;
    public SharedPreferences prefs;
    /**
     * Created fresh on each save, not kept open between clicks.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Colour as "#RRGGBB", parsed with Color.parseColor for the preview; defaults to "#000000"
     * when nothing is stored.
     */
    public String colorHex;
    /**
     * Writing speed, 100 by default; only the speed dialog's OK button changes it.
     */
    public int writeSpeed;
    public MaterialButton saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_setting, container, false);
        menuButton = view.findViewById(R.id.imgMenuSotay);
        colorPreview = view.findViewById(R.id.imgColor);
        languageSpinner = view.findViewById(R.id.spLanguage);
        speedText = view.findViewById(R.id.tvSpeedWrite);
        saveButton = view.findViewById(R.id.btn_save_setting);
        menuButton.setOnClickListener(this);
        colorPreview.setOnClickListener(this);
        speedText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The keys read here must match the ones written on save: color_current, speedwrite and
        // my_language.
        prefs = context.getSharedPreferences("my_setting", Context.MODE_PRIVATE);
        colorHex = prefs.getString("color_current", "#000000");
        writeSpeed = prefs.getInt("speedwrite", 100);
        colorPreview.setBackgroundColor(Color.parseColor(colorHex));
        speedText.setText(String.valueOf(writeSpeed));
        // The stored index is only used here to preselect the spinner.
        languageSpinner.setSelection(prefs.getInt("my_language", 0));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMenuSotay:
                ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.imgColor:
                // The dialog's parts are configured and shown inline, and later steps depend on
                // earlier ones. The adapter must exist before margins, drawable and selection are
                // set on it, and the dialog before it is shown.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity());
                List<String> hexList = new ArrayList<>();
                hexList.add("#2062af");
                hexList.add("#58AEB7");
                hexList.add("#F4B528");
                hexList.add("#DD3E48");
                hexList.add("#BF89AE");
                hexList.add("#5C88BE");
                hexList.add("#59BC10");
                hexList.add("#E87034");
                hexList.add("#f84c44");
                hexList.add("#8c47fb");
                hexList.add("#51C1EE");
                hexList.add("#8cc453");
                hexList.add("#C2987D");
                hexList.add("#CE7777");
                hexList.add("#9086BA");
                hexList.add("#42a5f5");
                hexList.add("#367517");
                hexList.add("#F9F400");
                hexList.add("#8B0016");
                hexList.add("#000000");
                colorPickerDialog.defaultColor = Color.parseColor(colorHex);
                // Each palette entry starts unselected; the current colour is marked further down.
                colorPickerDialog.colors = new ArrayList<>();
                // Reused below as the scan index when marking the selected swatch, so it must
                // start at 0.
                int position = 0;
                for (int n = 0; n < hexList.size(); n++) {
                    colorPickerDialog.colors.add(new ColorItem(Color.parseColor(hexList.get(n)), false));
                }
                // Five columns for the twenty colours gives a grid of four rows.
                colorPickerDialog.columnCount = 5;
                colorPickerDialog.roundColorButton = true;
                colorPickerDialog.dialogTitle = getResources().getString(R.string.select_color_stroke);
                colorPickerDialog.onColorSelectedListener = new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int position, int color) {
                        // Masking with 0xFFFFFF drops the alpha, so the format always yields six
                        // hex digits. For example, opaque red 0xFFFF0000 becomes "#FF0000". The
                        // pick only updates the preview and colorHex; it is not stored until save.
                        colorHex = String.format("#%06X", 0xFFFFFF & color);
                        colorPreview.setBackgroundColor(color);
                    }
                };
                // Without a live activity there is nothing to attach the dialog to, so the click
                // is abandoned.
                WeakReference<Activity> activityRef = colorPickerDialog.activityRef;
                if (activityRef == null) {
                    break;
                }
                Activity activity = activityRef.get();
                if (activity == null) {
                    break;
                }
                // Fall back to the default palette when no colours were given
                ArrayList<ColorItem> colors = colorPickerDialog.colors;
                if (colors == null || colors.isEmpty()) {
                    WeakReference<Activity> fallbackRef = colorPickerDialog.activityRef;
                    if (fallbackRef != null) {
                        Context activityContext = fallbackRef.get();
                        if (activityContext != null) {
                            colorPickerDialog.typedColors = activityContext.getResources().obtainTypedArray(R.array.default_colors);
                            colorPickerDialog.colors = new ArrayList<>();
                            for (int n = 0; n < colorPickerDialog.typedColors.length(); n++) {
                                colorPickerDialog.colors.add(new ColorItem(colorPickerDialog.typedColors.getColor(n, 0), false));
                            }
                        }
                    }
                }
                // A null title keeps the layout's own text; the padding is computed from 0 dp, so
                // the title ends up with no padding.
                TextView titleView = colorPickerDialog.rootView.findViewById(R.id.title);
                String title = colorPickerDialog.dialogTitle;
                if (title != null) {
                    titleView.setText(title);
                    float titlePadding = 0;
                    titleView.setPadding(UnitConverter.dpToPx(titlePadding, activity), UnitConverter.dpToPx(titlePadding, activity),
                            UnitConverter.dpToPx(titlePadding, activity), UnitConverter.dpToPx(titlePadding, activity));
                }
                colorPickerDialog.dialogRef = new WeakReference<>(new ColorDialog(activity, colorPickerDialog.rootView));
                // The grid uses the columnCount set above, giving five swatches per row.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, colorPickerDialog.columnCount);
                colorPickerDialog.recyclerView.setLayoutManager(layoutManager);
                ColorAdapter colorAdapter = colorPickerDialog.adapter = new ColorAdapter(colorPickerDialog.colors);
                colorPickerDialog.recyclerView.setAdapter(colorAdapter);
                // Margins are converted from dp to pixels and passed to the adapter only when at
                // least one of them is set.
                if (colorPickerDialog.marginBottom != 0 || colorPickerDialog.marginLeft != 0
                        || colorPickerDialog.marginTop != 0 || colorPickerDialog.marginRight != 0) {
                    ColorAdapter marginAdapter = colorPickerDialog.adapter;
                    int left = UnitConverter.dpToPx(colorPickerDialog.marginLeft, activity);
                    int right = UnitConverter.dpToPx(colorPickerDialog.marginRight, activity);
                    int top = UnitConverter.dpToPx(colorPickerDialog.marginTop, activity);
                    int bottom = UnitConverter.dpToPx(colorPickerDialog.marginBottom, activity);
                    marginAdapter.marginLeft = left;
                    marginAdapter.marginTop = top;
                    marginAdapter.marginRight = right;
                    marginAdapter.marginBottom = bottom;
                }
                // roundColorButton was set to true above, so the adapter always gets the round
                // button drawable here.
                if (colorPickerDialog.roundColorButton) {
                    colorPickerDialog.buttonDrawable = R.drawable.round_button;
                }
                int buttonDrawable = colorPickerDialog.buttonDrawable;
                if (buttonDrawable != 0) {
                    colorPickerDialog.adapter.buttonDrawable = buttonDrawable;
                }
                // Mark the current colour as selected
                int defaultColor = colorPickerDialog.defaultColor;
                // A defaultColor of 0 means no preselection. Every swatch equal to the current
                // colour is marked, not just the first. A stored "#000000" parses to opaque black,
                // which is non-zero and matches the last palette entry; a colour outside the
                // palette leaves nothing selected.
                if (defaultColor != 0) {
                    ColorAdapter selectionAdapter = colorPickerDialog.adapter;
                    for (; position < selectionAdapter.colors.size(); position++) {
                        ColorItem item = selectionAdapter.colors.get(position);
                        if (item.color == defaultColor) {
                            item.selected = true;
                            selectionAdapter.selectedPosition = position;
                            selectionAdapter.notifyItemChanged(position);
                        }
                    }
                }
                // Both buttons get the dialog's texts, and listeners that receive the whole
                // picker, so they can read its selection and dialog.
                colorPickerDialog.positiveButton.setText(colorPickerDialog.positiveText);
                colorPickerDialog.negativeButton.setText(colorPickerDialog.negativeText);
                colorPickerDialog.positiveButton.setOnClickListener(new PositiveClickListener(colorPickerDialog));
                colorPickerDialog.negativeButton.setOnClickListener(new NegativeClickListener(colorPickerDialog));
                WeakReference<ColorDialog> dialogRef = colorPickerDialog.dialogRef;
                if (dialogRef == null) {
                    break;
                }
                Dialog dialog = dialogRef.get();
                // The dialog is never shown on a finishing activity. Its window is resized to wrap
                // its content only after show, once it is displayed.
                if (dialog != null && !activity.isFinishing()) {
                    dialog.show();
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(dialog.getWindow().getAttributes());
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(params);
                }
                break;
            case R.id.tvSpeedWrite:
                // The dialog edits a copy held by the seek bar; writeSpeed changes only on OK.
                AlertDialog.Builder alertDialogSpeed = new AlertDialog.Builder(context);
                View viewlayoutSpeed = getLayoutInflater().inflate(R.layout.dialog_speedwrite, null);
                final TextView tvSpeed = viewlayoutSpeed.findViewById(R.id.tv_speed);
                tvSpeed.setText(String.valueOf(writeSpeed));
                final SeekBar seekBar = viewlayoutSpeed.findViewById(R.id.seekbar_speedwrite);
                // The bar starts at the current saved-in-memory speed.
                seekBar.setProgress(writeSpeed);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar bar, int progress,
                                                  boolean fromUser) {
                        // Values below 10 snap back to 10. setProgress calls this listener again
                        // with 10, which then updates both labels, so dragging to 4 shows 10.
                        if (progress < 10) {
                            seekBar.setProgress(10);
                        } else {
                            // Both the screen's label and the dialog's label follow the bar while
                            // it is dragged, before OK is pressed.
                            speedText.setText(String.valueOf(progress));
                            tvSpeed.setText(String.valueOf(progress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                    }

                });

                alertDialogSpeed.setTitle(getResources().getString(R.string.speed_stroke));
                alertDialogSpeed.setView(viewlayoutSpeed)
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only OK copies the bar's value into writeSpeed, and it is still
                                // not stored until save.
                                writeSpeed = seekBar.getProgress();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel restores the screen label, which the bar had changed
                                // while it was dragged.
                                speedText.setText(String.valueOf(writeSpeed));
                                dialog.cancel();
                            }
                        });
                alertDialogSpeed.show();

                break;
            case R.id.btn_save_setting:
                // All three values go into one commit, which writes them synchronously so they are
                // on disk before the restart reads them.
                prefsEditor = prefs.edit();
                prefsEditor.putInt("my_language", languageSpinner.getSelectedItemPosition());
                prefsEditor.putString("color_current", colorHex);
                prefsEditor.putInt("speedwrite", writeSpeed);
                prefsEditor.commit();
                // Finishing and relaunching with the same intent rebuilds the activity, so it
                // reads the saved values afresh.
                getActivity().finish();
                startActivity(getActivity().getIntent());
                break;
        }
    }
}
