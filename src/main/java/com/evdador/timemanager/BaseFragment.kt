package com.evdador.timemanager

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Tab base: initData runs when the view is made, lazyInit once, on the first resume (hidden tabs
 * are held at STARTED until shown).
 */
abstract class BaseFragment : Fragment() {
    private var isLoaded = false

    open fun lazyInit() {}

    open fun initData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, so a fragment whose view is recreated runs lazyInit again on
        // its next resume.
        isLoaded = false
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            lazyInit()
        }
    }
}
