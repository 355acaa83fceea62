package cn.zensaro.common.task;

/** The next step after a task: gets the finished task, returns the next result. */
public interface Continuation<T, R> {
    R then(Result2<T> task) throws Exception;
}
