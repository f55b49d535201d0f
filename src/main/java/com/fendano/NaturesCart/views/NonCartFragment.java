package com.fendano.NaturesCart.views;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens without the cart. MainActivity calls doWork() when the screen comes back
 * to the front.
 */
public class NonCartFragment extends Fragment {
    public void doWork() {
    }
}
