/*
 * Shows the user's saved tomato (pomodoro) timers in an expanded bottom sheet. Each timer opens a
 * dialog that can edit, clone, delete or start it. The list comes from the view model's LiveData
 * and is cached in tomatoWithSubList, which backs the three-item limit for users without VIP and
 * seeds the reorder dialog. Reordering is done by drag and drop through TomatoDragCallback, which
 * saves the swapped trend values through the same view model. Starting a timer adds up its work
 * and rest periods and records a LockHistory entry through the view model.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.tomato

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.BaseBottomSheetFragment
import com.evdador.timemanager.LockHistory
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.mvvm.view.PermissionActivity
import com.evdador.timemanager.mvvm.view.tab1lock.tomato.edit.EditTomatoActivity
import com.evdador.timemanager.mvvm.view.tab5me.vip.IntentKeys
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.isLockRunning
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.MyUtil
import com.evdador.timemanager.utils.PermissionUtil
import com.evdador.timemanager.utils.TimeUtil
import java.util.Collections

/**
 * Its layout is inflated in onCreateView, and onViewCreated then wires the list, the buttons and
 * the LiveData observer, so customView must already exist when that code runs.
 */
class LockTomatoBottomSheet: BaseBottomSheetFragment(){
    companion object {
        fun newInstance() = LockTomatoBottomSheet()
    }

    private lateinit var customView: View
    private lateinit var mBehavior : BottomSheetBehavior<View>
    /**
     * The view model is built by the app's factory from the fragment context and is scoped to this
     * fragment.
     */
    private val viewModel by viewModels<LockViewModel> { ViewModelFactories.getFactory(requireContext()) }

    /**
     * Latest list pushed by the observer, empty until the first emission; the create and clone
     * limits and the sort dialog read this copy, not the adapter.
     */
    private var tomatoWithSubList: List<TomatoWithSub> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent; the bottom sheet container becomes its parent
        // later, when the dialog attaches it.
        customView = View.inflate(requireContext(), R.layout.bottom_sheet_lock_tomato, null)
        return customView
    }

    override fun onStart() {
        super.onStart()
        (customView.parent as View).setBackgroundColor(resources.getColor(R.color.colorTranslate))
        // onStart runs after the view has been placed in the sheet container, so the parent cast
        // and BottomSheetBehavior.from can succeed here.
        mBehavior = BottomSheetBehavior.from(customView.parent as View)
        // Forcing STATE_EXPANDED opens the sheet at full height instead of the peek height.
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and is filled only by the LiveData observer below.
        val tomatoAdapter = TomatoAdapter(R.layout.item_lock_tomato_drag, ArrayList())
        // Reading adapter.data at click time makes the dialog use the item currently at that row,
        // even after the list has been refreshed.
        tomatoAdapter.setOnItemClickListener { _, _, position -> showTomatoDialog(tomatoAdapter.data[position]) }
        customView.findViewById<RecyclerView>(R.id.rv_lock_tomato).layoutManager = LinearLayoutManager(requireContext())
        customView.findViewById<RecyclerView>(R.id.rv_lock_tomato).adapter = tomatoAdapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // fragment itself may outlive it.
        viewModel.tomatoesLiveData.observe(viewLifecycleOwner, Observer {
            tomatoWithSubList = it
            tomatoAdapter.setList(it)
        })
        // 使用方法
        if (SPUtils.getInstance().getBoolean("jjlkjkljlklkjdsdsd", true)){
            // The explanation card is visible while the stored flag is true, which is its default
            // on a first run.
            customView.findViewById<ConstraintLayout>(R.id.cl_tomato_explain).visibility = View.VISIBLE
            customView.findViewById<ConstraintLayout>(R.id.cl_tomato_explain).setOnClickListener {
                val url =
                    SPUtils.getInstance().getString("mjl;kl;kl;klwkelk;wke", "https://video-host.example/FunnyVideoFromDouyin.mp4")
                val mimeTypeMap = MimeTypeMap.getSingleton()
                // The MIME type is found from the URL's file extension; the URL comes from
                // preferences, with a built-in default when nothing is stored.
                val ext = MimeTypeMap.getFileExtensionFromUrl(url)
                val type = mimeTypeMap.getMimeTypeFromExtension(ext)
                val mediaIntent = Intent(Intent.ACTION_VIEW)
                mediaIntent.setDataAndType(Uri.parse(url), type)
                // If no installed app can handle the view intent, the exception is caught and an
                // error toast is shown, so the sheet stays open.
                try {
                    startActivity(mediaIntent)
                } catch (e: ActivityNotFoundException) {
                    MyToastUtil.showError(requireContext(), "未找到可以打开的应用")
                }
            }
            customView.findViewById<ImageView>(R.id.iv_hide_tomato_explain).setOnClickListener {
                customView.findViewById<ConstraintLayout>(R.id.cl_tomato_explain).visibility = View.GONE
                // Writing false makes the else branch hide the card every time the sheet is opened
                // after this.
                SPUtils.getInstance().put("jjlkjkljlklkjdsdsd", false)
            }
        }else{
            customView.findViewById<ConstraintLayout>(R.id.cl_tomato_explain).visibility = View.GONE
        }

        customView.findViewById<MaterialButton>(R.id.btn_lock_tomato_new).setOnClickListener {
            // Example: with three timers already saved, a user without VIP is sent to the VIP
            // screen tagged "3TomatoLimit" and the editor does not open; VIP users, or anyone with
            // fewer than three, go straight on.
            if (tomatoWithSubList.size >= 3){
                if (!MyUtil.isVIP(requireContext())){
                    val intent = Intent(requireContext(), VIP2Activity::class.java)
                    intent.putExtra(IntentKeys.vipSource(), "3TomatoLimit")
                    startActivity(intent)
                    MyToastUtil.showInfo(requireContext(), "VIP用户可创建3个以上番茄工作法")
                    return@setOnClickListener
                }

            }
            // No extra is attached, so the editor opens for a new timer; the edit button in
            // showTomatoDialog passes an existing one instead.
            val intent = Intent(requireContext(), EditTomatoActivity::class.java)
            startActivity(intent)
        }

        // Opens a separate dialog with its own adapter and list filled from tomatoWithSubList, so
        // dragging there does not move rows in the sheet's own list.
        customView.findViewById<ImageView>(R.id.iv_lock_tomato_sort).setOnClickListener {
            // 使用自定义 View
            val customView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_lock_tomato_drag, null)
            // The local customView shadows the fragment's field inside this listener; lookups
            // below refer to the dialog layout.
            val dialog = MaterialDialog(requireContext()).customView(viewRes = R.layout.dialog_lock_tomato_drag, view = customView, scrollable = false)
            dialog.cornerRadius(8f)
            val linearLayoutManager = LinearLayoutManager(requireContext())
            customView.findViewById<RecyclerView>(R.id.rv_lock_tomato_drag).layoutManager = linearLayoutManager
            var tomatoList = ArrayList<TomatoWithSub>()
            val adapter = TomatoAdapter(R.layout.item_lock_tomato_drag, tomatoList).apply {
                animationEnable = true
            }
            customView.findViewById<RecyclerView>(R.id.rv_lock_tomato_drag).adapter = adapter
            // The callback gets the view model so that each drag step can save the new order right
            // away.
            val itemTouchHelper = ItemTouchHelper(TomatoDragCallback(requireContext(), viewModel ))
            itemTouchHelper.attachToRecyclerView(customView.findViewById<RecyclerView>(R.id.rv_lock_tomato_drag))
            // Data is added after the adapter is attached, then notifyDataSetChanged forces a full
            // redraw before the dialog is shown.
            adapter.addData(tomatoWithSubList)
            adapter.notifyDataSetChanged()
            dialog.show()
        }

        // The VIP badge is shown only to users without VIP, and tapping it opens the VIP screen
        // tagged "3TomatoCard".
        if (MyUtil.isVIP(this.requireContext().applicationContext)){
            customView.findViewById<TextView>(R.id.tv_vip_flag_tomato).visibility = View.GONE
        }else{
            customView.findViewById<TextView>(R.id.tv_vip_flag_tomato).visibility = View.VISIBLE
            customView.findViewById<TextView>(R.id.tv_vip_flag_tomato).setOnClickListener {
                val intent = Intent(requireContext(), VIP2Activity::class.java)
                intent.putExtra(IntentKeys.vipSource(), "3TomatoCard")
                startActivity(intent)
            }
        }
    }

    /**
     * Builds and shows a detail dialog for one timer; every action button closes the dialog except
     * when it exits early (permissions missing, a lock already running, or the clone limit
     * reached).
     */
    private fun showTomatoDialog(tomatoWithSub: TomatoWithSub){
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_lock_tomato, null)

        // 创建 MaterialDialog 并设置自定义视图
        val dialog = MaterialDialog(requireContext()).customView(viewRes = R.layout.dialog_lock_tomato, view = contentView, scrollable = false)
            .cornerRadius(8f)

        contentView.findViewById<TextView>(R.id.et_dialog_lock_tomato_title).text = tomatoWithSub.tomato.title
        // tomatoWorkLength is formatted as a duration for display; the start button below treats
        // the same field as minutes when it converts to milliseconds.
        contentView.findViewById<TextView>(R.id.tv_dialog_lock_tomato_work_length).text = TimeUtil.formatHHMMSimple(tomatoWithSub.tomato.tomatoWorkLength)
        contentView.findViewById<TextView>(R.id.tv_dialog_lock_tomato_work_count).text = "${tomatoWithSub.tomato.tomatoCount}个"
        // When the timer follows the global whitelist, the label is shown and the nine icon slots
        // are cleared, so no per-timer icons appear.
        if (tomatoWithSub.tomato.lockConfig.whiteFollowGlobal){
            contentView.findViewById<TextView>(R.id.tv_white_global).visibility = View.VISIBLE
            contentView.findViewById<ImageView>(R.id.iv_global_white_1).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_2).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_3).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_4).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_5).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_6).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_7).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_8).setImageDrawable(null)
            contentView.findViewById<ImageView>(R.id.iv_global_white_9).setImageDrawable(null)
        }else{
            contentView.findViewById<TextView>(R.id.tv_white_global).visibility = View.GONE
            // Slots 1 to 9 get list indexes 0 to 8 of this timer's whitelist, with 9 passed as the
            // slot count for every call.
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_1),0, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_2),1, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_3),2, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_4),3, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_5),4, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_6),5, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_7),6, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_8),7, tomatoWithSub.whiteList, 9)
            MyUtil.loadIcon(requireContext(),contentView.findViewById<ImageView>(R.id.iv_global_white_9),8, tomatoWithSub.whiteList, 9)
        }

        contentView.findViewById<MaterialButton>(R.id.btn_dialog_lock_tomato_edit).setOnClickListener {
            val intent = Intent(requireContext(), EditTomatoActivity::class.java)
            // The whole object is passed as an extra, so the editor opens with this timer's
            // current values.
            intent.putExtra("tomatoWithSub", tomatoWithSub)
            startActivity(intent)
            dialog.dismiss()
        }

        // Cloning follows the same limit as creating: a user without VIP who has three or more
        // timers is sent to the VIP screen, and everyone else gets a copy.
        contentView.findViewById<MaterialButton>(R.id.btn_dialog_lock_tomato_clone).setOnClickListener {
            if (!MyUtil.isVIP(requireContext())){
                if (tomatoWithSubList.size >= 3){
                    val intent = Intent(requireContext(), VIP2Activity::class.java)
                    intent.putExtra(IntentKeys.vipSource(), "3TomatoLimit")
                    startActivity(intent)
                    MyToastUtil.showInfo(requireContext(), "VIP用户可创建3个以上番茄任务")
                }else{
                    // deepCopy keeps the title suffix and the new record from sharing state with
                    // the timer being shown.
                    val copyTomatoWithSub = tomatoWithSub.deepCopy()
                    copyTomatoWithSub.tomato.title  += "（克隆）"
                    viewModel.createTomatoWithSub(copyTomatoWithSub)
                    dialog.dismiss()
                    MyToastUtil.showSuccess(requireContext(), "克隆成功")
                }
            }else{
                val copyTomatoWithSub = tomatoWithSub.deepCopy()
                copyTomatoWithSub.tomato.title  += "（克隆）"
                viewModel.createTomatoWithSub(copyTomatoWithSub)
                dialog.dismiss()
                MyToastUtil.showSuccess(requireContext(), "克隆成功")
            }

        }

        contentView.findViewById<MaterialButton>(R.id.btn_dialog_lock_tomato_delete).setOnClickListener {
            // Deletion happens at once, with no confirmation step, and the success toast is shown
            // without waiting for the view model call to finish.
            viewModel.deleteTomatoWithSub(tomatoWithSub)
            ToastUtils.showLong("删除成功")
            dialog.dismiss()
        }

        contentView.findViewById<MaterialButton>(R.id.btn_dialog_lock_tomato_do).setOnClickListener {
            val activity = requireActivity()
            // Checks run in order: missing permissions open PermissionActivity, then a lock that
            // is already running blocks the start, and only after both pass is a history entry
            // written.
            if (!PermissionUtil.hasAllPermission(activity)) {
                // 跳转到权限页面
                MyToastUtil.showError(requireContext().applicationContext, "有未授予的权限")
                val intent = Intent(requireContext(), PermissionActivity::class.java)
                requireContext().startActivity(intent)
                return@setOnClickListener
            }
            if (isLockRunning()){
                ToastUtils.showShort("有一个锁机任务还在运行中")
                return@setOnClickListener
            }
            var tomatoLength = 0L
            // Rest is added after every period except the last. A long rest comes after each
            // period whose index is a multiple of tomatoLongRestPerCount. Example: count 4, work
            // 25, rest 5, long rest 15 after every 2 gives 25+5+25+15+25+5+25 = 125 minutes. A
            // count of 0 gives 0.
            for (index in 1 .. tomatoWithSub.tomato.tomatoCount){
                tomatoLength += tomatoWithSub.tomato.tomatoWorkLength
                if (index < tomatoWithSub.tomato.tomatoCount) {
                    // The > 0 test comes first so the modulo is never computed with a zero
                    // divisor; with 0, every gap gets the normal rest.
                    if (tomatoWithSub.tomato.tomatoLongRestPerCount > 0 && index % tomatoWithSub.tomato.tomatoLongRestPerCount == 0 ){
                        tomatoLength += tomatoWithSub.tomato.tomatoLongRestLength
                    }else{
                        tomatoLength += tomatoWithSub.tomato.tomatoRestLength
                    }
                }
            }
            // Turns minutes into milliseconds; the 125-minute example becomes 7,500,000 ms.
            tomatoLength *= 60 * 1000

            val time = System.currentTimeMillis()
            // Length and actual length both start at the full computed length. lockType 2 and
            // simpleLockLength -1 are fixed values used for tomato locks, and tomatoIndexId ties this history entry
            // back to the tomato.
            val lockHistory = LockHistory(title="番茄锁机中：${tomatoWithSub.tomato.title}" ,
                startTime = time, trueStartTime = time ,
                timeLength= tomatoLength,
                trueTimeLength= tomatoLength,
                lockType = 2, simpleLockLength = -1,
                tomatoIndexId = tomatoWithSub.tomato.tomatoIndexId,
                scheduleIndexId = "")
            // This handler only records the history entry through the view model and closes the
            // dialog; it does not start a lock itself.
            viewModel.createLockHistory(lockHistory)
            dialog.dismiss()
            ToastUtils.showShort("锁机即将启动")
        }

        // 显示 MaterialDialog
        dialog.show()
    }



    /**
     * Drag handler for the reorder dialog; each swap changes the adapter's list and also saves the
     * two affected timers' trend values.
     */
    private class TomatoDragCallback(val context: Context, val viewModel: LockViewModel) :
        ItemTouchHelper.Callback() {

        //我们的drag方向是向上/向下，所以我们限制flag只监听向上/向下的move事件：
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            //设置上下拖拽
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            // Only up and down drags are allowed; the swipe flags are 0, so onSwiped is never
            // reached.
            return makeMovementFlags(dragFlags, 0)
        }

        //然后我们需要在onMove()函数中实现列表元素的交换操作：
        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            //数量错误的时候，不交换
            if(source.adapterPosition >= (recyclerView.adapter as TomatoAdapter).data.size ||
                target.adapterPosition >= (recyclerView.adapter as TomatoAdapter).data.size){
                // When either position is outside the data list, nothing is swapped or saved, but
                // true is still returned to the ItemTouchHelper.
                return true
            }
            // The swap is done in the adapter's backing list before notifyItemMoved, so the moved
            // rows are drawn with the data already in its new order.
            Collections.swap(
                (recyclerView.adapter as TomatoAdapter).data,
                source.adapterPosition,
                target.adapterPosition
            )
            //通知UI刷新
            (recyclerView.adapter as TomatoAdapter).notifyItemMoved(
                source.adapterPosition,
                target.adapterPosition
            )
            // The rows are read back after the swap, so t1 is now the item at source's position
            // and t2 the one at target's. Swapping their trend values keeps the stored order in
            // step with the list the user sees.
            val t1 = (recyclerView.adapter as TomatoAdapter).data[source.adapterPosition].tomato
            val t2 = (recyclerView.adapter as TomatoAdapter).data[target.adapterPosition].tomato
            val temp = t1.trend
            t1.trend = t2.trend
            t2.trend = temp
            // onMove fires once for each row crossed, so dragging an item from row 0 to row 2
            // swaps 0↔1 and then 1↔2, and saves four times.
            viewModel.updateTomato(t1)
            viewModel.updateTomato(t2)
            return true
        }

        // 不支持滑动操作
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * A long press on a row starts the drag, so no separate drag handle is needed.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }
    }
}
