/*
 * Declares one method that builds a Bundle from any object given to it.
 */
package com.fendano.NaturesCart.views;

import android.os.Bundle;

public interface BundleInterface {
    Bundle getBundle(Object object);
}
