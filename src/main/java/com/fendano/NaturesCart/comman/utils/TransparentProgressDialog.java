/*
 * A dialog without a title or background that shows only an indeterminate spinner while work runs.
 * Whether the back key closes it is decided when it is built.
 */
package com.fendano.NaturesCart.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A wait indicator on a transparent dialog: a spinning progress bar.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context, int imageResId, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background leaves only the spinner visible over the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When cancelable is false, the back key cannot close the dialog.
        setCancelable(cancelable);
        setContentView(new ProgressBar(context));
    }
}
