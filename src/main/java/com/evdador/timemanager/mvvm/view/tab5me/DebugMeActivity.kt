/*
 * Hosts a new MeFragment on its own in a plain activity, putting it into container_me with
 * replace, which removes any fragment already there.
 */
package com.evdador.timemanager.mvvm.view.tab5me

import android.os.Bundle
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.base.ThemeActivity

class DebugMeActivity : ThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_me)

        val meFragment = MeFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container_me, meFragment).commit()
    }
}
