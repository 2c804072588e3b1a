package com.ralrazo.bvoepatfgs.common.bean

/**
 * 一个首字母下的城市
 */
data class LetterData(
    val letter: String = "",
    val list: List<CityNameBean> = emptyList(),
)
