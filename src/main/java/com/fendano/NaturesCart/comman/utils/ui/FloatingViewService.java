package com.fendano.NaturesCart.comman.utils.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating view's service; the login screen stops it, nothing in this app starts it.
 */
public class FloatingViewService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
