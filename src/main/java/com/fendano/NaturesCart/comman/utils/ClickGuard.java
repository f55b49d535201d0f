package com.fendano.NaturesCart.comman.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drops a tap that comes within a second of the last accepted one, so a double tap cannot start
 * the same action twice. Programmatic clicks are not affected.
 */
public class ClickGuard {
    private static final long WINDOW_MS = 1000;

    public static void guard(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private long mLastUp = -WINDOW_MS;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (event.getEventTime() - mLastUp < WINDOW_MS) {
                    // Ends the touch as cancelled so the view drops its pressed state without clicking.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                mLastUp = event.getEventTime();
                return false;
            }
        });
    }
}
