package com.ralrazo.dstogkhv.optimize

import android.content.Context
import android.net.TrafficStats
import com.ralrazo.bvoepatfgs.common.utils.java.L
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Keeps the previous sample in fields, so each call measures the rate since the last call; the
 * first call compares against zero, so the running total is spread over the time since the epoch
 * and it reports about 0.
 */
object WifiSpeedUtil {
    private var lastTotalRxBytes = 0L

    private var lastTimeStamp = 0L


    /**
     * 获取网速
     */
    fun getNetSpeed(context: Context): Double? {
        val nowTotalRxBytes: Long =
            getTotalRxBytes(context.applicationInfo.uid)
        val nowTimeStamp = System.currentTimeMillis()

        var speed = 0L
        // Guards against dividing by zero when two calls land in the same millisecond; speed then
        // stays 0.
        if (nowTimeStamp - lastTimeStamp > 0) {

            speed =
                (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp)
        }
        L.d(
            "nowTotalRxBytes",
            "$nowTotalRxBytes   $lastTotalRxBytes    ${(nowTotalRxBytes - lastTotalRxBytes)}   $speed"
        )
        lastTimeStamp = nowTimeStamp
        lastTotalRxBytes = nowTotalRxBytes
        // Dividing KB/s by 128 turns it into megabits per second, e.g. 256 becomes 2.0.
        return BigDecimal(speed.toDouble() / 128).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    private fun getTotalRxBytes(uid: Int): Long {
        // Support is checked with the app's uid, but the value read is the device-wide total in
        // KB.
        return if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED.toLong()
        ) {
            0
        } else TrafficStats.getTotalRxBytes() / 1024 //转为KB
    }
}
