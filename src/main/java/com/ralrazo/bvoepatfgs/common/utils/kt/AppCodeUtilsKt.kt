/*
 * Defines, per module, the appCode strings that AppCodeUtils compares with the stored code. Some
 * modules accept several codes, such as calendarNewThreeModule with three.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

// 各模块对应的 appCode 列表
internal val calendarNewOneModule = arrayOf("91004", "910041")


internal val calendarNewTwoModule = arrayOf("91008", "910081")


internal val calendarNewThreeModule = arrayOf("91005", "910051", "910052")


internal val calendarNewFourModule = arrayOf("91001")


internal val calendarNewFiveModule = arrayOf("91002")


internal val calendarNewSixModule = arrayOf("91003")


internal val calendarNewSevenModule = arrayOf("91009")


internal val calendarNewEightModule = arrayOf("91010")
