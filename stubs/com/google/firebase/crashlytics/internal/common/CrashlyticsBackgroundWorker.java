package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Crashlytics' CrashlyticsBackgroundWorker (Crashlytics is not served): runs the
 * controller's work one task at a time on its own thread; b submits a task (submit, under its
 * R8-shortened name).
 */
public class CrashlyticsBackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    public <T> Task<T> b(Callable<T> task) {
        return Tasks.call(executor, task);
    }
}
