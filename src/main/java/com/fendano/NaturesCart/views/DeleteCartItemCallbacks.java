/*
 * Deletes a cart row on the server after the user confirms removal, then updates the local
 * database and the list to match. onCreateLoader runs the fragment's DeleteCartExecutor with the
 * id bundle built by RemoveItemConfirmListener and the row's item. onLoadFinished runs only while
 * the fragment is added. It frees loader 0 and reports network or other errors from
 * fragment.mPostParseGet. On deleteResponse status "1" it unmarks the item, deletes it locally,
 * drops it from the list and refreshes the adapter, the total and the empty-cart views. Unlike
 * DeleteAfterInsertCallbacks, it logs the item id and shows deleteResponse's own message on
 * success.
 */
package com.fendano.NaturesCart.views;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.loaders.LoaderTask;
import com.fendano.NaturesCart.comman.loaders.TaskExecutor;
import com.fendano.NaturesCart.comman.utils.Snackbar;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.fendano.NaturesCart.comman.utils.Utility;

class DeleteCartItemCallbacks implements LoaderManager.LoaderCallbacks<TaskExecutor> {
    final RemoveItemConfirmListener parent;
    final Bundle bundle;

    DeleteCartItemCallbacks(RemoveItemConfirmListener parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    /**
     * The loader args are ignored; the constructor's bundle reaches the executor, along with the
     * item at the captured row position.
     */
    public final Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
        return new LoaderTask<>(this.parent.parent.adapter.fragment.mainActivity, this.parent.parent.adapter.fragment.new DeleteCartExecutor(this.parent.parent.adapter.fragment.mainActivity, this.bundle, this.parent.parent.adapter.items.get(this.parent.parent.position)));
    }

    public final void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskExecutor) {
        if (this.parent.parent.adapter.fragment.isAdded()) {
            // Loader 0 is destroyed in the fragment's loader manager, the same one
            // RemoveItemConfirmListener restarted it in.
            this.parent.parent.adapter.fragment.getLoaderManager().destroyLoader(0);
            if (this.parent.parent.adapter.fragment.mPostParseGet.isNetError) {
                Snackbar.with(this.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.adapter.fragment.mGetLanguage.getCheckinternet()).show(this.parent.parent.adapter.fragment.mainActivity);
            } else if (this.parent.parent.adapter.fragment.mPostParseGet.isOtherError) {
                Snackbar.with(this.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.adapter.fragment.mGetLanguage.getNotabletocommunicatewithserver()).show(this.parent.parent.adapter.fragment.mainActivity);
            } else if (this.parent.parent.adapter.fragment.deleteResponse != null && this.parent.parent.adapter.fragment.deleteResponse.getStatus() != null) {
                if (this.parent.parent.adapter.fragment.deleteResponse.getStatus().equalsIgnoreCase("1")) {
                    Utility.debugger("Android pass item id..." + this.parent.parent.adapter.items.get(this.parent.parent.position).getItemId());
                    this.parent.parent.adapter.items.get(this.parent.parent.position).setIsInCart(false);
                    // This must run before items.remove below, because it reads both ids from the
                    // list at position. After the removal, that index points at the next row or
                    // past the end.
                    new DBService().deleteSingleCartItem(this.parent.parent.adapter.fragment.mainActivity, this.parent.parent.adapter.fragment.userResponse.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID, this.parent.parent.adapter.items.get(this.parent.parent.position).getProductId(), this.parent.parent.adapter.items.get(this.parent.parent.position).getItemId());
                    this.parent.parent.adapter.items.remove(this.parent.parent.position);
                    this.parent.parent.adapter.fragment.mBaseAdapter.notifyDataSetChanged();
                    this.parent.parent.adapter.fragment.updateTotal();

                    // With a one-item list at position 0, the removal leaves size 0, so the
                    // empty-cart views appear and the top layout is hidden.
                    if (this.parent.parent.adapter.items.size() == 0) {
                        this.parent.parent.adapter.fragment.emptyCartView.setVisibility(View.VISIBLE);
                        this.parent.parent.adapter.fragment.mTextViewCartEmptyShopping.setVisibility(View.VISIBLE);
                        this.parent.parent.adapter.fragment.mRelativeLayoutTop.setVisibility(View.GONE);
                    }
                    // Both status branches show the server message, but only status "1" (compared
                    // case-insensitively) changes the list and database.
                    Snackbar.with(this.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.adapter.fragment.deleteResponse.getMsg()).show(this.parent.parent.adapter.fragment.mainActivity);
                } else {
                    Snackbar.with(this.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.adapter.fragment.deleteResponse.getMsg()).show(this.parent.parent.adapter.fragment.mainActivity);
                }
            } else {
                // This branch is reached when deleteResponse or its status is null, so there is no
                // server message to show.
                Snackbar.with(this.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.adapter.fragment.mGetLanguage.getNotabletocommunicatewithserver()).show(this.parent.parent.adapter.fragment.mainActivity);
            }
        }
    }

    public final void onLoaderReset(Loader<TaskExecutor> loader) {

    }
}
