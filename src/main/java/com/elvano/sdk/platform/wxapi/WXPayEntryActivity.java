/*
 * Receives WeChat's reply to a pay request. The OpenSDK parses the launching intent and calls
 * onResp. For pay replies, onResp broadcasts the errCode under KEY_WXPAY_RECEIVER inside this
 * app's package, and it closes the activity for every reply.
 */
package com.elvano.sdk.platform.wxapi;

import static com.elvano.sdk.platform.plugin.common.Constant.KEY_WXPAY_RECEIVER;
import static com.elvano.sdk.platform.plugin.common.Constant.KEY_WXPAY_RESULT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvano.sdk.platform.plugin.common.PluginLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api is set only here; onNewIntent reuses it for later replies to the same instance.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PluginLog.i(TAG, "onResp: " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(KEY_WXPAY_RECEIVER);
            // setPackage confines the broadcast to this app's own receivers.
            intent.setPackage(getPackageName());
            intent.putExtra(KEY_WXPAY_RESULT, resp.errCode);
            sendBroadcast(intent);
        }
        // Every reply type finishes the activity, so a non-pay reply is dropped without a
        // broadcast.
        finish();
    }

}
