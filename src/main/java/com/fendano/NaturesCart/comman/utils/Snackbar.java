package com.fendano.NaturesCart.comman.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Shows a message at the bottom of the activity: Snackbar.with(context).text(msg).show(activity).
 */
public class Snackbar {
    private String mText;

    public static Snackbar with(Context context) {
        return new Snackbar();
    }

    public Snackbar text(String text) {
        mText = text;
        return this;
    }

    /** The bar last shown. Material's queue holds a waiting bar only weakly, so without this it can be lost. */
    private static com.google.android.material.snackbar.Snackbar sLast;

    public void show(Activity activity) {
        sLast = com.google.android.material.snackbar.Snackbar.make(activity.findViewById(android.R.id.content), mText,
                com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
        sLast.show();
    }
}
