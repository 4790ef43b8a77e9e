// Stand-in for Umeng's UMSLEnvelopeBuild (com.umeng.umsdk:common): only the application context it holds,
// set by UMConfigure.init.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
