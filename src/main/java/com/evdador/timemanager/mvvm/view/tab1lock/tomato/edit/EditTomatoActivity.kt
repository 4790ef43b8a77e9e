/*
 * Edits a Tomato in place and saves it with its own whitelist through LockViewModel. onCreate
 * takes the TomatoWithSub from the intent or starts from Tomato(). Each numeric field is bound to
 * a row that opens a range-limited NumberPickerDialog and writes the picked value straight into
 * the tomato. Installed apps arrive through LiveData and feed the whitelist chooser. Save fills in
 * the title, creates or updates the record, deletes whitelist entries that were dropped, and
 * finishes.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.tomato.edit

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.evdador.timemanager.AppInfo
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.db.Tomato
import com.evdador.timemanager.mvvm.model.db.TomatoWithSub
import com.evdador.timemanager.mvvm.model.db.WhiteApp
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.custom.dialog.NumberPickerDialog
import com.evdador.timemanager.mvvm.view.tab1lock.whiteapp.chooseWhiteApps
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import kotlin.reflect.KMutableProperty0

/**
 * 新建番茄（无 extra）或编辑 extra "tomatoWithSub" 里的番茄
 */
class EditTomatoActivity : ThemeActivity() {
    private val viewModel by viewModels<LockViewModel> { ViewModelFactories.getFactory(applicationContext) }
    private var editing: TomatoWithSub? = null
    private lateinit var tomato: Tomato
    private var whiteList = arrayListOf<WhiteApp>()
    private var allApps: List<AppInfo> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_tomato)
        editing = intent.getParcelableExtra("tomatoWithSub")
        tomato = editing?.tomato ?: Tomato()
        // This is a copy, so chooser results never alter editing.whiteList, which save compares
        // against.
        whiteList = ArrayList(editing?.whiteList ?: arrayListOf())
        findViewById<TextView>(R.id.tv_edit_tomato_header).text = if (editing == null) "新建番茄" else "编辑番茄"
        findViewById<View>(R.id.iv_edit_tomato_return).setOnClickListener { finish() }
        val etTitle = findViewById<EditText>(R.id.et_edit_tomato_title)
        etTitle.setText(tomato.title)

        // The ranges are: work 1 to 180 minutes, rest 1 to 60, count 1 to 20, long-rest-per 0 to
        // 10, and long rest 1 to 60 minutes. Only tomatoLongRestPerCount may be 0.
        bindNumber(R.id.btn_edit_tomato_work_length, R.id.tv_edit_tomato_work_length, tomato::tomatoWorkLength, 1, 180, "分钟")
        bindNumber(R.id.btn_edit_tomato_rest_length, R.id.tv_edit_tomato_rest_length, tomato::tomatoRestLength, 1, 60, "分钟")
        bindNumber(R.id.btn_edit_tomato_count, R.id.tv_edit_tomato_count, tomato::tomatoCount, 1, 20, "个")
        bindNumber(R.id.btn_edit_tomato_long_rest_per, R.id.tv_edit_tomato_long_rest_per, tomato::tomatoLongRestPerCount, 0, 10, "个")
        bindNumber(R.id.btn_edit_tomato_long_rest_length, R.id.tv_edit_tomato_long_rest_length, tomato::tomatoLongRestLength, 1, 60, "分钟")

        val swGlobal = findViewById<CompoundButton>(R.id.sw_edit_tomato_white_global)
        swGlobal.isChecked = tomato.lockConfig.whiteFollowGlobal
        swGlobal.setOnCheckedChangeListener { _, isChecked -> tomato.lockConfig.whiteFollowGlobal = isChecked }
        val tvWhite = findViewById<TextView>(R.id.tv_edit_tomato_white)
        tvWhite.text = "${whiteList.size}个"
        viewModel.allAppsInfoLiveData.observe(this) { allApps = it }
        findViewById<View>(R.id.btn_edit_tomato_white).setOnClickListener {
            chooseWhiteApps(this, allApps, whiteList) {
                whiteList = it
                tvWhite.text = "${whiteList.size}个"
            }
        }

        findViewById<View>(R.id.btn_edit_tomato_save).setOnClickListener {
            // A blank or whitespace-only title is saved as 未命名.
            tomato.title = etTitle.text.toString().trim().ifEmpty { "未命名" }
            val old = editing
            if (old == null) {
                viewModel.createTomatoWithSub(TomatoWithSub(tomato, whiteList))
            } else {
                // Original entries whose id no longer appears in the edited list are deleted
                // before the update.
                old.whiteList.filter { app -> whiteList.none { it.id == app.id } }.forEach { viewModel.deleteGlobalWhiteApp(it) }
                // Each remaining entry is pointed at this tomato's tomatoIndexId.
                whiteList.forEach { it.tomatoIndexId = tomato.tomatoIndexId }
                viewModel.updateTomatoWithSub(TomatoWithSub(tomato, whiteList))
            }
            finish()
        }
    }

    /**
     * The label shows the field's value followed by the unit. A tap opens a picker limited to
     * min..max, starting at the current value. On confirm, the property reference writes into
     * tomato and the label is redrawn; for example, picking 30 for work length shows 30分钟.
     */
    private fun bindNumber(rowId: Int, textId: Int, field: KMutableProperty0<Int>, min: Int, max: Int, unit: String) {
        val tv = findViewById<TextView>(textId)
        tv.text = "${field.get()}$unit"
        findViewById<View>(rowId).setOnClickListener {
            val dialog = NumberPickerDialog(this)
            dialog.setMinValue(min)
            dialog.setMaxValue(max)
            dialog.setCurrentValue(field.get())
            dialog.setOnNumberSelected(object : NumberPickerDialog.OnNumberSelectedListener {
                override fun onNumberSelected(value: Int) {
                    field.set(value)
                    tv.text = "$value$unit"
                }
            })
            dialog.show()
        }
    }
}
