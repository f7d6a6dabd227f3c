/*
 * A solid-colour background whose corner radius scales with PluginTools.getLayoutWidth, e.g. width
 * 600 gives radius 20.
 */
package com.elvano.sdk.platform.plugin.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class RoundCorner extends GradientDrawable {

    public RoundCorner(Context context, int color) {
        super();
        setColor(color);
        setCornerRadius(PluginTools.getLayoutWidth(context) * 20 / 600);
    }

}
