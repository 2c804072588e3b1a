/*
 * Writes and reads single values in one private SharedPreferences file, choosing the typed
 * accessor from the runtime type of the value or default.
 */
package com.ralrazo.bvoepatfgs.common.utils

import android.content.Context

/**
 * SharedPreferences（文件 "share_data"）读写。读取时按默认值的类型取值
 */
object SharedPreferUtil {

    private const val FILE_NAME = "share_data"

    @JvmStatic
    fun put(context: Context, key: String, value: Any) {
        val editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        // Any other type is stored through toString(): a Double 1.5 is saved as "1.5" and must be
        // read back with a String default.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply() writes to disk asynchronously, so put returns before the value is persisted. A
        // get that follows in the same process already sees the new value.
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    operator fun <T> get(context: Context, key: String, defaultValue: T): T {
        val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // The default must have the type the key was saved with. A key saved as an Int and read
        // with a String default makes getString throw ClassCastException. A null default, or any
        // type outside these five, goes through getString.
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            else -> sp.getString(key, defaultValue?.toString())
        } as T
    }
}
