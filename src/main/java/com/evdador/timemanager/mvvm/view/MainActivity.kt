/*
 * Hosts the app's four tab fragments, starts the background check service, and runs startup checks
 * that read and write SPUtils preferences. onCreate starts services, sets up the tab bar and
 * fragments, and shows either the per-version changelog dialog or an update check. It also
 * publishes the status-bar height for other screens. onResume refreshes the logged-in user's
 * profile into preferences on the IO dispatcher, and a pending punch-card prompt is checked both
 * on creation and when the activity receives a new intent. A "closeMainActivity" event posted
 * elsewhere finishes the activity.
 */
package com.evdador.timemanager.mvvm.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.iammert.library.readablebottombar.ReadableBottomBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.RefreshStateResponse
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog
import com.evdador.timemanager.mvvm.view.tab1lock.LockFragment
import com.evdador.timemanager.mvvm.view.tab1lock.punch_card.PunchCardActivity
import com.evdador.timemanager.mvvm.view.tab2monitor.MonitorFragment
import com.evdador.timemanager.mvvm.view.tab3analyze.AnalyzeFragment
import com.evdador.timemanager.mvvm.view.tab5me.MeFragment
import com.evdador.timemanager.mvvm.viewmodel.LoginViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.service.CheckService
import com.evdador.timemanager.utils.checkUpdate
import com.evdador.timemanager.utils.openFromMarket
import com.evdador.timemanager.utils.refreshConfig
import com.evdador.timemanager.utils.ServiceUtil
import com.evdador.timemanager.AppInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : ThemeActivity() {
    private lateinit var viewModel: LoginViewModel
  


    /**
     * Offers to open PunchCardActivity with the given length. An absent "debugMode" reads as true,
     * so the dialog appears only once "debugMode" is stored as false and "12" is stored as true.
     */
    private fun showPunchCard(length: Long) {
        if (SPUtils.getInstance().getBoolean("debugMode", true)) {
            return
        }
        if (SPUtils.getInstance().getBoolean("12", false)) {
            val dialog = MessageDialog(this@MainActivity)
            dialog.setTitle("恭喜您完成锁机")
            dialog.setCancelable(false)
            dialog.setMessage("每一滴汗水，都值得被见证。\n每一次努力，都应该被铭记。\n打个卡，为努力的自己加油！")
            dialog.setPositiveButton("去打卡") {
                val intent = Intent(this@MainActivity, PunchCardActivity::class.java)
                intent.putExtra("showDialog", true)
                intent.putExtra("length", length)
                dialog.startActivity(intent)
            }
            dialog.setNegativeButton("下次吧") {}
            dialog.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
     
        AppInitializer.initialize()
        ServiceUtil.checkAndStartService(this, CheckService::class.java)

        // Set only after the service start request has been made.
        CheckService.checkServiceInitOk=true

        // Bound to this activity's lifecycle, so any String posted on this channel while the
        // activity is alive closes it.
        LiveEventBus
            .get("closeMainActivity", String::class.java)
            .observe(
                this,
                Observer<String> { t ->
                    LogUtils.d("finish")
                    finish()
                }
            )



        // One-shot flag: it is cleared before the prompt is shown, so the prompt appears once, and
        // the stored length defaults to 0 when absent.
        if (SPUtils.getInstance().getBoolean("kklkekwkelkrjejr", false)) {
            SPUtils.getInstance().put("kklkekwkelkrjejr", false)
            showPunchCard(SPUtils.getInstance().getLong("jkjeklwjklejklwjekljw", 0))
        }
        viewModel =
            ViewModelFactories.getFactory(applicationContext).create(LoginViewModel::class.java)

        // In debug mode the bottom bar is hidden and no select listener is installed, so only the
        // first fragment is ever shown.
        if (SPUtils.getInstance().getBoolean("debugMode", true)){
            val container: FrameLayout = findViewById(R.id.bottom_container)
            container.visibility=View.GONE
        }else{
        val container: FrameLayout = findViewById(R.id.bottom_container)
        container.visibility=View.VISIBLE
        val bottomBar: ReadableBottomBar = findViewById(R.id.bottom_navigation_bar)

        bottomBar.setOnItemSelectListener(object : ReadableBottomBar.ItemSelectListener {
            override fun onItemSelected(i: Int) {
                // The position indexes into fragments in insertion order: 0 lock, 1 monitor, 2
                // analyze, 3 me. The list is filled below, before any selection can happen.
                showHideFragmentTransaction(supportFragmentManager, fragments[i])
            }
        })
        }
        fragments.add(LockFragment.newInstance("", ""))
        fragments.add(MonitorFragment.newInstance("", ""))
        fragments.add(AnalyzeFragment.newInstance("", ""))
        fragments.add(MeFragment.newInstance("", ""))
        // Passes index 0, which matches LockFragment, the first fragment added.
        loadFragmentsTransaction(R.id.frame_layout, 0, supportFragmentManager, fragments)


        // Keys are built from the version code. For version code 42, the changelog is read from
        // "42" and the read mark from "42hasRead".
        val versionLog = SPUtils.getInstance().getString(AppUtils.getAppVersionCode().toString(), "")
        val hasread =
            SPUtils.getInstance().getBoolean("${AppUtils.getAppVersionCode().toString()}hasRead", false)
        if (versionLog.isNotEmpty() && !hasread) {
            MessageDialog(this@MainActivity)
            val dialog = MessageDialog(this@MainActivity)
            dialog.setTitle("本次更新内容")
            dialog.setMessage(versionLog)
            dialog.setGravity(Gravity.START)
            dialog.setCancelable(false)
            // Both buttons set the read mark, so the changelog shows only once per version.
            dialog.setPositiveButton("我知道了") {
                SPUtils.getInstance().put("${AppUtils.getAppVersionCode()}hasRead", true)
            }
            dialog.setNegativeButton("给个好评") {
                SPUtils.getInstance().put("${AppUtils.getAppVersionCode()}hasRead", true)
                openFromMarket(this@MainActivity, "https://www.coolapk.com/apk/" + AppUtils.getAppPackageName())
            }
            dialog.show()
        } else {
            //更新后仅弹出一次更新内容

            //未显示日志重新检测更新
            checkUpdate(this@MainActivity, false)

        }


        LiveEventBus.get("startSyncAll", String::class.java).post("")
      // getIdentifier returns 0 when the dimension is missing, which leaves the height at 0. 24 px
      // is added before conversion, so a 63 px bar at density 3.0 gives (63+24)/3 = 29 dp.
      lifecycleScope.launch(Dispatchers.IO) {
            val context: Context = applicationContext
            val resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            var statusBarHeight = 0
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
          

            SPUtils.getInstance().put("kjlkjkjkljkjk2jk2jkl2j3kljlkj5kl4j",ConvertUtils.px2dp(statusBarHeight+24f).toFloat())
        }

    }

    /**
     * setIntent keeps getIntent() current when this existing instance is reused. The same one-shot
     * punch-card check as in onCreate then runs.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (SPUtils.getInstance().getBoolean("kklkekwkelkrjejr", false)) {
            SPUtils.getInstance().put("kklkekwkelkrjejr", false)
            showPunchCard(SPUtils.getInstance().getLong("jkjeklwjklejklwjekljw", 0))
        }
    }

    /**
     * A property initializer, so it runs at construction, before onCreate adds to it.
     */
    private val fragments: MutableList<Fragment> =
        ArrayList<Fragment>()

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Runs only when this key holds a stored value other than the -1 default.
        if (SPUtils.getInstance().getInt("jlkjlijidsajlkjds", -1) != -1) {
          lifecycleScope.launch (Dispatchers.IO){
                try {
                    val result = viewModel.loginRepository.refreshUserInfo()
                    // Any other code leaves the stored profile values untouched. The cast assumes
                    // data is a RefreshStateResponse, and a failed cast lands in the catch below.
                    if (result.code == 200) {
                        SPUtils.getInstance()
                            .put("gjhggkgggkjkjhkj", (result.data as RefreshStateResponse).username)
                        SPUtils.getInstance().put(
                            "jmhkjhktygjhjkhj",
                            (result.data as RefreshStateResponse).vipState
                        )
                        SPUtils.getInstance()
                            .put(
                                "jmhhjhjhjkhjkhjkhjkhjkhj",
                                (result.data as RefreshStateResponse).vipEndTime
                            )
                        SPUtils.getInstance()
                            .put("jsjskskdkdjeud", (result.data as RefreshStateResponse).avatar)
                        SPUtils.getInstance()
                            .put("jkjkljkljkljkjk2jkl2jklj2", (result.data as RefreshStateResponse).unlockPwd)
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort(e.message)
                }
            }
        }
        // Runs on every resume, whether or not the refresh ran, and does not wait for the
        // coroutine.
        refreshConfig(this@MainActivity)
    }

}
