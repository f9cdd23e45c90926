// Stand-in for Play services' Task: a result that completes once, with a value or an exception.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class Task {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        List<Runnable> listeners;
        synchronized (this) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = value;
            this.exception = e;
            listeners = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!this.complete) {
                this.pending.add(listener);
                return;
            }
        }
        listener.run();
    }

    /** Adds a success listener that runs on the executor. */
    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        whenComplete(() -> {
            if (this.exception == null) {
                executor.execute(() -> listener.onSuccess(this.result));
            }
        });
        return this;
    }

    /** Adds a failure listener. */
    public Task addOnFailureListener(OnFailureListener listener) {
        // Runs the listener on whichever thread completes the task or adds it, whereas Play
        // services calls a listener added without an executor on the main thread.
        whenComplete(() -> {
            if (this.exception != null) {
                listener.onFailure(this.exception);
            }
        });
        return this;
    }
}
