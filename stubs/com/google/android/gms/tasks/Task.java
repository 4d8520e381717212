// Stand-in for Play services Tasks' Task (an AAR that Maven cannot put on a class path): a small
// working task. It completes once, through TaskCompletionSource; listeners and continuations run
// on the main Looper, also when added after completion.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * This Task is a concrete class and can never be canceled. The real Task is abstract and also
 * offers getResult, getException, addOnCompleteListener and continueWith, none of which exist
 * here.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    /** A failure is handed on; otherwise the task the continuation returns gives the result. */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<? super TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        whenComplete(() -> {
            if (exception != null) {
                source.setException(exception);
                return;
            }
            Task<TContinuationResult> next;
            try {
                next = continuation.then(result);
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            if (next == null) {
                source.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            next.whenComplete(() -> {
                if (next.exception != null) source.setException(next.exception);
                else source.setResult(next.result);
            });
        });
        return source.getTask();
    }

    void complete(TResult value, Exception error) {
        List<Runnable> ready;
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable action : ready) post(action);
    }

    private void whenComplete(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                pending.add(action);
                return;
            }
        }
        post(action);
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
