/*
 * Feeds network states carrying room lists into the fragment's room adapter. Each change diffs the
 * fragment's stored list against the new data in a lifecycle-scoped coroutine. Then, on the main
 * thread, it swaps the adapter data, stores the list in the fragment, dispatches the diff and
 * updates the load-more footer from the state code.
 */
package com.evdador.timemanager.mvvm.view.tab4room.allroom

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evdador.timemanager.mvvm.model.net.api.AllRoom
import com.evdador.timemanager.mvvm.model.net.api.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkStateObserver(
    private val fragment:RoomItemFragment,
    private val recyclerView:RecyclerView,
    private val swipeRefreshLayout: SwipeRefreshLayout
) :
    Observer<NetworkState<List<AllRoom>?>> {
    override fun onChanged(t: NetworkState<List<AllRoom>?>) {
        // The diff is computed off the main thread, the adapter is updated on it.
        fragment.lifecycleScope.launch(Dispatchers.Default) {
            val oldList = fragment.getAllRooms()
            // A state with null data ends here without touching the adapter.
            val newList = t.data ?: return@launch
            val diffCallback = RoomItemFragment.RoomDiffCallback(oldList, newList)
            // Passing true makes DiffUtil detect moved items, so reordered rooms are dispatched as
            // moves rather than removals plus insertions.
            val diffResult = DiffUtil.calculateDiff(diffCallback, true)
            withContext(Dispatchers.Main){
                recyclerView.adapter.apply {
                    this as RoomAllAdapter
                    setNewInstance(newList as MutableList<AllRoom>?)
                    fragment.setAllRooms(newList)
                }
                    diffResult.dispatchUpdatesTo( recyclerView.adapter as RoomAllAdapter)
                    fragment.getRoomAdapter().loadMoreModule.apply {
                        // State 0 marks the page as loaded and 1 marks that no more pages exist;
                        // any other value leaves the footer unchanged.
                        if (t.state == 0) loadMoreComplete()
                        if (t.state == 1) loadMoreEnd()
                    }
            }

        }
        // This runs outside the coroutine, so the spinner stops at once, even for null data and
        // before the new list is applied.
        swipeRefreshLayout.isRefreshing = false
    }
}
