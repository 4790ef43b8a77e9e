// Stand-in for WeChat OpenSDK's IWXAPIEventHandler (com.tencent.mm.opensdk:wechat-sdk-android; a billing service):
// implemented by the app's wxapi.WXPayEntryActivity, which gets the payment result through IWXAPI.handleIntent.
package com.tencent.mm.opensdk.modelbase;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
