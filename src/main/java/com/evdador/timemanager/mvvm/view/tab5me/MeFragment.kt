/*
 * Shows the account page: buttons that open the VIP, theme, room list and about screens, the list
 * of joined rooms, and the account name, VIP state and avatar. lazyInit wires the buttons and
 * binds the joined-room adapter to RoomViewModel. onResume asks the view model to reload the
 * joined rooms and reads the account fields again from the default SPUtils store on every return,
 * so the page follows changes made on other screens.
 */
package com.evdador.timemanager.mvvm.view.tab5me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.evdador.timemanager.BaseFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.tab4room.allroom.RoomAllActivity
import com.evdador.timemanager.mvvm.view.tab4room.myjoined.RoomJoinedAdapter
import com.evdador.timemanager.mvvm.view.tab5me.theme.ThemeActivity
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIPActivity
import com.evdador.timemanager.mvvm.viewmodel.RoomViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories

/** 我的：账号信息，我加入的自习室，以及会员、主题、自习室、关于的入口。 */
class MeFragment : BaseFragment() {
    private lateinit var rootView: View
    private val roomViewModel: RoomViewModel by viewModels { ViewModelFactories.getFactory(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_me, container, false)
        return rootView
    }

    override fun lazyInit() {
        rootView.findViewById<View>(R.id.btn_me_vip).setOnClickListener { open(VIPActivity::class.java) }
        rootView.findViewById<View>(R.id.btn_me_theme).setOnClickListener { open(ThemeActivity::class.java) }
        rootView.findViewById<View>(R.id.btn_me_room).setOnClickListener { open(RoomAllActivity::class.java) }
        rootView.findViewById<View>(R.id.btn_me_about).setOnClickListener { open(AboutActivity::class.java) }
        // Created empty; the observer below fills it each time refreshMyJoinedRooms delivers a
        // list.
        val joinedAdapter = RoomJoinedAdapter(R.layout.item_room_joined, arrayListOf())
        rootView.findViewById<RecyclerView>(R.id.rv_me_joined_rooms).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = joinedAdapter
        }
        roomViewModel.myJoinedRoomsLiveData.observe(viewLifecycleOwner) { joinedAdapter.setList(it) }
    }

    /**
     * Starts the given Activity class with an explicit Intent from this fragment's context.
     */
    private fun open(activity: Class<*>) = startActivity(Intent(requireContext(), activity))

    // 每次回到本页都按本地保存的账号刷新（会员兑换、续费后随之变化）
    override fun onResume() {
        super.onResume()
        roomViewModel.refreshMyJoinedRooms()
        val sp = SPUtils.getInstance()
        // Falls back to 未登录 when no value is stored.
        rootView.findViewById<TextView>(R.id.tv_me_username).text = sp.getString("gjhggkgggkjkjhkj", "未登录")
        // State 1 shows the stored expiry, in milliseconds, formatted as yyyy-MM-dd; 2 shows
        // permanent VIP; any other value, including the default 0, shows an ordinary user.
        rootView.findViewById<TextView>(R.id.tv_me_vip).text = when (sp.getInt("jmhkjhktygjhjkhj", 0)) {
            1 -> "VIP（${TimeUtils.millis2String(sp.getLong("jmhhjhjhjkhjkhjkhjkhjkhj", 0), "yyyy-MM-dd")}到期）"
            2 -> "永久VIP"
            else -> "普通用户"
        }
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops with
        // the fragment.
        Glide.with(this).load(sp.getString("jsjskskdkdjeud", "")).into(rootView.findViewById<ImageView>(R.id.iv_me_avatar))
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MeFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
