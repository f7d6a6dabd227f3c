/*
 * Runs one payment through the OpenSDK and reports its outcome as the activity result. onCreate
 * shows a loading screen, checks that the WX app is installed and parses the wxpay_params JSON
 * extra into a PayReq. It sends the request 500 ms later and, if sending succeeds, registers a
 * WXPayResultReceiver whose broadcast calls onWXPayResult(int). Every failure path and that
 * callback end in onWXPayResult(int, String), which sets the result and finishes. The receiver
 * field is shared with onDestroy, which unregisters it only while it is still set.
 */
package com.elvano.sdk.platform.plugin.wxpay;

import static com.elvano.sdk.platform.plugin.common.Constant.KEY_WXPAY_RECEIVER;
import static com.elvano.sdk.platform.plugin.common.Constant.MSG_WXPAY_BACK_CANCEL;
import static com.elvano.sdk.platform.plugin.common.Constant.MSG_WXPAY_BACK_FAILURE;
import static com.elvano.sdk.platform.plugin.common.Constant.MSG_WXPAY_CALL_FAILURE;
import static com.elvano.sdk.platform.plugin.common.Constant.MSG_WXPAY_PARAMS_FAILURE;
import static com.elvano.sdk.platform.plugin.common.Constant.MSG_WXPAY_UNINSTALLED;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_APPID;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_NONCESTR;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_PACKAGE;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_PARAMS;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_PARTNERID;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_PREPAYID;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_SIGN;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_TIMESTAMP;
import static com.elvano.sdk.platform.plugin.common.ResultCode.RESP_CODE_FAILURE;
import static com.elvano.sdk.platform.plugin.common.ResultCode.RESP_CODE_SUCCESS;
import static com.elvano.sdk.platform.plugin.common.ResultCode.WXPAY_BACK_CANCEL;
import static com.elvano.sdk.platform.plugin.common.ResultCode.WXPAY_BACK_FAILURE;
import static com.elvano.sdk.platform.plugin.common.ResultCode.WXPAY_CALL_FAILURE;
import static com.elvano.sdk.platform.plugin.common.ResultCode.WXPAY_PARAMS_FAILURE;
import static com.elvano.sdk.platform.plugin.common.ResultCode.WXPAY_UNINSTALL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvano.sdk.platform.plugin.common.LoadingLayout;
import com.elvano.sdk.platform.plugin.common.PluginLog;
import com.elvano.sdk.platform.plugin.common.PluginTools;

import org.json.JSONObject;

public class WXPayActivity extends Activity {
    private final static String TAG = WXPayActivity.class.getSimpleName();
    private IWXAPI api;
    /**
     * Non-null only between a successful sendReq and the result callback.
     */
    private WXPayResultReceiver receiver;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        
        PluginLog.i(TAG, "onCreate");
        // Loading panel is 5/6 of the base width, which is 750 px when the base is 900.
        ViewGroup.LayoutParams params = new LayoutParams(PluginTools.getLayoutWidth(this) * 5 / 6, LayoutParams.WRAP_CONTENT);
        LoadingLayout loadingLayout = new LoadingLayout(this);
        loadingLayout.setText("加载中。。。");
        loadingLayout.setLayoutParams(params);
        RelativeLayout parentLayout = new RelativeLayout(this);
        ViewGroup.LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parentLayout.addView(loadingLayout);
        parentLayout.setLayoutParams(parentParams);
        parentLayout.setBackgroundColor(Color.argb(128, 0, 0, 0));
        parentLayout.setGravity(Gravity.CENTER);
        setContentView(parentLayout);
        
        // Created with a null app id; registerApp later supplies the id from the parsed request.
        api = WXAPIFactory.createWXAPI(this, null);
        
        // Each early exit calls onWXPayResult, which finishes the activity, so no request is sent.
        if (!api.isWXAppInstalled()) {
            onWXPayResult(WXPAY_UNINSTALL, MSG_WXPAY_UNINSTALLED);
            return ;
        }
        
        Intent intent = getIntent();
        if (intent == null) {
            onWXPayResult(WXPAY_PARAMS_FAILURE, MSG_WXPAY_PARAMS_FAILURE);
            return ;
        } 
        
        final PayReq payReq = reqParams(intent.getStringExtra(PLUGIN_WXPAY_PARAMS));
        if (payReq == null) {
            onWXPayResult(WXPAY_PARAMS_FAILURE, MSG_WXPAY_PARAMS_FAILURE);
            return ;
        }
        
        api.registerApp(payReq.appId);
        Runnable run = new Runnable() {

            @Override
            public void run() {
                // A true return only starts the wait, because the outcome arrives through the
                // receiver registered here. A false return ends the activity at once with
                // WXPAY_CALL_FAILURE.
                if (api.sendReq(payReq)) {
                    PluginLog.i(TAG, "req success");
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(KEY_WXPAY_RECEIVER);
                    receiver = new WXPayResultReceiver(WXPayActivity.this);
                    // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so
                    // only broadcasts from this app reach it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(receiver, intentFilter);
                    }
                } else {
                    PluginLog.w(TAG, "req wxpay failed");
                    onWXPayResult(WXPAY_CALL_FAILURE, MSG_WXPAY_CALL_FAILURE);
                }
            }
            
        };
        
        // A Handler made here is bound to the main looper, so sending and registration run on the
        // UI thread half a second after onCreate.
        new Handler().postDelayed(run, 500);

    }
    
    /**
     * getString throws on any absent key, and every exception is caught, so the caller gets either
     * a fully filled request or null.
     */
    private PayReq reqParams(String str) {
        PayReq payReq;
        try {
            JSONObject json = new JSONObject(str);
            payReq = new PayReq();
            payReq.appId = json.getString(PLUGIN_WXPAY_APPID);
            payReq.partnerId = json.getString(PLUGIN_WXPAY_PARTNERID);
            payReq.prepayId = json.getString(PLUGIN_WXPAY_PREPAYID);
            payReq.packageValue = json.getString(PLUGIN_WXPAY_PACKAGE);
            payReq.nonceStr = json.getString(PLUGIN_WXPAY_NONCESTR);
            payReq.timeStamp = json.getString(PLUGIN_WXPAY_TIMESTAMP);
            payReq.sign = json.getString(PLUGIN_WXPAY_SIGN);
        } catch (Exception e) {
            payReq = null;
            e.printStackTrace();
        }
        return payReq;
    }
    
    /**
     * Called by WXPayResultReceiver after it has unregistered itself, so receiver is cleared to
     * keep onDestroy from unregistering it a second time. ERR_OK passes through unchanged, user
     * cancel becomes WXPAY_BACK_CANCEL, and any other value becomes WXPAY_BACK_FAILURE.
     */
    public void onWXPayResult(int code) {
        PluginLog.i(TAG, "onWXPayResult: " + code);
        receiver = null;
        if (code == BaseResp.ErrCode.ERR_OK) {
            onWXPayResult(code, null);
        } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onWXPayResult(WXPAY_BACK_CANCEL, MSG_WXPAY_BACK_CANCEL);
        } else {
            onWXPayResult(WXPAY_BACK_FAILURE, MSG_WXPAY_BACK_FAILURE);
        }
    }
    
    /**
     * Code 0 is the only success: it sets RESP_CODE_SUCCESS with no data. Any other code sets
     * RESP_CODE_FAILURE with the code under "status" and the message under "msg", so a missing WX
     * app gives status -101. The activity finishes either way.
     */
    private void onWXPayResult(int code, String msg) {
        PluginLog.i(TAG, "onWXPayResult: " + code + ", " + msg);
        if (code == 0) {
            setResult(RESP_CODE_SUCCESS, null);
        }
        else {
            Intent data = new Intent();
            data.putExtra("status", code);
            data.putExtra("msg", msg);
            setResult(RESP_CODE_FAILURE, data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if no request was sent or if the result already arrived.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

}
