/*
 * Holds the lock options that Tomato and Schedule embed as columns, and carries them between
 * components as a Parcelable. writeToParcel writes 15 values, and the Parcel constructor must read
 * them back in exactly that order.
 */
package com.evdador.timemanager.mvvm.model.db

import android.os.Parcel
import android.os.Parcelable

/**
 * @描述: 锁机配置, 作为 Tomato 和 Schedule 的嵌入列; *FollowGlobal 为 true 时跟随全局设置
 */
data class LockConfig(
    var bgUrl: String = "",
    var isRemoveNotification: Boolean = false,
    var isSilent: Boolean = false,
    var startVoiceNotify: Int = 0,
    var endVoiceNotify: Int = 0,
    var startShakeNotify: Long = 0,
    var endShakeNotify: Long = 0,
    var whiteFollowGlobal: Boolean = true,
    var bgUrlFollowGlobal: Boolean = true,
    var isRemoveNotificationFollowGlobal: Boolean = true,
    var isSilentFollowGlobal: Boolean = true,
    var startVoiceNotifyFollowGlobal: Boolean = true,
    var endVoiceNotifyFollowGlobal: Boolean = true,
    var startShakeNotifyFollowGlobal: Boolean = true,
    var endShakeNotifyFollowGlobal: Boolean = true
) : Parcelable {

    /**
     * Reads in writeToParcel's order: one string, two booleans stored as ints, two ints, two
     * longs, then eight flags. Adding a field to only one of the two methods shifts every later
     * value.
     */
    constructor(p: Parcel) : this(
        p.readString()!!, p.readInt() != 0, p.readInt() != 0, p.readInt(), p.readInt(),
        p.readLong(), p.readLong(), p.readInt() != 0, p.readInt() != 0, p.readInt() != 0,
        p.readInt() != 0, p.readInt() != 0, p.readInt() != 0, p.readInt() != 0, p.readInt() != 0
    )

    // 所有字段都是值类型, 复制即为深拷贝
    fun deepCopy(): LockConfig = copy()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(bgUrl)
            writeInt(if (isRemoveNotification) 1 else 0)
            writeInt(if (isSilent) 1 else 0)
            writeInt(startVoiceNotify)
            writeInt(endVoiceNotify)
            writeLong(startShakeNotify)
            writeLong(endShakeNotify)
            // This list order must match the last eight readInt calls in the constructor; if two
            // names swap places here, those two flags come back swapped.
            for (flag in listOf(whiteFollowGlobal, bgUrlFollowGlobal, isRemoveNotificationFollowGlobal,
                isSilentFollowGlobal, startVoiceNotifyFollowGlobal, endVoiceNotifyFollowGlobal,
                startShakeNotifyFollowGlobal, endShakeNotifyFollowGlobal)) {
                writeInt(if (flag) 1 else 0)
            }
        }
    }

    /**
     * Named CREATOR, so Parcel finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<LockConfig> {
        override fun createFromParcel(p: Parcel): LockConfig = LockConfig(p)
        override fun newArray(size: Int): Array<LockConfig?> = arrayOfNulls(size)
    }
}
