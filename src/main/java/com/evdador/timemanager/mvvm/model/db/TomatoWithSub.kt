/*
 * Pairs a Tomato with its WhiteApp rows, so a plan and its white list move together, both from a
 * Room query and as a Parcelable; deepCopy copies each part separately.
 */
package com.evdador.timemanager.mvvm.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room row for a tomato with its white list apps, loaded by tomatoIndexId.
 */
data class TomatoWithSub(
    @Embedded var tomato: Tomato,

    @Relation(
        parentColumn = "tomatoIndexId",
        entityColumn = "tomatoIndexId"
    )
    var whiteList: List<WhiteApp>
) : Parcelable {

    /**
     * Reads the tomato first, then the list rebuilt through WhiteApp.CREATOR, matching
     * writeToParcel's order; either !! throws if that value is absent.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Tomato::class.java.classLoader)!!,
        parcel.createTypedArrayList(WhiteApp.CREATOR)!!
    )

    // 番茄和白名单都取副本
    fun deepCopy() = TomatoWithSub(tomato.copy(), whiteList.map { it.copy() })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tomato, flags)
        parcel.writeTypedList(whiteList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TomatoWithSub> {
        override fun createFromParcel(parcel: Parcel): TomatoWithSub = TomatoWithSub(parcel)
        override fun newArray(size: Int): Array<TomatoWithSub?> = arrayOfNulls(size)
    }
}
