/*
 * Wraps a value that is set once, now or later, and runs registered continuations when it is set.
 * finish stores the value and marks the result done under the object's lock, then runs the queued
 * steps outside it. continueWith either queues a step or, when the result is already done, runs it
 * at once on the caller's thread. submit runs a Callable on an executor and finishes with null if
 * it throws. Work given to backgroundExecutor runs on one daemon thread, one task at a time, in
 * the order it was submitted.
 */
package cn.zensaro.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.zensaro.common.log.Logger2;

/**
 * The result of an IM task, finished now or later. Continuations run when it finishes. Background
 * work runs on one thread, so received messages are stored in the order they came.
 */
public final class Result2<T> {
    private static final String TAG = "Result2";

    /**
     * A single-thread executor, so two submitted tasks never overlap and run in submission order.
     */
    public static final Executor backgroundExecutor;
    /**
     * Posts to the main looper, so a command always runs later on the main thread, even when
     * execute is called from the main thread.
     */
    public static final Executor uiExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    static {
        // A daemon thread, so it does not keep the JVM alive on its own.
        ExecutorService service = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "im-background");
            thread.setDaemon(true);
            return thread;
        });
        backgroundExecutor = service;
    }

    /**
     * done, result and continuations are read and written only while holding this object's
     * monitor.
     */
    private boolean done;
    private T result;
    private final List<Runnable> continuations = new ArrayList<>();

    /**
     * Already done on return, so a continuation added afterwards runs at once on the thread that
     * adds it.
     */
    public static <T> Result2<T> forResult(T value) {
        Result2<T> task = new Result2<>();
        task.finish(value);
        return task;
    }

    public static <T> Result2<T> of(T value) {
        return forResult(value);
    }

    public static Result2<Void> runAsync(final Runnable runnable) {
        return submit(new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        }, backgroundExecutor);
    }

    /**
     * Returns before the callable runs. A throwing callable is logged and finished as null, so a
     * null result may mean failure or a plain null return.
     */
    public static <T> Result2<T> submit(final Callable<T> callable, Executor executor) {
        final Result2<T> task = new Result2<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.finish(callable.call());
                } catch (Exception e) {
                    Logger2.error(TAG, "task failed", e);
                    task.finish(null);
                }
            }
        });
        return task;
    }

    public synchronized T getResult() {
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R> Result2<R> continueWith(final Continuation<? super T, R> continuation) {
        final Result2<R> next = new Result2<>();
        Runnable step = new Runnable() {
            @Override
            public void run() {
                try {
                    next.finish((R) ((Continuation) continuation).then(Result2.this));
                } catch (Exception e) {
                    Logger2.error(TAG, "continuation failed", e);
                    next.finish(null);
                }
            }
        };
        boolean runNow;
        // Checking done and queueing the step under one lock means a step can't be queued after
        // finish has taken its snapshot and so be skipped; the step then runs outside the lock.
        synchronized (this) {
            runNow = done;
            if (!done) {
                continuations.add(step);
            }
        }
        if (runNow) {
            step.run();
        }
        return next;
    }

    /**
     * Continuations run on whichever thread calls finish, in the order they were added; the list
     * is copied and cleared under the lock so they run without holding it.
     */
    private void finish(T value) {
        List<Runnable> pending;
        synchronized (this) {
            result = value;
            done = true;
            pending = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable step : pending) {
            step.run();
        }
    }
}
