/*
 * Shared strings for the wxpay plugin. It holds the user-facing messages that WXPayActivity
 * returns next to the matching ResultCode codes, the broadcast action and extra key that carry the
 * payment result to WXPayResultReceiver, and the JSON keys used to read the wxpay_params extra
 * into a payment request.
 */
package com.elvano.sdk.platform.plugin.common;

public class Constant {
    
    /* call wxpay sdk msg*/
    public static final String MSG_WXPAY_UNINSTALLED = "请先安装微信客户端";
    public static final String MSG_WXPAY_PARAMS_FAILURE = "获取微信参数失败";
    public static final String MSG_WXPAY_CALL_FAILURE = "微信支付调用失败";
    public static final String MSG_WXPAY_BACK_FAILURE = "微信支付回调失败";
    public static final String MSG_WXPAY_BACK_CANCEL = "微信支付取消";
    
    /*broadcast info*/
    public static final String KEY_WXPAY_RECEIVER = "com.elvano.sdk.wxpay.action";
    /**
     * Int extra in the result broadcast; the receiver reads -1 when it is absent.
     */
    public static final String KEY_WXPAY_RESULT = "result_status";
    
    public static final String PLUGIN_WXPAY_PARAMS = "wxpay_params";
    public static final String PLUGIN_WXPAY_APPID = "appid";
    public static final String PLUGIN_WXPAY_PARTNERID = "partnerid";
    public static final String PLUGIN_WXPAY_PREPAYID = "prepayid";
    public static final String PLUGIN_WXPAY_PACKAGE = "package";
    public static final String PLUGIN_WXPAY_NONCESTR = "noncestr";
    public static final String PLUGIN_WXPAY_TIMESTAMP = "timestamp";
    public static final String PLUGIN_WXPAY_SIGN = "sign";

}
