/*
 * Base activity that applies a saved color theme, caps the font scale and sets up a transparent,
 * edge-to-edge status bar before the window is created. onCreate reads the stored "theme" index,
 * calls setTheme, configures system bar flags and only then calls super.onCreate. When recreation
 * is enabled, a "changeTheme" bus event recreates the activity so the new index takes effect. The
 * fragment helpers keep a single visible fragment at RESUMED with a fade-in, while hidden ones are
 * capped at STARTED.
 */
package com.evdador.timemanager.mvvm.view.base

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import androidx.annotation.IdRes
import com.evdador.timemanager.R
import com.evdador.timemanager.ThemeAttr
import com.umeng.analytics.MobclickAgent

/**
 * light picks a light status bar versus LAYOUT_STABLE, and canReCreate decides whether
 * theme-change events trigger recreate().
 */
open class ThemeActivity constructor(private var light: Boolean = true, private var canReCreate: Boolean = true) : AppCompatActivity() {

    /**
     * The int saved under "theme" indexes this list of nine entries, so it must stay within 0..8;
     * the default of 0 selects the first entry.
     */
    val themeAttr = mutableListOf(
        ThemeAttr("高贵紫", "如天使一般高贵冷艳", R.color.custom_color_app_fg_5, R.style.AppTheme_Color5),
        ThemeAttr("樱桃红", "清淡，典雅，温柔、可爱", R.color.custom_color_app_fg_6, R.style.AppTheme_Color6),
        ThemeAttr("神秘棕", "健康、向上、无畏、勇敢", R.color.custom_color_app_fg_7, R.style.AppTheme_Color7),
        ThemeAttr("淡入黄", "将自己融入背景，低调又沉稳", R.color.custom_color_app_fg_8, R.style.AppTheme_Color8),
        ThemeAttr("静谧灰", "安静、优雅，令人舒适", R.color.custom_color_app_fg_4, R.style.AppTheme_Color4),
        ThemeAttr("哔哩粉", "( ゜- ゜)つロ乾杯~", R.color.custom_color_app_fg_2, R.style.AppTheme_Color2),
        ThemeAttr("知乎蓝", "令人觉得可靠、安全", R.color.custom_color_app_fg_1, R.style.AppTheme_Color1),
        ThemeAttr("酷安绿", "轻快活泼，轻松如酷安", R.color.custom_color_app_fg_3, R.style.AppTheme_Color3),
        ThemeAttr("深邃绿", "最保护眼睛，最舒服的颜色", R.color.custom_color_app_fg_default, R.style.AppTheme_Day)
    )

    override fun getResources(): Resources {
        val resources = super.getResources()
        resources?.let {
            it.configuration?.let { config ->
                if (config.fontScale > 1) {
                    // 大于1的值代表使用放大字号,强制设置为1
                    config.fontScale = 1f
                    // The configuration is written back only when the scale exceeds 1, so smaller
                    // user scales are kept as they are.
                    resources.updateConfiguration(config, resources.displayMetrics)
                }
            }
        }

        return resources!!
    }

    /**
     * Requires a non-empty list. Each fragment is tagged with its class name. For three fragments
     * and showPosition 1, index 1 becomes visible at RESUMED, while 0 and 2 are hidden at STARTED;
     * an out-of-range position leaves all three hidden.
     */
    protected fun loadFragmentsTransaction(@IdRes containerViewId: Int, showPosition: Int, fragmentManager: FragmentManager, fragments: List<Fragment>) {
        if (fragments.isEmpty()) {
            throw IllegalStateException("fragments must not empty")
        }
        val ft = fragmentManager.beginTransaction()
        for (i in fragments.indices) {
            val fragment = fragments[i]
            ft.add(containerViewId, fragment, fragment.javaClass.name)
            if (showPosition == i) {
                ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                ObjectAnimator.ofFloat(fragment.view, "alpha", 0.0f, 1.0f).setDuration(500).start()

            } else {
                ft.hide(fragment)
                ft.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // This must run before super.onCreate so that views inflated afterwards use the chosen
        // theme's attributes.
        setTheme(themeAttr[SPUtils.getInstance().getInt("theme", 0)].style)

        if (canReCreate) {
            // The observer is bound to this activity's lifecycle, and the String payload is
            // ignored; any post simply recreates.
            LiveEventBus
                .get("changeTheme", String::class.java)
                .observe(this, Observer {
                    // 切换主题
                    recreate()
                })
        }


        // On API 23 and above, content is laid out under a transparent status bar. Older versions
        // fall back to a translucent status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (light) {
                //需要android 6.0以上
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // This is called last, after the theme and window flags are in place.
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume to report the page session to the analytics SDK.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Shows one fragment and hides every other fragment the manager holds, not just those added by
     * loadFragmentsTransaction.
     */
    protected fun showHideFragmentTransaction(fragmentManager: FragmentManager, showFragment: Fragment) {
        val ft = fragmentManager.beginTransaction()
        ft.show(showFragment)
        ft.setMaxLifecycle(showFragment, Lifecycle.State.RESUMED)

        ObjectAnimator.ofFloat(showFragment.view, "alpha", 0.0f, 1.0f).setDuration(500).start()

        val list = fragmentManager.fragments
        for (fragment in list) {
            if (fragment != showFragment) {
                ft.hide(fragment)
                ft.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        ft.commit()
    }

    // Instance state is intentionally not saved
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

}
