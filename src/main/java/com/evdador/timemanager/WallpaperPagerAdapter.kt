/*
 * Two wallpaper pages in a ViewPager2; the adapter creates a new fragment for each page on demand.
 */
package com.evdador.timemanager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evdador.timemanager.mvvm.view.tab1lock.BgBottomSheetDialogFragment
import com.evdador.timemanager.mvvm.view.tab1lock.wallpaper.WallpaperFragment

/**
 * 壁纸选择页：0 当前壁纸，1 网络壁纸
 */
class WallpaperPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 2

    /**
     * Every position except 0 gets the bottom-sheet fragment, which the pager hosts in the same
     * way as any other page.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) WallpaperFragment.newInstance() else BgBottomSheetDialogFragment.newInstance("", true)
}
