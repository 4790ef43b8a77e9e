/*
 * A bottom sheet where the user picks a wallpaper, either from a two-tab pager or from a local
 * JPEG or PNG image. The local path runs in steps: the image picker returns to onActivityResult
 * with code 10002, startCrop hands the image to UCrop, and UCrop's result comes back to
 * onActivityResult. The cropped file's path is then saved to SPUtils on a background coroutine.
 * Back on the main thread, the code either shows a success toast or calls setLiveWallpaper,
 * depending on wallpaperIsUsed. contentView is set in onCreateView before onViewCreated and
 * onStart use it, and the progress dialog is created in onViewCreated before any crop result can
 * arrive.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.wallpaper

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.evdador.timemanager.BaseBottomSheetFragment
import com.evdador.timemanager.ProgressDialogFragment
import com.evdador.timemanager.R
import com.evdador.timemanager.WallpaperPagerAdapter
import com.evdador.timemanager.mvvm.view.requestCodeSelectSystemWallpaper
import com.evdador.timemanager.mvvm.view.requestCodeSetWallpaper
import com.evdador.timemanager.utils.UriUtil
import com.evdador.timemanager.utils.dpToPixel
import com.evdador.timemanager.utils.setLiveWallpaper
import com.evdador.timemanager.utils.wallpaperIsUsed
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class WallpaperChooserSheet:BaseBottomSheetFragment() {
    private lateinit var contentView: View
    private lateinit var behavior: BottomSheetBehavior<View>
    private lateinit var dialog: ProgressDialogFragment

    companion object Factory{
        @JvmStatic
        fun newInstance() = WallpaperChooserSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no root, so its own layout params are ignored and onStart
        // sizes the sheet instead.
        contentView = View.inflate(requireContext(), R.layout.bottom_sheet_choose_wallpaper, null)
        return contentView
    }

    override fun onStart() {
        super.onStart()
        // The parent is the bottom sheet container that hosts contentView; it only exists once the
        // dialog view is attached, which is why this runs in onStart.
        val parent = contentView.parent as View
        parent.setBackgroundColor(resources.getColor(R.color.colorTranslate))
        val lp = parent.layoutParams
        // The sheet height is the activity content height minus the stored offset. For example, if
        // dpToPixel returns 96, a 2000 px content area gives a 1904 px sheet.
        lp.height = requireActivity().findViewById<ViewGroup>(android.R.id.content).height - dpToPixel(SPUtils.getInstance().getFloat(
            "kjlkjkjkljkjk2jk2jkl2j3kljlkj5kl4j", 32f)).toInt()
        behavior = BottomSheetBehavior.from(parent)
        // Expanding makes the sheet open at that full height instead of a partial peek.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is built here so it exists before the crop branch in onActivityResult calls
        // showDialog on it.
        dialog = ProgressDialogFragment(this)
        contentView.findViewById<ViewPager2>(R.id.vp_choose_wallpaper).adapter = WallpaperPagerAdapter(
            requireActivity()
        )
        // TabLayoutMediator requires the pager to have an adapter when attach runs, so the adapter
        // must be set first.
        TabLayoutMediator(
            contentView.findViewById(R.id.tab_choose_wallpaper),
            contentView.findViewById(R.id.vp_choose_wallpaper),
            TabTitleSetter
        ).attach()
        contentView.findViewById<ImageView>(R.id.iv_close_chooser).setOnClickListener {
            this.dismiss()
        }
        contentView.findViewById<MaterialButton>(R.id.btn_local_pic).setOnClickListener{
            var intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            // 选择本地图片的请求码为 10002
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    "选择图片"
                ), 10002
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The wallpaper pickers' results are shown whether set or cancelled.
        if (resultCode == RESULT_OK || requestCode == requestCodeSetWallpaper || requestCode == requestCodeSelectSystemWallpaper) {
            // 10002 matches the request code passed to startActivityForResult by the local picture
            // button.
            if (requestCode == 10002) {
                val image = data!!.data
                if (image != null) {
                    startCrop(image)
                } else {
                    Toast.makeText(requireContext(), "未获取到图片，请确认已授予读写存储权限", Toast.LENGTH_LONG)
                        .show()
                }
            }else if(requestCode == UCrop.REQUEST_CROP){
                val resultUri: Uri? = UCrop.getOutput(data!!)
                resultUri?.let {
                    dialog.showDialog()
                    // 记录裁剪后图片的路径
                    lifecycleScope.launch (Dispatchers.Default){
                        SPUtils.getInstance()
                            .put("ghjhjk3hjkh3jkh3jkh3hjklj22", UriUtil.getRealFilePath(requireContext(),resultUri))
                        withContext(Dispatchers.Main){
                            // If wallpaperIsUsed returns true, only the success toast is shown.
                            // Otherwise setLiveWallpaper is called with requestCodeSetWallpaper,
                            // the same code checked by the branch below.
                            if (wallpaperIsUsed(requireContext().applicationContext)){
                                ToastUtils.showShort("设置成功")
                            } else {
                                setLiveWallpaper(requireContext().applicationContext, requireActivity(), requestCodeSetWallpaper)
                            }
                            // The dialog is dismissed on both outcomes, after the main-thread work
                            // completes.
                            dialog.dismiss()
                        }
                    }
                }?:run{
                    Toast.makeText(requireContext(), "无法获取裁剪后图片", Toast.LENGTH_LONG)
                        .show()
                }
            }else if(requestCode==requestCodeSetWallpaper){
                // 设置完壁纸
                if (resultCode == RESULT_OK) {
                    Toast.makeText(requireContext(), "设置动态壁纸成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), "取消设置动态壁纸", Toast.LENGTH_SHORT).show()
                }
            }else if(requestCode==requestCodeSelectSystemWallpaper){
                if (resultCode == RESULT_OK) {
                    Toast.makeText(requireContext(), "设置系统壁纸成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), "取消设置系统壁纸", Toast.LENGTH_SHORT).show()
                }
            }
        }else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop puts its Throwable in the result intent; a null error falls back to a generic
            // message.
            val error = UCrop.getError(data!!)
            error?.let {
                Toast.makeText(requireContext(), error.message, Toast.LENGTH_LONG).show()
            }?:run{
                Toast.makeText(requireContext(), "未知错误", Toast.LENGTH_SHORT).show()
            }
        }
    }



    fun startCrop(uri: Uri) {
        // The millisecond timestamp gives each crop its own output file, so a later crop does not
        // overwrite an earlier one.
        val destinationFileName = "wallpaper" + System.currentTimeMillis() + ".png"

        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setToolbarColor(
            resources.getColor(
                R.color.colorWhiteBackground
            )
        )
        options.setStatusBarColor(
            resources.getColor(
                R.color.colorWhiteBackground
            )
        )
        // The crop frame takes the screen's ratio. For example, a 1080×2340 screen gives a
        // 1080:2340 frame, and the next line caps the output at 1080×2340 px.
        options.withAspectRatio(ScreenUtils.getScreenWidth().toFloat(), ScreenUtils.getScreenHeight().toFloat());
        options.withMaxResultSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // 顶部控制栏所有控件颜色 (包括标题颜色，按钮颜色等)
        options.setToolbarWidgetColor(
            resources.getColor(
                R.color.custom_color_app_text_1_default
            )
        )
        options.setCircleDimmedLayer(false)
        options.setToolbarCancelDrawable(R.drawable.ic_return)
        options.setShowCropFrame(true)
        options.setShowCropGrid(true)
        // The output file goes in the app cache directory. Starting with this fragment sends the
        // result to its onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(
            uri,
            Uri.fromFile(File(requireContext().cacheDir, destinationFileName))
        )
            .withOptions(options)
            .start(requireContext(), this)
    }
}
