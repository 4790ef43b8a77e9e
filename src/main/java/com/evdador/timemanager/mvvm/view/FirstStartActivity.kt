/*
 * Walks the user through three stacked intro pages, each shown by fading its alpha from 0 to 1
 * over 600 ms and setting it VISIBLE. The floating button on page 1 swaps to page 2, and the one
 * on page 2 swaps to page 3, so the pages can only be passed in that order. The button on page 3
 * writes a boolean preference and then picks the next screen from a stored int preference.
 */
package com.evdador.timemanager.mvvm.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.base.ThemeActivity

class FirstStartActivity : ThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_start)
        //第一页动画
        ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_start_page_1), "alpha", 0f, 1f)
            .setDuration(600)
            .start()
        // start() does not block, so the view is made VISIBLE while its fade-in is already
        // running.
        findViewById<ConstraintLayout>(R.id.cl_start_page_1).visibility = View.VISIBLE
        // Hides page 1 and reveals page 2, using the same 600 ms alpha animation on each page.
        findViewById<FloatingActionButton>(R.id.fib_start_page_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //第一页 消失动画
                ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_start_page_1), "alpha", 1f, 0f)
                    .setDuration(600)
                    .start()
                findViewById<ConstraintLayout>(R.id.cl_start_page_1).visibility = View.GONE
                //第二页 出现动画
                ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_start_page_2), "alpha", 0f, 1f)
                    .setDuration(600)
                    .start()
                findViewById<ConstraintLayout>(R.id.cl_start_page_2).visibility = View.VISIBLE
            }
        })

        // Repeats the page swap one step further, hiding page 2 and revealing page 3.
        findViewById<FloatingActionButton>(R.id.fib_start_page_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //第二页 消失动画
                ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_start_page_2), "alpha", 1f, 0f)
                    .setDuration(600)
                    .start()
                findViewById<ConstraintLayout>(R.id.cl_start_page_2).visibility = View.GONE
                //第三页 出现动画
                ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_start_page_3), "alpha", 0f, 1f)
                    .setDuration(600)
                    .start()
                findViewById<ConstraintLayout>(R.id.cl_start_page_3).visibility = View.VISIBLE
            }
        })

        findViewById<MaterialButton>(R.id.btn_start_page_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Stores false under this key before navigating, so the value is written whichever
                // screen opens next.
                SPUtils.getInstance().put("jkejwkjkjkljrkljljwr", false)

                // -1 is the default that getInt returns when the key is absent, so both a missing
                // value and a stored -1 open LoginActivity; any other int opens MainActivity.
                if (SPUtils.getInstance().getInt("jlkjlijidsajlkjds", -1) == -1) {
                    startActivity(Intent(this@FirstStartActivity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(this@FirstStartActivity, MainActivity::class.java))
                }
                // Closing this activity after starting the next one keeps Back from returning to
                // the intro pages.
                finish()
            }
        })
    }
}
