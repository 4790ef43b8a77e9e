/*
 * Shows the study rooms of one list type, with pull-to-refresh, load-more and tap-to-join. The
 * list type comes from the "type" argument. A refresh calls refreshAllRooms with 0, 0, 0, while
 * load-more passes 1 together with the last cached room's roomId and levelCount. Results flow
 * through allRoomsLiveData into NetworkStateObserver, which receives this fragment, its
 * RecyclerView and the SwipeRefreshLayout. Joining a room calls the API on IO and, on code 200,
 * triggers another refresh.
 */
package com.evdador.timemanager.mvvm.view.tab4room.allroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.model.net.api.AllRoom
import com.evdador.timemanager.mvvm.viewmodel.RoomViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** One tab of RoomAllActivity: the rooms of list type [type]; tapping a room joins it. */
class RoomItemFragment : Fragment() {
    private var type = 0
    /**
     * Exposed through getAllRooms and setAllRooms; load-more reads its last element.
     */
    private var rooms: List<AllRoom> = listOf()
    private val roomAdapter = RoomAllAdapter(R.layout.item_room_all, mutableListOf())
    private val viewModel: RoomViewModel by viewModels { ViewModelFactories.getFactory(requireContext()) }

    fun getAllRooms(): List<AllRoom> = rooms

    fun setAllRooms(allRooms: List<AllRoom>) {
        rooms = allRooms
    }

    fun getRoomAdapter(): RoomAllAdapter = roomAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was created without arguments; newInstance is
        // what supplies them.
        type = requireArguments().getInt("type")
        val view = inflater.inflate(R.layout.fragment_room_item, container, false)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.srl_rooms)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_rooms)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = roomAdapter
        roomAdapter.loadMoreModule.setOnLoadMoreListener {
            // rooms must not be empty when load-more fires, because last() throws on an empty
            // list.
            val last = rooms.last()
            viewModel.refreshAllRooms(type, 1, last.roomId, last.levelCount)
        }
        roomAdapter.setOnItemClickListener { _, _, position -> joinRoom(roomAdapter.data[position]) }
        swipeRefreshLayout.setOnRefreshListener { viewModel.refreshAllRooms(type, 0, 0, 0) }
        viewModel.allRoomsLiveData.observe(viewLifecycleOwner, NetworkStateObserver(this, recyclerView, swipeRefreshLayout))
        return view
    }

    /** Reloaded on each resume, so a room just created or joined shows. */
    override fun onResume() {
        super.onResume()
        viewModel.refreshAllRooms(type, 0, 0, 0)
    }

    private fun joinRoom(room: AllRoom) {
        // A room already joined gives a toast and sends no request.
        if (room.isJoined) {
            MyToastUtil.showInfo(requireContext(), "你已加入该自习室")
            return
        }
        // The application context outlives this fragment, so the toasts still have a context if
        // the response arrives after the fragment is detached.
        val context = requireContext().applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val resp = ApiClient.api().joinRoom(room.roomId)
                withContext(Dispatchers.Main) {
                    // Only code 200 counts as success; any other code shows the server's msg.
                    if (resp.code == 200) {
                        MyToastUtil.showSuccess(context, "加入成功")
                        viewModel.refreshAllRooms(type, 0, 0, 0)
                    } else {
                        MyToastUtil.showError(context, resp.msg)
                    }
                }
            } catch (e: Exception) {
                MyToastUtil.showError(context, e.message)
            }
        }
    }

    class RoomDiffCallback(private val oldList: List<AllRoom>, private val newList: List<AllRoom>) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * The same roomId means the same row, so a changed room is updated in place instead of
         * being removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].roomId == newList[newItemPosition].roomId

        /**
         * Compares with equals, so any field that equals checks will redraw the row when it
         * changes.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    companion object {
        fun newInstance(type: Int) = RoomItemFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }
}
