/*
 * Lets the user create a study room from a name and a category picked in a spinner, then sends
 * both to the API. The spinner position maps to a room list type by adding 2. The create button
 * stays disabled while the request runs: success finishes the activity, while a non-200 code or an
 * exception shows an error and enables the button again.
 */
package com.evdador.timemanager.mvvm.view.tab4room.createroom

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.utils.MyToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 创建自习室：a name and one of the categories, which are room list types 2 to 9. */
class CreateRoomActivity : ThemeActivity() {
    /**
     * Position 0 ("考研") becomes type 2 and position 7 ("未分类") becomes type 9, so changing this
     * order changes the type that is sent.
     */
    private val types = listOf("考研", "高考", "中考", "英语", "早睡", "情侣", "班级", "未分类")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_room)
        findViewById<ImageView>(R.id.iv_create_room_return).setOnClickListener { finish() }
        val spinner = findViewById<Spinner>(R.id.sp_room_type)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, types)
        findViewById<MaterialButton>(R.id.btn_create_room).setOnClickListener {
            // Trimmed so that a name made only of spaces counts as empty.
            val name = findViewById<EditText>(R.id.et_room_name).text.toString().trim()
            if (name.isEmpty()) {
                MyToastUtil.showWarning(this, "请输入自习室名称")
                return@setOnClickListener
            }
            val type = spinner.selectedItemPosition + 2
            // it is the clicked button; disabling it blocks a second request while one is running.
            it.isEnabled = false
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val resp = ApiClient.api().createRoom(name, type)
                    withContext(Dispatchers.Main) {
                        if (resp.code == 200) {
                            MyToastUtil.showSuccess(this@CreateRoomActivity, "创建成功")
                            finish()
                        } else {
                            MyToastUtil.showError(this@CreateRoomActivity, resp.msg)
                            it.isEnabled = true
                        }
                    }
                } catch (e: Exception) {
                    MyToastUtil.showError(this@CreateRoomActivity, e.message)
                    // Re-enabled on Main, since views may only be changed on the main thread.
                    withContext(Dispatchers.Main) { it.isEnabled = true }
                }
            }
        }
    }
}
