/*
 * Static UI helpers: a cached base width that LoadingLayout and WXPayActivity scale their sizes
 * from, and a loader that turns an assets file into a Drawable.
 */
package com.elvano.sdk.platform.plugin.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class PluginTools {
    /**
     * 获取渲染布局尺寸
     */
    private static int sLayoutWidth = 0;

    public static int getLayoutWidth(Context context) {
        // Computed once, from the first Context passed in; 0 means not yet computed. A 1080x1920
        // screen gives 1080 * 5 / 6 = 900 in either orientation.
        if (sLayoutWidth <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels, height = dm.heightPixels;
            sLayoutWidth = Math.min(width, height) * 5 / 6;
        }

        return sLayoutWidth;
    }

    /**
     * 从assets加载图片
     */
    public static Drawable getDrawable(Context context, String picName) {
        // Stays null if the asset cannot be opened; try-with-resources closes the stream in every
        // case.
        Drawable drawable = null;
        try (InputStream in = context.getAssets().open(picName)) {
            drawable = Drawable.createFromResourceStream(context.getResources(), null, in, picName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

}
