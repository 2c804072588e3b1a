/*
 * Decides which module the app belongs to by checking whether the appCode string read through
 * getMMKVString appears in one of eight code arrays. Each check reads the stored value again, so
 * results follow whatever is saved at call time.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

/**
 * 根据本地保存的 appCode 判断当前所属的模块
 */
object AppCodeUtils {

    fun calendarNewOneModule(): Boolean = calendarNewOneModule.findAppCodeByList()

    fun calendarNewTwoModule(): Boolean = calendarNewTwoModule.findAppCodeByList()

    fun calendarNewThreeModule(): Boolean = calendarNewThreeModule.findAppCodeByList()

    fun calendarNewFourModule(): Boolean = calendarNewFourModule.findAppCodeByList()

    fun calendarNewFiveModule(): Boolean = calendarNewFiveModule.findAppCodeByList()

    fun calendarNewSixModule(): Boolean = calendarNewSixModule.findAppCodeByList()

    fun calendarNewSevenModule(): Boolean = calendarNewSevenModule.findAppCodeByList()

    fun calendarNewEightModule(): Boolean = calendarNewEightModule.findAppCodeByList()

    // 列表中是否包含当前保存的 appCode
    private fun Array<String>.findAppCodeByList(): Boolean {
        var isFind = false
        for (it in this) {
            // Reads the stored appCode on each element. For example, with "910052" stored,
            // calendarNewThreeModule matches on its third entry and the loop stops.
            if (it == getMMKVString("appCode")) {
                isFind = true
                break
            }
        }

        return isFind
    }

    /**
     * Both checks return false whatever the stored appCode is.
     */
    fun isWeatherCode() = false

    fun isWiFiCode() = false

    fun getAppCode(): String = getMMKVString("appCode")
}
