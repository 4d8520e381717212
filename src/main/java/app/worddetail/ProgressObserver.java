/*
 * Receives the graph build's result on the main thread: it stores the subscription in the fragment
 * for onStop, shows an indeterminate progress indicator during the build, and sets the prepared
 * adapter on completion; on error it only hides the indicator.
 */
package app.worddetail;

import android.view.View;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class ProgressObserver implements CompletableObserver {

    public final GraphFragment fragment;

    public ProgressObserver(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        fragment.disposable = disposable;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.progressBar.setIndeterminate(true);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // The adapter was created by GraphSubscriber before onComplete was signalled.
        fragment.recyclerView.setAdapter(fragment.graphAdapter);
        fragment.progressBar.setIndeterminate(false);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        fragment.progressBar.setIndeterminate(false);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
