/*
 * Builds the monitor tab: today's usage, the daily total limit and a grid of per-app limit cards,
 * all backed by a MonitorViewModel made from the day-limit, app-limit and usage repositories.
 * lazyInit wires two observers and two buttons. Every change to the app-limit table cancels any
 * card load still in flight, clears the grid and reloads the cards on the IO dispatcher, after
 * which refreshFinish toggles the empty hint. Adding a limit takes two steps: pick an app with no
 * live limit, then edit a default limit in AppLimitDialog.
 */
package com.evdador.timemanager.mvvm.view.tab2monitor

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItems
import com.evdador.timemanager.AppLimit
import com.evdador.timemanager.BaseFragment
import com.evdador.timemanager.DayLimit
import com.evdador.timemanager.LimitViewModelFactory
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.evdador.timemanager.mvvm.model.repository.AppLimitRepository
import com.evdador.timemanager.mvvm.model.repository.AppRepository
import com.evdador.timemanager.mvvm.model.repository.DayLimitRepository
import com.evdador.timemanager.mvvm.model.repository.UsageRepository
import com.evdador.timemanager.mvvm.view.custom.dialog.AppLimitDialog
import com.evdador.timemanager.mvvm.viewmodel.MonitorViewModel
import com.evdador.timemanager.utils.secondToHm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 监督页: 今日使用时长、每日总时长限制、应用时间限制卡片 */
class MonitorFragment : BaseFragment() {

    private var firstParam: String? = null
    private var secondParam: String? = null

    private lateinit var rootView: View
    private var loadJob: Job? = null
    /**
     * Latest value from observeDayLimits; while it is null, showDayLimitDialog inserts a new row
     * instead of updating one.
     */
    private var dayLimit: DayLimit? = null

    /**
     * Built with the application context, so the repositories never hold this fragment's Activity.
     */
    val viewModel: MonitorViewModel by viewModels {
        val context = requireContext().applicationContext
        val db = AppDatabase.getDatabase(context)
        LimitViewModelFactory(
            DayLimitRepository.getInstance(db.dayLimitDao(), context),
            AppLimitRepository.getInstance(db.appLimitDao()),
            UsageRepository.getInstance(context)
        )
    }

    override fun lazyInit() {
        val grid = rootView.findViewById<GridLayout>(R.id.grid_applimit)
        // Every change of the table reloads all cards; a load still running is dropped first.
        viewModel.observeAppLimits().observe(viewLifecycleOwner) {
            loadJob?.cancel()
            grid.removeAllViews()
            loadJob = lifecycleScope.launch(Dispatchers.IO) {
                loadAppLimitViews(this@MonitorFragment, grid)
            }
        }
        viewModel.observeDayLimits().observe(viewLifecycleOwner) {
            dayLimit = it
            // Null or a value of 0 or less shows as not set; any other value, such as 5400, is
            // formatted by secondToHm.
            rootView.findViewById<TextView>(R.id.tv_day_limit).text =
                if (it == null || it.allDayLimit <= 0) "未设置" else secondToHm(it.allDayLimit)
        }
        rootView.findViewById<View>(R.id.btn_day_limit).setOnClickListener { showDayLimitDialog() }
        rootView.findViewById<View>(R.id.btn_add_app_limit).setOnClickListener { chooseApp() }
    }

    override fun onResume() {
        super.onResume()
        // The total is read off the main thread and written on Main; it runs on every resume, so
        // the figure is fresh each time the tab is shown.
        lifecycleScope.launch(Dispatchers.IO) {
            val total = viewModel.getTotalUsageTime()
            withContext(Dispatchers.Main) {
                rootView.findViewById<TextView>(R.id.tv_today_usage).text = secondToHm(total)
            }
        }
    }

    private fun showDayLimitDialog() {
        MaterialDialog(requireContext()).show {
            cornerRadius(8f)
            title(text = "每日使用时长限制")
            // The input is in minutes and is stored in seconds: "90" gives 5400. Empty or
            // non-numeric text gives 0, which the display shows as not set.
            input(hint = "分钟数，0为不限制", inputType = InputType.TYPE_CLASS_NUMBER) { _, text ->
                val seconds = (text.toString().toLongOrNull() ?: 0L) * 60
                val limit = dayLimit
                if (limit == null) {
                    viewModel.insertDayLimit(DayLimit(0, seconds, false, false))
                } else {
                    // copy keeps every other field of the existing row and changes only
                    // allDayLimit.
                    viewModel.updateDayLimit(limit.copy(allDayLimit = seconds))
                }
            }
            positiveButton(text = "确定")
            negativeButton(text = "取消")
        }
    }

    /** 选择一个还没有限制的应用, 再设置它的限制 */
    private fun chooseApp() {
        lifecycleScope.launch(Dispatchers.IO) {
            // getAppLimits drops rows with a negative syncState, so an app whose limit is marked
            // deleted can be chosen again.
            val limited = getAppLimits(this@MonitorFragment).map { it.appPkg }
            val apps = AppRepository.getInstance(requireContext()).getAllAppsInfo()
                .filter { it.pkgName !in limited }
            withContext(Dispatchers.Main) {
                MaterialDialog(requireContext()).show {
                    cornerRadius(8f)
                    title(text = "选择应用")
                    // index points into apps because the list items were built from apps in the
                    // same order.
                    listItems(items = apps.map { it.appName }) { _, index, _ ->
                        showNewLimitDialog(apps[index].pkgName)
                    }
                }
            }
        }
    }

    private fun showNewLimitDialog(pkg: String) {
        val appLimitDialog = AppLimitDialog(this)
        appLimitDialog.setOnSaveListener(object : AppLimitDialog.OnLimitSaveListener {
            override fun onSave(appLimit: AppLimit) {
                viewModel.createAppLimit(appLimit)
            }
        })
        // Starting values for the chosen package: all day, limitLength 3600 and id 0. The user
        // edits them in the dialog, and onSave creates the limit through the view model.
        appLimitDialog.setAppLimit(
            AppLimit(
                id = 0, appPkg = pkg, ifAllDay = true, startTime = 0, endTime = 0,
                limitLength = 3600, trend = 0, syncState = 0,
                syncTime = System.currentTimeMillis(), uuid = 0, version = 0
            )
        )
        appLimitDialog.show()
    }

    /**
     * Shows the empty hint when loading left no cards in the grid, and hides it otherwise.
     */
    fun refreshFinish(grid: GridLayout) {
        rootView.findViewById<TextView>(R.id.tv_applimit_empty).visibility =
            if (grid.childCount == 0) View.VISIBLE else View.GONE
    }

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
        rootView = inflater.inflate(R.layout.fragment_monitor, container, false)
        return rootView
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MonitorFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}

/**
 * File-level functions that let code outside the class reach the view model, the filtered limits
 * and refreshFinish.
 */
fun getMonitorViewModel(fragment: MonitorFragment): MonitorViewModel = fragment.viewModel

/** Limits marked deleted (syncState -1) wait for the sync and get no card. */
suspend fun getAppLimits(fragment: MonitorFragment): List<AppLimit> =
    fragment.viewModel.loadAppLimits().filter { it.syncState >= 0 }

fun refreshFinish(fragment: MonitorFragment, grid: GridLayout) {
    fragment.refreshFinish(grid)
}
