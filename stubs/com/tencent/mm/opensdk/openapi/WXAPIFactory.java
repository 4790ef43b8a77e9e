// Stand-in for WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk:wechat-sdk-android; a billing service).
// It answers unpaid: sendReq(PayReq) starts the app's <package>.wxapi.WXPayEntryActivity, when the manifest has one,
// with a PayResp of errCode -2 (user cancelled) that handleIntent hands to the activity's IWXAPIEventHandler.
// Test hook: only a test may set WXAPIFactory.testAnswerPaid = true, after which the PayResp has errCode 0 (paid).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.IWXAPIEventHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    public static volatile boolean testAnswerPaid = false;

    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static final String EXTRA_PREPAY_ID = "wx_stand_in_prepay_id";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                // Only a PayReq is answered in this stub; any other request, such as a sign-in or
                // share request, gives false, while WeChat's SDK hands those to the WeChat app.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, testAnswerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                    return false;
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? null : "用户取消";
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
