package com.evdador.timemanager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evdador.timemanager.mvvm.view.tab4room.allroom.RoomItemFragment

/** The ten room tabs of RoomAllActivity; page position is the room list type. */
class RoomPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Positions 0 to 9 are passed as the list type to RoomItemFragment.newInstance, so changing
     * the count changes which types exist.
     */
    override fun getItemCount() = 10

    override fun createFragment(position: Int): Fragment = RoomItemFragment.newInstance(position)
}
