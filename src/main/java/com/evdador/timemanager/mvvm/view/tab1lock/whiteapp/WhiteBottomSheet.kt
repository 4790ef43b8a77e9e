/*
 * Shows the installed apps in an expanded bottom sheet and toggles each tapped app in or out of
 * the global white list through LockViewModel. Two LiveData streams, all apps and the global white
 * apps, each replace their cached list and call refresh. refresh marks every AppInfo with isWhite
 * and gives the adapter a copy sorted with white-listed apps first. A tap only writes to the
 * database, and the rows on screen change when the white-app stream emits again.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.whiteapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.BaseBottomSheetFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories

/**
 * 全局白名单：列出已安装的应用，勾选即加入白名单，再点一次移出
 */
class WhiteBottomSheet : BaseBottomSheetFragment() {
    companion object {
        fun newInstance(param: String) = WhiteBottomSheet().apply {
            arguments = Bundle().apply { putString("param", param) }
        }
    }

    private lateinit var customView: View
    private val viewModel by viewModels<LockViewModel> { ViewModelFactories.getFactory(requireContext()) }
    private var allApps: List<AppInfo> = arrayListOf()
    private var globalWhiteList: List<WhiteApp> = arrayListOf()
    /**
     * Starts empty; refresh fills it once either stream has emitted.
     */
    private val adapter = AppInfoAdapter(R.layout.item_white_app, ArrayList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent; the sheet container becomes its parent only after the dialog
        // attaches the view, which is why onStart styles that parent and this method does not.
        customView = View.inflate(requireContext(), R.layout.bottom_sheet_white, null)
        return customView
    }

    override fun onStart() {
        // Once super.onStart has run, the container exists: its background is cleared so the
        // layout's own background shows, and the sheet opens fully instead of stopping at the peek
        // height.
        super.onStart()
        (customView.parent as View).setBackgroundColor(resources.getColor(R.color.colorTranslate))
        BottomSheetBehavior.from(customView.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = customView.findViewById<RecyclerView>(R.id.rv_white_apps)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val app = adapter.data[position]
            // Membership is decided from the cached white list, not from the row's isWhite flag,
            // so the matching WhiteApp row is the one that gets deleted.
            val whiteApp = globalWhiteList.firstOrNull { it.pkg == app.pkgName }
            if (whiteApp != null) {
                viewModel.deleteGlobalWhiteApp(whiteApp)
            } else {
                viewModel.createWhiteApp(WhiteApp(app.pkgName, app.mainActivity, 0))
            }
        }
        // Either stream may arrive first; refresh then uses the other's initial empty list, so,
        // for example, no row is marked until the white list arrives.
        viewModel.allAppsInfoLiveData.observe(viewLifecycleOwner) {
            allApps = it
            refresh()
        }
        viewModel.globalWhiteAppsLiveData.observe(viewLifecycleOwner) {
            globalWhiteList = it
            refresh()
        }
    }

    /** 已在白名单里的应用排在前面并打勾 */
    private fun refresh() {
        // isWhite is written into the shared AppInfo objects in place, so every refresh recomputes
        // it for every app.
        allApps.forEach { app -> app.isWhite = globalWhiteList.any { it.pkg == app.pkgName } }
        // sortedByDescending is stable and puts true before false, so each of the two groups keeps
        // its original order.
        adapter.setList(allApps.sortedByDescending { it.isWhite })
    }
}
