/*
 * Serves as a live wallpaper that paints a saved or default image onto its engine surface, and
 * guards startup while CheckService is not yet initialised. On creation it may show a protect
 * window for 15 seconds and collapse the notification shade every 100 ms. A "startOver" event from
 * LiveEventBus ends both early. Creating an engine also makes sure CheckService is running, and
 * the engine redraws the image whenever its surface is created or changed or its visibility
 * changes.
 */
package com.evdador.timemanager.service

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.service.floatwindow.ProtectStartFloatWindow
import com.evdador.timemanager.utils.ServiceUtil
import com.evdador.timemanager.utils.collapsingNotification
import com.evdador.timemanager.utils.getDefaultWallpaper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 受保护的锁屏壁纸
 */
class MyWallpaperService : WallpaperService() {
    private var liveWallpaperEngine: LiveWallpaperEngine? = null
    private lateinit var mStartFloat: ProtectStartFloatWindow
    private lateinit var paint: Paint
    /**
     * Shared by the collapse loop and the startOver observer: either the loop's own counter or the
     * observer clears it, which stops the loop.
     */
    private var isDenyDropDown = true
    private var isDenyDropDownCount = 0
    private lateinit var startOverObserver: Observer<String>
    override fun onCreate() {
        super.onCreate()
        LogUtils.d("onCreate")
        mStartFloat = ProtectStartFloatWindow(this)
        // The protect window and the collapse loop start only when CheckService has not finished
        // its init.
        if (!CheckService.checkServiceInitOk) {
            mStartFloat.showProtectWindow()
            GlobalScope.launch(Dispatchers.Default) {
                // Hides the window after 15 seconds even if startOver never arrives.
                delay(15 * 1000L)
                withContext(Dispatchers.Main) {
                    mStartFloat.hideProtectWindow()
                }
            }
            //每100毫秒收起一次通知栏，超过150次后停止
            GlobalScope.launch(Dispatchers.Default) {
                // The counter passes 150 on the 151st pass, so the loop collapses at least 151
                // times over roughly 15 seconds.
                while (isDenyDropDown) {
                    collapsingNotification(applicationContext)
                    delay(100)
                    isDenyDropDownCount++
                    if (isDenyDropDownCount > 150) {
                        isDenyDropDown = false
                    }
                }
            }
        }
        startOverObserver = object : Observer<String> {
            override fun onChanged(t: String) {
                mStartFloat.hideProtectWindow()
                isDenyDropDown = false
            }
        }
        // A sticky observer also receives an event posted before registration, so a startOver sent
        // earlier hides the window at once.
        LiveEventBus.get("startOver", String::class.java).observeStickyForever(startOverObserver)

    }

    override fun onDestroy() {
        // The observer is not tied to a lifecycle, so it must be removed here or the bus keeps a
        // reference to this destroyed service.
        LiveEventBus.get("startOver", String::class.java).removeObserver(startOverObserver)
        super.onDestroy()
    }

    override fun onCreateEngine(): Engine {
        LogUtils.d("onCreateEngine")
        // Each time the system asks for an engine, CheckService is checked and started if it is
        // not running.
        ServiceUtil.checkAndStartService(this, CheckService::class.java)
        liveWallpaperEngine = LiveWallpaperEngine()
        return liveWallpaperEngine!!
    }

    inner class LiveWallpaperEngine : Engine() {
        init {
            // paint is a field of the outer service, so each new engine replaces it.
            paint = Paint()
        }


        private fun changeSurface(holder: SurfaceHolder?) {
            if (holder != null) {
                val path =
                    SPUtils.getInstance().getString("ghjhjk3hjkh3jkh3jkh3hjklj22", "")
                // Uses the stored image path only when it is non-empty and the file exists,
                // otherwise falls back to the default wallpaper.
                var bitmap = if (path.isNotEmpty() && File(path).exists()) {
                    ConvertUtils.drawable2Bitmap(Drawable.createFromPath(path))
                } else {
                    getDefaultWallpaper(applicationContext)
                }

                if (bitmap != null) {
                    // Rescales only on a width mismatch, to full screen width and height, so the
                    // aspect ratio may change (a 720-wide image on a 1080-wide screen is
                    // stretched).
                    if (bitmap.width != ScreenUtils.getScreenWidth()) {
                        bitmap = ImageUtils.scale(
                            bitmap,
                            ScreenUtils.getScreenWidth(),
                            ScreenUtils.getScreenHeight()
                        )
                    }

                    val surface: Surface = holder.surface
                    // Drawing is skipped when the surface is invalid.
                    if (surface.isValid) {
                        val lockCanvas: Canvas = holder.lockCanvas()
                        lockCanvas.drawBitmap(bitmap, 0F, 0F, paint)
                        surfaceHolder.unlockCanvasAndPost(lockCanvas)
                    }

                }
            }
        }


        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            LogUtils.d("onSurfaceChanged")
            changeSurface(holder)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            LogUtils.d("onSurfaceCreated")
            changeSurface(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            LogUtils.d("onSurfaceDestroyed")
        }


        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            LogUtils.d("onVisibilityChanged")
            // Redraws on every visibility change, shown or hidden, using the engine's own holder.
            changeSurface(surfaceHolder)
        }

    }


    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Asks the system to recreate the service if it is killed.
        return START_STICKY
    }
}
