/*
 * Stateless helpers the screens share. They check the active network, show or hide the soft
 * keyboard, match emails against Android's address pattern, fill error labels and format the
 * screen size.
 */
package com.fendano.NaturesCart.comman.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Small helpers the screens share: connection check, keyboard, email check, field errors.
 */
public class CommonHelper {

    public boolean check_Internet(Context context) {
        // This is false when there is no active network or it is not connected. PostParseGet
        // relies on it to set isNetError.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard still
        // closes.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        inputManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        // The field takes focus first, because the input method shows the keyboard for the focused
        // view.
        inputManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager inputManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean isValidEmail(String email) {
        // Null gives false, and the whole string must match the pattern, not just part of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void showError(TextView textView, int visibility, String text) {
        // Passing View.GONE with "" hides the label and clears its old message.
        textView.setVisibility(visibility);
        textView.setText(text);
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first, in the current orientation. For example, 1080 by 2340 pixels gives
        // "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
