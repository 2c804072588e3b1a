/*
 * A city's code and name, both defaulting to empty strings.
 */
package com.ralrazo.bvoepatfgs.common.bean

data class CityNameBean(
    val cityCode: String = "",//车站代码
    val cityName: String = "",
)
