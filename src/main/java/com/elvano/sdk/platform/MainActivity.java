/*
 * A demo host screen: its pay button forwards the PLUGIN_WXPAY_PARAMS extra it was launched with
 * to WXPayActivity for a result, then shows the outcome in a long toast.
 */
package com.elvano.sdk.platform;

import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_PARAMS;
import static com.elvano.sdk.platform.plugin.common.ResultCode.RESP_CODE_SUCCESS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elvano.sdk.platform.plugin.wxpay.WXPayActivity;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WXPayActivity.class);
                // If the launch intent lacks the extra, null is forwarded.
                intent.putExtra(PLUGIN_WXPAY_PARAMS, getIntent().getStringExtra(PLUGIN_WXPAY_PARAMS));
                startActivityForResult(intent, 0);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESP_CODE_SUCCESS is a failure; with data, status and msg are
        // appended, e.g. status -104 gives 支付失败: -104 微信支付回调失败, and a missing status reads as 0.
        String text = "支付失败";
        if (resultCode == RESP_CODE_SUCCESS) {
            text = "支付成功";
        } else if (data != null) {
            text += ": " + data.getIntExtra("status", 0) + " " + data.getStringExtra("msg");
        }
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

}
