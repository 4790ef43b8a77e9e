/*
 * Shows a three-column grid of images that LockViewModel fetches page by page, either inside a
 * bottom-sheet dialog or as an ordinary page. newInstance stores the current URL and the
 * asWallpaper flag as arguments, and onViewCreated reads them back. The flag picks the request
 * style, hides the title and decides what a tap does, while the URL decides which item gets the
 * check mark. Every page request sends the last loaded item's id as a cursor, and one LiveData
 * observer both fills the adapter and sets the load-more state. A tap either passes the url to the
 * registered listener and closes the sheet, or downloads the image and applies it as wallpaper.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evdador.timemanager.BaseBottomSheetFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.model.net.api.LockBg
import com.evdador.timemanager.mvvm.view.requestCodeSetWallpaper
import com.evdador.timemanager.mvvm.viewmodel.LockViewModel
import com.evdador.timemanager.mvvm.viewmodel.ViewModelFactories
import com.evdador.timemanager.utils.saveWallpaperImage
import com.evdador.timemanager.utils.setLiveWallpaper
import com.evdador.timemanager.utils.wallpaperIsUsed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网络图片列表（每页 20 张，滑到底加载下一页）。锁机背景：选中后回调图片地址；
 * 作为壁纸页（WallpaperPagerAdapter 的“网络”页）：选中后下载保存为动态壁纸的图片
 */
class BgBottomSheetDialogFragment : BaseBottomSheetFragment() {
    companion object {
        /**
         * Settings go into arguments rather than constructor parameters so the fragment can be
         * recreated with the same values.
         */
        fun newInstance(currentUrl: String, asWallpaper: Boolean = false) = BgBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putString("currentUrl", currentUrl)
                putBoolean("asWallpaper", asWallpaper)
            }
        }
    }

    interface OnImageSelectedListener {
        fun onImageSelected(imgUrl: String)
    }

    /**
     * Used only when asWallpaper is false; while it is null, a tap just dismisses the sheet.
     */
    private var listener: OnImageSelectedListener? = null
    private lateinit var customView: View
    /**
     * The ViewModel is scoped to this fragment, so each sheet keeps its own paging state.
     */
    private val viewModel by viewModels<LockViewModel> { ViewModelFactories.getFactory(requireContext()) }

    fun setOnImageSelectedListener(listener: OnImageSelectedListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        customView = inflater.inflate(R.layout.bottom_sheet_lock_bg, container, false)
        return customView
    }

    override fun onStart() {
        super.onStart()
        // 在 ViewPager2 里作为普通页面时没有对话框
        if (showsDialog) {
            (customView.parent as View).setBackgroundColor(resources.getColor(R.color.colorTranslate))
            // This opens the sheet fully expanded instead of at its peek height; the parent used
            // here is the sheet container that the dialog supplies.
            BottomSheetBehavior.from(customView.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val asWallpaper = requireArguments().getBoolean("asWallpaper")
        // The same style value is passed to every refreshLockBg call, so all pages of one grid
        // come from the same request style.
        val style = if (asWallpaper) 1 else 0
        customView.findViewById<TextView>(R.id.tv_lock_bg_title).visibility = if (asWallpaper) View.GONE else View.VISIBLE
        val adapter = LockBgAdapter(requireArguments().getString("currentUrl", ""))
        val rv = customView.findViewById<RecyclerView>(R.id.rv_lock_bg)
        rv.layoutManager = GridLayoutManager(requireContext(), 3)
        rv.adapter = adapter
        // position indexes adapter.data, which the observer replaces on every emission, so the url
        // always belongs to the list currently shown.
        adapter.setOnItemClickListener { _, _, position ->
            val url = adapter.data[position].url
            if (asWallpaper) {
                saveAsWallpaper(url)
            } else {
                listener?.onImageSelected(url)
                dismiss()
            }
        }
        // Paging uses a cursor, the id of the last loaded item; an empty list sends 0, the same
        // value as the first request.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.refreshLockBg(style, adapter.data.lastOrNull()?.id ?: 0L)
        }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // setList replaces the whole list, so it.data becomes the entire grid. state 0 allows more
        // pages, 1 ends paging, and any other value marks the load as failed.
        viewModel.lockBgLiveData.observe(viewLifecycleOwner) {
            adapter.setList(it.data)
            when (it.state) {
                0 -> adapter.loadMoreModule.loadMoreComplete()
                1 -> adapter.loadMoreModule.loadMoreEnd()
                else -> adapter.loadMoreModule.loadMoreFail()
            }
        }
        // The first page is requested with cursor 0 as soon as the view exists.
        viewModel.refreshLockBg(style, 0L)
    }

    /**
     * This runs on the IO dispatcher because Glide's submit().get() blocks until the image is
     * ready. After saving, it switches to the main thread and either confirms when wallpaperIsUsed
     * is true or starts setLiveWallpaper with requestCodeSetWallpaper. Any exception ends in the
     * download-failure toast.
     */
    private fun saveAsWallpaper(url: String) {
        // The activity is captured before the coroutine starts, so requireActivity is not called
        // later from the background.
        val activity = requireActivity()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val drawable: Drawable = Glide.with(activity).load(url).submit().get()
                saveWallpaperImage(activity, drawable)
                withContext(Dispatchers.Main) {
                    if (wallpaperIsUsed(activity.applicationContext)) {
                        ToastUtils.showShort("设置成功")
                    } else {
                        setLiveWallpaper(activity.applicationContext, activity, requestCodeSetWallpaper)
                    }
                }
            } catch (e: Exception) {
                ToastUtils.showShort("图片下载失败")
            }
        }
    }

    /**
     * The check overlay stays visible only on rows whose url equals currentUrl. Implementing
     * LoadMoreModule provides the loadMoreModule used above.
     */
    private class LockBgAdapter(private val currentUrl: String) :
        BaseQuickAdapter<LockBg, BaseViewHolder>(R.layout.item_lock_bg), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: LockBg) {
            Glide.with(context).load(item.url).into(holder.getView<ImageView>(R.id.iv_item_lock_bg))
            holder.setGone(R.id.iv_item_lock_bg_selected, item.url != currentUrl)
        }
    }
}
