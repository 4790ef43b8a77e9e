/*
 * Covers RoomAllActivity. The test lists the rooms of one category page, joins one of them,
 * creates a new room through CreateRoomActivity, and then checks that both rooms show on the right
 * page and in DebugMeActivity's joined list. page switches the ViewPager2 and returns the fragment
 * for that position.
 */
package com.evdador.timemanager.mvvm.view.tab4room.allroom

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.loginStandIn
import com.evdador.timemanager.mvvm.view.tab4room.createroom.CreateRoomActivity
import com.evdador.timemanager.mvvm.view.tab4room.myjoined.RoomJoinedAdapter
import com.evdador.timemanager.mvvm.view.tab5me.DebugMeActivity
import com.evdador.timemanager.mvvm.view.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomAllActivityTest {
    /**
     * ViewPager2's fragment adapter tags each page "f" followed by its item id, which here equals
     * the position; the test waits until that fragment is attached.
     */
    private fun page(activity: RoomAllActivity, position: Int): RoomItemFragment {
        activity.findViewById<ViewPager2>(R.id.viewpager_rooms).setCurrentItem(position, false)
        waitFor { activity.supportFragmentManager.findFragmentByTag("f$position") != null }
        return activity.supportFragmentManager.findFragmentByTag("f$position") as RoomItemFragment
    }

    @Test
    fun roomsAreListedByCategoryJoinedAndCreated() {
        loginStandIn()
        val activity = Robolectric.buildActivity(RoomAllActivity::class.java).setup().get()

        val kaoyan = page(activity, 2)
        waitFor { kaoyan.getRoomAdapter().data.isNotEmpty() }
        assertTrue(kaoyan.getRoomAdapter().data.all { it.roomName.startsWith("考研") })

        // Picks the first room not yet joined. Clicking its row must mark it as joined.
        val room = kaoyan.getRoomAdapter().data.first { !it.isJoined }
        val position = kaoyan.getRoomAdapter().data.indexOf(room)
        kaoyan.requireView().findViewById<RecyclerView>(R.id.rv_rooms)
            .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor { kaoyan.getRoomAdapter().data.any { it.roomId == room.roomId && it.isJoined } }

        activity.findViewById<View>(R.id.btn_room_create).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CreateRoomActivity::class.java.name, started.component!!.className)
        val create = Robolectric.buildActivity(CreateRoomActivity::class.java, started).setup().get()
        create.findViewById<EditText>(R.id.et_room_name).setText("晨读英语")
        // Spinner entry 3; the test then expects the new room on page 5.
        create.findViewById<Spinner>(R.id.sp_room_type).setSelection(3)
        create.findViewById<View>(R.id.btn_create_room).performClick()
        // The create screen finishes once the room is saved.
        waitFor { create.isFinishing }

        val english = page(activity, 5)
        waitFor { english.getRoomAdapter().data.any { it.roomName == "晨读英语" && it.isJoined } }

        val me = Robolectric.buildActivity(DebugMeActivity::class.java).setup().get()
        // The joined list loads asynchronously and may not be bound at first, so every step of the
        // lookup is null-safe.
        waitFor {
            val joined = me.findViewById<RecyclerView>(R.id.rv_me_joined_rooms)?.adapter as RoomJoinedAdapter?
            joined?.data?.map { it.roomName }?.containsAll(listOf(room.roomName, "晨读英语")) == true
        }
    }
}
