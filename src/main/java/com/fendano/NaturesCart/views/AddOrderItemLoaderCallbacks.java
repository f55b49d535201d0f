/*
 * Adds the product from a cart row to another list, then deletes the same row from the cart.
 * onCreateLoader starts the fragment's AddWishlistData executor. onLoadFinished reads the outcome
 * from the fragment's addResponse field, not from the loader result. On status "1" it stores the
 * product locally and restarts the fragment's loader 0 with DeleteAfterInsertCallbacks.
 */
package com.fendano.NaturesCart.views;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.loaders.LoaderTaskAndroid;
import com.fendano.NaturesCart.comman.loaders.TaskExecutor;
import com.fendano.NaturesCart.vos.ProductVO;

class AddOrderItemLoaderCallbacks implements LoaderManager.LoaderCallbacks<TaskExecutor> {
    final MoveToOrderListListener parent;
    final ProductVO product;

    AddOrderItemLoaderCallbacks(MoveToOrderListListener parent, ProductVO product) {
        this.parent = parent;
        this.product = product;
    }

    /**
     * The loader id and args are ignored, and the executor is built with a null bundle.
     */
    public final Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
        return new LoaderTaskAndroid<>(this.parent.parent.adapter.fragment.mainActivity, this.parent.parent.adapter.fragment.new AddWishlistData(this.parent.parent.adapter.fragment.mainActivity, null));
    }

    public final void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskExecutor) {
        try {

            // Loader 0 here is in the activity's loader manager, where MoveToOrderListListener
            // started it. The delete below uses the fragment's manager, so the two id-0 loaders
            // are separate.
            this.parent.parent.adapter.fragment.mainActivity.getLoaderManager().destroyLoader(0);

            if (this.parent.parent.adapter.fragment.addResponse != null && this.parent.parent.adapter.fragment.addResponse.getStatus() != null) {
                // Status is matched case-insensitively; any other status, or a null response, ends
                // the chain with no message.
                if (this.parent.parent.adapter.fragment.addResponse.getStatus().equalsIgnoreCase("1")) {
                    new DBService().insertSingleOrderItem(this.parent.parent.adapter.fragment.mainActivity, this.product, this.parent.parent.adapter.fragment.userResponse.getData().getUser().getQes_app_user_id());
                    Bundle bundle = new Bundle();
                    bundle.putString("productid", this.parent.parent.adapter.items.get(this.parent.parent.position).getProductId());
                    bundle.putString("itemid", this.parent.parent.adapter.items.get(this.parent.parent.position).getItemId());
                    this.parent.parent.adapter.fragment.getLoaderManager().restartLoader(0, bundle, new DeleteAfterInsertCallbacks(this, bundle));

                }
            }
        } catch (Exception e) {
            // Any exception, such as a null user response at the insert, is only printed, so the
            // delete never starts and the row stays.
            e.printStackTrace();
        }

    }

    public final void onLoaderReset(Loader<TaskExecutor> loader) {
    }
}
