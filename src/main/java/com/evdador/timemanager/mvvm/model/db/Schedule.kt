/*
 * Stores one timed lock as a Room row: start and end hour and minute, seven weekday flags, sync
 * fields and the embedded LockConfig columns, with an index on scheduleIndexId for lookups by that
 * key. The row also moves between components as a Parcelable, and LockConfig is nested inside as
 * its own parcelable. copy() returns a duplicate that can be inserted as a new row.
 */
package com.evdador.timemanager.mvvm.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * @描述: 数据库实体 定时锁机; useTomato 为 true 时按 tomatoIndexId 关联的番茄执行
 */
@Entity(indices = [Index(value = ["scheduleIndexId"])])
data class Schedule(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var tomatoIndexId: String,
    var scheduleIndexId: String,
    var startHour: Int,
    var startMinute: Int,
    var validate: Boolean,
    var sunday: Boolean,
    var monday: Boolean,
    var tuesday: Boolean,
    var wednesday: Boolean,
    var thursday: Boolean,
    var friday: Boolean,
    var saturday: Boolean,
    var useTomato: Boolean,
    var endHour: Int,
    var endMinute: Int,
    var isRecycle: Boolean,
    var isDenyChange: Boolean,
    var trend: Int,
    // 同步字段
    var syncState: Int,
    var syncTime: Long,
    var uuid: Long,
    var version: Int,
    @Embedded
    var lockConfig: LockConfig
) : Parcelable {

    /**
     * Reads 24 values in writeToParcel's order. The nine booleans after startMinute are validate,
     * sunday through saturday, then useTomato, matching the flag loop. The final !! throws if the
     * parcel holds no LockConfig.
     */
    constructor(p: Parcel) : this(
        p.readLong(), p.readString()!!, p.readString()!!, p.readInt(), p.readInt(),
        p.readInt() != 0, p.readInt() != 0, p.readInt() != 0, p.readInt() != 0, p.readInt() != 0,
        p.readInt() != 0, p.readInt() != 0, p.readInt() != 0, p.readInt() != 0,
        p.readInt(), p.readInt(), p.readInt() != 0, p.readInt() != 0,
        p.readInt(), p.readInt(), p.readLong(), p.readLong(), p.readInt(),
        p.readParcelable<LockConfig>(LockConfig::class.java.classLoader)!!
    )

    /**
     * 创建副本: 同 Tomato.copy(), id、scheduleIndexId、trend 和同步字段取默认值, 插入时生成新行
     */
    fun copy(): Schedule = copy(
        id = 0, scheduleIndexId = "", trend = 0, syncState = 0, syncTime = 0L, uuid = 0L, version = 0,
        lockConfig = lockConfig.deepCopy()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(tomatoIndexId)
            writeString(scheduleIndexId)
            writeInt(startHour)
            writeInt(startMinute)
            // The order must stay validate, sunday…saturday, useTomato. For example, validate true
            // with only monday set and useTomato false writes 1,0,1,0,0,0,0,0,0.
            for (flag in listOf(validate, sunday, monday, tuesday, wednesday, thursday, friday, saturday, useTomato)) {
                writeInt(if (flag) 1 else 0)
            }
            writeInt(endHour)
            writeInt(endMinute)
            writeInt(if (isRecycle) 1 else 0)
            writeInt(if (isDenyChange) 1 else 0)
            writeInt(trend)
            writeInt(syncState)
            writeLong(syncTime)
            writeLong(uuid)
            writeInt(version)
            // writeParcelable writes LockConfig's class name, then its fields; readParcelable uses
            // that name to find LockConfig.CREATOR.
            writeParcelable(lockConfig, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(p: Parcel): Schedule = Schedule(p)
        override fun newArray(size: Int): Array<Schedule?> = arrayOfNulls(size)
    }
}
