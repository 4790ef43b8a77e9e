package com.evdador.timemanager

import android.app.Application
import android.content.Context

/** The Application the manifest names; utils reach the app context through [getContext]. */
class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        /**
         * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
