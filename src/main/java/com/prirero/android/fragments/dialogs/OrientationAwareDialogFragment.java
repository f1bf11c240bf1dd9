/*
 * Base dialog fragment that reports device rotation to subclasses as a compensation angle.
 * onCreate caches the default display. onResume builds one orientation listener the first time,
 * then enables it on every resume; onPause disables it. For each sensed orientation the listener
 * adds the display's current rotation, converts the sum with getRotationCompensation and passes
 * the result to the abstract onRotation. onCreate must run before any callback, since the listener
 * reads the cached display.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import common.OrientationSupport;

public abstract class OrientationAwareDialogFragment extends DialogFragment {

    public Display display;

    /**
     * Created on the first resume and reused after that, so pause and resume toggle a single
     * listener instead of stacking new ones.
     */
    public OrientationSupport.BaseOrientationListener orientationListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public abstract void onRotation(int rotation);

    @Override
    public void onResume() {
        super.onResume();

        if (orientationListener == null) {
            orientationListener = new OrientationSupport.BaseOrientationListener(getActivity()) {
                @Override
                public void onDeviceOrientation(int orientation) {

                    int rotation = display.getRotation();

                    // Adds the screen's own rotation in degrees so the angle is relative to the
                    // current display; the sum can exceed 359, e.g. 270 + 270 = 540.
                    switch (rotation) {
                        case Surface.ROTATION_0: break;
                        case Surface.ROTATION_90: orientation += 90; break;
                        case Surface.ROTATION_180: orientation += 180; break;
                        case Surface.ROTATION_270: orientation += 270; break;
                    }

                    rotation = getRotationCompensation(orientation);

                    OrientationAwareDialogFragment.this.onRotation(rotation);
                }
            };
        }

        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Returns (360 - x) % 360, the angle that undoes x, and maps 270 to -90; e.g. 90 gives 270,
     * then -90. Java's % keeps the dividend's sign, so 450 gives -90 and 540 gives -180.
     */
    protected int getRotationCompensation(int x) {
        int y = (360 - x) % 360;
        if (y == 270) {
            // special case
            y = -90;
        }
        return y;
    }

}
