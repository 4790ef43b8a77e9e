/*
 * Shows the user's lock schedules in an expanded bottom sheet and lets them add, inspect, toggle,
 * delete and reorder those schedules through LockViewModel. The list shown and limited here comes
 * from the scheduleWithSubList field, which the observer registered in onViewCreated is handed a
 * reference to. Tapping a schedule is expected to route into showScheduleDialog. That method
 * builds a detail dialog whose edit, delete and activate buttons all first check
 * isScheduleActiveNow and refuse with an error toast when it reports true. The sort icon opens a
 * second dialog where long-press dragging swaps the trend values of two rows and saves both
 * through the view model.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.BaseBottomSheetFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.isScheduleActiveNow
import com.evdador.timemanager.mvvm.model.db.ScheduleWithSub
import com.evdador.timemanager.mvvm.view.PermissionActivity
import com.evdador.timemanager.mvvm.view.tab1lock.schedule.edit.EditScheduleActivity
import com.evdador.timemanager.mvvm.view.tab5me.vip.IntentKeys
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.MyUtil
import com.evdador.timemanager.utils.PermissionUtil
import com.evdador.timemanager.utils.TimeUtil
import java.util.Collections

/**
 * Bottom sheet fragment hosting the schedule list; its root view is created in onCreateView and
 * then reused by onStart and onViewCreated.
 */
class LockScheduleBottomSheet : BaseBottomSheetFragment() {

    companion object {
        /**
         * Takes no arguments, so nothing is passed through a Bundle.
         */
        fun newInstance(): LockScheduleBottomSheet {
            return LockScheduleBottomSheet()
        }
    }

    /**
     * This class never assigns this list, so it stays empty unless set from outside. It feeds the
     * three-schedule limit check on the new button and the rows of the sort dialog.
     */
    var scheduleWithSubList: List<ScheduleWithSub> = ArrayList()

    /**
     * The factory is built from requireContext() on first access, so the view model must not be
     * touched before the fragment is attached.
     */
    private val viewModel: LockViewModel by viewModels {
        ViewModelFactories.getFactory(
            requireContext()
        )
    }

    /**
     * Root of the sheet; it must be initialized in onCreateView before onStart or onViewCreated
     * read it.
     */
    private lateinit var customView: View
    /**
     * Assigned in onStart once the sheet's parent container exists.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>

    /**
     * Builds and shows a detail dialog for one schedule; the click listeners capture this schedule
     * object and change it in place.
     */
    fun showScheduleDialog(scheduleWithSub: ScheduleWithSub) {
        val schedule = scheduleWithSub.schedule
        // The layout is inflated by hand so its views can be filled in before the dialog is shown.
        val customView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_lock_schedule, null)
        val dialog = MaterialDialog(requireContext())
            .customView(viewRes = R.layout.dialog_lock_schedule, view = customView, scrollable = false)
            .cornerRadius(8f)
        // Pomodoro-type schedules show the start time and the linked pomodoro's title, or a
        // deleted marker when tomatoWithSub is null.
        if (schedule.useTomato) {
            if (scheduleWithSub.tomatoWithSub == null) {
                customView.findViewById<TextView>(R.id.et_dialog_lock_schedule_title).text =
                    "${TimeUtil.formatHHMM(schedule.startHour, schedule.startMinute)} 执行『已删除』"
            } else {
                customView.findViewById<TextView>(R.id.et_dialog_lock_schedule_title).text =
                    "${TimeUtil.formatHHMM(schedule.startHour, schedule.startMinute)} 执行『 ${scheduleWithSub.tomatoWithSub!!.tomato.title}』"
            }
        } else {
            // Compares start and end as minutes since midnight; when the end is not after the
            // start the range is labelled as ending the next day. Example: 22:30 gives 1350, 06:00
            // gives 360, so 1350 >= 360 selects the next-day label; equal times such as 08:00 to
            // 08:00 also count as next day.
            if (schedule.startHour * 60 + schedule.startMinute >= schedule.endHour * 60 + schedule.endMinute) {
                customView.findViewById<TextView>(R.id.et_dialog_lock_schedule_title).text =
                    "${TimeUtil.formatHHMM(schedule.startHour, schedule.startMinute)} — 次日${
                        TimeUtil.formatHHMM(
                            schedule.endHour,
                            schedule.endMinute
                        )
                    }"
            } else {
                customView.findViewById<TextView>(R.id.et_dialog_lock_schedule_title).text =
                    "${TimeUtil.formatHHMM(schedule.startHour, schedule.startMinute)} — 当日${
                        TimeUtil.formatHHMM(
                            schedule.endHour,
                            schedule.endMinute
                        )
                    }"
            }
        }

        // For repeating schedules the seven day cells, 1 to 7 for Monday to Sunday, get the
        // selected or unselected background, and the non-repeat notice is hidden. Otherwise only
        // the notice is shown and the day cells keep their layout defaults.
        if (schedule.isRecycle) {
            if (schedule.monday) {
                customView.findViewById<TextView>(R.id.tv_week_select_1)
                    .setBackgroundResource(R.drawable.bg_week_select)
            } else {
                customView.findViewById<TextView>(R.id.tv_week_select_1)
                    .setBackgroundResource(R.drawable.bg_week_not_select)
            }

            if (schedule.tuesday) {
                customView.findViewById<TextView>(R.id.tv_week_select_2)
                    .setBackgroundResource(R.drawable.bg_week_select)
            } else {
                customView.findViewById<TextView>(R.id.tv_week_select_2)
                    .setBackgroundResource(R.drawable.bg_week_not_select)
            }
            if (schedule.wednesday) {
                customView.findViewById<TextView>(R.id.tv_week_select_3)
                    .setBackgroundResource(R.drawable.bg_week_select)
            } else {
                customView.findViewById<TextView>(R.id.tv_week_select_3)
                    .setBackgroundResource(R.drawable.bg_week_not_select)
            }
            if (schedule.thursday) {
                customView.findViewById<TextView>(R.id.tv_week_select_4)
                    .setBackgroundResource(R.drawable.bg_week_select)
            } else {
                customView.findViewById<TextView>(R.id.tv_week_select_4)
                    .setBackgroundResource(R.drawable.bg_week_not_select)
            }
            if (schedule.friday) {
                customView.findViewById<TextView>(R.id.tv_week_select_5)
                    .setBackgroundResource(R.drawable.bg_week_select)
            } else {
                customView.findViewById<TextView>(R.id.tv_week_select_5)
                    .setBackgroundResource(R.drawable.bg_week_not_select)
            }
            if (schedule.saturday) {
                customView.findViewById<TextView>(R.id.tv_week_select_6)
                    .setBackgroundResource(R.drawable.bg_week_select)
            } else {
                customView.findViewById<TextView>(R.id.tv_week_select_6)
                    .setBackgroundResource(R.drawable.bg_week_not_select)
            }
            if (schedule.sunday) {
                customView.findViewById<TextView>(R.id.tv_week_select_7)
                    .setBackgroundResource(R.drawable.bg_week_select)
            } else {
                customView.findViewById<TextView>(R.id.tv_week_select_7)
                    .setBackgroundResource(R.drawable.bg_week_not_select)
            }
            customView.findViewById<TextView>(R.id.tv_schedule_not_recycle).visibility = View.GONE
        } else {
            customView.findViewById<TextView>(R.id.tv_schedule_not_recycle).visibility =
                View.VISIBLE
        }

        // The same button both activates and deactivates, so its label follows the current
        // validate flag.
        if (schedule.validate) {
            customView.findViewById<MaterialButton>(R.id.btn_dialog_lock_schedule_do).text = "取消激活"
        } else {
            customView.findViewById<MaterialButton>(R.id.btn_dialog_lock_schedule_do).text = "激活"
        }
        customView.findViewById<MaterialButton>(R.id.btn_dialog_lock_schedule_edit)
            .setOnClickListener {
                // Editing is blocked whenever isScheduleActiveNow returns true for this schedule.
                if (isScheduleActiveNow(scheduleWithSub)) {
                    MyToastUtil.showError(requireContext().applicationContext, "该定时任务设置了在开始前1小时内禁止修改")
                } else {
                    val intent = Intent(requireContext(), EditScheduleActivity::class.java)
                    // Passes the whole ScheduleWithSub to the editor under the key
                    // "scheduleWithSub", so the object must be serializable as an Intent extra.
                    intent.putExtra("scheduleWithSub", scheduleWithSub)
                    startActivity(intent)
                    dialog.dismiss()
                }
            }
        customView.findViewById<MaterialButton>(R.id.btn_dialog_lock_schedule_delete)
            .setOnClickListener {
                if (isScheduleActiveNow(scheduleWithSub)) {
                    MyToastUtil.showError(requireContext().applicationContext, "该定时任务设置了在开始前1小时内禁止修改")
                } else {
                    // The success toast and the dismiss run right after the call returns; no
                    // result is checked.
                    viewModel.deleteScheduleWithSub(scheduleWithSub)
                    ToastUtils.showLong("删除成功")
                    dialog.dismiss()
                }
            }
        customView.findViewById<MaterialButton>(R.id.btn_dialog_lock_schedule_do)
            .setOnClickListener {
                if (isScheduleActiveNow(scheduleWithSub)) {
                    MyToastUtil.showError(requireContext().applicationContext, "该定时任务设置了在开始前1小时内禁止修改")
                } else {
                    // Permissions are only required when turning a schedule on; turning one off
                    // skips this check. The early return keeps the dialog open while the
                    // permission screen starts.
                    if (!schedule.validate && !PermissionUtil.hasAllPermission(requireActivity())) {
                        MyToastUtil.showError(requireContext().applicationContext, "有未授予的权限")
                        startActivity(Intent(requireContext(), PermissionActivity::class.java))
                        return@setOnClickListener
                    }
                    // Flips the flag on the captured schedule object itself before saving, so the
                    // toast below reads the new state.
                    schedule.validate = !schedule.validate
                    viewModel.updateSchedule(schedule)
                    if (schedule.validate) {
                        ToastUtils.showLong("已激活")
                    } else {
                        ToastUtils.showLong("已取消激活")
                    }
                    dialog.dismiss()
                }
            }
        dialog.show()
    }

    /**
     * Inflates with a null parent and ignores container; the bottom sheet dialog attaches the view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        customView = View.inflate(requireContext(), R.layout.bottom_sheet_lock_schedule, null)
        return customView
    }

    /**
     * Runs after the view is placed in the sheet, so customView.parent is set; the cast to View
     * fails if the view has no parent.
     */
    override fun onStart() {
        super.onStart()
        val parent = customView.parent as View
        parent.setBackgroundColor(resources.getColor(R.color.colorTranslate))
        mBehavior = BottomSheetBehavior.from(parent)
        // Forces the sheet fully open instead of the peek height.
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer gets this fragment as a constructor argument and stays tied to the view
        // lifecycle, so it stops receiving updates once the view is destroyed.
        viewModel.schedulesLiveData.observe(viewLifecycleOwner, ScheduleListObserver(this@LockScheduleBottomSheet))

        customView.findViewById<MaterialButton>(R.id.btn_lock_schedule_new).setOnClickListener {
            // Non-VIP users are capped at three schedules. With 2 in the list the editor opens;
            // with 3 or more the VIP screen opens instead, tagged with the limit source.
            if (scheduleWithSubList.size >= 3 && !MyUtil.isVIP(requireContext().applicationContext)) {
                val intent = Intent(requireContext(), VIP2Activity::class.java)
                intent.putExtra(IntentKeys.vipSource(), "3ScheduleLimit")
                startActivity(intent)
                MyToastUtil.showInfo(
                    requireContext().applicationContext,
                    "VIP用户可创建3个以上定时锁机"
                )
            } else {
                // No extra is passed, so the editor starts with no schedule to edit, unlike the
                // edit button in showScheduleDialog.
                val intent = Intent(
                    requireContext().applicationContext,
                    EditScheduleActivity::class.java
                )
                startActivity(intent)
            }
        }
        customView.findViewById<ImageView>(R.id.iv_lock_schedule_sort).setOnClickListener {
            val myView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_lock_schedule_drag, null)
            val myDialog = MaterialDialog(requireContext())
                .customView(viewRes = R.layout.dialog_lock_schedule_drag, view = myView, scrollable = false)
                .cornerRadius(8f)
            val llm = LinearLayoutManager(requireContext())
            myView.findViewById<RecyclerView>(R.id.rv_lock_schedule_drag).layoutManager = llm
            // The adapter starts empty and is filled at the end of this listener, after the drag
            // helper is attached.
            val adapter = ScheduleAdapter(
                R.layout.item_lock_schedule_drag,
                mutableListOf()
            )

            adapter.animationEnable = true

            myView.findViewById<RecyclerView>(R.id.rv_lock_schedule_drag).adapter = adapter
            // 初始化 ItemTouchHelper
            val callback = ScheduleDragCallback(requireContext(), viewModel)
            val itemTouchHelper = ItemTouchHelper(callback)
            // 为 RecyclerView 添加拖拽功能
            itemTouchHelper.attachToRecyclerView(myView.findViewById<RecyclerView>(R.id.rv_lock_schedule_drag))
            // Copies the current scheduleWithSubList into the adapter's own list, so drags reorder
            // the adapter's list and not the field.
            adapter.addData(scheduleWithSubList)
            adapter.notifyDataSetChanged()
            // DialogDismissListener is registered to run when the sort dialog closes.
            myDialog.onDismiss(DialogDismissListener)
            myDialog.show()
        }

        // The VIP badge is hidden for VIP users; for everyone else it is visible and opens the VIP
        // screen with a card source tag.
        if (MyUtil.isVIP(requireContext().applicationContext)) {
            customView.findViewById<TextView>(R.id.tv_vip_flag_schedule).visibility = View.GONE
        } else {
            customView.findViewById<TextView>(R.id.tv_vip_flag_schedule).visibility = View.VISIBLE
            customView.findViewById<TextView>(R.id.tv_vip_flag_schedule).setOnClickListener {
                val intent = Intent(requireActivity(), VIP2Activity::class.java)
                intent.putExtra(IntentKeys.vipSource(), "3ScheduleCard")
                startActivity(intent)
            }
        }
    }

    /**
     * Drag handler for the sort dialog; each accepted move saves both affected schedules through
     * viewModel.
     */
    private class ScheduleDragCallback(
        val context: Context,
        val viewModel: LockViewModel
    ) : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean = true // 支持长按拖拽

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // 上下拖动，不支持左右滑动
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN

            // Swipe flags are 0, so ItemTouchHelper never swipes rows and onSwiped is not reached.
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
        }

        /**
         * Called once per step while a row is dragged over a neighbour, so a long drag causes many
         * paired swaps and saves.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // 交换数据
            if (source.adapterPosition < (recyclerView.adapter as ScheduleAdapter).data.size && target.adapterPosition < (recyclerView.adapter as ScheduleAdapter).data.size) {
                // The swap only happens when both positions are below the adapter's data size.
                Collections.swap(
                    (recyclerView.adapter as ScheduleAdapter).data,
                    source.adapterPosition,
                    target.adapterPosition
                )
                // 更新 RecyclerView
                (recyclerView.adapter as ScheduleAdapter).notifyItemMoved(
                    source.adapterPosition,
                    target.adapterPosition
                )

                // 交换两项的排序值并更新
                val dragSchedule = (recyclerView.adapter as ScheduleAdapter).data[source.adapterPosition].schedule
                // Whichever row each variable ends up holding, swapping the two trend values gives
                // the same result. Example: trends 2 and 5 become 5 and 2.
                val targetSchedule = (recyclerView.adapter as ScheduleAdapter).data[target.adapterPosition].schedule
                val temp = dragSchedule.trend
                dragSchedule.trend = targetSchedule.trend
                targetSchedule.trend = temp
                // Both schedules are saved on every step, so the stored order follows the drag
                // live rather than waiting for the drop.
                viewModel.updateSchedule(dragSchedule)
                viewModel.updateSchedule(targetSchedule)
            }
            // Returns true even when the bounds check skipped the swap.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // 不处理滑动
        }

    }

}
