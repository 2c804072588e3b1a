/*
 * Holds a list of dated entries and moves it through an Android Parcel. The outer list writes its
 * entries as a typed list. Each entry writes its id and three strings in a fixed order, and its
 * Parcel constructor reads them back in that same order.
 */
package com.ralrazo.dstogkhv.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户保存的日程列表，以 Parcelable 存在 MMKV 的 "day_bean_list" 下
 */
data class DayBeanList(val mutableList: MutableList<DayBean>) : Parcelable {

    /**
     * A null list read from the parcel becomes an empty list instead of a null field.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(DayBean.CREATOR) ?: arrayListOf())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(mutableList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DayBeanList> {
        override fun createFromParcel(parcel: Parcel): DayBeanList = DayBeanList(parcel)

        override fun newArray(size: Int): Array<DayBeanList?> = arrayOfNulls(size)
    }

    /**
     * 一条日程，date 为 yyyy-MM-dd
     */
    data class DayBean(val id: Long, val name: String, val date: String, val des: String) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        /**
         * Must match the read order in the Parcel constructor: the long first, then name, date and
         * des.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            parcel.writeString(date)
            parcel.writeString(des)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DayBean> {
            override fun createFromParcel(parcel: Parcel): DayBean = DayBean(parcel)

            override fun newArray(size: Int): Array<DayBean?> = arrayOfNulls(size)
        }
    }
}
