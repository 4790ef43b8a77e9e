/*
 * Shows the currently chosen wallpaper image and lets the user tap it to start live wallpaper
 * setup. onCreateView inflates the layout and keeps its root in v. onResume then uses v to reload
 * the image and reattach the tap handler every time the fragment comes back to the screen. Results
 * for the live wallpaper and system wallpaper request codes arrive in onActivityResult and are
 * reported to the user by toast.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.wallpaper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evdador.timemanager.BaseFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.requestCodeSelectSystemWallpaper
import com.evdador.timemanager.mvvm.view.requestCodeSetWallpaper
import com.evdador.timemanager.utils.getDefaultWallpaper
import com.evdador.timemanager.utils.setLiveWallpaper
import com.evdador.timemanager.utils.wallpaperIsUsed

import java.io.File

@Suppress("DEPRECATION")
class WallpaperFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. Reading it in onResume relies on onCreateView having run first.
     */
    private lateinit var v: View

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two known request codes produce a toast; any other code is ignored after the
        // super call.
        if (requestCode == requestCodeSetWallpaper) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(requireContext(), "设置动态壁纸成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), "取消设置动态壁纸", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == requestCodeSelectSystemWallpaper) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(requireContext(), "设置系统壁纸成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), "取消设置系统壁纸", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(R.layout.fragment_current_wallpaper, container, false)
        return v
    }


    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The empty default means that a missing preference leads to the default wallpaper.
        val wallpaperPath = SPUtils.getInstance().getString("ghjhjk3hjkh3jkh3jkh3hjklj22", "")
        // The saved path must be non-empty and point to a file that still exists. Otherwise the
        // image falls back to getDefaultWallpaper.
        if (wallpaperPath.isNotEmpty() && File(wallpaperPath).exists()) {
            Glide.with(this).load(wallpaperPath).into(v.findViewById<ImageView>(R.id.iv_current_wallpaper))
        } else {
            Glide.with(this).load(getDefaultWallpaper(requireContext().applicationContext))
                .into(v.findViewById<ImageView>(R.id.iv_current_wallpaper))
        }

        // The listener is set again on each resume and replaces the previous one.
        v.findViewById<ImageView>(R.id.iv_current_wallpaper).setOnClickListener {
            // If wallpaperIsUsed reports true, the tap only shows a success toast and does not
            // start setup again.
            if (wallpaperIsUsed(requireContext().applicationContext)){
                ToastUtils.showShort("设置成功")
                return@setOnClickListener
            }
            // Passes requestCodeSetWallpaper, the same code that onActivityResult checks when
            // reporting the live wallpaper outcome.
            setLiveWallpaper(requireContext().applicationContext, requireActivity(), requestCodeSetWallpaper)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): WallpaperFragment {
            return WallpaperFragment()
        }
    }
}
