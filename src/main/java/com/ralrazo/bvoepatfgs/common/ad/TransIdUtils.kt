package com.ralrazo.bvoepatfgs.common.ad

import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString

/**
 * 广告链路打点的流水号前缀：用户 id、广告类型、广告位 id，调用方再拼上时间戳
 * For example, userId "u1", type 0 and ad id "102" give "u1_0_102_".
 */
fun getTransId(type: Int, adId: String): String {
    // The trailing underscore separates this prefix from the timestamp that callers append.
    return getMMKVString("userId") + "_" + type + "_" + adId + "_"
}
