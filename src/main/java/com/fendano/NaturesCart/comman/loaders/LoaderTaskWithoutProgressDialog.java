package com.fendano.NaturesCart.comman.loaders;

import android.content.Context;

/**
 * A LoaderTask that runs its executor without showing the progress dialog.
 */
public class LoaderTaskWithoutProgressDialog extends LoaderTask<TaskExecutor> {

    public LoaderTaskWithoutProgressDialog(Context context, TaskExecutor executor) {
        super(context, executor, false);
    }
}
