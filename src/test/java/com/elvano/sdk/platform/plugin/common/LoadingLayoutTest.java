/*
 * Checks the view that LoadingLayout builds. Child 1 must be the text view that setText fills.
 * Child 0 must be an image with a drawable and an infinitely repeating LoadingAnimation. The
 * background must be a RoundCorner.
 */
package com.elvano.sdk.platform.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingLayoutTest {

    @Test
    public void showsTextAndSpinningAssetImageOnRoundCorner() {
        LoadingLayout layout = new LoadingLayout(RuntimeEnvironment.getApplication());
        layout.setText("支付中");

        // The child indexes fix the order in which LoadingLayout adds its views, and changing that
        // order breaks these casts.
        assertEquals("支付中", ((TextView) layout.getChildAt(1)).getText().toString());
        ImageView image = (ImageView) layout.getChildAt(0);
        assertNotNull(image.getDrawable());
        assertTrue(image.getAnimation() instanceof LoadingAnimation);
        assertEquals(Animation.INFINITE, image.getAnimation().getRepeatCount());
        assertTrue(layout.getBackground() instanceof RoundCorner);
    }
}
