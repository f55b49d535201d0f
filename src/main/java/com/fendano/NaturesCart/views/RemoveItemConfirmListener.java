/*
 * Handles the dialog's confirm button. It builds a bundle with the row's product and item ids and
 * restarts the fragment's loader 0 with DeleteCartItemCallbacks, which performs the delete and
 * updates the list.
 */
package com.fendano.NaturesCart.views;

import android.os.Bundle;

import com.fendano.NaturesCart.comman.utils.SweetAlertDialogVerticle;

class RemoveItemConfirmListener implements SweetAlertDialogVerticle.OnSweetClickListener {
    final RemoveItemClickListener parent;

    RemoveItemConfirmListener(RemoveItemClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(SweetAlertDialogVerticle sweetAlertDialogVerticle) {
        sweetAlertDialogVerticle.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("productid", this.parent.adapter.items.get(this.parent.position).getProductId());
        bundle.putString("itemid", this.parent.adapter.items.get(this.parent.position).getItemId());
        // The same bundle is also stored in the callbacks, which hand it to the delete executor.
        this.parent.adapter.fragment.getLoaderManager().restartLoader(0, bundle, new DeleteCartItemCallbacks(this, bundle));
    }
}
