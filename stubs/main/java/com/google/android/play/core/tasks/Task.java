// App-store STAND-IN for Play Core 1.x (com.google.android.play.core), written for this project:
// only the members the app calls. There is no store here: it always answers "no update available",
// and only a test's own call to FakeAppStore.offerUpdateForTest makes it offer one.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * An already finished task: every success listener added gets the result later on the main
 * thread, never during addOnSuccessListener itself.
 */
public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
