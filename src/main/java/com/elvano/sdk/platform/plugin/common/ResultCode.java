/*
 * Integer results of WXPayActivity. RESP_CODE_SUCCESS or RESP_CODE_FAILURE is the activity result
 * code, and on failure one of the WXPAY codes goes in the "status" extra.
 */
package com.elvano.sdk.platform.plugin.common;

public class ResultCode {
    
    /*activity result key word*/
	public final static int RESP_CODE_SUCCESS = 22;
	public final static int RESP_CODE_FAILURE = -22;
    
    /*data return code*/
	/*微信支付*/
	private final static int BASE_CODE 	    = -100;
    /**
     * Counting down from BASE_CODE gives -101 through -105.
     */
    public static final int WXPAY_UNINSTALL = BASE_CODE - 1;  // 用户未安装微信客户端
    public static final int WXPAY_CALL_FAILURE  = BASE_CODE - 2;  // 调用微信支付接口失败
    public static final int WXPAY_PARAMS_FAILURE= BASE_CODE - 3;  // 获取微信参数失败
    public static final int WXPAY_BACK_FAILURE  = BASE_CODE - 4;  // 得到微信回调，但是支付结果却是失败
    public static final int WXPAY_BACK_CANCEL   = BASE_CODE - 5;  // 得到微信回调，用户取消了支付
}
