/*
 * Shows the details of one word, looked up by the id passed in its arguments. The lookup runs on
 * an I/O thread, and its result arrives on the main thread in NomVietCallback, which fills the
 * bound views and wires the note button to EditNoteClick. The callback hands its subscription to
 * the fragment, which disposes it in onStop so that a result arriving after the fragment stops is
 * not delivered.
 */
package app.worddetail2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dictionary.DetailEntry;
import com.jalrovik.hannomdict.Fragment.Linkify.LinkChineseTextViewWord;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NomVietFragment extends Fragment {

    public int wordId;

    public Disposable subscription;

    public Context context;

    public TextView wordView;
    public TextView sinoView;
    public TextView pinyinView;
    public TextView sonetView;
    public TextView noteView;
    public LinkChineseTextViewWord meanView;
    public ImageButton noteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_p1_nom, container, false);
        wordView = view.findViewById(R.id.tvWordDetailNomViet);
        sinoView = view.findViewById(R.id.tvNomVietSino);
        pinyinView = view.findViewById(R.id.tvNomVietPinYin);
        sonetView = view.findViewById(R.id.tvNomVietSonet);
        noteView = view.findViewById(R.id.tvGhiChuNomViet);
        meanView = view.findViewById(R.id.tvNomVietMean);
        noteButton = view.findViewById(R.id.imgGhiChuWordDetail2);

        // The subscription starts only after every view is bound, because the callback writes to
        // these fields as soon as the result arrives.
        MainActivity.database.dao.getNomVietById(wordId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NomVietCallback(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String ARG_PARAM1 = "param1";
            // Reads the same "param1" key that WordDetailFragment writes; without arguments wordId
            // stays 0.
            wordId = getArguments().getInt(ARG_PARAM1);
        }
        // Kept for the error toast and for EditNoteClick's dialog and toast.
        this.context = getActivity();
    }

    public static class NomVietCallback implements SingleObserver<DetailEntry> {

        public final NomVietFragment fragment;

        public NomVietCallback(NomVietFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Stored so that onStop can call dispose() on it.
            fragment.subscription = disposable;
        }

        @Override
        public void onSuccess(DetailEntry entry) {
            fragment.wordView.setText(entry.word);
            fragment.sinoView.setText(entry.sino.toUpperCase());
            fragment.pinyinView.setText(entry.pinyin);
            // The stroke count is turned into a String because setText(int) would treat the number
            // as a string resource id.
            fragment.sonetView.setText(String.valueOf(entry.stroke));
            fragment.noteView.setText(entry.note);

            // Start each meaning entry on its own bulleted line
            String meanValue = ("* ") + entry.mean;
            // For example, a mean of "a)nb" becomes "* a)", a line break, then "* b".
            meanValue = meanValue.replace(")n", new StringBuilder(")").append(System.getProperty("line.separator")).append("* ").toString());

            fragment.meanView.setLinkedText(meanValue);
            // The listener gets this callback and the loaded entry, so edits reach both the
            // database row and the shown note.
            fragment.noteButton.setOnClickListener(new EditNoteClick(this, entry));

        }

        @Override
        public void onError(Throwable throwable) {
            Toast.makeText(fragment.context, fragment.getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStop() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onStop();
    }
}
