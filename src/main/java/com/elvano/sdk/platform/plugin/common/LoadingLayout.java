/*
 * Builds a horizontal loading indicator in code: an animated icon followed by white text on a
 * rounded background. Every size is a fraction over 600 of PluginTools.getLayoutWidth, so the view
 * scales with the screen. The constructor runs init, which must run before setText because setText
 * needs mText.
 */
package com.elvano.sdk.platform.plugin.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {
    private int mLayoutWidth = 0;
    private TextView mText;

    public LoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        mLayoutWidth = PluginTools.getLayoutWidth(context);
        ImageView loadingImage = createLoadingImage(context);
        mText = createTitleView(context);
        mText.setText("加载中。。。");

        this.setBackgroundDrawable(new RoundCorner(context, 0xb3000000));
        // Height is 94/600 of the base width: with a 900 px base this gives 141 px, and the
        // padding below gives 45 px.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutWidth * 94 / 600);
        this.setLayoutParams(params);
        int padding = mLayoutWidth * 30 / 600;
        this.setPadding(padding, padding, padding, padding);
        this.addView(loadingImage);
        this.addView(mText);
        this.setGravity(Gravity.CENTER);
    }

    private ImageView createLoadingImage(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(PluginTools.getDrawable(context, "yzsdk_icon/loading"));
        imageView.startAnimation(new LoadingAnimation(context));

        // Square icon at 30/600 of the base width, with a 20/600 right margin before the text,
        // which is 45 px and 30 px at a 900 px base.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLayoutWidth * 30 / 600, mLayoutWidth * 30 / 600);
        params.rightMargin = mLayoutWidth * 20 / 600;
        imageView.setLayoutParams(params);

        return imageView;
    }

    private TextView createTitleView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 28 / 600);
        return textView;
    }

    public void setText(String text) {
        mText.setText(text);
    }

}
