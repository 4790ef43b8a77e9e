/*
 * Groups a Room-loaded schedule with its related tomato and white-list apps, and lets the group be
 * deep-copied or sent through a Parcel. Room fills both related fields by matching columns of the
 * embedded schedule, and the parcel constructor reads the fields in the order writeToParcel writes
 * them.
 */
package com.evdador.timemanager.mvvm.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation

data class ScheduleWithSub(

    @Relation(
        entity = Tomato::class,
        parentColumn = "tomatoIndexId",
        entityColumn = "tomatoIndexId"
    )
    var tomatoWithSub: TomatoWithSub?,

    @Relation(
        parentColumn = "scheduleIndexId",
        entityColumn = "scheduleIndexId"
    )
    var whiteList: List<WhiteApp>,

    @Embedded var schedule: Schedule
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, so any change to one order must be
     * mirrored in the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Tomato::class.java.classLoader),
        parcel.createTypedArrayList(WhiteApp.CREATOR)!!,
        parcel.readParcelable(Schedule::class.java.classLoader)!!
    ) {
    }

    // Copies the schedule together with its tomato and every white list entry
    fun deepCopy() = ScheduleWithSub(
        tomatoWithSub?.deepCopy(),
        whiteList.map { it.copy() },
        schedule.copy()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tomatoWithSub, flags)
        parcel.writeTypedList(whiteList)
        parcel.writeParcelable(schedule, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ScheduleWithSub> {
        override fun createFromParcel(parcel: Parcel): ScheduleWithSub {
            return ScheduleWithSub(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleWithSub?> {
            return arrayOfNulls(size)
        }
    }
}
