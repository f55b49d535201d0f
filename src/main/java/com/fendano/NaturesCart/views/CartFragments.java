package com.fendano.NaturesCart.views;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens that work on the cart. MainActivity calls doWork() when the screen comes
 * back to the front.
 */
public class CartFragments extends Fragment {
    public void doWork() {
    }
}
