package com.fendano.NaturesCart.comman.utils.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One crop app offered in the crop chooser.
 */
public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
