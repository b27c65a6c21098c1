/*
 * Runs doInBackground on a TaskExecutor thread and then onPostExecute on the main thread, through
 * a Handler on the main Looper. Subclasses override both methods. The result starts as an empty
 * TaskResult and is always delivered, even when doInBackground throws or returns null.
 */
package com.elremex.colorfulhealth.task;

import android.os.Handler;
import android.os.Looper;

import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.base.LibraryAdapter;

/**
 * 后台加载任务：doInBackground 在 TaskExecutor 的后台线程执行，onPostExecute 回到主线程执行。
 * execute() 可以在任意线程调用（包括没有 Looper 的线程）。
 */
public class AsyncLoader<T> {

    public TaskResult<T> doInBackground(TaskResult<T> result) {
        return result;
    }

    public void onPostExecute(TaskResult<T> result) {
    }

    public final void execute() {
        final TaskResult<T> initial = new TaskResult<T>();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Starting from the initial object means a null return or an exception still gives
                // onPostExecute a non-null result.
                TaskResult<T> result = initial;
                try {
                    TaskResult<T> r = doInBackground(initial);
                    if (r != null) {
                        result = r;
                    }
                } catch (Throwable t) {
                    // 出错也要回调界面（如关闭等待框）
                    LibraryAdapter.logError("AsyncLoader", AsyncLoader.this.getClass().getName() + " 后台任务出错", t);
                }
                final TaskResult<T> delivered = result;
                // The Handler is bound to the main Looper explicitly, so neither the caller nor
                // the worker thread needs a Looper of its own.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(delivered);
                    }
                });
            }
        });
    }
}
