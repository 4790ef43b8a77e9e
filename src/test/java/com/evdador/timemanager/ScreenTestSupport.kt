/*
 * Shared Robolectric helpers: the application context, a themed host activity, a reset that closes
 * the database and clears cached singletons, and a reader for the latest toast text.
 */
package com.evdador.timemanager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdador.timemanager.mvvm.model.db.AppDatabase
import com.evdador.timemanager.mvvm.model.repository.AppLimitRepository
import com.evdador.timemanager.mvvm.model.repository.AppRepository
import com.evdador.timemanager.mvvm.model.repository.DayLimitRepository
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

val testApp: Context get() = RuntimeEnvironment.getApplication()

/** A plain host for a tab fragment. */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that AppCompat sees it when the activity is
        // created.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** The database and the repositories holding it are per test. */
fun closeDatabase() {
    AppDatabase.getDatabase(testApp).close()
    // Reflection sets each listed static field to null; DayLimitRepository names its field
    // sInstance, the others instance.
    listOf(AppDatabase::class.java to "instance", AppRepository::class.java to "instance",
        AppLimitRepository::class.java to "instance", DayLimitRepository::class.java to "sInstance").forEach { (cls, name) ->
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}


/** The text of the last toast, plain (MyToastUtil) or with a view (ToastUtils). */
fun latestToastText(): String? {
    ShadowToast.getTextOfLatestToast()?.let { return it }
    // Toasts with a custom view carry no plain text, so the tree is searched depth-first and the
    // first TextView found wins.
    fun find(v: View?): String? = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return find(ShadowToast.getLatestToast()?.view)
}
