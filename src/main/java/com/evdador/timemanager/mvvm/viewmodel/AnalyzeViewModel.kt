/*
 * Exposes offline-time statistics from OffTimeRepository and per-app usage data from
 * UsageRepository as LiveData for an analysis screen. Each public LiveData getter reads a lazy
 * that starts the matching refresh method on first access and then returns the private
 * MutableLiveData, so each load begins only when something first asks for that stream. Today's
 * trend is the one stream whose lazy starts no load. The offline-time refreshes run through
 * launchOnIo, unwrap the response with toResult and handleResult, and post either the data or a
 * fallback value while reporting the error. The two usage refreshes instead catch failures with
 * runCatching and post only on success.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evdador.timemanager.AppAnalyze
import com.evdador.timemanager.AppTime
import com.evdador.timemanager.mvvm.model.net.api.MyTrend
import com.evdador.timemanager.mvvm.model.net.api.OffTimeDetail
import com.evdador.timemanager.mvvm.model.net.handleResult
import com.evdador.timemanager.mvvm.model.net.showError
import com.evdador.timemanager.mvvm.model.net.showThrowable
import com.evdador.timemanager.mvvm.model.net.toResult
import com.evdador.timemanager.mvvm.model.repository.OffTimeRepository
import com.evdador.timemanager.mvvm.model.repository.UsageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnalyzeViewModel(
    private val usageRepository: UsageRepository,
    private val offTimeRepository: OffTimeRepository
) : CoroutineViewModel() {
    private val TAG = "AnalyzeViewModel"

    /**
     * The lazy refers to _yesterdayTopLiveData, which is declared below it. This works because the
     * lambda runs only on the first read of yesterdayTopLiveData, after construction. Later reads
     * return the same instance without refreshing again, so fetching new data needs an explicit
     * refreshYesterdayTop call.
     */
    private val yesterdayTopLazy = lazy { refreshYesterdayTop();_yesterdayTopLiveData }
    private val _yesterdayTopLiveData: MutableLiveData<List<OffTimeDetail>> = MutableLiveData()
    val yesterdayTopLiveData get() = yesterdayTopLazy.value

    // 不会自动刷新，需要另外调用 refreshTodayTrend()
    private val todayTrendLazy = lazy {_todayTrendLiveData }
    private val _todayTrendLiveData: MutableLiveData<List<OffTimeDetail>> = MutableLiveData()
    val todayTrendLiveData get() = todayTrendLazy.value

    //今日离线时长top
    private val todayTopLazy = lazy { refreshTodayTop();_todayTopLiveData }
    private val _todayTopLiveData: MutableLiveData<List<OffTimeDetail>> = MutableLiveData()
    val todayTopLiveData
        get() = todayTopLazy.value

    //今日离线时长历史
    private val myTrendLazy = lazy { refreshMyTrend(); _myTrendLiveData }
    private val _myTrendLiveData: MutableLiveData<MyTrend> = MutableLiveData()
    val myTrendLiveData
        get() = myTrendLazy.value

    //昨日离线时长历史
    private val myTrendYesterdayLazy = lazy { refreshMyTrendYesterday(); _myTrendYesterdayLiveData }
    private val _myTrendYesterdayLiveData: MutableLiveData<MyTrend> = MutableLiveData()
    val myTrendYesterdayLiveData
        get() = myTrendYesterdayLazy.value


    private val myLockLengthLazy = lazy { refreshLockLength();_myLockLengthLiveData }
    private val _myLockLengthLiveData: MutableLiveData<List<Int>> = MutableLiveData()
    val myLockLengthLiveData
        get() = myLockLengthLazy.value

    //各个app的使用时长
    private val appUsageTimeTodayLazy = lazy { refreshAppUsageTimeToday();_appUsageTimeTodayLiveData }
    private val _appUsageTimeTodayLiveData: MutableLiveData<List<AppTime>> = MutableLiveData()
    val appUsageTimeTodayLiveData
        get() = appUsageTimeTodayLazy.value

    //各个app的使用时长分析
    private val appAnalyzeTodayLazy = lazy { refreshAppAnalyzeToday(); _appAnalyzeTodayLiveData }
    private val _appAnalyzeTodayLiveData: MutableLiveData<List<AppAnalyze>> = MutableLiveData()
    val appAnalyzeTodayLiveData
        get() = appAnalyzeTodayLazy.value

    /**
     * 我的离线时长历史
     */
    fun refreshMyTrend() {
        launchOnIo(
            {
                // 0 requests today's history here, while refreshMyTrendYesterday passes -1 for the
                // previous day, matching the two methods' doc comments.
                val response = offTimeRepository.getMyTrend(0)
                toResult(response).handleResult({
                    _myTrendLiveData.postValue(it)
                }, {
                    // On an error result the LiveData still receives a MyTrend built with 1000, so
                    // observers get a value instead of waiting indefinitely; showError then
                    // reports the error.
                    _myTrendLiveData.postValue(MyTrend(1000))
                    showError(it)
                })
            }
        ) {
            // This second lambda receives a Throwable that escaped the block and posts the same
            // fallback as the error-result branch before passing it to showThrowable.
            _myTrendLiveData.postValue(MyTrend(1000))
            showThrowable(it)
        }
    }

    /**
     * 我的昨日离线时长历史
     */
    fun refreshMyTrendYesterday() {
        launchOnIo(
            {
                val response = offTimeRepository.getMyTrend(-1)
                toResult(response).handleResult({
                    _myTrendYesterdayLiveData.postValue(it)
                }, {
                    _myTrendYesterdayLiveData.postValue(MyTrend(1000))
                    showError(it)
                })
            }
        ) {
            _myTrendYesterdayLiveData.postValue(MyTrend(1000))
            showThrowable(it)
        }
    }

    /**
     * 今日离线时长top
     */
    fun refreshTodayTop() {
        launchOnIo(
            {
                val response = offTimeRepository.getTodayTop()
                toResult(response).handleResult({
                    _todayTopLiveData.postValue(it)
                }, {
                    // Failures post an empty list instead of keeping the old value, so a top list
                    // that observers already received is replaced by an empty one.
                    _todayTopLiveData.postValue(ArrayList())
                    showError(it)
                })
            }
        ) {
            _todayTopLiveData.postValue(ArrayList())
            showThrowable(it)
        }
    }


    /**
     * 今日趋势
     */
    fun refreshTodayTrend() {
        launchOnIo(
            {
                val response = offTimeRepository.getTodayTrend()
                toResult(response).handleResult({
                    _todayTrendLiveData.postValue(it)
                }, {
                    // Same fallback as the other list refreshes: an error result or a thrown
                    // exception leaves todayTrendLiveData holding an empty list.
                    _todayTrendLiveData.postValue(ArrayList())
                    showError(it)
                })
            }
        ) {
            _todayTrendLiveData.postValue(ArrayList())
            showThrowable(it)
        }
    }

    /**
     * 昨日离线时长top
     */
    fun refreshYesterdayTop() {
        launchOnIo(
            {
                val response = offTimeRepository.getYesterdayTop()
                toResult(response).handleResult({
                    _yesterdayTopLiveData.postValue(it)
                }, {
                    _yesterdayTopLiveData.postValue(ArrayList())
                    showError(it)
                })
            }
        ) {
            _yesterdayTopLiveData.postValue(ArrayList())
            showThrowable(it)
        }
    }


    /**
     * 各个app的使用时长分析
     */
    fun refreshAppAnalyzeToday() {
        // If the repository call throws, nothing is posted and the LiveData keeps its previous
        // value.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching { usageRepository.getAppAnalyze() }.onSuccess { _appAnalyzeTodayLiveData.postValue(it) }
            }
        }
    }

    /**
     * 各个app的使用时长
     */
    fun refreshAppUsageTimeToday() {
        // Unlike the offline-time refreshes, this uses viewModelScope with runCatching. A failure
        // from getTodayAppTimeList is swallowed: no error is shown and no fallback list is posted.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching { usageRepository.getTodayAppTimeList() }.onSuccess { _appUsageTimeTodayLiveData.postValue(it) }
            }
        }
    }

    /**
     * 今日的锁定时间
     */
    fun refreshLockLength() {
        // postValue hands each value to the main thread. If this refresh is called repeatedly and
        // values are posted before the main thread runs, only the latest pending value reaches
        // observers.
        launchOnIo(
            {
                val response = offTimeRepository.getLockLength()
                toResult(response).handleResult({
                    // Posts the List<Int> returned through the result unchanged; an error result
                    // or exception posts an empty list instead, so observers must handle a list
                    // with no entries.
                    _myLockLengthLiveData.postValue(it)
                }, {
                    _myLockLengthLiveData.postValue(ArrayList())
                    showError(it)
                })
            }
        ) {
            _myLockLengthLiveData.postValue(ArrayList())
            showThrowable(it)
        }
    }
}
