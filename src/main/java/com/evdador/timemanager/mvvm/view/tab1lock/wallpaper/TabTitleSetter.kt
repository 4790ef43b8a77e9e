/*
 * Gives each ViewPager2 tab its title by position: pages 0 and 1 get fixed labels, and any other
 * position shows "Error".
 */
package com.evdador.timemanager.mvvm.view.tab1lock.wallpaper

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object TabTitleSetter: TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = (if (position == 0) "当前" else if (position == 1) "网络" else "Error")
    }
}
