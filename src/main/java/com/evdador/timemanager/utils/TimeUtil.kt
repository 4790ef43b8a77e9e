/*
 * Turns hour and minute counts, durations and timestamp strings into display text through
 * stateless functions on the companion object. Input units differ: formatHHMMSS(len) and
 * formatHHMMSimpleEn take seconds, while formatHHMMSimple and formatHHMM(len) take minutes. fix0
 * supplies the zero padding that formatTimeLikeQQ uses. getCurrentDateTime emits the same
 * yyyy-MM-dd HH:mm:ss pattern that formatTimeLikeQQ parses, so its output can be passed straight
 * back in.
 */
package com.evdador.timemanager.utils

import java.text.SimpleDateFormat
import java.util.Calendar

class TimeUtil{
    companion object {
        /**
         * Pads to two digits by prefixing a zero: 7 gives 07 and 12 stays 12; any value under 10,
         * negative ones included, gets the prefix.
         */
        fun fix0(arg:Int):String{
            return if (arg < 10){
                "0" + "$arg"
            }else{
                "$arg"
            }
        }

        /**
         * Builds zero-padded hour:minute text, so 9 and 5 give 09:05; values are not
         * range-checked, so an hour of 25 stays 25.
         */
        fun formatHHMM(hour:Int,minute:Int):String{
            var tore = ""
            if (hour<10){
                tore += "0"
            }
            tore += "$hour"
            tore+=":"

            if (minute<10){
                tore += "0"
            }
            tore += "$minute"
            return tore
        }

        /**
         * Uses the same padding as formatHHMM and adds a fixed :00 seconds part, so 14 and 3 give
         * 14:03:00.
         */
        fun formatHHMMSS(hour:Int,minute:Int):String{
            var tore = ""
            if (hour<10){
                tore += "0"
            }
            tore += "$hour"
            tore+=":"

            if (minute<10){
                tore += "0"
            }
            tore += "$minute"
            tore += ":00"
            return tore;
        }

        /**
         * Splits a second count into hours, minutes and seconds: 3725 gives h=1, m=125/60=2, ss=5,
         * so 01:02:05. Hours do not wrap at 24, so 90000 gives 25:00:00.
         */
        fun formatHHMMSS(len: Int):String{
            val h = len / 3600
            val m = (len % 3600) / 60
            val ss = (len % 3600) % 60

            var toret = ""
            if (h<10){
                toret += "0"
            }
            toret += "$h"
            toret += ":"

            if (m<10){
                toret += "0"
            }
            toret += "$m"
            toret += ":"

            if (ss<10){
                toret += "0"
            }
            toret += "$ss"
            return toret
        }

        /**
         * len is in minutes: 125 gives 2小时5分钟, 120 drops the zero minutes and gives 2小时, and only
         * exactly 0 produces 0分钟.
         */
        fun formatHHMMSimple(len:Int):String{
            var toret = ""
            val h = len / 60
            val non = len % 60
            if (h > 0){
                toret += "${h}小时"
            }
            if (non > 0){
                toret += "${non}分钟"
            }
            if (len == 0){
                toret += "0分钟"
            }
            return toret
        }

        /**
         * Leftover seconds appear only when the whole duration is under a minute: 45 gives 45s, 90
         * gives 1m, and 3900 gives 1h5m.
         */
        fun formatHHMMSimpleEn(second:Int):String{
            var toret = ""
            val minutes = second / 60
            val hours = minutes/60
            val non = minutes % 60
            if (hours > 0){
                toret += "${hours}h"
            }
            if (non > 0){
                toret += "${non}m"
            }
            if (hours==0&&non==0){
                toret += "${second}s"
            }
            return toret
        }


        fun formatTimeLikeQQ(time:String):String{
            val today = Calendar.getInstance()
            // Calendar.add rolls the month and year over, so on the first day of a month this
            // lands on the last day of the previous month.
            val yestoday = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, -1)
            }

            val qianday = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, -2)
            }

            // parse throws if time does not match this pattern, so callers must pass text shaped
            // like the output of getCurrentDateTime.
            var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var tdate = sdf.parse(time)
            var cc = Calendar.getInstance()
            cc.time = tdate!!

            var toret = ""
            var date = ""

            // Each branch compares year, month and day. A match on today, yesterday or the day
            // before gives a relative word; otherwise month and day are shown, with the year added
            // only outside the current year.
            if (today.get(Calendar.YEAR) == cc.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == cc.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == cc.get(Calendar.DAY_OF_MONTH)){
                //今天
                date += "今天"
            }else if (yestoday.get(Calendar.YEAR) == cc.get(Calendar.YEAR)
                && yestoday.get(Calendar.MONTH) == cc.get(Calendar.MONTH)
                && yestoday.get(Calendar.DAY_OF_MONTH) == cc.get(Calendar.DAY_OF_MONTH)){
                //昨天
                date += "昨天"
            }else if (qianday.get(Calendar.YEAR) == cc.get(Calendar.YEAR)
                && qianday.get(Calendar.MONTH) == cc.get(Calendar.MONTH)
                && qianday.get(Calendar.DAY_OF_MONTH) == cc.get(Calendar.DAY_OF_MONTH)){
                //前天
                date += "前天"
            }else if (today.get(Calendar.YEAR) == cc.get(Calendar.YEAR)){
                //同年
                date+="${fix0(cc.get(Calendar.MONTH) + 1)}月${fix0(cc.get(Calendar.DAY_OF_MONTH))}日"
            }else{
                //不同年
                date += "${cc.get(Calendar.YEAR) }年${fix0(cc.get(Calendar.MONTH) + 1)}月${fix0(cc.get(Calendar.DAY_OF_MONTH))}日"
            }

            // The clock part is always appended as zero-padded HH:mm, and the seconds of the input
            // are dropped.
            toret = "$date ${fix0(cc.get(Calendar.HOUR_OF_DAY))}:${fix0(cc.get(Calendar.MINUTE))}"


            return toret
        }

        fun formatTodayYestarday(time: String):String{
            Calendar.getInstance()
            return time
        }


       //获取当前时间
       fun getCurrentDateTime():String{
           // All fields come from this one Calendar snapshot, so they stay consistent, and the >9
           // checks below pad each one to build yyyy-MM-dd HH:mm:ss.
           val c = Calendar.getInstance()
           var mYear = c.get( Calendar.YEAR) // 获取当前年份
           var mMonth: Int = c[Calendar.MONTH] + 1 // 获取当前月份
           var mDay = c.get(Calendar.DAY_OF_MONTH) // 获取当日期
           var mHour: Int = c.get(Calendar.HOUR_OF_DAY) // 获取当前小时
           var mMinute = c.get(Calendar.MINUTE) // 获取当前分钟
           var mSecond = c.get(Calendar.SECOND) // 获取当前秒

           var toret = "" + mYear + "-"
           if (mMonth > 9){
               toret += "$mMonth" + "-"
           }else{
               toret +=  "0" + "$mMonth" + "-"
           }

           if (mDay>9){
               toret += "$mDay"
           }else{
               toret += "0" + "$mDay"
           }
           toret+=" "

           if (mHour>9){
               toret += "$mHour" + ":"
           }else{
               toret += "0" + "$mHour" + ":"
           }
           if (mMinute>9){
               toret += "$mMinute" + ":"
           }else{
               toret += "0" + "$mMinute" + ":"
           }
           if (mSecond>9){
               toret += "$mSecond"
           }else{
               toret += "0" + "$mSecond"
           }

           return toret
       }

        /**
         * len is in minutes: 65 gives h=1 and m=5, so 01小时05分钟.
         */
        fun formatHHMM(len: Int):String{
            val h = len / 60
            val m = len % 60

            var tore = ""
            if (h<10){
                tore += "0"
            }
            tore += "$h"
            tore+="小时"

            if (m<10){
                tore += "0"
            }
            tore += "$m"
            tore+="分钟"
            return tore;
        }


    }
}
