/*
 * Holds a public flag for DP initialization success, which starts false, plus an initialization
 * entry point that takes a Context.
 */
package com.ralrazo.bvoepatfgs.common.gromore.tt

import android.content.Context

object DpSdkHelper {
    var isDPInitSuccess: Boolean = false
    fun initDp(application: Context) {
    }
}
