/*
 * Completes a move started by AddOrderItemLoaderCallbacks by deleting the same row from the server
 * cart, then from the local database and the list. onCreateLoader runs the fragment's
 * DeleteCartExecutor with the id bundle from the add step and the row's item. onLoadFinished reads
 * error flags from fragment.mPostParseGet and the result from fragment.deleteResponse. Each lookup
 * follows three parent links back to the RemoveItemClickListener that holds the adapter and row
 * position.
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

class DeleteAfterInsertCallbacks implements LoaderManager.LoaderCallbacks<TaskExecutor> {
    final AddOrderItemLoaderCallbacks parent;
    final Bundle bundle;

    DeleteAfterInsertCallbacks(AddOrderItemLoaderCallbacks parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    /**
     * The loader args are ignored; the executor gets the bundle passed to the constructor, which
     * restartLoader was also given.
     */
    public final Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
        return new LoaderTask<>(this.parent.parent.parent.adapter.fragment.mainActivity, this.parent.parent.parent.adapter.fragment.new DeleteCartExecutor(this.parent.parent.parent.adapter.fragment.mainActivity, this.bundle, this.parent.parent.parent.adapter.items.get(this.parent.parent.parent.position)));
    }

    public final void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskExecutor) {
        // A result that arrives after the fragment is detached is dropped without touching views
        // or the database.
        if (this.parent.parent.parent.adapter.fragment.isAdded()) {
            // Loader 0 is destroyed before any branch runs, so it is freed whatever the outcome.
            this.parent.parent.parent.adapter.fragment.getLoaderManager().destroyLoader(0);

            // The error flags are checked before deleteResponse, so they take precedence over any
            // response value.
            if (this.parent.parent.parent.adapter.fragment.mPostParseGet.isNetError) {
                Snackbar.with(this.parent.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.parent.adapter.fragment.mGetLanguage.getCheckinternet()).show(this.parent.parent.parent.adapter.fragment.mainActivity);
            } else if (this.parent.parent.parent.adapter.fragment.mPostParseGet.isOtherError) {
                Snackbar.with(this.parent.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.parent.adapter.fragment.mGetLanguage.getNotabletocommunicatewithserver()).show(this.parent.parent.parent.adapter.fragment.mainActivity);

            } else if (this.parent.parent.parent.adapter.fragment.deleteResponse != null && this.parent.parent.parent.adapter.fragment.deleteResponse.getStatus() != null) {
                if (this.parent.parent.parent.adapter.fragment.deleteResponse.getStatus().equalsIgnoreCase("1")) {
                    this.parent.parent.parent.adapter.items.get(this.parent.parent.parent.position).setIsInCart(false);
                    // The local row must be deleted before items.remove, because both ids are read
                    // from the list at position. After the removal, that index holds the next row
                    // or is past the end.
                    new DBService().deleteSingleCartItem(this.parent.parent.parent.adapter.fragment.mainActivity, this.parent.parent.parent.adapter.fragment.userResponse.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID, this.parent.parent.parent.adapter.items.get(this.parent.parent.parent.position).getProductId(), this.parent.parent.parent.adapter.items.get(this.parent.parent.parent.position).getItemId());
                    this.parent.parent.parent.adapter.items.remove(this.parent.parent.parent.position);
                    // The adapter refresh and the recomputed total both run after the removal, so
                    // they reflect the shortened list.
                    this.parent.parent.parent.adapter.fragment.mBaseAdapter.notifyDataSetChanged();
                    this.parent.parent.parent.adapter.fragment.updateTotal();

                    // For example, moving the only row (position 0 of a one-item list) leaves size
                    // 0, which shows the empty-cart views and hides the top layout.
                    if (this.parent.parent.parent.adapter.items.size() == 0) {

                        this.parent.parent.parent.adapter.fragment.emptyCartView.setVisibility(View.VISIBLE);
                        this.parent.parent.parent.adapter.fragment.mTextViewCartEmptyShopping.setVisibility(View.VISIBLE);
                        this.parent.parent.parent.adapter.fragment.mRelativeLayoutTop.setVisibility(View.GONE);

                    }
                    // The message of the add-to-order-list response is shown after the item was moved
                    Snackbar.with(this.parent.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.parent.adapter.fragment.addResponse.getMsg()).show(this.parent.parent.parent.adapter.fragment.mainActivity);

                } else {
                    // A status other than "1", such as "0", leaves the list and database untouched
                    // and shows the server's delete message.
                    Snackbar.with(this.parent.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.parent.adapter.fragment.deleteResponse.getMsg()).show(this.parent.parent.parent.adapter.fragment.mainActivity);

                }
            } else {
                // This branch is reached when deleteResponse or its status is null, so there is no
                // server message to show.
                Snackbar.with(this.parent.parent.parent.adapter.fragment.mainActivity).text(this.parent.parent.parent.adapter.fragment.mGetLanguage.getNotabletocommunicatewithserver()).show(this.parent.parent.parent.adapter.fragment.mainActivity);

            }
        }
    }

    public final void onLoaderReset(Loader<TaskExecutor> loader) {

    }
}
