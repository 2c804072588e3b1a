/*
 * A multidex application base that exposes itself through the companion's instance, which can only
 * be read after onCreate assigns it.
 */
package com.ralrazo.bvoepatfgs.common

import androidx.multidex.MultiDexApplication

open class BaseApplication:MultiDexApplication() {
    companion object{
        lateinit var instance: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
