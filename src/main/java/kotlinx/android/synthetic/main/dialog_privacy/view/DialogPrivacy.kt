/*
 * View extensions rather than Activity ones, so each searches the subtree of the inflated dialog
 * view it is called on.
 */
package kotlinx.android.synthetic.main.dialog_privacy.view

import android.view.View
import android.widget.TextView
import com.evdador.timemanager.R

val View.tv_content_privacy: TextView get() = findViewById(R.id.tv_content_privacy)
val View.btn_privacy_disagree: TextView get() = findViewById(R.id.btn_privacy_disagree)
val View.btn_privacy_agree: TextView get() = findViewById(R.id.btn_privacy_agree)
