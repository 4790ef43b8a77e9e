/*
 * Supplies view models to a ViewModelProvider by building a MonitorViewModel from the three
 * repositories the factory holds.
 */
package com.evdador.timemanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdador.timemanager.mvvm.model.repository.AppLimitRepository
import com.evdador.timemanager.mvvm.model.repository.DayLimitRepository
import com.evdador.timemanager.mvvm.model.repository.UsageRepository
import com.evdador.timemanager.mvvm.viewmodel.MonitorViewModel

class LimitViewModelFactory(
    private val dayLimitRepository: DayLimitRepository,
    private val appLimitRepository: AppLimitRepository,
    private val usageRepository: UsageRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, so every request yields a new MonitorViewModel cast to T.
        return MonitorViewModel(dayLimitRepository, appLimitRepository, usageRepository) as T
    }
}
