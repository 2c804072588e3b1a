/*
 * Callback whose single method, moveEnd, receives an integer position.
 */
package com.ralrazo.dstogkhv.optimize

interface AniEndCallBack {
    fun moveEnd(pos:Int)
}
