/*
 * Shows a password page that, when the typed text matches a password stored in shared preferences,
 * posts a forceQuite event on LiveEventBus and closes itself. It also closes whenever a
 * forceUnlockPageFinish event arrives.
 */
package com.evdador.timemanager.mvvm.view

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.button.MaterialButton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.base.ThemeActivity

class PwdForceUnlockActivity : ThemeActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pwd_force_unlock)
        // Observing with this activity as lifecycle owner ends the subscription when the page is
        // destroyed.
        LiveEventBus
            .get("forceUnlockPageFinish", String::class.java)
            .observe(this, Observer {
                finish()
            })
        findViewById<MaterialButton>(R.id.btn_force_unlock_pwd).setOnClickListener {

            // Blank input is rejected before preferences are read, so it never reaches the
            // comparison.
            if(findViewById<EditText>(R.id.et_force_unlock_pwd).text.isEmpty()){
                ToastUtils.showShort("密码不能为空")
            }else{

                var sharedPreferences = SPUtils.getInstance()
                // If nothing is stored under this key, the second argument is returned and
                // compared instead.
                val pwd = sharedPreferences.getString("jkjkljkljkljkjk2jkl2jklj2", "jlkjkljklj2kljkl2jkl2")
                if(pwd == findViewById<EditText>(R.id.et_force_unlock_pwd).text.toString()){
                    LiveEventBus
                        .get("forceQuite", String::class.java)
                        .post("")
                    finish()
                }else{
                    ToastUtils.showShort("密码错误")
                }
            }
        }
    }
}
