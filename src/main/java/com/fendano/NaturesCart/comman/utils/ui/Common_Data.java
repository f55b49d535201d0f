package com.fendano.NaturesCart.comman.utils.ui;

import android.content.Context;
import android.os.Environment;

/**
 * Where files live on the device.
 */
public class Common_Data {

    /**
     * The root of the external storage, the base of the app's image folders and of the paths of
     * external-storage documents.
     */
    public static String Filedata(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
