package com.ralrazo.bvoepatfgs.common.bean

/**
 * 城市列表：letterArr[i] is the letter of letterData[i]
 */
data class CityListBean(
    val letterArr: List<String> = emptyList(),
    val letterData: List<LetterData> = emptyList(),
)
