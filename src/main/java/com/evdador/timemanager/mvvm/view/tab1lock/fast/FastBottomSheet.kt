/*
 * Lists saved quick-lock durations from LockViewModel, lets the user add or delete them, and
 * starts a lock with one tap. The fastsLiveData observer rebuilds the rows from scratch on each
 * emission and shows an empty-state label when there are none. Adding and deleting both go through
 * viewModel, whose LiveData then redraws the list. startFastLock checks permissions and any
 * running lock, then records a LockHistory and closes the sheet.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.fast

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.BaseBottomSheetFragment
import com.evdador.timemanager.LockHistory
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.Fast
import com.evdador.timemanager.mvvm.view.PermissionActivity
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.MyToastUtil
import com.evdador.timemanager.utils.PermissionUtil
import com.evdador.timemanager.utils.TimeUtil
import com.evdador.timemanager.utils.isLockRunning

/**
 * 快速锁机：点一个保存的时长立即开始锁机，长按删除，“添加时长”保存新的时长（分钟）
 */
class FastBottomSheet : BaseBottomSheetFragment() {
    companion object {
        fun newInstance() = FastBottomSheet()
    }

    private lateinit var customView: View
    private val viewModel by viewModels<LockViewModel> { ViewModelFactories.getFactory(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        customView = View.inflate(requireContext(), R.layout.bottom_sheet_lock_fast, null)
        return customView
    }

    override fun onStart() {
        super.onStart()
        (customView.parent as View).setBackgroundColor(resources.getColor(R.color.colorTranslate))
        // The parent exists only after the dialog has attached the view, which is why this runs in
        // onStart and not in onCreateView.
        BottomSheetBehavior.from(customView.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = customView.findViewById<LinearLayout>(R.id.ll_lock_fast)
        viewModel.fastsLiveData.observe(viewLifecycleOwner) { fasts ->
            list.removeAllViews()
            customView.findViewById<TextView>(R.id.tv_lock_fast_empty).visibility =
                if (fasts.isEmpty()) View.VISIBLE else View.GONE
            fasts.forEach { fast ->
                val item = LayoutInflater.from(requireContext()).inflate(R.layout.item_lock_fast, list, false)
                // fast.length is in minutes and is passed unchanged to startFastLock, which
                // converts it; for example, 25 becomes 1 500 000 ms.
                item.findViewById<TextView>(R.id.tv_item_lock_fast).text = TimeUtil.formatHHMMSimple(fast.length)
                item.setOnClickListener { startFastLock(fast.length) }
                item.setOnLongClickListener {
                    MaterialDialog(requireContext()).cornerRadius(8f)
                        .title(text = "删除该时长？")
                        .positiveButton(text = "删除") { viewModel.deleteFast(fast) }
                        .negativeButton(text = "取消").show()
                    // Returning true consumes the long press, so the click listener does not also
                    // start a lock.
                    true
                }
                list.addView(item)
            }
        }
        customView.findViewById<MaterialButton>(R.id.btn_lock_fast_new).setOnClickListener {
            MaterialDialog(requireContext()).cornerRadius(8f)
                .title(text = "锁机时长（分钟）")
                .input(inputType = InputType.TYPE_CLASS_NUMBER, maxLength = 4, allowEmpty = false) { _, text ->
                    val minutes = text.toString().toIntOrNull() ?: 0
                    // maxLength 4 caps the input at 9999. A zero value shows the toast, and so
                    // does text that toIntOrNull cannot parse, because null falls back to 0.
                    if (minutes <= 0) {
                        ToastUtils.showShort("请输入大于0的分钟数")
                    } else {
                        viewModel.createFast(Fast(0, minutes, 0, 0, 0L, 0L, 0))
                    }
                }
                .positiveButton(text = "确定")
                .negativeButton(text = "取消").show()
        }
    }

    /**
     * 与番茄锁机相同：先查权限，再查是否已有锁机在运行，然后写入一条快速锁机记录（lockType 1）
     */
    private fun startFastLock(minutes: Int) {
        // This returns before anything is written, so a lock never starts while permissions are
        // missing.
        if (!PermissionUtil.hasAllPermission(requireActivity())) {
            MyToastUtil.showError(requireContext().applicationContext, "有未授予的权限")
            startActivity(Intent(requireContext(), PermissionActivity::class.java))
            return
        }
        if (isLockRunning()) {
            ToastUtils.showShort("有一个锁机任务还在运行中")
            return
        }
        // The 1000L literal makes the product a Long, the type timeLength expects; for example, 30
        // minutes becomes 1 800 000.
        val length = minutes * 60 * 1000L
        // One timestamp fills both the planned and the true start, so they match exactly.
        val time = System.currentTimeMillis()
        // The planned and true lengths start out equal. The tomato and schedule ids stay empty
        // because this record comes from neither.
        viewModel.createLockHistory(
            LockHistory(title = "快速锁机中：${TimeUtil.formatHHMMSimple(minutes)}",
                startTime = time, trueStartTime = time,
                timeLength = length, trueTimeLength = length,
                lockType = 1, simpleLockLength = minutes,
                tomatoIndexId = "", scheduleIndexId = "")
        )
        // Nothing here starts the lock directly; only the record is handed to viewModel, which is
        // why the toast says the lock is about to start.
        dismiss()
        ToastUtils.showShort("锁机即将启动")
    }
}
