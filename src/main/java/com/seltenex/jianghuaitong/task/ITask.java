package com.seltenex.jianghuaitong.task;

import java.util.concurrent.Future;

/**
 * A piece of work for TaskExecutor; the executor hands it the Future of the run that may carry it out.
 */
public abstract class ITask<T> {

    private Future<?> mFuture;

    public void setFuture(Future<?> future) {
        mFuture = future;
    }

    public abstract T callTask();
}
