/*
 * A spin animation that makes one full turn every 1000 ms at constant speed and repeats until
 * cleared.
 */
package com.elvano.sdk.platform.plugin.common;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class LoadingAnimation extends RotateAnimation {

    public LoadingAnimation(Context context) {
        // Pivots of 0.5 relative to self put the axis at the centre of the animated view.
        super(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(1000);
        setRepeatCount(Animation.INFINITE);
        setInterpolator(new LinearInterpolator());
    }

}
