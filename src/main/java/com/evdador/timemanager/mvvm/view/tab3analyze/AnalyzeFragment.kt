/*
 * Fills the analyze tab from AnalyzeViewModel: three ranking lists, the user's own rank today and
 * yesterday, today's lock count and total length, and per-app usage. Each ranking stream is cached
 * by tab index in rankLists. showRank pushes a list into the shared adapter only when its index is
 * the selected tab, so switching tabs reuses the cache instead of fetching again. The live list is
 * requested only when its tab is selected, and its result arrives later through
 * todayTrendLiveData.
 */
package com.evdador.timemanager.mvvm.view.tab3analyze

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.evdador.timemanager.BaseFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.OffTimeDetail
import com.evdador.timemanager.mvvm.model.repository.OffTimeRepository
import com.evdador.timemanager.mvvm.model.repository.UsageRepository
import com.evdador.timemanager.mvvm.view.tab3analyze.appusageanalyze.AppUsageAnalyzeAdapter
import com.evdador.timemanager.mvvm.view.tab3analyze.todaylocktrend.TodayLockTrendAdapter
import com.evdador.timemanager.mvvm.viewmodel.AnalyzeViewModel
import com.evdador.timemanager.utils.secondToHm

/** 分析页: 我的排名、锁机排行 (今日/昨日/动态)、各应用使用时长分析 */
class AnalyzeFragment : BaseFragment() {

    private var firstParam: String? = null
    private var secondParam: String? = null

    private lateinit var rootView: View
    private val rankAdapter = TodayLockTrendAdapter(R.layout.item_today_lock_trend, ArrayList())
    private val appAdapter = AppUsageAnalyzeAdapter(R.layout.item_app_usage_analyze, ArrayList())
    /**
     * Indexed like the tabs: 0 today, 1 yesterday, 2 live; an entry stays null until its stream
     * first emits.
     */
    private val rankLists = arrayOfNulls<List<OffTimeDetail>>(3)
    private var rankTab = 0
    /**
     * "-" is shown for a rank whose stream has not emitted yet.
     */
    private var todayRank = "-"
    private var yesterdayRank = "-"

    private val viewModel: AnalyzeViewModel by viewModels {
        val context = requireContext().applicationContext
        // The factory ignores modelClass and always builds an AnalyzeViewModel, the only type this
        // fragment asks for.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AnalyzeViewModel(
                UsageRepository.getInstance(context), OffTimeRepository.getInstance(context)
            ) as T
        }
    }

    override fun lazyInit() {
        rootView.findViewById<RecyclerView>(R.id.rv_analyze_rank).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rankAdapter
        }
        rootView.findViewById<RecyclerView>(R.id.rv_analyze_app).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = appAdapter
        }
        val tabs = rootView.findViewById<TabLayout>(R.id.tab_analyze_rank)
        // The tabs are added in this order, so positions 0 to 2 match the rankLists indexes.
        listOf("今日排行", "昨日排行", "实时动态").forEach { tabs.addTab(tabs.newTab().setText(it)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                rankTab = tab.position
                // The live list is only loaded when asked for.
                if (rankTab == 2) viewModel.refreshTodayTrend()
                // Shows the cached list at once, or an empty list if none has arrived; a later
                // emission replaces it through showRank.
                rankAdapter.setList(rankLists[rankTab] ?: ArrayList())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewModel.todayTopLiveData.observe(viewLifecycleOwner) { showRank(0, it) }
        viewModel.yesterdayTopLiveData.observe(viewLifecycleOwner) { showRank(1, it) }
        viewModel.todayTrendLiveData.observe(viewLifecycleOwner) { showRank(2, it) }
        // Each rank observer updates its own half and rewrites the whole line, so the two values
        // can arrive in either order.
        viewModel.myTrendLiveData.observe(viewLifecycleOwner) {
            todayRank = "${it.rank}"
            showMyTrend()
        }
        viewModel.myTrendYesterdayLiveData.observe(viewLifecycleOwner) {
            yesterdayRank = "${it.rank}"
            showMyTrend()
        }
        // it holds one length per lock: [1200, 1800] shows 2 locks and secondToHm(3000).
        viewModel.myLockLengthLiveData.observe(viewLifecycleOwner) {
            rootView.findViewById<TextView>(R.id.tv_analyze_lock_length).text =
                "今日锁机${it.size}次，共${secondToHm(it.sum().toLong())}"
        }
        viewModel.appAnalyzeTodayLiveData.observe(viewLifecycleOwner) { appAdapter.setList(it) }
    }

    private fun showRank(index: Int, list: List<OffTimeDetail>) {
        rankLists[index] = list
        // A list for a tab that is not on screen is only cached.
        if (index == rankTab) rankAdapter.setList(list)
    }

    private fun showMyTrend() {
        rootView.findViewById<TextView>(R.id.tv_analyze_my_trend).text =
            "今日排名：$todayRank    昨日排名：$yesterdayRank"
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
        rootView = inflater.inflate(R.layout.fragment_analyze, container, false)
        return rootView
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AnalyzeFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
