/*
 * Loads two room lists from RoomRepository on an IO coroutine and publishes them through LiveData.
 * The joined-rooms list loads the first time its property is read. The all-rooms list pairs its
 * data with a status code: 0 when a page has items, 1 when a page is empty, and 2 on failure. On
 * failure, each path posts a fallback value and then reports the error.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdador.timemanager.mvvm.model.net.api.AllRoom
import com.evdador.timemanager.mvvm.model.net.api.MyJoinedRoom
import com.evdador.timemanager.mvvm.model.net.api.NetworkState
import com.evdador.timemanager.mvvm.model.net.handleResult
import com.evdador.timemanager.mvvm.model.net.showError
import com.evdador.timemanager.mvvm.model.net.showThrowable
import com.evdador.timemanager.mvvm.model.net.toResult
import com.evdador.timemanager.mvvm.model.repository.RoomRepository

class RoomViewModel(private val roomRepository: RoomRepository) : CoroutineViewModel() {
    private val TAG = "RoomViewModel"

    // 首次访问时触发加载
    val myJoinedRoomsLiveData: MutableLiveData<List<MyJoinedRoom>> by lazy {
        // This runs on the first read, after construction, so the backing field declared below is
        // already set.
        refreshMyJoinedRooms()
        _myJoinedRoomsLiveData
    }

    private val _myJoinedRoomsLiveData = MutableLiveData<List<MyJoinedRoom>>()
    private val _allRoomsLiveData = MutableLiveData<NetworkState<List<AllRoom>>>()

    val allRoomsLiveData: MutableLiveData<NetworkState<List<AllRoom>>> = _allRoomsLiveData

    /**
     * 刷新 刷新全部总裁圈
     */
    fun refreshAllRooms(type: Int, newOrAdd: Int, lastRoomId: Long, lastLevelCount: Long) {
        launchOnIo({
            // A newOrAdd of 0 replaces the list, and any other value appends the page to what is
            // shown. For example, 10 shown items plus a page of 5 posts 15 items with status 0.
            roomRepository.getAllRooms(type, lastRoomId, lastLevelCount).toResult().handleResult({ list ->
                if (newOrAdd == 0) {   //刷新
                    if (list.size == 0) {
                        _allRoomsLiveData.postValue(NetworkState(1, list))  //没有更多数据的情况
                    } else {
                        _allRoomsLiveData.postValue(NetworkState(0, list))
                    }
                } else {    //加载更多
                    if (list.size == 0) {
                        // An empty page while loading more keeps the current items and marks
                        // status 1.
                        _allRoomsLiveData.postValue(NetworkState(1, _allRoomsLiveData.value!!.data))  //没有更多数据的情况
                    } else {
                        val listData = arrayListOf<AllRoom>()
                        listData.addAll(_allRoomsLiveData.value!!.data as Iterable<AllRoom>)
                        listData.addAll(list)
                        _allRoomsLiveData.postValue(NetworkState(0, listData))
                    }
                }

            }, { ex ->
                _allRoomsLiveData.postValue(NetworkState(2, _allRoomsLiveData.value!!.data))
                // A failed result keeps the current items with status 2, while a thrown error
                // below posts an empty list.
                showError(ex)
            })
        }, { err ->
            _allRoomsLiveData.postValue(NetworkState(2, arrayListOf()))
            showThrowable(err)
        })
    }

    /**
     * 获取我已参与的 总裁圈列表数据
     */
    fun refreshMyJoinedRooms() {
        launchOnIo({
            // Both failure paths post an empty list, so observers still receive an update.
            roomRepository.getMyJoinedRooms().toResult().handleResult({ list ->
                _myJoinedRoomsLiveData.postValue(list)
            }, { ex ->
                _myJoinedRoomsLiveData.postValue(arrayListOf())
                showError(ex)
            })
        }, { err ->
            _myJoinedRoomsLiveData.postValue(arrayListOf())
            showThrowable(err)
        })
    }


}
