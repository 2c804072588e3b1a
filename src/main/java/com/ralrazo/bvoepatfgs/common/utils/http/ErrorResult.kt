/*
 * An IOException that carries a code, a data list and a message.
 */
package com.ralrazo.bvoepatfgs.common.utils.http

import java.io.IOException

data class ErrorResult(
    val code: Int,
    val `data`: List<Any>,
    val msg: String
) : IOException()
