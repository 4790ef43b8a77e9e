/*
 * Describes one app entry linked to a tomato index id and a schedule index id, with extra sync
 * fields. Room stores it as a table row, and it can be passed between Android components through a
 * Parcel. The secondary constructors fill any field they are not given with a default. The Parcel
 * constructor and writeToParcel must use the same field order, because that order is the only
 * thing that matches values to fields.
 */
package com.evdador.timemanager.mvvm.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * These indexes speed up queries that filter rows by tomatoIndexId or scheduleIndexId.
 */
@Entity(indices = [Index(value = ["tomatoIndexId"]), Index(value = ["scheduleIndexId"])])
data class WhiteApp(
        @PrimaryKey(autoGenerate = true) var id: Long,
        var tomatoIndexId: String,
        var scheduleIndexId: String,
        var pkg: String,
        var mainActivity: String,
        var maxLen: Int,
        var trend: Int,
        // 同步字段
        var syncState: Int,
        var syncTime: Long,
        var uuid: Long,
        var version: Int
) : Parcelable {


        // 只复制内容字段, id 和同步字段取新对象的默认值
        fun copy(): WhiteApp {
                // The copy keeps id 0, so Room generates a new key when the copy is inserted,
                // instead of overwriting the source row.
                val copy = WhiteApp()
                copy.tomatoIndexId = tomatoIndexId
                copy.scheduleIndexId = scheduleIndexId
                copy.pkg = pkg
                copy.mainActivity = mainActivity
                copy.maxLen = maxLen
                return copy
        }


        /**
         * Strings default to empty rather than null because every field is non-null. syncTime
         * records the moment the object is built.
         */
        constructor() : this(
                id = 0,
                tomatoIndexId = "",
                scheduleIndexId = "",
                pkg = "",
                mainActivity = "",
                maxLen = 0,
                trend = 0,
                syncState = 0,
                syncTime = System.currentTimeMillis(),
                uuid = 0,
                version = 0)

        /**
         * Each overload leaves out one more index id, from left to right. Any index id that is not
         * passed becomes an empty string.
         */
        constructor(pkg: String, mainActivity: String, maxLen: Int) : this(id = 0, tomatoIndexId = "",
                scheduleIndexId = "", pkg = pkg, mainActivity = mainActivity, maxLen = maxLen, trend = 0,
                syncState = 0, syncTime = System.currentTimeMillis(), uuid = 0, version = 0)

        constructor(tomatoIndexId: String, pkg: String, mainActivity: String, maxLen: Int) : this(id = 0,
                tomatoIndexId = tomatoIndexId, scheduleIndexId = "", pkg = pkg, mainActivity = mainActivity,
                maxLen = maxLen, trend = 0, syncState = 0, syncTime = System.currentTimeMillis(), uuid = 0,
                version = 0)

        constructor(tomatoIndexId: String, scheduleIndexId: String, pkg: String, mainActivity: String, maxLen: Int) : this(id = 0,
                tomatoIndexId = tomatoIndexId, scheduleIndexId = scheduleIndexId, pkg = pkg, mainActivity = mainActivity,
                maxLen = maxLen, trend = 0, syncState = 0, syncTime = System.currentTimeMillis(), uuid = 0,
                version = 0)

        /**
         * Reads the eleven values in the exact order writeToParcel writes them. A null string slot
         * makes the !! throw a NullPointerException.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()) {
        }

    /**
     * Compares every field, including id and the sync fields. Two rows with the same content but
     * different ids are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WhiteApp) return false
        if (other.id != id) return false
        if (other.tomatoIndexId != tomatoIndexId) return false
        if (other.scheduleIndexId != scheduleIndexId) return false
        if (other.pkg != pkg) return false
        if (other.mainActivity != mainActivity) return false
        if (other.maxLen != maxLen) return false
        if (other.trend != trend) return false
        if (other.syncState != syncState) return false
        if (other.syncTime != syncTime) return false
        if (other.uuid != uuid) return false
        if (other.version != version) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal objects get equal hashes. Each step multiplies by
     * 31 and adds the next field's hash, so for id 1 the result starts at 1 and becomes 31 plus
     * the tomatoIndexId hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + tomatoIndexId.hashCode()
        result = 31 * result + scheduleIndexId.hashCode()
        result = 31 * result + pkg.hashCode()
        result = 31 * result + mainActivity.hashCode()
        result = 31 * result + maxLen
        result = 31 * result + trend
        result = 31 * result + syncState
        result = 31 * result + syncTime.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        return "WhiteApp(id=$id, tomatoIndexId='$tomatoIndexId', scheduleIndexId='$scheduleIndexId', pkg='$pkg', mainActivity='$mainActivity', maxLen=$maxLen, trend=$trend, syncState=$syncState, syncTime=$syncTime, uuid=$uuid, version=$version)"
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this order must be made to the Parcel constructor too, or the values will be
     * read into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(tomatoIndexId)
        parcel.writeString(scheduleIndexId)
        parcel.writeString(pkg)
        parcel.writeString(mainActivity)
        parcel.writeInt(maxLen)
        parcel.writeInt(trend)
        parcel.writeInt(syncState)
        parcel.writeLong(syncTime)
        parcel.writeLong(uuid)
        parcel.writeInt(version)
    }

    /**
     * Android looks up the Parcelable creator through this CREATOR name. newArray returns an array
     * of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<WhiteApp> {
        override fun createFromParcel(parcel: Parcel): WhiteApp {
            return WhiteApp(parcel)
        }

        override fun newArray(size: Int): Array<WhiteApp?> {
            return arrayOfNulls(size)
        }
    }
}
