/*
 * Small working replacement for OnItemSelectedListener of Android-PickerView's wheel
 * (com.contrarywind:wheelview), which is not served. Only the member the app uses.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    // Called when the wheel comes to rest on another item.
    void onItemSelected(int index);
}
