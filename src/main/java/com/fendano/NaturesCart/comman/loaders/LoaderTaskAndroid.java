/*
 * Repeats LoaderTask's flow on the framework android.content.AsyncTaskLoader. It reuses
 * LoaderTask.Run, so the executor runs on the first start only and the progress dialog is
 * dismissed on delivery or reset.
 */
package com.fendano.NaturesCart.comman.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * LoaderTask for the framework loader manager (Activity.getLoaderManager()).
 */
public class LoaderTaskAndroid<T extends TaskExecutor> extends AsyncTaskLoader<T> {
    private final T mExecutor;
    private final LoaderTask.Run mRun;

    public LoaderTaskAndroid(Context context, T executor) {
        super(context);
        mExecutor = executor;
        // Always built with a dialog, using the constructor's context rather than the loader's
        // own.
        mRun = new LoaderTask.Run(context, true);
    }

    @Override
    protected void onStartLoading() {
        if (mRun.start()) {
            forceLoad();
        }
    }

    @Override
    public T loadInBackground() {
        mExecutor.doInBackground();
        return mExecutor;
    }

    @Override
    public void deliverResult(T data) {
        mRun.dismiss();
        super.deliverResult(data);
    }

    @Override
    protected void onReset() {
        mRun.dismiss();
    }
}
