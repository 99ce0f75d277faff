/*
 * Singleton exposing the Android main thread to use cases, both as an RxJava scheduler and as a
 * Handler for posting runnables.
 */
package es.jm.dolores.tv3.view;

import android.os.Handler;
import android.os.Looper;

import es.jm.dolores.tv3.domain.executor.PostExecutionThread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class UIThread implements PostExecutionThread {

    private static UIThread ourInstance = new UIThread();
    private final Handler handler;

    public static UIThread getInstance() {
        return ourInstance;
    }

    private UIThread() {
        // The main Looper makes posted runnables run on the UI thread from any calling thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
