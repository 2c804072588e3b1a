/*
 * A train row that can be parcelled. writeToParcel writes all eighteen fields as strings in
 * declaration order, and the Parcel constructor reads them back in that same order. Adding,
 * removing or moving a field therefore needs the same change in both places. The first ten fields
 * come back as empty strings when null was written; the eight seat fields keep null.
 */
package com.ralrazo.bvoepatfgs.common.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 车次：时间、车站、历时、查询票价用的编号，以及各席别余票（该车次没有的席别为 null）
 */
data class TicketListBean(
    val trainNo: String = "",
    val trainCode: String = "",
    val startStation: String = "",
    val endStation: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val totalTime: String = "",
    val seatType: String = "",
    val fromStationNo: String = "",
    val toStationNo: String = "",
    val shangwu: String? = null,//商务座
    val yideng: String? = null,//一等座
    val erdeng: String? = null,//二等座
    val ruanwo: String? = null,//软卧
    val yingwo: String? = null,//硬卧
    val yingzuo: String? = null,//硬座
    val wuzuo: String? = null,//无座
    val ruanzuo: String? = null,//软座
) : Parcelable {

    /**
     * Reads are positional. For example, the eleventh read fills shangwu, because shangwu was the
     * eleventh value written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the constructor. writeString accepts null, which lets a missing
        // seat class stay null across the trip.
        listOf(
            trainNo, trainCode, startStation, endStation, startTime, endTime, totalTime, seatType,
            fromStationNo, toStationNo, shangwu, yideng, erdeng, ruanwo, yingwo, yingzuo, wuzuo, ruanzuo
        ).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    /**
     * A companion object named CREATOR is exposed as a static field of that name, which is where
     * the Parcelable machinery looks for it.
     */
    companion object CREATOR : Parcelable.Creator<TicketListBean> {
        override fun createFromParcel(parcel: Parcel): TicketListBean = TicketListBean(parcel)

        /**
         * Slots start as null, to be filled by the parcel code.
         */
        override fun newArray(size: Int): Array<TicketListBean?> = arrayOfNulls(size)
    }
}
