package com.fendano.NaturesCart.views;

import com.fendano.NaturesCart.R;

/**
 * The verification screen after a forgot-password request, which passes the email under the
 * app_name key.
 */
public class FragmentVerificationForgotPassword extends FragmentVerification {

    @Override
    String emailKey() {
        return getString(R.string.app_name);
    }
}
