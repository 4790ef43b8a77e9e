/*
 * Drives the lock tab screen: it inflates one layout, wires its buttons to bottom sheets and
 * activities, and fills the quote card and the whitelisted-app grid from server and view-model
 * data. lazyInit binds every listener and LiveData observer through rootView, so it relies on
 * onCreateView having run first. Each onResume reloads the quote card and asks the server for a
 * launch dialog, both on the IO dispatcher with view work switched back to Main. The quote card
 * fields are written by refreshWellKnowWord and read by the like and share handlers, which call it
 * again after a successful request to resync the counts.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.BaseFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.model.net.RetrofitUtil
import com.evdador.timemanager.mvvm.view.LoginActivity
import com.evdador.timemanager.mvvm.view.PermissionActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.CustomDialogFragment
import com.evdador.timemanager.mvvm.view.tab1lock.fast.FastBottomSheet
import com.evdador.timemanager.mvvm.view.tab1lock.punch_card.PunchCardActivity
import com.evdador.timemanager.mvvm.view.tab1lock.schedule.LockScheduleBottomSheet
import com.evdador.timemanager.mvvm.view.tab1lock.setting.LockSettingActivity
import com.evdador.timemanager.mvvm.view.tab1lock.tomato.LockTomatoBottomSheet
import com.evdador.timemanager.mvvm.view.tab1lock.whiteapp.WhiteBottomSheet
import com.evdador.timemanager.mvvm.view.tab5me.DebugMeActivity
import com.evdador.timemanager.mvvm.view.widget.DenyUninstallAppWidget
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.PermissionUtil
import com.evdador.timemanager.utils.checkRunState
import com.evdador.timemanager.utils.getAppIcon
import com.evdador.timemanager.utils.logoutAll
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LockFragment : BaseFragment() {

    /**
     * Both are filled in onCreate from the arguments that newInstance puts in.
     */
    private var firstParam: String? = null
    private var secondParam: String? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * every view lookup in this class must happen after that.
     */
    private lateinit var rootView: View


    /**
     * Holds the latest list emitted by globalWhiteAppsLiveData, replaced whole on each emission.
     */
    private var globalWhiteList: List<WhiteApp>? = null
    private var allAppInfoList: List<AppInfo>? = null

    /**
     * The viewModels delegate is lazy, so the factory and its requireContext() call run on first
     * access, which needs the fragment to be attached.
     */
    private val viewModel: LockViewModel by viewModels { ViewModelFactories.getFactory(requireContext()) }

    // 为最近一次锁机打卡
    private val lockPunchClickListener = View.OnClickListener {
        // Opens PunchCardActivity with showDialog set and a length read as a long from
        // SharedPreferences, which defaults to 0 when the key is absent.
        startActivity(Intent(requireContext(), PunchCardActivity::class.java).apply {
            putExtra("showDialog", true)
            putExtra("length", SPUtils.getInstance().getLong("jkjeklwjklejklwjekljw", 0))
        })
    }


    /**
     * Binds all click listeners and observers; the observers use viewLifecycleOwner, so they are
     * removed when the view is destroyed.
     */
    override fun lazyInit() {

        // The debug flag defaults to true, so with nothing stored the avatar shows (opening
        // DebugMeActivity) and the punch-card icon is hidden; only a stored false swaps them.
        if (SPUtils.getInstance().getBoolean("debugMode", true)) {
            rootView.findViewById<ImageView>(R.id.iv_avatar).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_punch_card).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_avatar).setOnClickListener {
                startActivity(Intent(requireContext(),DebugMeActivity::class.java))
            }
        }else{
            rootView.findViewById<ImageView>(R.id.iv_avatar).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_punch_card).visibility = View.VISIBLE
        }
        // Bound in both branches, but it only receives taps when the icon is visible.
        rootView.findViewById<ImageView>(R.id.iv_punch_card).setOnClickListener {
            startActivity(Intent(requireContext(), PunchCardActivity::class.java))
        }


        //打卡
        rootView.findViewById<TextView>(R.id.tv_lock_punch).setOnClickListener(lockPunchClickListener)

        // 罚金解锁后提示可用罚金升级
        LiveEventBus.get("userForceUnlock", String::class.java).observe(viewLifecycleOwner, Observer {
            // One dialog is shown for each event posted on the userForceUnlock channel while the
            // view is alive.
            ShowForceUnlockUpgradeDialog(this).show()
        })
        // 新手引导: 先设罚金金额, 下次打开时完成引导
        if (!SPUtils.getInstance().getBoolean("sjkjkjekljkrjkfd", false)) {
            ShowChooseMoneyDialog(this).show()
        } else if (!SPUtils.getInstance().getBoolean("12", false)) {
            ShowNewbieCompleteDialog(this).show()
        }




        // Sends the toggle for the current wordId off the main thread. The shown count is computed
        // from the cached star value: with star = 5 and isStar true it shows 4 with a white tint,
        // otherwise 6 with red. refreshWellKnowWord then reloads the real values from the server.
        rootView.findViewById<ImageView>(R.id.iv_lock_like).setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // wordId stays -1 until refreshWellKnowWord has loaded a word, so a tap before
                    // that sends -1.
                    val resp = viewModel.lockRepository.toggleStar(wordId)
                    withContext(Dispatchers.Main) {
                        // Only code 200 changes the view; any other code shows the server message.
                        if (resp.code != 200) {
                            MyToastUtil.showError(requireContext().applicationContext, resp.msg)
                        } else {
                            if (isStar) {
                                rootView.findViewById<TextView>(R.id.tv_lock_like_count).text =
                                    "${star - 1}"
                                rootView.findViewById<ImageView>(R.id.iv_lock_like)
                                    .setColorFilter(resources.getColor(R.color.colorWhiteBackground))
                                ToastUtils.showShort("已取消点赞")
                            } else {
                                rootView.findViewById<TextView>(R.id.tv_lock_like_count).text =
                                    "${star + 1}"
                                rootView.findViewById<ImageView>(R.id.iv_lock_like)
                                    .setColorFilter(resources.getColor(R.color.colorRed))
                                ToastUtils.showShort("已点赞")
                            }
                            refreshWellKnowWord()
                        }
                    }
                } catch (e: Exception) {
                    // Network and parsing failures end here and show the exception message.
                    ToastUtils.showShort(e.message)
                }
            }
        }


        // The request runs in a coroutine, while ShareWordActivity is started at once on the main
        // thread, so the activity opens before the share count changes and whatever the response
        // turns out to be.
        rootView.findViewById<ImageView>(R.id.iv_lock_share).setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val resp = viewModel.lockRepository.shareWord(wordId)
                    withContext(Dispatchers.Main) {
                        if (resp.code != 200) {
                            MyToastUtil.showInfo(requireContext().applicationContext, resp.msg)
                        } else {
                            // Increments from the cached share value; the refresh that follows
                            // overwrites it with the server count.
                            rootView.findViewById<TextView>(R.id.tv_lock_share_count).text =
                                "${share + 1}"
                            refreshWellKnowWord()
                        }
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort(e.message)
                }
            }
            startActivity(Intent(requireActivity(), ShareWordActivity::class.java))
        }

        //点击权限
        rootView.findViewById<TextView>(R.id.tv_check_permission).setOnClickListener {
            // This entry point and each one below act only when checkRunState() returns true.
            if (checkRunState()) {
                startActivity(Intent(requireActivity(), PermissionActivity::class.java))
            }
        }

        //点击闪断
        rootView.findViewById<ConstraintLayout>(R.id.cl_lock_fast).setOnClickListener {
            if (checkRunState()) {
                // A result of 1 opens PermissionActivity, 0 and 2 open the sheet, and any other
                // value does nothing; the tomato and schedule entries below use the same mapping.
                when (PermissionUtil.hasAllPermission2(requireActivity(), true)) {
                    0, 2 -> {
                        FastBottomSheet.newInstance()
                            .show(requireFragmentManager(), "fastBottomSheetFragment")
                    }
                    1 -> {
                        startActivity(Intent(requireActivity(), PermissionActivity::class.java))
                    }
                }
            }
        }
        //点击番茄
        rootView.findViewById<ConstraintLayout>(R.id.cl_lock_tomato).setOnClickListener {
            if (checkRunState()) {
                when (PermissionUtil.hasAllPermission2(requireActivity(), true)) {
                    0, 2 -> {
                        LockTomatoBottomSheet.newInstance()
                            .show(requireFragmentManager(), "tomatoBottomSheetFragment")
                    }
                    1 -> {
                        startActivity(Intent(requireActivity(), PermissionActivity::class.java))
                    }
                }
            }
        }
        rootView.findViewById<ConstraintLayout>(R.id.cl_lock_schedule).setOnClickListener {
            if (checkRunState()) {
                when (PermissionUtil.hasAllPermission2(requireActivity(), true)) {
                    0, 2 -> {
                        LockScheduleBottomSheet.newInstance()
                            .show(requireFragmentManager(), "scheduleBottomSheetFragment")
                    }
                    1 -> {
                        startActivity(Intent(requireActivity(), PermissionActivity::class.java))
                    }
                }
            }
        }
        // Both whitelist entries open the same sheet with an empty argument under the same tag.
        rootView.findViewById<ConstraintLayout>(R.id.cl_lock_white).setOnClickListener {
            if (checkRunState()) {
                WhiteBottomSheet.newInstance("")
                    .show(requireFragmentManager(), "whiteBottomSheetFragment")
            }
        }
        rootView.findViewById<ConstraintLayout>(R.id.cl_lock_white2).setOnClickListener {
            if (checkRunState()) {
                WhiteBottomSheet.newInstance("")
                    .show(requireFragmentManager(), "whiteBottomSheetFragment")
            }
        }
        rootView.findViewById<ConstraintLayout>(R.id.cl_lock_privacy).setOnClickListener {
            if (checkRunState()) {
                startActivity(Intent(requireActivity(), PermissionActivity::class.java))
            }
        }
        rootView.findViewById<ConstraintLayout>(R.id.cl_lock_global).setOnClickListener {
            if (checkRunState()) {
                startActivity(Intent(requireContext(), LockSettingActivity::class.java))
            }
        }
        //白名单
        viewModel.globalWhiteAppsLiveData.observe(viewLifecycleOwner) {
            // An empty list shows the empty notice; any other size hides it.
            if (it.size == 0) {
                rootView.findViewById<TextView>(R.id.tv_white_empty_notice).visibility =
                    View.VISIBLE
            } else {
                rootView.findViewById<TextView>(R.id.tv_white_empty_notice).visibility = View.GONE
            }
            globalWhiteList = it
            val glWhite = rootView.findViewById<GridLayout>(R.id.gl_lock_white)
            // The grid is rebuilt from scratch on each emission, so apps removed from the list
            // disappear.
            glWhite.removeAllViews()
            it.forEachIndexed { index, whiteApp ->
                val linearWrap = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_gridlayout_selected, null)
                linearWrap.findViewById<ImageView>(R.id.iv_app_icon)
                    .setImageDrawable(getAppIcon(whiteApp.pkg))
                // Apps fill seven columns row by row: index 9 goes to row 1, column 2. Width 0
                // with weight 1.0 lets the columns share the width evenly.
                glWhite.addView(linearWrap, GridLayout.LayoutParams(
                    GridLayout.spec(index / 7, 1.0f),
                    GridLayout.spec(index % 7, 1.0f)).apply { width = 0 })
            }
            // 用空白格补齐一行 7 格
            for (i in 0..(6 - it.size)) {
                // The range 0..(6 - size) adds blank cells after the apps: 3 apps give 4 blanks in
                // columns 3 to 6, 0 apps give a full row of 7, and 7 or more give an empty range,
                // so no blanks are added.
                val linearWrap = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_gridlayout_selected, null)
                glWhite.addView(linearWrap, GridLayout.LayoutParams(
                    GridLayout.spec((it.size + i) / 7, 1.0f),
                    GridLayout.spec((it.size + i) % 7, 1.0f)).apply { width = 0 })
            }
        }

        //全部应用
        viewModel.allAppsInfoLiveData.observe(viewLifecycleOwner) {
            // Only cached here; no view is updated from this list.
            allAppInfoList = it
        }
        rootView.findViewById<TextView>(R.id.tv_lock_settings).setOnClickListener {
            if (checkRunState()) {
                startActivity(Intent(requireContext(), LockSettingActivity::class.java))
            }
        }
    }


    /**
     * A fragment created without arguments leaves both parameters null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lock, container, false)
        // Kept in rootView for every later findViewById call.
        return rootView
    }


    companion object {
        /**
         * Page name passed to MobclickAgent so that the start in onResume and the end in onPause
         * pair up.
         */
        private val TAG = "LockFragment"
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LockFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(TAG)
        // Both loads run on every resume, so the quote card is refreshed and a launch dialog is
        // requested each time the tab comes back to the foreground.
        refreshWellKnowWord()
        loadLaunchData()
    }
    private fun loadLaunchData() {
        // Tied to lifecycleScope, so the request is cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            loadLaunchDataTask()
        }
    }

    /** 服务器的启动弹窗：有未读消息时弹出，点击或取消都记为已读。 */
    private suspend fun loadLaunchDataTask() {
        try {
            // A stored value of -1, which is also the default when the key is missing, ends the
            // task before any request; refreshWellKnowWord makes the same check.
            if (SPUtils.getInstance().getInt("jlkjlijidsajlkjds", -1) == -1) return
            val resp = RetrofitUtil.getApi().getLaunchDialog()
            val launchDialog = resp.data
            // A non-200 code or missing data shows nothing.
            if (resp.code != 200 || launchDialog == null) return
            // The dialog is built on the main thread. The cancel callback gets the same listener
            // type as the negative button, so dismissing the dialog and pressing close go through
            // one path.
            withContext(Dispatchers.Main) {
                val dialog = CustomDialogFragment(this@LockFragment)
                dialog.setTitle(launchDialog.title.orEmpty())
                dialog.setMessage(launchDialog.content.orEmpty())
                dialog.setPositiveButton("查看", LaunchDialogClickListener(dialog, this@LockFragment, launchDialog))
                dialog.setNegativeButton("关闭", LaunchDialogCancelListener(dialog, this@LockFragment, launchDialog))
                dialog.setCancelCallback(LaunchDialogCancelListener(dialog, this@LockFragment, launchDialog))
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /** 登录失效：清除本地账号，重新登录后主页重新加载。 */
    private suspend fun clearLocalAccount() {
        // Called from refreshWellKnowWord inside withContext(Dispatchers.IO), so the logout work
        // runs off the main thread.
        logoutAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * Quote card state: wordId, isStar, star and share are overwritten by each successful
     * refreshWellKnowWord and read by the like and share handlers in lazyInit.
     */
    private var wordId = -1
    private var isStar = false
    private var star = 0
    private var share = 0
    private fun refreshWellKnowWord() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (SPUtils.getInstance().getInt("jlkjlijidsajlkjds", -1) == -1) {
                    return@launch
                }
                // Fetched on IO; all view work that follows runs inside
                // withContext(Dispatchers.Main).
                val resp = viewModel.lockRepository.getWellKnowWord()
                withContext(Dispatchers.Main) {
                    // Non-200 codes other than 20002 and 20003 leave the card unchanged and show
                    // nothing.
                    if (resp.code != 200) {
                        // 这两个返回码要求重新登录
                        if (resp.code == 20002 || resp.code == 20003) {
                            // The toast, the LoginActivity start and the finish of the host
                            // activity wait until clearLocalAccount has returned on IO.
                            withContext(Dispatchers.IO) {
                                clearLocalAccount()
                            }
                            ToastUtils.showShort(resp.msg)
                            startActivity(Intent(requireContext(), LoginActivity::class.java))
                            requireActivity().finish()
                            return@withContext
                        }
                    } else {
                        // data is asserted non-null; a null body throws, and the catch below shows
                        // the exception message.
                        resp.data!!.also {
                            wordId = it.wellKnowWordRepositoryId
                            isStar = it.isStar
                            star = it.star
                            share = it.share
                            // Red marks a liked word and the white background colour an unliked
                            // one, matching the tints the like handler sets.
                            if (isStar) {
                                rootView.findViewById<ImageView>(R.id.iv_lock_like)
                                    .setColorFilter(resources.getColor(R.color.colorRed))
                            } else {
                                rootView.findViewById<ImageView>(R.id.iv_lock_like)
                                    .setColorFilter(resources.getColor(R.color.colorWhiteBackground))
                            }
                            rootView.findViewById<TextView>(R.id.tv_lock_card1_title).text =
                                "已加入${it.hasJoinedDays}天"
                            rootView.findViewById<TextView>(R.id.tv_lock_how_many).text =
                                "${it.onlineNumber}人锁机中"
                            rootView.findViewById<TextView>(R.id.tv_lock_words).text =
                                "${it.word}"
                            rootView.findViewById<TextView>(R.id.tv_lock_words_author).text =
                                "——${it.author}"
                            rootView.findViewById<TextView>(R.id.tv_lock_like_count).text =
                                "${it.star}"
                            rootView.findViewById<TextView>(R.id.tv_lock_share_count).text =
                                "${it.share}"
                            // Glide is bound to this fragment, so the image load follows its
                            // lifecycle.
                            Glide.with(this@LockFragment).load(it.imgUrl)
                                .into(rootView.findViewById(R.id.imageView8))
                            // Word, author and image URL are saved to SharedPreferences before the
                            // widget update is requested.
                            SPUtils.getInstance().put("qwdfdsfdfdfdf", it.word)
                            SPUtils.getInstance().put("hgffdjfjghfghf", it.author)
                            SPUtils.getInstance().put("erejkljkljkljkjkjkl", it.imgUrl)

                            DenyUninstallAppWidget.updateWidget(
                                requireContext(),
                                AppWidgetManager.getInstance(requireContext())
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                ToastUtils.showShort(e.message)
            }
        }
    }

    /**
     * Runs in NonCancellable, so once started, the read request finishes even if the calling
     * coroutine is cancelled. A non-200 response shows its message, and exceptions are dropped
     * without a message.
     */
    suspend fun recordLaunchAction(launchDialogMsgId: Long) = withContext(NonCancellable) {
        try {
            val resp = RetrofitUtil.getApi().readLaunchDialogMsg(launchDialogMsgId)
            if (resp.code != 200) {
                MyToastUtil.showInfo(requireContext(), resp.msg)
            }
        } catch (e: Exception) {

        }
    }

}
