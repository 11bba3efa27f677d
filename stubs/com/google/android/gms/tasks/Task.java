// Stand-in for Google Play services' task (see GoogleSignIn): complete when made, so a listener
// added to it runs at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T _result;
    private final Exception _exception;

    public Task(T result, Exception exception) {
        _result = result;
        _exception = exception;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(_exception)) {
            throw exceptionType.cast(_exception);
        }
        if (_exception != null) {
            // Play services throws RuntimeExecutionException here instead.
            throw new IllegalStateException(_exception);
        }
        return _result;
    }

    public boolean isSuccessful() {
        return _exception == null;
    }

    public Exception getException() {
        return _exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Called at once on this thread; Play services posts listeners to the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(_result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(_exception);
        }
        return this;
    }
}
