package com.fendano.NaturesCart.comman.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.fendano.NaturesCart.comman.utils.TransparentProgressDialog;

/**
 * Runs its executor once in the background behind a progress dialog and delivers the executor.
 */
public class LoaderTask<T extends TaskExecutor> extends AsyncTaskLoader<T> {
    private final T mExecutor;
    private final Run mRun;

    public LoaderTask(Context context, T executor) {
        this(context, executor, true);
    }

    LoaderTask(Context context, T executor, boolean withDialog) {
        super(context);
        mExecutor = executor;
        mRun = new Run(context, withDialog);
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

    /**
     * State shared with LoaderTaskAndroid: the executor runs on the first start only (a later
     * start, e.g. when the screen comes back, must not repeat the request), with the optional dialog.
     */
    static final class Run {
        private final TransparentProgressDialog mDialog;
        private boolean mStarted;

        Run(Context context, boolean withDialog) {
            // The loader's own context is the application's, which cannot show a dialog.
            mDialog = withDialog ? new TransparentProgressDialog(context, 0, false) : null;
        }

        boolean start() {
            if (mStarted) {
                return false;
            }
            mStarted = true;
            if (mDialog != null) {
                mDialog.show();
            }
            return true;
        }

        void dismiss() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
