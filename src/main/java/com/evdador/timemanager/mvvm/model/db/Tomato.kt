/*
 * Stores one pomodoro timer preset as a Room row indexed by tomatoIndexId, with the LockConfig
 * columns embedded in the same table. It also implements Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order and types. The no-argument
 * constructor supplies defaults, and copy builds a new preset from those defaults.
 */
package com.evdador.timemanager.mvvm.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Embedded
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * @描述: 数据库实体 番茄数据
 */

@Entity(indices = [Index(value = ["tomatoIndexId"])])
data class Tomato(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var tomatoIndexId: String,
    var title: String,
    var tomatoWorkLength: Int,
    var tomatoRestLength: Int,
    var tomatoCount: Int,
    var tomatoLongRestPerCount: Int,
    var tomatoLongRestLength: Int,
    var trend: Int,
    var syncState: Int,
    var syncTime: Long,
    var uuid: Long,
    var version: Int,

    @Embedded
    var lockConfig: LockConfig
) : Parcelable {

    /**
     * With id 0, Room assigns a key on insert. The defaults are work 25, rest 5, count 4, long
     * rest every 2 for 15, and every sync field zeroed.
     */
    constructor() : this(
        0,
        "",
        "未命名",
        25,
        5,
        4,
        2,
        15,
        0,
        0,
        0,
        0L,
        0,
        LockConfig()
    )

    /**
     * Reads the values in exactly the order writeToParcel writes them. The !! calls throw if a
     * string or the lock config comes back null.
     */
    constructor(p: Parcel) : this(
        p.readLong(),
        p.readString()!!,
        p.readString()!!,
        p.readInt(),
        p.readInt(),
        p.readInt(),
        p.readInt(),
        p.readInt(),
        p.readInt(),
        p.readInt(),
        p.readLong(),
        p.readLong(),
        p.readInt(),
        p.readParcelable<LockConfig>(LockConfig::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order defines the parcel layout, so a new field must go at the same position in the
     * Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(tomatoIndexId)
            writeString(title)
            writeInt(tomatoWorkLength)
            writeInt(tomatoRestLength)
            writeInt(tomatoCount)
            writeInt(tomatoLongRestPerCount)
            writeInt(tomatoLongRestLength)
            writeInt(trend)
            writeInt(syncState)
            writeLong(syncTime)
            writeLong(uuid)
            writeInt(version)
            writeParcelable(lockConfig, flags)
        }
    }

    /**
     * 创建副本
     */
    fun copy(): Tomato {
        // Because it starts from the defaults, id, tomatoIndexId, trend, the sync fields, uuid and
        // version are reset rather than copied.
        return Tomato().also {
            it.title = title
            it.tomatoWorkLength = tomatoWorkLength
            it.tomatoRestLength = tomatoRestLength
            it.tomatoCount = tomatoCount
            it.tomatoLongRestPerCount = tomatoLongRestPerCount
            it.tomatoLongRestLength = tomatoLongRestLength
            it.lockConfig = lockConfig.deepCopy()
        }
    }

    /**
     * Android finds this object by the name CREATOR when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Tomato> {
        override fun createFromParcel(p: Parcel): Tomato = Tomato(p)
        override fun newArray(size: Int): Array<Tomato?> = Array(size) { null }
    }


    override fun toString(): String {
        return "Tomato(id=$id, tomatoIndexId='$tomatoIndexId', title='$title', tomatoWorkLength=$tomatoWorkLength, " +
                "tomatoRestLength=$tomatoRestLength, tomatoCount=$tomatoCount, tomatoLongRestPerCount=$tomatoLongRestPerCount, " +
                "tomatoLongRestLength=$tomatoLongRestLength, trend=$trend, syncState=$syncState, syncTime=$syncTime, " +
                "uuid=$uuid, version=$version, lockConfig=$lockConfig)"
    }
}
