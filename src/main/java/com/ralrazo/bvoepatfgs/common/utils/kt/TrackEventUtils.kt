package com.ralrazo.bvoepatfgs.common.utils.kt

import android.util.Log
import javax.inject.Inject

/**
 * 埋点
 * The analytics SDK is not part of this app, so an event is written to the log.
 */
class TrackEventUtils @Inject constructor() {

    fun onEvent(name: String) {
        // Every event is logged under the tag "TrackEvent" with its name only.
        Log.i("TrackEvent", name)
    }
}
