/*
 * Builds the white-noise page of the lock float window on first use, then switches to that page on
 * every click. Setup inflates twelve tiles into lockWindow.gridLayout, one per entry of two
 * index-aligned lists of names and images. Only the first four tiles are free for non-VIP users.
 * For the other tiles, a non-VIP user hears one trial play, recorded in SPUtils per index, and
 * every tap opens VIP2Activity. Playback goes through lockWindow.stopAllWhitePlaying and
 * startWhiteNoise, and the chosen index is kept in whiteNoiseIndex.
 */
package com.evdador.timemanager.service.floatwindow

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.tab5me.vip.IntentKeys
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.service.CheckService
import com.evdador.timemanager.utils.MyUtil
import com.evdador.timemanager.utils.startActivityCompatibleWithIntent
import de.hdodenhof.circleimageview.CircleImageView

internal class MusicPageClickListener(private val applyView: View, private val lockWindow: LockFloatWindow) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // Runs once; initViewMusic is set after all tiles are added.
        if (!lockWindow.initViewMusic)
        {
            applyView.findViewById<ViewStub>(R.id.cl_lock_view_music).inflate()
            lockWindow.gridLayout = applyView.findViewById<GridLayout>(R.id.gl_lock_view)

            // Both lists hold 12 entries matching the loop range 0..11, and index i in one matches
            // index i in the other.
            val whiteNoiseNameList = arrayListOf("无声", "春雨", "溪流", "钟表", "森林", "鸟鸣", "大海", "炉火", "风声", "雷雨", "催眠", "宇宙")
            val whiteNoiseBackgroundList = arrayListOf(0, R.drawable.white_noise_rain, R.drawable.white_noise_river, R.drawable.white_noise_clock, R.drawable.white_noise_forest,
                    R.drawable.white_noise_bird, R.drawable.white_noise_ocean, R.drawable.white_noise_fire, R.drawable.white_noise_wind, R.drawable.white_noise_big_rain,
                    R.drawable.white_noise_sleep, R.drawable.white_noise_universe)

            for (i in 0..11)
            {
                val view = LayoutInflater.from(applyView.context.applicationContext).inflate(R.layout.item_white_noise, null)

                // The VIP badge is hidden on the four free tiles, or on all tiles for a VIP user.
                if (i < 4 || MyUtil.isVIP(applyView.context.applicationContext))
                {
                    view.findViewById<TextView>(R.id.tv_vip_flag).setVisibility(View.GONE)
                } else
                {
                    view.findViewById<TextView>(R.id.tv_vip_flag).setVisibility(View.VISIBLE)
                }

                view.findViewById<TextView>(R.id.tv_item_noise).text = whiteNoiseNameList[i]
                // Index 0 has no drawable (0), so it shows a plain background color instead.
                if (whiteNoiseBackgroundList[i] != 0)
                {
                    view.findViewById<CircleImageView>(R.id.iv_item_noise).setImageResource(whiteNoiseBackgroundList[i])
                } else
                {
                    view.findViewById<CircleImageView>(R.id.iv_item_noise).setImageResource(R.color.colorWhiteBackground)
                }

                //----- 添加View到GridLayout中
                val columns = if (CheckService.isPortrait()) 2 else 3
                // Example: with 2 portrait columns, tile 5 goes to row 2, column 1; with 3
                // landscape columns, it goes to row 1, column 2.
                val row = GridLayout.spec(i / columns, 1f)
                val column = GridLayout.spec(i % columns, 1f)
                val layoutParams = GridLayout.LayoutParams(row, column)

                // Zero width with the 1f column weight makes the columns share the grid width
                // equally.
                layoutParams.width = 0

                lockWindow.gridLayout!!.addView(view, layoutParams)

                //----- 白噪音view设置监听
                val index = i
                view.setOnClickListener(object : View.OnClickListener
                {
                    override fun onClick(v: View?)
                    {
                        // VIP status is checked again at tap time, not only when the tile was
                        // built.
                        if (index < 4 || MyUtil.isVIP(applyView.context.applicationContext))
                        {
                            // Stopping everything first means only one noise plays at a time.
                            lockWindow.stopAllWhitePlaying()
                            lockWindow.startWhiteNoise(index)
                            lockWindow.whiteNoiseIndex = index
                        } else
                        {
                            // The per-index flag allows exactly one trial play of each VIP noise;
                            // after that, taps only open the VIP page.
                            if (!SPUtils.getInstance().getBoolean("WhiteNoisePlay" + index, false))
                            {
                                SPUtils.getInstance().put("WhiteNoisePlay" + index, true)
                                lockWindow.stopAllWhitePlaying()
                                lockWindow.startWhiteNoise(index)
                                lockWindow.whiteNoiseIndex = index
                            }

                            // The VIP page opens on every tap of a locked tile, including the
                            // trial tap, and gets the source and the toast text as extras.
                            val intent = Intent()
                            intent.putExtra(IntentKeys.vipSource(), "whiteNoise")
                            intent.putExtra("toast", "该白噪声为VIP用户专享\n普通用户仅可试听一次")
                            startActivityCompatibleWithIntent(intent, applyView.context, AppUtils.getAppPackageName(), VIP2Activity::class.java.canonicalName.toString())
                        }
                    }
                })
            }
            lockWindow.initViewMusic = true
        }
        // Page switching runs on every click, whether or not setup just ran.
        lockWindow.changePage(R.id.cl_lock_view_music_inflate, R.id.btn_lock_view_music)
    }
}
