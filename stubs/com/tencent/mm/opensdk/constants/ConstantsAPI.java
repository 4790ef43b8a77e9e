// Stand-in for WeChat OpenSDK's ConstantsAPI (com.tencent.mm.opensdk:wechat-sdk-android; a billing service).
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
