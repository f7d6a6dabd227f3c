package com.elvano.sdk.platform;

/*
 * Stand-in for the WeChat app, which no machine here has (not the real app): it is installed in
 * Robolectric's package manager, takes the pay request that the real OpenSDK sends it, and answers
 * with the error code it is given, as the WeChat app does for this flow and nothing more.
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";
    private static final String PAY_ENTRY = PACKAGE + ".pay.PayEntryActivity";

    /** Puts the WeChat package, with the certificate the OpenSDK checks, into the package manager. */
    public static void install() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[] {new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Takes the pay request sent to WeChat, answers it with errCode, and returns the request. */
    public static PayReq answer(int errCode) throws Exception {
        // The WeChat app shows a pay screen where the user confirms or cancels; this answers at
        // once with the given errCode and checks neither the sign nor any other field of the
        // request.
        Intent sent = shadowOf(app()).getNextStartedActivity();
        if (sent == null || !PAY_ENTRY.equals(sent.getComponent().getClassName())) {
            throw new IllegalStateException("no pay request reached WeChat: " + sent);
        }
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());

        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = sent.getStringExtra("_mmessage_appPackage");
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + req.appId;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.launchMode = 1;
        MMessageActV2.send(new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);

        Intent answer = shadowOf(app()).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(Class.forName(answer.getComponent().getClassName()).asSubclass(Activity.class), answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return req;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
