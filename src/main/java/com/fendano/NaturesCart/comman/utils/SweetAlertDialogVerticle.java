/*
 * A dialog that inflates its layout once in the constructor and keeps the message and button
 * views. Chained setters fill the text and store the listeners. The buttons call the stored
 * listener at click time, so listeners may be set after construction. Clicking does not close the
 * dialog, so a listener closes it, for example with dismissWithAnimation.
 */
package com.fendano.NaturesCart.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendano.NaturesCart.R;

/**
 * Alert dialog with a message over a confirm and a cancel button stacked vertically.
 */
public class SweetAlertDialogVerticle extends Dialog {
    private final View mRootView;
    private final TextView mContentText, mConfirmButton, mCancelButton;
    private OnSweetClickListener mConfirmListener, mCancelListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialogVerticle dialog);
    }

    public SweetAlertDialogVerticle(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sweet_verticle);
        mRootView = findViewById(R.id.dialog_sweet_verticle_root);
        mContentText = (TextView) findViewById(R.id.dialog_sweet_verticle_content);
        mConfirmButton = (TextView) findViewById(R.id.dialog_sweet_verticle_confirm);
        mCancelButton = (TextView) findViewById(R.id.dialog_sweet_verticle_cancel);
        // The listener is read when the click happens, not when the click handler is installed.
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after a click unless the listener closes it.
                mConfirmListener.onClick(SweetAlertDialogVerticle.this);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancelListener.onClick(SweetAlertDialogVerticle.this);
            }
        });
    }

    public SweetAlertDialogVerticle setContentText(String text) {
        mContentText.setText(text);
        return this;
    }

    public SweetAlertDialogVerticle setCancelText(String text) {
        mCancelButton.setText(text);
        return this;
    }

    public SweetAlertDialogVerticle setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    /**
     * GONE also frees the space of the hidden cancel button, so the confirm button stands alone.
     */
    public SweetAlertDialogVerticle showCancelButton(boolean show) {
        mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Each setter returns this so the calls chain before show().
     */
    public SweetAlertDialogVerticle setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetAlertDialogVerticle setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    /**
     * Fades the dialog out, then dismisses it.
     */
    public void dismissWithAnimation() {
        // This fades the root to transparent over 200 ms, and only then calls dismiss.
        // withEndAction runs on the UI thread after the fade ends.
        mRootView.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
