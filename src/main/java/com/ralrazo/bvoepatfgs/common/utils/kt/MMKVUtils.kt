package com.ralrazo.bvoepatfgs.common.utils.kt

import android.os.Parcelable

/**
 * MMKV 读写，保存时值在前、键在后。未保存的键返回 ""、0、false
 */
fun getMMKVString(key: String): String = MMKVManager.kv.decodeString(key, "") ?: ""

/**
 * A stored 0 cannot be told apart from a key that was never saved. The same holds for false in
 * getMMKVBool.
 */
fun getMMKVInt(key: String): Int = MMKVManager.kv.decodeInt(key)

fun getMMKVBool(key: String): Boolean = MMKVManager.kv.decodeBool(key)

// A null value removes the key, so a later read gives "".
fun saveMMKVString(value: String?, key: String) {
    MMKVManager.kv.encode(key, value)
}

fun saveMMKVInt(value: Int, key: String) {
    MMKVManager.kv.encode(key, value)
}

fun saveMMKVBool(value: Boolean, key: String) {
    MMKVManager.kv.encode(key, value)
}

fun saveMMKVParcelable(value: Parcelable, key: String) {
    // The Parcelable is written in MMKV's own format, so it must be read back as the same class.
    MMKVManager.kv.encode(key, value)
}
