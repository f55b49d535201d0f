/*
 * Handles the dialog's cancel button. It copies the tapped row's product details into a new
 * ProductVO and starts the add step in AddOrderItemLoaderCallbacks, which later deletes the row
 * from the cart.
 */
package com.fendano.NaturesCart.views;

import android.view.View;

import com.fendano.NaturesCart.comman.utils.SweetAlertDialogVerticle;
import com.fendano.NaturesCart.vos.ProductDetailVO;
import com.fendano.NaturesCart.vos.ProductVO;

class MoveToOrderListListener implements SweetAlertDialogVerticle.OnSweetClickListener {
    final RemoveItemClickListener parent;
    final View view;

    MoveToOrderListListener(RemoveItemClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    public final void onClick(SweetAlertDialogVerticle sweetAlertDialogVerticle) {
        sweetAlertDialogVerticle.dismissWithAnimation();
        ((ProductDetailVO) this.view.getTag()).setIsInOrderList(true);
        // The view's tag must be a ProductDetailVO. Only the fields copied below reach the new
        // product, which is flagged available.
        ProductVO productVO = new ProductVO();
        productVO.setIsAvailable(true);
        productVO.setProduct_id(((ProductDetailVO) this.view.getTag()).getProductId());
        productVO.setSupplier_id(((ProductDetailVO) this.view.getTag()).getSupplierId());
        productVO.setProductdetailtype(((ProductDetailVO) this.view.getTag()).getProductdetailtype());
        productVO.setImage(((ProductDetailVO) this.view.getTag()).getImage());
        productVO.setSku(((ProductDetailVO) this.view.getTag()).getSku());
        productVO.setName(((ProductDetailVO) this.view.getTag()).getProduct_name());
        productVO.setUpc(((ProductDetailVO) this.view.getTag()).getUpcNumber());
        // selectedProducts is emptied first, so it holds exactly this product when the load
        // starts.
        this.parent.adapter.fragment.selectedProducts.clear();
        this.parent.adapter.fragment.selectedProducts.add(productVO);
        // This uses the activity's loader manager, the one whose loader 0
        // AddOrderItemLoaderCallbacks destroys. Restarting replaces any loader 0 already running
        // there.
        this.parent.adapter.fragment.mainActivity.getLoaderManager().restartLoader(0, null, new AddOrderItemLoaderCallbacks(this, productVO));
    }
}
