package com.fendano.NaturesCart.comman.loaders;

import android.content.Context;
import android.os.Bundle;

/**
 * One background job run by a loader; the screen reads the outcome from the fields the job sets.
 */
public abstract class TaskExecutor {
    protected final Bundle mBundle;

    protected TaskExecutor(Context mContext, Bundle mBundle) {
        this.mBundle = mBundle;
    }

    protected abstract Object doInBackground();
}
