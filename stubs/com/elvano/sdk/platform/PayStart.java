package com.elvano.sdk.platform;

/*
 * The start under Robolectric, not a test: does the host's part, as Android and its launcher would.
 * Starts MainActivity with -Dwxpay.params, clicks Pay, starts WXPayActivity with the intent that
 * MainActivity sent, lets the WeChat stand-in answer with -Dwechat.answer (an errCode, or "none"
 * for no WeChat installed), destroys the finished WXPayActivity, hands the result back to MainActivity
 * and prints what it shows.
 */

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvano.sdk.platform.plugin.common.Constant;
import com.elvano.sdk.platform.plugin.wxpay.WXPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayStart {

    @Test
    public void start() throws Exception {
        String answer = System.getProperty("wechat.answer", "0");
        if (!answer.equals("none")) {
            WeChatApp.install();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra(Constant.PLUGIN_WXPAY_PARAMS, System.getProperty("wxpay.params"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.pay).performClick();

        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<WXPayActivity> payController = Robolectric.buildActivity(WXPayActivity.class, sent.intent);
        WXPayActivity pay = payController.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (!pay.isFinishing()) {
            WeChatApp.answer(Integer.parseInt(answer));
        }
        payController.destroy();
        // On a device Android passes a finished activity's result to onActivityResult itself; here
        // it is handed over by hand from the shadow's result code and intent.
        shadowOf(main).receiveResult(sent.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        System.out.println("MainActivity shows: " + ShadowToast.getTextOfLatestToast());
    }
}
