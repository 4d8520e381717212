/*
 * Opens a dialog for editing the note of one dictionary entry and, on save, writes the text to the
 * database, the shared entry object and the fragment's note view, in that order. The callback
 * supplies the fragment whose context builds the dialog and whose note view shows the result.
 */
package app.worddetail2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.dictionary.DetailEntry;
import app.worddetail2.NomVietFragment.NomVietCallback;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditNoteClick implements View.OnClickListener {

    public final NomVietCallback callback;
    public final DetailEntry entry;

    public EditNoteClick(NomVietCallback callback, DetailEntry entry) {
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.context);
        LayoutInflater inflater = (LayoutInflater) callback.fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the builder attaches it to the dialog
        // through setView.
        View custom = inflater.inflate(R.layout.dialog_edit, null);
        TextInputLayout noteLayout = custom.findViewById(R.id.tvLayoutEdit);
        TextInputEditText edNote = custom.findViewById(R.id.edEdit);
        noteLayout.setHint(callback.fragment.context.getString(R.string.hintEditNote));
        // Pre-filled from entry.note, which the save handler updates, so reopening the dialog
        // shows the last saved text.
        edNote.setText(entry.note);
        builder.setView(custom)
                .setPositiveButton(callback.fragment.context.getString(R.string.save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String note = edNote.getText().toString();
                        // The row is found by entry.rowId, and this write comes before the entry
                        // or the view is touched, so the screen only changes once the update call
                        // has returned.
                        MainActivity.database.dao.updateNomVietNote(entry.rowId, note);
                        entry.note = note;
                        callback.fragment.noteView.setText(note);
                        Toast.makeText(callback.fragment.context, callback.fragment.context.getString(R.string.toastEditSucess), Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton(callback.fragment.context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });
        builder.show();
    }
}
