/*
 * Tests WXPayActivity against WeChatApp. Every field of the PARAMS JSON must reach the PayReq that
 * WeChat receives. errCode 0 must finish the activity with RESP_CODE_SUCCESS. A cancel, a WeChat
 * failure, WeChat not installed, missing params or a failed call must each finish with
 * RESP_CODE_FAILURE and its own status and msg.
 */
package com.elvano.sdk.platform.plugin.wxpay;

import static com.elvano.sdk.platform.plugin.common.Constant.*;
import static com.elvano.sdk.platform.plugin.common.ResultCode.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvano.sdk.platform.WeChatApp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WXPayActivityTest {
    /**
     * Each value is distinct, so the ordered list check in paySucceedsWithAllParamsSent shows
     * which field went where.
     */
    public static final String PARAMS = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}";

    private WXPayActivity start(String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayActivity.class);
        intent.putExtra(PLUGIN_WXPAY_PARAMS, params);
        WXPayActivity activity = Robolectric.buildActivity(WXPayActivity.class, intent).setup().get();
        // 500 ms of looper time lets the activity reach WeChat or refuse before the caller asserts
        // or answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /**
     * Every refusal path must both finish the activity and set the status and msg extras; a
     * missing status reads as 0 and fails the match.
     */
    private void assertFailure(WXPayActivity activity, int status, String msg) {
        assertTrue(activity.isFinishing());
        assertEquals(RESP_CODE_FAILURE, shadowOf(activity).getResultCode());
        assertEquals(status, shadowOf(activity).getResultIntent().getIntExtra("status", 0));
        assertEquals(msg, shadowOf(activity).getResultIntent().getStringExtra("msg"));
    }

    @Test
    public void paySucceedsWithAllParamsSent() throws Exception {
        WeChatApp.install();
        WXPayActivity activity = start(PARAMS);
        PayReq req = WeChatApp.answer(0);

        assertTrue(activity.isFinishing());
        assertEquals(RESP_CODE_SUCCESS, shadowOf(activity).getResultCode());
        assertEquals(asList("wx1", "p1", "pre1", "Sign=WXPay", "n1", "1700000000", "s1"),
                asList(req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));
    }

    @Test
    public void weChatCancelAndFailureGiveTheirStatus() throws Exception {
        WeChatApp.install();
        WXPayActivity cancelled = start(PARAMS);
        WeChatApp.answer(-2);
        assertFailure(cancelled, WXPAY_BACK_CANCEL, MSG_WXPAY_BACK_CANCEL);

        // answer takes the next started activity from the queue, so this second answer reaches the
        // second request.
        WXPayActivity failed = start(PARAMS);
        WeChatApp.answer(-1);
        assertFailure(failed, WXPAY_BACK_FAILURE, MSG_WXPAY_BACK_FAILURE);
    }

    @Test
    public void refusals() throws Exception {
        // Before install the package manager holds no WeChat, so the activity must refuse and
        // start nothing.
        assertFailure(start(PARAMS), WXPAY_UNINSTALL, MSG_WXPAY_UNINSTALLED);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        WeChatApp.install();
        assertFailure(start(null), WXPAY_PARAMS_FAILURE, MSG_WXPAY_PARAMS_FAILURE);
        assertFailure(start(PARAMS.replace("s1", "")), WXPAY_CALL_FAILURE, MSG_WXPAY_CALL_FAILURE);
    }
}
