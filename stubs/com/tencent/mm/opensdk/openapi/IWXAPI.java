// Stand-in for WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk:wechat-sdk-android; a billing service).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.IWXAPIEventHandler;

/**
 * Only sendReq and handleIntent; the SDK's registerApp and isWXAppInstalled are absent.
 */
public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
