/*
 * Decides whether a given package and activity pair belongs to one of several fixed allow or deny
 * sets. Each function builds its own list of WhitePkgInfo entries on every call and scans it with
 * the same test: an entry matches when its package equals the input's and its activity name either
 * equals the input's or is empty. The empty string therefore acts as a whole-package wildcard.
 * isDoNotNeedCalcApp asks isSystemWhiteApp first and then checks a small extra list. The two deny
 * checks stand apart from the allow list and from each other, and no state is shared, so the
 * functions can be called in any order.
 */
package com.evdador.timemanager.utils

import com.blankj.utilcode.util.AppUtils
import com.evdador.timemanager.mvvm.view.PayForceUnlockActivity
import com.evdador.timemanager.mvvm.view.PwdForceUnlockActivity
import com.evdador.timemanager.mvvm.view.WebViewActivity
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIPActivity
import com.evdador.timemanager.service.WhitePkgInfo
import com.evdador.timemanager.wxapi.WXPayEntryActivity

/**
 * Returns true when the pair is on the large allow list or in the extra list below, and false
 * otherwise. The extra list holds one entry with an empty activity, so every activity of that
 * package qualifies. For example, ("com.xiaomi.misubscreenui", "x.MainActivity") fails
 * isSystemWhiteApp because that package is not listed there. It then matches the extra entry
 * because the entry's activity is "", so the function returns true. None of these bodies calls a
 * suspending function, so each call finishes without suspending.
 */
suspend fun isDoNotNeedCalcApp(info: WhitePkgInfo): Boolean {
    if (isSystemWhiteApp(info))// 如果是系统应用，不需要再判断，直接返回true

        // This return short-circuits the function, so the extra list is neither built nor scanned
        // when the allow list already matched.
        return true

    // This list is rebuilt on each call. An entry with an empty activity name exempts the whole
    // package, while a full activity class name exempts only that one screen of the package.
    val extraList = arrayListOf(
        WhitePkgInfo(
            "com.xiaomi.misubscreenui",
            ""
        )
    )

    // The scan is linear, and the first matching entry ends it. Entry order therefore affects only
    // how many comparisons run, never the result.
    for (item in extraList) {
        // The activity test runs first. An empty entry activity accepts any input activity,
        // including an empty one. A non-empty entry activity must equal the input exactly, because
        // Kotlin's == compares String content and is case-sensitive.
        if (item.activityName == info.activityName || item.activityName == "") {
            // The package must always match. The activity wildcard never widens an entry to other
            // packages.
            if (item.pkgName == info.pkgName) {
                return true
            }
        }
    }

    // This line is reached only when no entry matched, which includes an input whose package
    // appears in neither list.
    return false
}

/**
 * Reports whether the pair falls in this deny set, which is a single wildcard entry covering every
 * activity of the system settings package. For example, ("com.android.settings",
 * "com.android.settings.Settings$WifiSettingsActivity") returns true here, even though the same
 * pair is on the allow list in isSystemWhiteApp. This function does not consult that list, so one
 * pair can get true from both checks.
 */
suspend fun isSystemBlackApp(info: WhitePkgInfo): Boolean {
    // The empty activity name makes this ban package-wide. Putting a full activity class name here
    // instead would narrow the ban to that single screen.
    val blackList = arrayListOf(
        WhitePkgInfo(
            "com.android.settings",
            ""
        )
    )
    // This scan uses the same rule as the other lists: the package must be equal, and the activity
    // must be equal or the entry's activity must be empty.
    for (item in blackList) {
        if (item.activityName == info.activityName || item.activityName == "") {
            // With the only entry being a wildcard, this package comparison alone decides the
            // outcome.
            if (item.pkgName == info.pkgName) {
                return true
            }
        }
    }

    // Returns false for every package other than system settings, whatever the activity.
    return false
}

/**
 * A narrower deny check that matches only two exact activities, each in a different package.
 * Unlike isSystemBlackApp it has no wildcard. So ("com.android.settings",
 * "com.android.settings.Settings") returns false here, while isSystemBlackApp returns true for the
 * same pair. Neither listed pair appears in isSystemWhiteApp's list, so an input matching one of
 * them gets true here and false there.
 */
suspend fun isSystemBlackAppIgnoreWhite(info: WhitePkgInfo): Boolean {
    // The backslash escapes Kotlin string templating, so the stored name contains a literal dollar
    // sign, the JVM binary-name separator for a nested class. An input must use that same binary
    // form to match; a dotted form such as "Settings.AppDrawOverlaySettingsActivity" would not be
    // equal.
    val blackList = arrayListOf(
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$AppDrawOverlaySettingsActivity"
        ),
        WhitePkgInfo(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
        )
    )
    // Both entries name a specific activity, so the empty-activity branch of the test never fires
    // for this list.
    for (item in blackList) {
        if (item.activityName == info.activityName || item.activityName == "") {
            // The two entries differ in package, so at most one of them can match a given input.
            if (item.pkgName == info.pkgName) {
                return true
            }
        }
    }

    // Any other activity of these two packages, including every other system settings screen,
    // falls through to false.
    return false
}

/**
 * Returns true when the pair is on a long allow list, which covers this app's own screens,
 * platform screens, and screens from vendor and third-party packages. Entries with an empty
 * activity exempt a whole package; the others exempt one activity. For example,
 * ("com.android.phone", "com.android.phone.MSimMobileNetworkSettings") matches its specific entry.
 * ("com.android.phone", "x.Other") also returns true, through the later ("com.android.phone", "")
 * wildcard. An input with an empty activity name can match only wildcard entries.
 */
suspend fun isSystemWhiteApp(info: WhitePkgInfo): Boolean {
    // The list is built afresh on every call. AppUtils.getAppPackageName() is called once per
    // own-app entry, so those entries key on whatever package the running app reports. Each
    // own-app activity name comes from canonicalName, and the !! throws if that is null, which
    // Java returns for local and anonymous classes. For a nested class the canonical name joins
    // with '.' where the entries below write '$', so such a name would not equal a binary-form
    // input.
    val whiteList = arrayListOf(
        WhitePkgInfo(
            AppUtils.getAppPackageName(),
            PayForceUnlockActivity::class.java.canonicalName!!
        ),
        WhitePkgInfo(
            AppUtils.getAppPackageName(),
            PwdForceUnlockActivity::class.java.canonicalName!!
        ),
        WhitePkgInfo(
            AppUtils.getAppPackageName(),
            VIPActivity::class.java.canonicalName!!
        ),
        WhitePkgInfo(
            AppUtils.getAppPackageName(),
            VIP2Activity::class.java.canonicalName!!
        ),
        WhitePkgInfo(
            AppUtils.getAppPackageName(),
            WXPayEntryActivity::class.java.canonicalName!!
        ),
        WhitePkgInfo(
            AppUtils.getAppPackageName(),
            WebViewActivity::class.java.canonicalName!!
        ),
        WhitePkgInfo(
            "com.huawei.android.internal.app",
            "com.huawei.android.internal.app.HwResolverActivity"
        ),
        WhitePkgInfo(
            "com.huawei.android.internal.app",
            "com.huawei.android.internal.app.instantshare.HwInstantShareActivity"
        ),//华为分享
        WhitePkgInfo(
            "com.android.deskclock",
            "com.android.deskclock.alarmclock.LockAlarmFullActivity"
        ),//华为闹钟
        WhitePkgInfo(
            "com.android.deskclock",
            "com.android.deskclock.AlarmsMainActivity"
        ),//华为闹钟
        WhitePkgInfo(
            "com.huawei.android.internal.app",
            "com.huawei.android.internal.app.HwChooserActivity"
        ),//华为分享
        WhitePkgInfo(
            "com.huawei.systemmanager",
            "com.huawei.securitycenter.applock.password.AuthLaunchLockedAppActivity"
        ),//华为应用锁
        WhitePkgInfo(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.applock.password.AuthLaunchLockedAppActivity"
        ),//华为应用锁
        WhitePkgInfo(
            "com.baidu.input_huawei",
            "com.baidu.input.mpermissions.ImePermissionActivity"
        ),//百度输入法
        WhitePkgInfo("com.huawei.hwid", ""),//华为一键登录
        WhitePkgInfo("com.android.systemui", "com.android.systemui.flashlight.FlashlightActivity"),//华为手机手电筒
        WhitePkgInfo("com.huawei.hitouch", ""),//华为智慧识屏
        WhitePkgInfo(
            "com.huawei.parentcontrol",
            "com.huawei.parentcontrol.timeover.TimeOutActivity"
        ),
        WhitePkgInfo(
            "com.huawei.HwMultiScreenShot",
            "com.huawei.HwMultiScreenShot.PreviewActivity"
        ),
        WhitePkgInfo(
            "com.qeexo.smartshot",
            "com.qeexo.smartshot.CropActivity"
        ),
        WhitePkgInfo(
            "com.android.phone",
            "com.android.phone.MSimMobileNetworkSettings"
        ),
        WhitePkgInfo(
            "com.huawei.himovie",
            "com.huawei.hwvplayer.ui.FullscreenActivity"
        ),
        WhitePkgInfo(
            "com.huawei.hwvplayer.youku",
            "com.huawei.hwvplayer.service.player.FullscreenActivity"
        ),
        WhitePkgInfo(
            "com.huawei.scanner",
            ""
        ),
        WhitePkgInfo(
            "com.huawei.wallet",
            "com.huawei.nfc.carrera.ui.swipe.SwipeActivity"
        ),
        WhitePkgInfo(
            "com.android.deskclock",
            "com.android.deskclock.alarmclock.SetAlarm"
        ),
        WhitePkgInfo(
            "com.android.deskclock",
            "com.android.deskclock.DeskClockTabActivity"
        ),
        WhitePkgInfo(
            "com.huawei.himovie",
            "com.huawei.component.localplay.impl.ui.FullscreenActivity"
        ),
        WhitePkgInfo(
            "com.huawei.android.instantshare",
            "com.huawei.android.hwshare.ui.hwsync.PermissionRequestFirstUseActivity"
        ),//华为闪传
        WhitePkgInfo(
            "com.huawei.smartshot",
            ""
        ),//华为截屏
        WhitePkgInfo(
            "com.huawei.securitymgr",
            "com.huawei.keychain.ui.HwKeychainSaveActivity"
        ),//华为密码保险箱
        WhitePkgInfo(
            "com.huawei.android.thememanager",
            ""
        ),//华为主题
        WhitePkgInfo(
            "com.huawei.dsdscardmanager",
            ""
        ),//双卡管理
        WhitePkgInfo(
            "com.huawei.photos",
            ""
        ),//华为相册
        WhitePkgInfo(
            "com.android.gallery3d",
            ""
        ),//华为图库
        WhitePkgInfo(
            "com.huawei.camera",
            ""
        ),//华为相机
        WhitePkgInfo(
            "com.huawei.HwMultiScreenShot",
            ""
        ),//华为超级截图
        WhitePkgInfo(
            "com.huawei.iconnect",
            ""
        ),
        WhitePkgInfo(
            "com.huawei.contacts",
            ""
        ),//华为联系人
        WhitePkgInfo(
            "com.unionpay.tsmservice",
            ""
        ),//银联tsm服务
        WhitePkgInfo(
            "com.huawei.imedia.sws",
            ""
        ),//华为音效
        WhitePkgInfo(
            "com.huawei.motionservice",
            ""
        ),//华为手势服务
        WhitePkgInfo(
            "com.huawei.parentcontrol",
            ""
        ),//华为健康使用手机
        WhitePkgInfo(
            "com.huawei.printservice",
            ""
        ),
        WhitePkgInfo(
            "com.huawei.associateassistant",
            ""
        ),
        WhitePkgInfo(
            "com.huawei.contactscamcard",
            ""
        ),
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$AndroidBeamSettingsActivity"
        ),//Nfc设置
        WhitePkgInfo(
            "com.huawei.mediacontroller",
            ""
        ),
        WhitePkgInfo(
            "com.hihonor.android.internal.app",
            "com.hihonor.android.internal.app.HwChooserActivity"
        ),//华为分享
        WhitePkgInfo(
            "com.hihonor.android.internal.app",
            "com.hihonor.android.internal.app.HwResolverActivity"
        ),//华为分享
        WhitePkgInfo(
            "com.hihonor.desktop.explorer",
            ""
        ),//荣耀最近任务
        WhitePkgInfo(
            "com.hihonor.HnMultiScreenShot","",
        ),//荣耀超级截屏
        WhitePkgInfo(
            "com.android.deskclock",
            "com.android.deskclock.alarm.alert.AlarmAlertFullScreenActivity"
        ),//闹钟响响铃界面
        WhitePkgInfo(
            "android",
            "com.android.internal.app.ResolverActivity"
        ),//应用选择器
        WhitePkgInfo(
            "com.lbe.security.miui",
            "com.android.packageinstaller.permission.ui.GrantPermissionsActivity"
        ),//小米权限管理器
        WhitePkgInfo(
            "com.miui.securitycenter",
            "com.miui.applicationlock.ConfirmAccessControl"
        ),//小米应用锁
        WhitePkgInfo(
            "com.miui.securitycenter",
            "com.miui.wakepath.ui.ConfirmStartActivity"
        ),//小米自启动弹出提示
        WhitePkgInfo(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.SystemAppPermissionDialogActivity"
        ),//小米系统安全
        WhitePkgInfo(
            "com.miui.securitycenter",
            "com.miui.antispam.ui.activity.MainActivity"
        ),//小米骚扰拦截
        WhitePkgInfo(
            "com.miui.securitycore",
            "com.miui.xspace.ui.activity.XSpaceResolveActivity"
        ),//小米分身
        WhitePkgInfo(
            "com.miui.tsmclient",
            ""
        ),//小米钱包
        WhitePkgInfo(
            "com.miui.gallery",
            "com.miui.gallery.activity.HomePageActivity"
        ),//小米相册
        WhitePkgInfo(
            "com.miui.gallery",
            "com.miui.gallery.activity.ExternalPhotoPageActivity"
        ),//小米相册
        WhitePkgInfo(
            "com.miui.gallery",
            "com.miui.gallery.picker.PickGalleryActivity"
        ),//小米相册
        WhitePkgInfo(
            "com.miui.video",
            "com.miui.video.gallery.galleryvideo.FrameLocalPlayActivity"
        ),//小米视频
        WhitePkgInfo(
            "com.miui.video",
            "com.miui.video.localvideoplayer.LocalPlayerActivity"
        ),//小米视频
        WhitePkgInfo(
            "com.miui.video",
            "com.miui.videoplayer.VideoPlayerActivity"
        ),//小米视频
        WhitePkgInfo(
            "com.miui.virtualsim",
            "com.miui.flow.main.XFMainActivity"
        ),//小米卡管理
        WhitePkgInfo(
            "com.miui.virtualsim",
            "com.miui.virtualsim.ui.MainActivity"
        ),//小米卡管理
        WhitePkgInfo(
            "com.xiaomi.aiasst.service",
            "com.xiaomi.aiasst.service.aicall.activities.CallScreenActivity"
        ),//小爱通话屏幕
        WhitePkgInfo(
            "cn.wps.moffice_eng.xiaomi.lite",
            ""
        ),
        WhitePkgInfo(
            "cn.wps.moffice_eng",
            ""
        ),//WPS(专业版)
        WhitePkgInfo(
            "com.miui.notification",
            ""
        ),
        WhitePkgInfo(
            "com.milink.service",
            ""
        ),
        WhitePkgInfo(
            "com.miui.cleanmaster",
            ""
        ),

        WhitePkgInfo(
            "com.xiaomi.gamecenter.sdk.service",
            ""
        ),
        WhitePkgInfo(
            "com.xiaomi.misettings",
            ""
        ),//小米设置
        WhitePkgInfo(
            "com.miui.mediaeditor",
            ""
        ),//小米相册编辑
        WhitePkgInfo(
            "com.miui.mediaviewer",
            ""
        ),//小米图库

        WhitePkgInfo(
            "android",
            "com.android.internal.app.MiuiResolverActivity"
        ),
        WhitePkgInfo(
            "com.miui.packageinstaller",
            ""
        ),
        WhitePkgInfo(
            "com.miui.extraphoto",
            ""
        ),
        WhitePkgInfo(
            "com.miui.screenshot",
            ""
        ),
        WhitePkgInfo(
            "com.fido.xiaomi.uafclient",
            ""
        ),
        WhitePkgInfo(
            "com.sohu.inputmethod.sogou.xiaomi",
            ""
        ),
        WhitePkgInfo(
            "com.coloros.alarmclock",
            ""
        ),//oppo闹钟
        WhitePkgInfo(
            "com.coloros.safecenter",
            "com.coloros.safecenter.privacy.view.password.AppUnlockPasswordActivity"
        ),//oppo应用锁加密
        WhitePkgInfo(
            "com.coloros.safecenter",
            "com.coloros.safecenter.privacy.view.password.AppUnlockPasswordWhiteBgActivity"
        ),//oppo应用锁加密
        WhitePkgInfo(
            "com.coloros.safecenter",
            "com.coloros.safecenter.privacy.view.password.AppUnlockPatternActivity"
        ),//oppo应用锁加密
        WhitePkgInfo(
            "com.coloros.safecenter",
            "com.coloros.safecenter.privacy.view.password.AppUnlockPatternWhiteBgActivity"
        ),//oppo应用锁加密
        WhitePkgInfo(
            "com.coloros.safecenter",
            "com.coloros.safecenter.privacy.view.password.AppUnlockComplexActivity"
        ),//oppo应用锁加密
        WhitePkgInfo(
            "com.coloros.safecenter",
            "com.coloros.safecenter.privacy.view.password.AppUnlockComplexWhiteBgActivity"
        ),//oppo应用锁加密
        WhitePkgInfo(
            "com.coloros.safecenter",
            "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"
        ),//oppo悬浮窗管理
        WhitePkgInfo(
            "com.coloros.directui",
            "com.coloros.directui.CardPanelImplActivity"
        ),//oppo服务卡片
        WhitePkgInfo(
            "com.coloros.wirelesssettings",
            ""
        ),//oppo无线设置
        WhitePkgInfo(
            "com.coloros.simsettings",
            "com.coloros.datamonitor.ui.TrafficOverDailyRemindAndCloseDialogActivity"
        ),//oppo
        WhitePkgInfo(
            "com.coloros.photoeffects",
            ""
        ),//oppo修图
        WhitePkgInfo(
            "com.coloros.video",
            "com.oppo.video.mycenter.MoviePlayerActivity"
        ),//oppo影音应用
        WhitePkgInfo(
            "com.coloros.securepay",
            "com.coloros.securepay.SecurePayMainActivity"
        ),//oppo支付保护
        WhitePkgInfo(
            "com.coloros.gallery3d",
            "com.oppo.gallery3d.app.Gallery"
        ),//oppo相册
        WhitePkgInfo(
            "com.coloros.simsettings",
            "com.coloros.simsettings.OppoSimSettingsActivity"
        ),//oppo双卡管理
        WhitePkgInfo(
            "com.heytap.htms",
            ""
        ),
        WhitePkgInfo(
            "com.coloros.digitalwellbeing",
            ""
        ),
        WhitePkgInfo(
            "com.coloros.fingerprint",
            ""
        ),//oppo指纹管理
        WhitePkgInfo(
            "com.coloros.eyeprotect",
            ""
        ),//oppo护眼模式
        WhitePkgInfo(
            "com.coloros.blacklistapp",
            ""
        ),//oppo骚扰拦截
        WhitePkgInfo(
            "com.mgoogle.android.gms",
            ""
        ),
        WhitePkgInfo(
            "android",
            "com.android.internal.app.DoubleAppResolverActivity"
        ),
        WhitePkgInfo(
            "com.android.packageinstaller",
            "com.android.packageinstaller.permission.ui.GrantPermissionsActivity"
        ),//vivo权限管理
        WhitePkgInfo(
            "com.android.settings",
            "com.vivo.settings.secret.PasswordActivity"
        ),//vivo支付加密
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$ConnectedDeviceDashboardActivity"
        ),//vivo连接的设备
        WhitePkgInfo(
            "com.vivo.vtouch",
            ""
        ),
        WhitePkgInfo(
            "com.android.documentsui",
            ""
        ),
        WhitePkgInfo(
            "com.vivo.securedaemonservice",
            "com.iqoo.secure.safeguard.PasswordActivity"
        ),//vivo密码验证
        WhitePkgInfo(
            "com.vivo.smartshot",
            "com.vivo.smartshot.ui.FastShotPreviewActivity"
        ),//vivo超级截屏
        WhitePkgInfo(
            "com.android.photoeditor",
            "com.android.gallery3d.filtershow.FilterShowActivity"
        ),//vivo照片编辑应用
        WhitePkgInfo(
            "com.android.VideoPlayer",
            "com.android.VideoPlayer.MovieViewPublicActivity"
        ),//vivo影音应用
        WhitePkgInfo(
            "com.vivo.videoeditor",
            "com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog"
        ),//vivo影音剪辑
        WhitePkgInfo(
            "com.vivo.smartanswer",
            "com.vivo.smartanswer.ui.record.SmartAnswerRecordActivity"
        ),//vivo智能回复
        WhitePkgInfo(
            "com.vivo.gallery",
            "com.android.gallery3d.app.Gallery"
        ),//vivo相册
        WhitePkgInfo(
            "com.android.tethersettings",
            ""
        ),//vivo共享网络
        WhitePkgInfo(
            "com.android.bluetoothsettings",
            ""
        ),//vivo蓝牙设置
        WhitePkgInfo(
            "com.vivo.fingerprint",
            ""
        ),//vivo指纹
        WhitePkgInfo(
            "com.vivo.sdkplugin",
            "com.vivo.sdkplugin.core.compunctions.activity.UnionActivity"
        ),//vivo登录
        WhitePkgInfo(
            "com.vivo.globalsearch",
            "com.vivo.globalsearch.SearchActivity"
        ),//vivo多屏搜索
        WhitePkgInfo(
            "com.yozo.vivo.office",
            ""
        ), //永中office
        WhitePkgInfo(
            "com.vivo.smartoffice",
            ""
        ),
        WhitePkgInfo(
            "com.android.BBKClock",
            ""
        ),//vivo闹钟
        WhitePkgInfo(
            "com.zte.cn.doubleapp",
            ""
        ),//分身专家
        WhitePkgInfo(
            "android",
            "com.android.internal.app.ResolverActivityZTE"
        ),//分身专家
        WhitePkgInfo(
            "com.samsung.android.incallui",
            ""
        ),//三星电话事件
        WhitePkgInfo(
            "com.sec.android.mimage.photoretouching",
            ""
        ),//三星照片编辑器
        WhitePkgInfo(
            "com.samsung.android.video",
            ""
        ),//三星视频
        WhitePkgInfo(
            "com.samsung.android.apps.smartcapture",
            ""
        ),//三星截屏
        WhitePkgInfo(
            "com.sec.android.app.clockpackage",
            "com.sec.android.app.clockpackage.alarm.activity.AlarmAlertActivity"
        ),//三星闹钟
        WhitePkgInfo("com.samsung.android.applock", ""),
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$AirplaneModeSettingsActivity"
        ),//三星飞行设置
        WhitePkgInfo(
            "com.android.phone",
            "com.samsung.telephonyui.activities.SamsungMobileNetworkSettingsActivity"
        ),//三星移动网络设置
        WhitePkgInfo(
            "com.samsung.android.app.telephonyui",
            "com.samsung.android.app.telephonyui.netsettings.ui.NetSettingsActivity"
        ),//移动三星网络运营商设置
        WhitePkgInfo("com.samsung.android.geargplugin", ""),//三星智能表盘
        WhitePkgInfo("com.samsung.android.app.smartcapture", ""),//三星截屏
        WhitePkgInfo("com.smartisanos.textboom", ""),//情景识屏
        WhitePkgInfo("smartisanos","smartisanos.app.DoppelgangerChooseActivity"),//分身
        WhitePkgInfo("android","smartisanos.app.DoppelgangerChooseActivity"),//分身
        WhitePkgInfo(
            "com.android.settings",
            "com.meizu.settings.MzSettingsActivity\$EnterPasswordActivity"
        ),//魅族支付管理
        WhitePkgInfo(
            "com.android.settings",
            "com.meizu.settings.MzSettingsActivity\$MzConfirmPasswordActivity"
        ),//魅族支付管理
        WhitePkgInfo("com.meizu.picker", ""),
        WhitePkgInfo("com.meizu.flyme.sdkstage","com.meizu.flyme.sdkstage.activity.TranslationActivity"),//开放平台
        WhitePkgInfo("com.meizu.connectivitysettings", ""),//魅族网络能力
        WhitePkgInfo(
            "android",
            "com.android.internal.app.MzResolverActivity"
        ),
        WhitePkgInfo("com.meizu.wifiadmin","com.meizu.wifiadmin.settings.WifiSettingsActivity"),
        WhitePkgInfo("android","com.meizu.app.AccessApplication"),
        WhitePkgInfo("android","com.android.internal.app.AppSwitchWarningActivity"),//切换是否关闭其他程序的提示框

        WhitePkgInfo("com.android.permissioncontroller","com.meizu.safe.newpermission.ui.ReviewNotificationPermissionActivity"),//魅族通知权限
        WhitePkgInfo("com.sonymobile.smartcharger","com.sonymobile.smartcharger.SmartChargeSettings"),//索尼智能充电器
        WhitePkgInfo("com.zui.resolver","com.zui.resolver.ListUserActivity"),//联想用户选择列表
        WhitePkgInfo("cn.nubia.applockmanager","cn.nubia.applockmanager.AppLockActivity"),//应用锁
        WhitePkgInfo("cn.nubia.photoeditor",""),//nubia编辑器
        WhitePkgInfo("com.oneplus.applocker",""),//oneplus应用锁
        WhitePkgInfo("com.oneplus.wifiapsettings",""),//oneplus wifi热点
        WhitePkgInfo("com.android.incallui",""),//安卓通话
        WhitePkgInfo("com.android.dialer",""),//安卓拨号器
        WhitePkgInfo("com.android.packageinstaller",""),//安卓包安装器
        WhitePkgInfo("com.android.stk",""),//SIM卡工具包
        WhitePkgInfo(
            "android",
            "com.android.internal.app.ChooserActivity"
        ),//安卓分享窗口
        WhitePkgInfo("com.android.systemui","com.android.systemui.chooser.ChooserActivity"),//安卓分享窗口
        WhitePkgInfo("com.android.settings","com.android.settings.fuelgauge.RequestIgnoreBatteryOptimizations"),//安卓电量优化
        WhitePkgInfo("com.android.permissioncontroller","com.android.packageinstaller.permission.ui.GrantPermissionsActivity"),//安卓权限窗口
        WhitePkgInfo("com.google.android.gms","com.google.android.location.settings.LocationSettingsCheckerActivity"),//安卓定位服务
        WhitePkgInfo("com.android.bluetoothsettings","com.android.bluetoothsettings.bluetooth.RequestPermissionActivity"),//安卓蓝牙权限
        WhitePkgInfo("com.android.wifisettings",""),//安卓wifi权限
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$WifiSettingsActivity"),//系统wifi管理
        WhitePkgInfo("com.android.phone","com.android.phone.settings.CallFeaturesSetting"),//系统通话设置
        WhitePkgInfo("com.android.documentsui",""),//文件管理器
        WhitePkgInfo(
            "com.android.systemui",
            "com.android.systemui.media.MediaProjectionPermissionActivity"
        ),//系统录屏控制器
        WhitePkgInfo(
            "com.android.providers.downloads.ui",
            "com.android.providers.downloads.ui.activity.BrowserDownloadActivity"
        ),//系统下载器
        WhitePkgInfo(
            "com.android.providers.downloads",
            "com.android.providers.downloads.DDHandler"
        ),// 系统下载器
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$WifiApSettingsActivity"
        ),// 系统热点设置
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$TetherWifiSettingsActivity"
        ),// 系统热点设置
        WhitePkgInfo("com.lge.wifisettings",""),// lg的wifi设置
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$WirelessSettingsActivity"
        ),// 系统无线设置
        WhitePkgInfo(
            "com.android.phone",
            ""
        ),// 系统拨号
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$BluetoothSettingsActivity"
        ),// 蓝牙设置
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$DeviceProfilesSettingsActivity"
        ),// 蓝牙设置
        WhitePkgInfo(
            "com.android.bluetoothsettings",
            "com.android.bluetoothsettings.Settings\$BluetoothSettingsActivity"
        ),// 蓝牙设置
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings\$DisplaySettingsActivity"
        ),// 显示设置
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.Settings"
        ),// 系统设置
        WhitePkgInfo(
            "com.android.htmlviewer",
            "com.android.settings.wifi.openwifi.OpenWifiLogin"
        ),// wifi登录
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.wifi.WifiSettingsActivity"
        ),//wifi设置
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.bluetooth.BluetoothSettingsActivity"
        ),//蓝牙设置
        WhitePkgInfo(
            "com.android.captiveportallogin",
            ""
        ),//系统网络登录保护页
        WhitePkgInfo(
            "com.google.android.documentsui",
            ""
        ),//Google文档管理器
        WhitePkgInfo(
            "com.android.contacts",
            ""
        ),//系统联系人
        WhitePkgInfo(
            "com.android.server.telecom",
            ""
        ),//系统电话
        WhitePkgInfo(
            "com.android.calendar",
            ""
        ),//系统日历
        WhitePkgInfo(
            "com.android.camera",
            ""
        ),//系统相机
        WhitePkgInfo(
            "com.mediatek.camera",
            ""
        ),//MTK系统相机
        WhitePkgInfo(
            "com.android.mms",
            ""
        ),//系统短信
        WhitePkgInfo(
            "com.android.systemui",
            "com.android.systemui.usb.UsbConfirmActivity"
        ),//USB连接（开启读卡器模式）
        WhitePkgInfo(
            "com.android.systemui",
            "com.android.systemui.usb.UsbPermissionActivity"
        ),//USB连接（PC连接后允许访问硬件）
        WhitePkgInfo(
            "android",
            "com.android.internal.app.DualProcessResolverActivity"
        ),
        WhitePkgInfo(
            "android",
            "com.android.internal.app.PlatLogoActivity"
        ),//android logo动画
        WhitePkgInfo(
            "com.android.calculator2",
            ""
        ),//系统计算器
        WhitePkgInfo(
            "com.android.printspooler",
            ""
        ),//Android打印服务
        WhitePkgInfo(
            "com.android.settings",
            "com.android.settings.password.ConfirmDeviceCredentialActivity"
        ),//系统输入锁屏密码
        WhitePkgInfo(
            "com.google.android.gms",
            ""
        ),//Google服务
        WhitePkgInfo(
            "android",
            "com.android.internal.app.ResolverActivityForCts"
        ),
        WhitePkgInfo(
            "android",
            "com.android.updater.MainActivity"
        ),
        WhitePkgInfo("com.android.updater","com.android.updater.MainActivity"),
        WhitePkgInfo("com.android.emergency",""),
        WhitePkgInfo("com.android.settings","com.android.settings.SubSettings"),
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$BluetoothSettingsActivity"),//系统蓝牙设置
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$TetherSettingsActivity"),//系统热点设置
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$LocationSettingsActivity"),//系统定位设置
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$PageLayoutActivity"),//系统页面设置
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$NetworkDashboardActivity"),//系统网络管理
        WhitePkgInfo("com.android.settings","com.coloros.settings.ColorSettings\$FontAndDisplaySettingsActivity"),//系统显示设置
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$InvertedModeActivity"),//系统置黑
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$NightModeActivity"),//系统夜间模式
        WhitePkgInfo("com.android.settings","com.android.settings.Settings\$FullScreenRatioSelectActivity"),//系统全屏比例
        WhitePkgInfo("com.android.settings","com.android.settings.network.telephony.MobileNetworkActivity"),//系统移动网络
        WhitePkgInfo("com.android.settings","com.vivo.settings.display.FullScreenDisplayActivity"),//系统全面屏设置
        WhitePkgInfo("com.android.settings","com.vivo.settings.VivoSubSettings"),//vivo系统设置
        WhitePkgInfo("com.xiaomi.misettings","com.xiaomi.misettings.display.RefreshRate.RefreshRateActivity"),//小米刷新率设置
        WhitePkgInfo("com.xiaomi.misettings","com.xiaomi.misettings.display.AntiFlickerMode.AntiFlickerActivity"),//小米防闪屏设置
        WhitePkgInfo("com.huawei.android.dsdscardmanager","com.huawei.android.dsdscardmanager.HWCardManagerActivity"),//华为卡管理
        WhitePkgInfo("com.huawei.systemmanager","com.huawei.systemmanager.netassistant.netapp.ui.LockScreenAppListActivity"),//华为锁屏应用列表
        WhitePkgInfo("com.huawei.imedia.sws",""),//华为音效
        WhitePkgInfo("com.huawei.iconnect",""),
        WhitePkgInfo("com.huawei.hitouch",""),//华为智慧识屏
        WhitePkgInfo("com.oneplus.wifiapsettings",""),//一加wifi热点
        WhitePkgInfo("com.milink.service",""),//通道功能
        WhitePkgInfo("com.bbk.theme",""),//vivo主题商店
        WhitePkgInfo("com.oplus.wirelesssettings",""),//oppo wifi设置
        WhitePkgInfo("com.oplus.eyeprotect",""),//oppo护眼模式设置
        WhitePkgInfo("com.oplus.safecenter","com.oplus.safecenter.private.view.password.AppUnlockPasswordActivity"),// oppo
        WhitePkgInfo("com.oplus.safecenter","com.oplus.safecenter.privacy.view.password.AppUnlockPasswordActivity"),// oppo应用加锁
        WhitePkgInfo("com.tencent.mm", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI"),//微信支付
        WhitePkgInfo("com.tencent.mm", "com.android.internal.app.ChooserActivity"),//微信分享
        WhitePkgInfo("com.tencent.mm", "com.tencent.kinda.framework.app.UIPageFragmentActivity"),
        WhitePkgInfo("com.tencent.mm", "com.tencent.mm.plugin.fingerprint.ui.FingerPrintAuthTransparentUI"),//微信指纹验证
        WhitePkgInfo("com.tencent.mm", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI"),//微信支付
        WhitePkgInfo("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity"),//微信支付
        WhitePkgInfo("com.tencent.mm", "com.tencent.mm.plugin.account.ui.SimpleLoginUI"),//微信登陆
        WhitePkgInfo("com.tencent.mm", "com.tencent.mm.plugin.account.ui.WelcomeActivity"),//微信登陆
        WhitePkgInfo("com.tencent.mm", "com.tencent.mm.framework.app.UIPageFragmentActivity"),
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.alipay.android.msp.ui.views.MspContainerActivity"),//支付宝支付
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.alipay.mobile.verifyidentity.module.fingerprint.FingerprintCheckActivity"),//支付宝支付验证指纹
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.alipay.zoloz.toyger.workspace.GarfieldActivity"),//支付宝刷脸验证
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.alipay.android.msp.ui.views.MspContainerActivity"),//支付宝支付
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.alipay.mobile.verifyidentity.module.password.pay.ui.PayPwdDialogActivity"),//支付宝支付
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.alipay.mobile.security.login.ui.RecommandAlipayUserLoginActivity"),//支付宝登陆
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.alipay.android.app.TransProcessPayActivity"),//支付宝支付
        WhitePkgInfo("com.eg.android.AlipayGphone", "com.ali.user.mobile.login.ui.AliuserGuideActivity"),//支付宝登陆
        WhitePkgInfo("com.guizhoum3.mobile.android",""),//贵州移动

        )
    // Any single match returns true. Repeated pairs, and specific entries whose package also has a
    // wildcard entry, therefore never change the answer; they only add comparisons before or after
    // the deciding entry.
    for (item in whiteList) {
        // Worked case: the input ("com.android.settings", "com.android.settings.SubSettings")
        // fails against the entry ("com.android.settings", "com.android.settings.Settings"). The
        // names differ and that entry has no wildcard, so the scan moves on. It succeeds later at
        // the entry whose activity is exactly "com.android.settings.SubSettings".
        if (item.activityName == info.activityName || item.activityName == "") {
            // The package is compared second, so a matching activity name under a different
            // package does not count. "com.android.internal.app.ChooserActivity" is listed under
            // more than one package, and each of those entries accepts only its own package.
            if (item.pkgName == info.pkgName) {
                // Returning at the first hit means entries after it are never examined once any
                // entry matches.
                return true
            }
        }
    }

    // No entry matched, so the input is neither a listed activity nor inside a wildcard package;
    // this includes an input whose package is empty.
    return false
}
