/*
 * Process-wide ad unit ids, one per ad kind, each an empty string until assigned. Readers such as
 * FeedAdUtils fall back to a stored id while it is empty.
 */
package com.ralrazo.bvoepatfgs.common.ad

/**
 * 本次启动下发的广告位 id，启动页保存后各广告工具类读取
 */
object AdIdRecord {
    var fullId: String = ""
    var rewardId: String = ""
    var feedId: String = ""
    var screenImageAdId: String = ""
    var screenVideoAdId: String = ""
    var splashAdIdTwice: String = ""
}
