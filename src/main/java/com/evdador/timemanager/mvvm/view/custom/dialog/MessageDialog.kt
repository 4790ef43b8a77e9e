/*
 * Holds a title, a message, up to two buttons and their callbacks in plain fields filled by
 * setters. onCreateView copies those fields into the views, so every setter has to run before
 * show(). A button's callback runs before the dialog closes, and the cancel callback fires only
 * through onCancel. A separate host Activity or Fragment decides which fragment manager show()
 * uses.
 */
package com.evdador.timemanager.mvvm.view.custom.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evdador.timemanager.ClickCallback
import com.evdador.timemanager.R

/**
 * 提示对话框：标题、消息和至多两个按钮；按钮先执行回调再关闭对话框
 */
class MessageDialog : DialogFragment {
    /**
     * Each non-default constructor sets only one host, so show() uses at most one manager.
     */
    private var hostActivity: FragmentActivity? = null
    private var hostFragment: Fragment? = null
    /**
     * An empty title hides the title view entirely.
     */
    private var title = ""
    private var message = ""
    private var messageGravity = Gravity.CENTER
    /**
     * A null text hides the matching button, so a dialog with no buttons set shows none.
     */
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var positiveCallback: ClickCallback? = null
    private var negativeCallback: ClickCallback? = null
    private var cancelCallback: ClickCallback? = null

    /**
     * Needed for recreation by the fragment system. Without a host, show() does nothing.
     */
    constructor()

    constructor(fragment: Fragment) : this() {
        hostFragment = fragment
    }

    constructor(activity: FragmentActivity) : this() {
        hostActivity = activity
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setMessageGravity(gravity: Int) {
        messageGravity = gravity
    }

    /**
     * Another name for setMessageGravity. It only affects the message text.
     */
    fun setGravity(gravity: Int) = setMessageGravity(gravity)

    fun setPositiveButton(text: String, callback: ClickCallback) {
        positiveText = text
        positiveCallback = callback
    }

    fun setNegativeButton(text: String, callback: ClickCallback) {
        negativeText = text
        negativeCallback = callback
    }

    fun setCancelCallback(callback: ClickCallback) {
        cancelCallback = callback
    }

    fun show() {
        hostActivity?.let { show(it.supportFragmentManager, "MessageDialog") }
        // A fragment host shows the dialog through its parent manager, beside that fragment.
        hostFragment?.let { show(it.parentFragmentManager, "MessageDialog") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_message, container, false)
        view.findViewById<TextView>(R.id.tv_message_title).apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_message_content).apply {
            text = message
            gravity = messageGravity
        }
        bindButton(view.findViewById(R.id.btn_message_positive), positiveText, positiveCallback)
        bindButton(view.findViewById(R.id.btn_message_negative), negativeText, negativeCallback)
        return view
    }

    private fun bindButton(button: TextView, text: String?, callback: ClickCallback?) {
        if (text == null) {
            button.visibility = View.GONE
            return
        }
        button.text = text
        button.setOnClickListener {
            // A null callback still dismisses the dialog.
            callback?.onclick()
            dismiss()
        }
    }

    override fun onStart() {
        val params = dialog!!.window!!.attributes
        // Eight tenths of the screen width, applied to the window when it starts.
        params.width = (resources.displayMetrics.widthPixels * 0.8f).toInt()
        dialog!!.window!!.attributes = params
        super.onStart()
    }

    /**
     * Runs on back press or an outside tap. A button's dismiss() does not trigger it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelCallback?.onclick()
    }
}
