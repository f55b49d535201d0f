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

    public void show(Activity activity) {
        com.google.android.material.snackbar.Snackbar.make(activity.findViewById(android.R.id.content), mText,
                com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
    }
}
