/*
 * Android helpers for launching and controlling apps, caching remote configuration, and an
 * amount-picker dialog. Several of them share state through the default SPUtils instance.
 * refreshConfig writes "popularizeMode", which isVIP reads. The two component-launching functions
 * add task flags only when one stored boolean key is true. The dialog reads and writes a single
 * int key that holds the chosen amount. App launches go through an activity PendingIntent that is
 * sent at once. Most launch and dialog helpers catch their own exceptions, so callers get no
 * return value or exception telling them about failure.
 */
package com.evdador.timemanager.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.view.StartAppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import android.app.Activity
import android.app.ProgressDialog
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.view.tab1lock.setting.LockSettingActivity

// SharedPreferences 文件名
val SP_NAME = "spUtils"

/**
 * Collapses the notification panel by reflection on the hidden StatusBarManager class, looked up
 * by name. The lint suppression covers passing the raw "statusbar" service name. API 16 and below
 * use collapse(), later levels use collapsePanels(). Any exception from the lookup or the invoke
 * is printed and swallowed.
 */
@SuppressLint("WrongConstant")
fun collapsingNotification(context: Context) {
    // When no service object comes back, nothing happens and no error is reported.
    val service = context.getSystemService("statusbar")
    if (service != null) {
        try {
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            val collapse: Method = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                statusBarManager.getMethod("collapse")
            } else {
                statusBarManager.getMethod("collapsePanels")
            }
            // Marking the Method accessible before invoke lets a non-public method be called as
            // well.
            collapse.isAccessible = true
            collapse.invoke(service)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Sends the launcher's home intent. NEW_TASK is set because `context` may be a non-Activity
 * context, which cannot start an activity without it.
 */
fun performHome(context: Context) {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.addCategory(Intent.CATEGORY_HOME)
    context.startActivity(intent)
    LogUtils.d("performHome")
}

fun printCurrentThread() {
    val threadInfo =
        "ViewRootImpl " + Process.myPid() + " Thread: " + Process.myTid() + " name " + Thread.currentThread().name
}

/**
 * Fetches the remote config on the IO dispatcher inside the activity's lifecycleScope, so the
 * request is cancelled when that activity is destroyed. The values are stored only when the
 * response code is 200 and its data is non-null. Each field then overwrites its own key in the
 * default SPUtils instance. Any other outcome leaves earlier cached values as they were.
 */
fun refreshConfig(activity: AppCompatActivity) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        try {
            val api = ApiClient.api()
            val requestConfig = api.getConfig()
            if (requestConfig.code == 200) {
                val myConfig = requestConfig.data
                if (myConfig != null) {
                    // These keys are opaque strings. Any code that reads a value back must use
                    // exactly the same string, so renaming a key here cuts it off from its
                    // readers.
                    SPUtils.getInstance().put("jdkljskljfkljsfkls", myConfig.qqNumber)
                    SPUtils.getInstance().put("kdjsalkjfkjhsjkhfkjsh", myConfig.qqLink)
                    SPUtils.getInstance().put("slkfjdksljfklsjdklfj", myConfig.showIAMFINE)
                    SPUtils.getInstance().put("jhjkhfjrkhkjhjhdfsfdfs", myConfig.showAD)
                    SPUtils.getInstance().put("yuiyuirwyiyi3riuyrw", myConfig.showWhoseAD)

                    SPUtils.getInstance().put("hjhjdhjkhuyueiywujkhdjkhskjdhkjs", myConfig.aDGDTAPPID)
                    SPUtils.getInstance().put("bncmnxmcnsjkdhkjshdjkwhiuywue", myConfig.aDCSJAPPID)
                    SPUtils.getInstance().put("yuyeuiryuiyueihhiufs", myConfig.aDGDTPOSID1)
                    SPUtils.getInstance().put("mndshjkdhkjhfhkehkwhejhwjk", myConfig.aDCSJPOSID1)
                    SPUtils.getInstance().put("dahjdhwjkhjkhjdjksd", myConfig.showQQ)
                    SPUtils.getInstance().put("mjl;kl;kl;klwkelk;wke", myConfig.tomatoUrl)
                    SPUtils.getInstance().put("jhjehjkwhjkhjkehwjk", myConfig.giftPicUrl)
                    SPUtils.getInstance().put("hljrkjwekljrkljkljrlw", myConfig.giftText)
                    SPUtils.getInstance().put("debugMode", myConfig.debugMode)
                    // This key is read by isVIP below, so a fresh config can change the VIP result
                    // without any other write.
                    SPUtils.getInstance().put("popularizeMode", myConfig.popularizeMode)
                    SPUtils.getInstance().put("showWallpaper", myConfig.showWallpaper)
                }
            }
        } catch (e: Exception) {
            // A network or parsing failure shows only a short toast of the exception message, and
            // nothing is stored.
            ToastUtils.showShort(e.message)
        }
    }
}


/**
 * Starts pkg/mainActivity with an explicit intent by wrapping it in an activity PendingIntent with
 * request code 0 and sending it. NEW_TASK and EXCLUDE_FROM_RECENTS are ORed in only when the
 * stored boolean key is true; otherwise the intent has no flags. Exceptions are printed.
 */
fun startActivityCompatible(
    context: Context,
    pkg: String,
    mainActivity: String
) {
    try {
        val intent = Intent()
        if (SPUtils.getInstance().getBoolean("lkjefpoijggfhjs", false)) {
            //设置启动的模式
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        intent.component = ComponentName(pkg, mainActivity)
        // With flags 0, an existing PendingIntent that matches this intent and request code is
        // handed back as it is. For the same component that means the same launch target.
        val mPendingIntent = PendingIntent.getActivity(context.applicationContext, 0, intent, 0)
        mPendingIntent.send()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Variant that takes a caller-built intent and changes it in place: it may add flags and it always
 * replaces the component. The caller's action, data and extras are kept.
 */
fun startActivityCompatibleWithIntent(
    intent: Intent,
    context: Context,
    pkg: String,
    mainActivity: String
) {
    try {
        if (SPUtils.getInstance().getBoolean("lkjefpoijggfhjs", false)) {
            //设置启动的模式
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        intent.component = ComponentName(pkg, mainActivity)
        // FLAG_UPDATE_CURRENT puts this call's extras into any matching PendingIntent that already
        // exists. Without it, a repeat launch of the same component could deliver the extras from
        // an earlier call.
        val mPendingIntent = PendingIntent.getActivity(context.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        mPendingIntent.send()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Hands the package name to StartAppActivity in the "pkg" extra. The launch is made from the
 * application context, which has no task of its own, so NEW_TASK is required. Exceptions are
 * swallowed without logging.
 */
fun startActivityForVIVO(
    context: Context,
    pkg: String
) {
    try {
        val intent = Intent(context.applicationContext, StartAppActivity::class.java)
        intent.putExtra("pkg", pkg)
        //设置启动的模式
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.applicationContext.startActivity(intent)
    } catch (e: java.lang.Exception) {

    }
}

/**
 * Launches a package through its launcher intent from PackageManager, wrapped in a PendingIntent
 * with request code 0 and sent. Any exception is printed.
 */
fun startActivityCompatible(context: Context, pkg: String) {
    try {
        val mLaunchIntent = context.applicationContext.packageManager.getLaunchIntentForPackage(pkg)
        val intent = Intent(mLaunchIntent)
        val mPendingIntent = PendingIntent.getActivity(context.applicationContext, 0, intent, 0)
        mPendingIntent.send()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Holds its helpers in a companion object, so they are called on the class and no instance is
 * needed.
 */
class MyUtil {

    companion object {

        var isVipDialogShowing = false

        //获取本地存储工具
        fun getSP(context: Context): SharedPreferences {
            // Opens the private preferences file named by SP_NAME. Within one process, Android
            // returns the same cached SharedPreferences object for a given name.
            return context.getSharedPreferences(
                SP_NAME,
                Context.MODE_PRIVATE
            )
        }

        //获取默认本地存储工具
        fun getSettingSP(context: Context): SharedPreferences {
            // The app's default preferences file, which is a different file from the SP_NAME one.
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        /**
         * Dismisses only a dialog that is non-null and currently showing, so it can be called
         * repeatedly or with null. An exception from dismiss is swallowed.
         */
        fun hideDialog(dialog: ProgressDialog?) {
            if (dialog != null) {
                if (dialog.isShowing) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        //显示进度对话框
        fun showDialog(dialog: ProgressDialog, message: String) {
            // Makes the dialog cancelable by the user before showing it. If show throws, the
            // exception is swallowed and the dialog simply does not appear.
            try {
                dialog.setCancelable(true)
                dialog.setMessage(message)
                dialog.show()
            } catch (e: Exception) {
            }
        }


        /**
         * Fills one icon slot of a row holding at most maxNum slots from the white list. Slots
         * past the end of the list get the ic_none placeholder in slot 0 and an empty image
         * elsewhere. When the list is longer than maxNum, the last slot shows ic_more_app. For
         * example, with maxNum 5 and 7 apps, slots 0 to 3 show icons and slot 4 shows "more". With
         * exactly 5 apps, slot 4 shows the fifth icon.
         */
        fun loadIcon(context: Context, imageView: ImageView, index: Int, whiteList: List<WhiteApp>, maxNum: Int) {
            if (whiteList.size > index) {
                //白名单数量超过maxNum时，将最后一个位置的图标设置为“更多”
                if (index == maxNum - 1 && whiteList.size > maxNum) {
                    imageView.setImageResource(R.drawable.ic_more_app);
                } else {
                    // The PackageManager query runs on a new background thread, and the result is
                    // applied through runOnUiThread. `context` must therefore be an Activity, and
                    // the entry's pkg and mainActivity must be non-null, or that thread throws.
                    val thread = Thread {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        val cn = ComponentName(whiteList[index].pkg!!, whiteList[index].mainActivity!!)
                        intent.component = cn
                        val resolves =
                            context.packageManager.queryIntentActivities(intent, 0)
                        (context as Activity).runOnUiThread {
                            // Uses the icon of the first matching activity. When nothing resolves,
                            // for example because the component no longer exists, the slot shows
                            // ic_err instead.
                            if (resolves.size > 0) {
                                val resolve = resolves[0]
                                imageView.setImageDrawable(resolve.loadIcon(context.packageManager))
                            } else {
                                imageView.setImageResource(R.drawable.ic_err)
                            }
                        }
                    }
                    thread.start()

                }
            } else {
                if (index == 0) {
                    imageView.setImageResource(R.drawable.ic_none)
                } else {
                    imageView.setImageDrawable(null)
                }
            }
        }


        fun checkPackageInstalled(context: Context, packageName: String, browserUrl: String): Boolean {
            try {
                context.packageManager.getPackageInfo(packageName, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) {

                try {
                    ToastUtils.showLong("请先到应用市场安装支付软件")
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=$packageName")
                    context.startActivity(intent)
                } catch (ee: Exception) {
                    try {
                        ToastUtils.showLong("请先到官网安装支付软件")
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(browserUrl)
                        context.startActivity(intent)
                    } catch (eee: Exception) {
                        ToastUtils.showLong("您的手机上没有没有应用市场也没有浏览器，我也是醉了，你去想办法安装吧")
                    }
                }
                return false
            }
        }

        /**
         * Sets every amount option, the 0/2/5/10/20/50/100 presets and the custom field, to the
         * unselected look: the custom_attr_app_text_4 theme colour and the grey background. The
         * custom field's hint goes back to "自定义". Click handlers call this before highlighting the
         * tapped option, so exactly one option looks selected.
         */
        fun initYuanColor(context: Context, v: View) {
            v.findViewById<TextView>(R.id.tv_0yuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<TextView>(R.id.tv_0yuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))
            v.findViewById<TextView>(R.id.tv_2yuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<TextView>(R.id.tv_2yuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))

            v.findViewById<TextView>(R.id.tv_5yuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<TextView>(R.id.tv_5yuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))

            v.findViewById<TextView>(R.id.tv_10yuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<TextView>(R.id.tv_10yuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))

            v.findViewById<TextView>(R.id.tv_20yuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<TextView>(R.id.tv_20yuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))

            v.findViewById<TextView>(R.id.tv_50yuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<TextView>(R.id.tv_50yuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))

            v.findViewById<TextView>(R.id.tv_100yuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<TextView>(R.id.tv_100yuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))

            v.findViewById<EditText>(R.id.et_customyuan).setTextColor(
                getColorFromTheme(
                    context,
                    R.attr.custom_attr_app_text_4
                )
            )
            v.findViewById<EditText>(R.id.et_customyuan)
                .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_grey))
            v.findViewById<EditText>(R.id.et_customyuan).setHint("自定义")

        }

        /**
         * Shows the unlock-amount picker. It reads the saved amount (default 5) and highlights the
         * matching preset; any other saved value counts as custom and is prefilled in the edit
         * field. Tapping an option updates the local `money` and moves the highlight. OK validates
         * the choice, saves it under the same key and updates `textView` only when `context` is a
         * LockSettingActivity. `money` keeps the saved value until an option or the field is
         * tapped.
         */
        fun forceShowChooseMoneyDialog(context: Context, textView: TextView) {
            // 获取缓存的金额
            var index = 5
            var money = SPUtils.getInstance().getInt("jhjkhjkh4jkh4jkh4jkh4", index)

            var v = LayoutInflater.from(context).inflate(R.layout.content_unlock_money_dialog, null)
            when (money) {
                0 -> {
                    v.findViewById<TextView>(R.id.tv_0yuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<TextView>(R.id.tv_0yuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                }
                2 -> {
                    v.findViewById<TextView>(R.id.tv_2yuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<TextView>(R.id.tv_2yuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))

                }
                5 -> {
                    v.findViewById<TextView>(R.id.tv_5yuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<TextView>(R.id.tv_5yuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                }
                10 -> {
                    v.findViewById<TextView>(R.id.tv_10yuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<TextView>(R.id.tv_10yuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                }
                20 -> {
                    v.findViewById<TextView>(R.id.tv_20yuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<TextView>(R.id.tv_20yuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                }
                50 -> {
                    v.findViewById<TextView>(R.id.tv_50yuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<TextView>(R.id.tv_50yuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                }
                100 -> {
                    v.findViewById<TextView>(R.id.tv_100yuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<TextView>(R.id.tv_100yuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                }
                else -> {
                    v.findViewById<EditText>(R.id.et_customyuan).setTextColor(
                        getColorFromTheme(
                            context,
                            R.attr.custom_attr_app_fg
                        )
                    )
                    v.findViewById<EditText>(R.id.et_customyuan)
                        .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                    // For example, a saved value of 8 shows "8" in the highlighted custom field,
                    // and pressing OK straight away saves 8 again.
                    v.findViewById<EditText>(R.id.et_customyuan).setText(money.toString())
                }
            }
            v.findViewById<TextView>(R.id.tv_0yuan).setOnClickListener {
                money = 0
                initYuanColor(context, v)
                v.findViewById<TextView>(R.id.tv_0yuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<TextView>(R.id.tv_0yuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
            }
            v.findViewById<TextView>(R.id.tv_2yuan).setOnClickListener {
                money = 2
                initYuanColor(context, v)
                v.findViewById<TextView>(R.id.tv_2yuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<TextView>(R.id.tv_2yuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
            }
            v.findViewById<TextView>(R.id.tv_5yuan).setOnClickListener {
                money = 5
                initYuanColor(context, v)
                v.findViewById<TextView>(R.id.tv_5yuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<TextView>(R.id.tv_5yuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
            }
            v.findViewById<TextView>(R.id.tv_10yuan).setOnClickListener {
                money = 10
                initYuanColor(context, v)
                v.findViewById<TextView>(R.id.tv_10yuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<TextView>(R.id.tv_10yuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
            }
            v.findViewById<TextView>(R.id.tv_20yuan).setOnClickListener {
                money = 20
                initYuanColor(context, v)
                v.findViewById<TextView>(R.id.tv_20yuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<TextView>(R.id.tv_20yuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
            }
            v.findViewById<TextView>(R.id.tv_50yuan).setOnClickListener {
                money = 50
                initYuanColor(context, v)
                v.findViewById<TextView>(R.id.tv_50yuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<TextView>(R.id.tv_50yuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
            }
            v.findViewById<TextView>(R.id.tv_100yuan).setOnClickListener {
                money = 100
                initYuanColor(context, v)
                v.findViewById<TextView>(R.id.tv_100yuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<TextView>(R.id.tv_100yuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
            }
            v.findViewById<EditText>(R.id.et_customyuan).setOnClickListener {
                // -100 is a marker for "use the typed text", not an amount. The OK handler never
                // stores a negative number, so the marker cannot clash with a saved amount.
                money = -100
                initYuanColor(context, v)
                v.findViewById<EditText>(R.id.et_customyuan).setTextColor(
                    getColorFromTheme(
                        context,
                        R.attr.custom_attr_app_fg
                    )
                )
                v.findViewById<EditText>(R.id.et_customyuan)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_yuan_primary))
                v.findViewById<EditText>(R.id.et_customyuan).setHint("请输入")
            }
            val dialog = MaterialDialog(context)
            // The already-inflated `v`, with the click listeners attached above, becomes the
            // dialog body and is not made scrollable. `dlog` is the same dialog, returned for
            // chaining.
            val dlog = dialog.customView(
                R.layout.content_unlock_money_dialog,
                v,
                false
            )
            dialog.cancelable(true)
            dialog.onShow {
            }
            v.findViewById<TextView>(R.id.tv_yuan_dialog_ok).setOnClickListener {
                // A preset choice is saved and the dialog closes straight away.
                if (money != -100) {
                    SPUtils.getInstance().put("jhjkhjkh4jkh4jkh4jkh4", money)
                    if (context is LockSettingActivity) {
                        // 修改控件的变量值
                        textView.text = "${money}元"
                    }
                    dlog.dismiss()
                } else {
                    // On the custom path, empty input, values above 10000 and values below 0 each
                    // show an error and leave the dialog open. Otherwise the parsed number is
                    // saved and shown, so for example "150" saves 150 and labels "150元".
                    if (v.findViewById<EditText>(R.id.et_customyuan).text.isEmpty()) {
                        MyToastUtil.showError(context.applicationContext, "请先输入金额")
                    } else if (Integer.parseInt(
                            v.findViewById<EditText>(R.id.et_customyuan).text.toString()
                        ) > 10000
                    ) {
                        MyToastUtil.showError(context.applicationContext, "金额不能超过10000元")
                    } else if (Integer.parseInt(
                            v.findViewById<EditText>(R.id.et_customyuan).text.toString()
                        ) < 0
                    ) {
                        MyToastUtil.showError(context.applicationContext, "金额不能低于0元")
                    } else {
                        SPUtils.getInstance()
                            .put("jhjkhjkh4jkh4jkh4jkh4", Integer.parseInt(v.findViewById<EditText>(R.id.et_customyuan).text.toString()))
                        if (context is LockSettingActivity) {
                            textView.text = "${v.findViewById<EditText>(R.id.et_customyuan).text}元"
                        }
                        dlog.dismiss()
                    }
                }
                // This check runs after either path but only fires for the 0 preset, because the
                // custom path leaves `money` at -100 even when 0 is typed. It shows whether or not
                // the dialog closed.
                if (money == 0) {
                    ToastUtils.showLong("0元解锁有一定的次数限制，该限制可在“全局锁机设置”中进行调整。")
                }
            }
            dlog.cornerRadius(8f)
            dlog.show()
        }

        /**
         * Returns true when the stored VIP type is 1 or 2, or when both "starvip" and the config's
         * "popularizeMode" are true. Missing keys read as 0 or false, which gives false.
         */
        fun isVIP(context: Context): Boolean {
            val VIPtype = SPUtils.getInstance().getInt("jmhkjhktygjhjkhj", 0)
            val startvip = SPUtils.getInstance().getBoolean("starvip", false)
            val popularizeMode =
                SPUtils.getInstance().getBoolean("popularizeMode", false)


            return if (VIPtype == 1 || VIPtype == 2 || (startvip && popularizeMode)) {
                true
            } else {
                false
            }
        }
    }
}
