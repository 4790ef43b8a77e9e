// Stand-in for WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk:wechat-sdk-android; a billing service).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
