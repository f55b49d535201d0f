package com.fendano.NaturesCart.comman.utils;

import android.util.Log;

public class Utility {
    public static final String LOG_TAG = "NaturesCart";

    /**
     * Debug log line of the app.
     */
    public static void debugger(String message) {
        Log.d(LOG_TAG, String.valueOf(message));
    }
}
