/*
 * Displays the text passed in the "msg" intent extra and closes when the button is tapped.
 */
package com.evdador.timemanager.mvvm.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdador.timemanager.R

class NoticeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notice)

        // If the extra is absent, msg is null and the message view shows no text.
        val msg = intent.getStringExtra("msg")
        val tvMsg = findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = msg
        val buttonNotice = findViewById<TextView>(R.id.button_notice)
        buttonNotice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ends this screen and returns to whichever screen started it.
                finish()
            }
        })
    }
}
