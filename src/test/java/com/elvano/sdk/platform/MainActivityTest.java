/*
 * Runs the whole flow through MainActivity with Robolectric. Clicking pay must start WXPayActivity
 * with the same params. WeChatApp then answers success, and the returned result must toast the
 * success text. A hand-built failure result must then toast its status and msg.
 */
package com.elvano.sdk.platform;

import static com.elvano.sdk.platform.plugin.common.Constant.MSG_WXPAY_BACK_FAILURE;
import static com.elvano.sdk.platform.plugin.common.Constant.PLUGIN_WXPAY_PARAMS;
import static com.elvano.sdk.platform.plugin.common.ResultCode.RESP_CODE_FAILURE;
import static com.elvano.sdk.platform.plugin.common.ResultCode.WXPAY_BACK_FAILURE;
import static com.elvano.sdk.platform.plugin.wxpay.WXPayActivityTest.PARAMS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvano.sdk.platform.plugin.wxpay.WXPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void payButtonRunsTheFlowAndShowsTheResult() throws Exception {
        WeChatApp.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(PLUGIN_WXPAY_PARAMS, PARAMS)).setup().get();
        main.findViewById(R.id.pay).performClick();

        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(WXPayActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(PARAMS, sent.getStringExtra(PLUGIN_WXPAY_PARAMS));

        WXPayActivity pay = Robolectric.buildActivity(WXPayActivity.class, sent).setup().get();
        // Idling 500 ms lets WXPayActivity send its request before WeChatApp.answer takes it;
        // answer throws if no request was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WeChatApp.answer(0);
        // Robolectric does not route the result back itself, so the code and intent that
        // WXPayActivity set are passed to onActivityResult by hand.
        shadowOf(main).receiveResult(sent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // This result is built by hand, so it checks only MainActivity's text; the expected string
        // assumes WXPAY_BACK_FAILURE is -104.
        shadowOf(main).receiveResult(sent, RESP_CODE_FAILURE,
                new Intent().putExtra("status", WXPAY_BACK_FAILURE).putExtra("msg", MSG_WXPAY_BACK_FAILURE));
        assertEquals("支付失败: -104 微信支付回调失败", ShadowToast.getTextOfLatestToast());
    }
}
