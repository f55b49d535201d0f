/*
 * Reacts to a tap on a cart row by checking connectivity and then showing a two-button dialog.
 * Confirm removes the row through RemoveItemConfirmListener, and cancel moves it through
 * MoveToOrderListListener. The adapter and row position kept here are the state that each later
 * callback in the chain reaches through its parent links.
 */
package com.fendano.NaturesCart.views;

import android.view.View;

import com.fendano.NaturesCart.comman.utils.Snackbar;
import com.fendano.NaturesCart.comman.utils.SweetAlertDialogVerticle;

class RemoveItemClickListener implements View.OnClickListener {
    final FragmentCart.MyBaseAdapter adapter;
    final int position;

    RemoveItemClickListener(FragmentCart.MyBaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        // Without a connection, only a snackbar appears and no dialog is built.
        if (!this.adapter.fragment.mCommonHelper.check_Internet(this.adapter.fragment.getActivity())) {
            Snackbar.with(this.adapter.fragment.mainActivity).text(this.adapter.fragment.mGetLanguage.getCheckinternet()).show(this.adapter.fragment.mainActivity);

            return;
        }
        final SweetAlertDialogVerticle dialog = new SweetAlertDialogVerticle(this.adapter.fragment.mainActivity)
                .setContentText(this.adapter.fragment.mGetLanguage.getRemoveormovetowishlist())
                .setCancelText(this.adapter.fragment.mGetLanguage.getMovetowishlist())

                .setConfirmText(this.adapter.fragment.mGetLanguage.getRemove())
                .showCancelButton(true)
                .setConfirmClickListener(new RemoveItemConfirmListener(this))
                .setCancelClickListener(new MoveToOrderListListener(this, view));
        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }
}
