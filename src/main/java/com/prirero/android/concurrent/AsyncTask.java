package com.prirero.android.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link #doInBackground} on a background thread, then hands its result to {@link #onSuccess},
 * or what it threw to {@link #onError}, on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract Result doInBackground(Params... params) throws Exception;

    public void onSuccess(Result result) {
    }

    public void onError(Throwable throwable) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                Result result = doInBackground(params);
                main.post(() -> onSuccess(result));
            } catch (Throwable throwable) {
                main.post(() -> onError(throwable));
            }
        });
    }
}
