package com.ralrazo.dstogkhv.tab.adapter

/**
 * 应用
 */
data class AppBean(
    var name:String = "",//应用名称
    var mPackageName:String = "",//包名

    var iconId:Int = 0,//图标

    //应用大小
    var mSize:Long = 0L,
)
