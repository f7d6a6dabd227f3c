/*
 * Receives the payment result broadcast for one WXPayActivity and unregisters itself on the first
 * delivery, so it acts only once. It passes the int under KEY_WXPAY_RESULT to the activity, or -1
 * when that extra is missing.
 */
package com.elvano.sdk.platform.plugin.wxpay;

import static com.elvano.sdk.platform.plugin.common.Constant.KEY_WXPAY_RESULT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.platform.plugin.common.PluginLog;

public class WXPayResultReceiver extends BroadcastReceiver {
    private WXPayActivity mActivity;
    public WXPayResultReceiver(WXPayActivity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PluginLog.i("WXPayResultReceiver", "onReceive");
        mActivity.unregisterReceiver(this);
        int status = intent.getIntExtra(KEY_WXPAY_RESULT, -1);
        mActivity.onWXPayResult(status);
    }

}
