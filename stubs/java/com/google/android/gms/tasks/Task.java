// Stand-in for Google Play services' Task API (com.google.android.gms:play-services-tasks): the
// result of an asynchronous call of the Firebase and location stand-ins. Listeners run on the main
// thread, as in Play services.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(null, listener);
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        whenComplete(activity, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        whenComplete(activity, () -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(null, () -> listener.onComplete(this));
        return this;
    }

    /** An activity-bound listener is dropped once its activity is destroyed. */
    private void whenComplete(Activity activity, Runnable call) {
        new Handler(Looper.getMainLooper()).post(activity == null ? call : () -> {
            if (!activity.isDestroyed()) call.run();
        });
    }
}
