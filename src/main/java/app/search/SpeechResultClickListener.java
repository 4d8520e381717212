package app.search;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SpeechResultClickListener implements AdapterView.OnItemClickListener {
    public final DictionaryFragment fragment;
    public final BottomSheetDialog dialog;

    public SpeechResultClickListener(DictionaryFragment f, BottomSheetDialog d) {
        fragment = f;
        dialog = d;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row position indexes voiceResults, so the list must show results in the same
        // order. The text is set without submitting, then the sheet closes.
        fragment.searchView.setQuery(fragment.voiceResults.get(position), false);
        dialog.dismiss();
    }
}
