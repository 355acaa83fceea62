package cn.zensaro.common.task;

import java.util.concurrent.Callable;

/** Runs IM work in the background. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static <T> Result2<T> submit(Callable<T> callable) {
        return Result2.submit(callable, Result2.backgroundExecutor);
    }
}
