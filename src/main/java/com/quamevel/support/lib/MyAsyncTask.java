/*
 * Runs doInBackground on a worker thread and delivers every callback except onPreExecute on the
 * main thread through one shared main-looper Handler. executeOnExecutor runs onPreExecute on the
 * caller's thread, stores the params, then hands a single FutureTask to the executor. That task's
 * call and its done hook both route through postResult, which lets only the first of them post, so
 * each task produces at most one of onPostExecute or onCancelled. mCancelled picks between the two
 * on the main thread; it is set either by cancel or by an AppException from doInBackground.
 */
package com.quamevel.support.lib;

import android.os.Handler;
import android.os.Looper;

import com.quamevel.support.error.AppException;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncTask with the same hooks, whose doInBackground may throw AppException. A task that throws
 * or is cancelled ends in onCancelled(result) instead of onPostExecute.
 */
public abstract class MyAsyncTask<Params, Progress, Result> {

    /**
     * Names worker threads with a running number and makes them daemon threads, so idle pool
     * threads do not keep the JVM alive.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "MyAsyncTask #" + mCount.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    /**
     * Keeps 5 core threads. Further tasks queue up to 10, and extra threads, up to 128, are made
     * only once that queue is full; each extra thread ends after one idle second. With 128 busy
     * threads and a full queue, the default policy rejects the task with
     * RejectedExecutionException, thrown from executeOnExecutor.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), THREAD_FACTORY);

    /**
     * execute() runs tasks one after another, like AsyncTask.
     */
    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(THREAD_FACTORY);

    /**
     * Main-looper handler, so progress and result callbacks run on the UI thread whichever thread
     * posts them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Set by the first executeOnExecutor; a second call on the same instance throws.
     */
    private final AtomicBoolean mExecuted = new AtomicBoolean();
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Lets only the first postResult post, so a result reaches the main thread once even when both
     * call and done try to post it.
     */
    private final AtomicBoolean mCallbackPosted = new AtomicBoolean();
    private Params[] mParams;

    private final FutureTask<Result> mFuture = new FutureTask<Result>(new Callable<Result>() {
        @Override
        public Result call() throws Exception {
            Result result = null;
            try {
                // An AppException marks the task cancelled and leaves result null, so the main
                // thread receives onCancelled(null). Any other exception escapes call and reaches
                // done as an ExecutionException.
                result = doInBackground(mParams);
            } catch (AppException e) {
                mCancelled.set(true);
            }
            // Posts from the worker thread before returning; if done already posted for a cancel,
            // this post is dropped.
            postResult(result);
            return result;
        }
    }) {
        @Override
        protected void done() {
            // Runs when the future finishes in any way, including cancel; get() does not block
            // here because the future is already done.
            try {
                get();
            } catch (CancellationException e) {
                // A cancel before or during the run posts null at once, so onCancelled(null) runs
                // even while doInBackground may still be going. Its later postResult is then
                // dropped by mCallbackPosted.
                postResult(null);
            } catch (InterruptedException e) {
                postResult(null);
            } catch (ExecutionException e) {
                // Other failures of doInBackground are rethrown on the worker thread, wrapped in a
                // RuntimeException, and no callback is posted.
                throw new RuntimeException(e.getCause());
            }
        }
    };

    protected abstract Result doInBackground(Params... params) throws AppException;

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Forwards to the no-argument onCancelled by default, so subclasses may override either one.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so a done() triggered by this cancel
        // already sees it. The flag stays set even when cancel returns false because the future
        // had already completed.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public final MyAsyncTask<Params, Progress, Result> execute(Params... params) {
        // SERIAL_EXECUTOR has a single thread, so tasks started with execute run one after another
        // in submit order.
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public final MyAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (!mExecuted.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: the task is already running or has run.");
        }
        // onPreExecute runs synchronously on the calling thread before the task is queued, so it
        // finishes before doInBackground can start.
        onPreExecute();
        // Written before exec.execute; handing a task to an executor makes earlier writes visible
        // to the thread that runs it.
        mParams = params;
        exec.execute(mFuture);
        return this;
    }

    protected final void publishProgress(final Progress... values) {
        // Progress is dropped once the task is cancelled; the same values array is handed to the
        // main thread.
        if (!isCancelled()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    private void postResult(final Result result) {
        if (!mCallbackPosted.compareAndSet(false, true)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs on the main thread, not when it was posted. A
                // cancel in between therefore turns a finished result into onCancelled(result)
                // with the real result.
                if (isCancelled()) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
