/*
 * Small working replacement for WheelAdapter of Android-PickerView's wheel
 * (com.contrarywind:wheelview), which is not served. Only what WheelView reads.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
