/*
 * Shows a paged feed of punch cards from ApiClient and can open a dialog to post a new one.
 * onCreate sets up the list, requests the first page with lastId 0 and, when the launching intent
 * carries showDialog, asks for an optional message. After a successful post the feed reloads from
 * the first page; further pages come from the load-more listener using the last shown card's id.
 * Network calls run on the IO dispatcher and switch to the main thread before touching the
 * adapter.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.punch_card

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.utils.MyToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 打卡广场：newest punch cards first, paged by the last card's id. With extra "showDialog" it first
 * offers to punch the lock just finished, of "length" seconds.
 */
class PunchCardActivity : ThemeActivity() {
    /**
     * The adapter starts empty and is filled only by loadPunchCards.
     */
    private val adapter = PunchCardAdapter(R.layout.item_punch_card, mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_punch_card)
        findViewById<ImageView>(R.id.iv_punch_card_return).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_punch_card)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { loadPunchCards(adapter.data.last().id) }
        loadPunchCards(0)
        if (intent.getBooleanExtra("showDialog", false)) {
            // length is read from the launching intent, defaults to 0 when missing, and is sent
            // unchanged to punchCard.
            showPunchDialog(intent.getLongExtra("length", 0))
        }
    }

    private fun showPunchDialog(length: Long) {
        MaterialDialog(this).show {
            cornerRadius(8f)
            title(text = "打卡")
            // allowEmpty lets the user confirm with no text, in which case an empty word is sent.
            input(hint = "说点什么吧（可不填）", allowEmpty = true) { _, text ->
                punch(length, text.toString())
            }
            positiveButton(text = "打卡")
            negativeButton(text = "取消")
        }
    }

    private fun punch(length: Long, word: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val resp = ApiClient.api().punchCard(length, word)
                withContext(Dispatchers.Main) {
                    // Only code 200 counts as success; any other code shows the server's msg.
                    if (resp.code == 200) {
                        MyToastUtil.showSuccess(this@PunchCardActivity, "打卡成功")
                        // Reloading with cursor 0 replaces the list rather than appending to it.
                        loadPunchCards(0)
                    } else {
                        MyToastUtil.showError(this@PunchCardActivity, resp.msg)
                    }
                }
            } catch (e: Exception) {
                MyToastUtil.showError(this@PunchCardActivity, e.message)
            }
        }
    }

    /** lastId 0 loads the first page in place of the list; otherwise the page is appended. */
    private fun loadPunchCards(lastId: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val resp = ApiClient.api().getPunchCards(lastId)
                withContext(Dispatchers.Main) {
                    val list = resp.data
                    // A null data list is treated like an error code, and the load-more is marked
                    // as failed.
                    if (resp.code != 200 || list == null) {
                        MyToastUtil.showError(this@PunchCardActivity, resp.msg)
                        adapter.loadMoreModule.loadMoreFail()
                        return@withContext
                    }
                    if (lastId == 0L) adapter.setNewInstance(list.toMutableList()) else adapter.addData(list)
                    // An empty page ends paging; a non-empty page leaves load-more open for the
                    // next request.
                    if (list.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                }
            } catch (e: Exception) {
                MyToastUtil.showError(this@PunchCardActivity, e.message)
            }
        }
    }
}
