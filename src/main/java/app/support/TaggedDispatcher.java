/*
 * One object fills two roles, chosen by which constructor was used. As a TabLayoutMediator
 * strategy it titles tabs from a detail fragment's list. As a task step it ends a handwriting
 * recognition in an InkSession.
 */
package app.support;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.RecognitionResult;

import java.util.List;

import app.worddetail.HanVietDetailFragment;
import app.worddetail2.WordDetailFragment;
import handwriting.InkSession;

/**
 * Dispatches on kind. For the word screens (0: Han-Viet, 1: Nom-Viet) it titles each tab from the
 * screen's tabTitles. For a handwriting run (2) it keeps the recognizer's candidates in the
 * InkSession and hands them on; a cancelled run gives none.
 */
public final class TaggedDispatcher implements TabLayoutMediator.TabConfigurationStrategy,
        SuccessContinuation<RecognitionResult, List<RecognitionCandidate>> {
    /**
     * Set only by the constructor; it tells which type owner holds.
     */
    public final int kind;
    public final Object owner;

    public TaggedDispatcher(HanVietDetailFragment fragment) {
        kind = 0;
        owner = fragment;
    }

    public TaggedDispatcher(WordDetailFragment fragment) {
        kind = 1;
        owner = fragment;
    }

    public TaggedDispatcher(InkSession session) {
        kind = 2;
        owner = session;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Any kind other than 0 is read as WordDetailFragment; the title list needs an entry for
        // every tab position, or get throws.
        List<String> titles = kind == 0 ? ((HanVietDetailFragment) owner).tabTitles
                : ((WordDetailFragment) owner).tabTitles;
        tab.setText(titles.get(position));
    }

    @Override
    public Task<List<RecognitionCandidate>> then(RecognitionResult result) {
        // Valid only for kind 2, where owner is an InkSession.
        InkSession session = (InkSession) owner;
        // The run is marked finished before the cancel check, so a cancelled run also counts as
        // finished.
        session.finished.set(true);
        if (session.cancelled.get()) {
            // A cancelled run completes with null, and the session's earlier candidates are left
            // unchanged.
            return Tasks.forResult(null);
        }
        session.candidates = result.getCandidates();
        return Tasks.forResult(session.candidates);
    }
}
