/*
 * Opens a dialog for editing a word's note and, on save, writes the text to the database row, to
 * the word object and to the detail screen's note view. The listener reaches the host activity and
 * the note view through the callback's fragment, so that fragment's views must already be inflated
 * when a click arrives.
 */
package app.worddetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import app.dictionary.HanVietWord;

public class EditNoteClickListener implements View.OnClickListener {

    public final WordDetailCallback callback;
    public final HanVietWord word;

    public EditNoteClickListener(WordDetailCallback callback, HanVietWord word) {
        this.callback = callback;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.activity);
        LayoutInflater layoutInflater = (LayoutInflater) callback.fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the dialog, not a view group, hosts it.
        final View layout = layoutInflater.inflate(R.layout.dialog_edit, null);

        TextInputLayout tvLayout = layout.findViewById(R.id.tvLayoutEdit);
        final TextInputEditText edt = layout.findViewById(R.id.edEdit);
        tvLayout.setHint(callback.fragment.activity.getString(R.string.hintEditNote));
        // Pre-fills the field with the current note, so saving without edits writes the same text
        // back.
        edt.setText(word.note);
        builder.setView(layout)
                .setPositiveButton(callback.fragment.activity.getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // This runs on the main thread, so the database update below runs there
                        // too, not on a background scheduler.
                        String result = edt.getText().toString();
                        MainActivity.database.dao.updateHanVietNote(word.rowId, result);
                        // Keeps the in-memory word in step with the stored row, so reopening the
                        // dialog shows the saved text.
                        word.note = result;
                        callback.fragment.noteText.setText(result);
                        Toast.makeText(callback.fragment.activity, callback.fragment.activity.getString(R.string.toastEditSucess), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(callback.fragment.activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel closes the dialog and leaves the note, the row and the view
                        // unchanged.
                        dialog.cancel();
                    }
                });
        builder.show();
    }
}
