package com.ralrazo.bvoepatfgs.common.utils.kt

import com.tencent.mmkv.MMKV

/**
 * 全局 MMKV 实例，需先调用 MMKV.initialize(context)
 */
object MMKVManager {

    // Read on every access, so a new initialize() (a new application) is always followed.
    val kv: MMKV
        get() = MMKV.defaultMMKV()
}
