/*
 * Shows all study rooms as a set of swipeable category pages with matching tabs, plus a button for
 * creating a room and a back arrow. The ViewPager2 gets its adapter first, and TabLayoutMediator
 * then ties the tab bar to that pager. The mediator asks for each tab's title by page index, so
 * the order of the titles must match the order of the pages in RoomPagerAdapter.
 */
package com.evdador.timemanager.mvvm.view.tab4room.allroom

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.evdador.timemanager.R
import com.evdador.timemanager.RoomPagerAdapter
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.tab4room.createroom.CreateRoomActivity

class RoomAllActivity : ThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_all)

        val viewPager = findViewById<ViewPager2>(R.id.viewpager_rooms)
        viewPager.adapter = RoomPagerAdapter(this)

        // The mediator calls this lambda for each page index. Indexes 0 to 9 get the labels
        // hottest, newest, postgraduate exam, college exam, high-school exam, English, early
        // sleep, couples, class and uncategorized. Any higher index shows "Error". attach() is
        // what creates the tabs and keeps them in sync with the pager.
        TabLayoutMediator(findViewById(R.id.tabLayout_rooms), findViewById(R.id.viewpager_rooms)) { tab, position ->
            val title = when (position) {
                0 -> "最热"
                1 -> "最新"
                2 -> "考研"
                3 -> "高考"
                4 -> "中考"
                5 -> "英语"
                6 -> "早睡"
                7 -> "情侣"
                8 -> "班级"
                9 -> "未分类"
                else -> "Error"
            }
            tab.text = title
        }.attach()

        findViewById<MaterialButton>(R.id.btn_room_create).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the room-creation screen on top of this one, so returning from it comes
                // back to this list.
                startActivity(Intent(this@RoomAllActivity, CreateRoomActivity::class.java))
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes this activity and goes back to the previous screen.
                finish()
            }
        })
    }
}
