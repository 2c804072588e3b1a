package com.ralrazo.eratdflkb

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ralrazo.bvoepatfgs.common.BaseApplication
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVString
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp

/**
 * 应用入口：初始化工具类、MMKV 与 ARouter
 */
@HiltAndroidApp(BaseApplication::class)
class CalendarApplication : Hilt_CalendarApplication() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MMKV.initialize(this)
        // 渠道：启动页（huawei 审核）与隐私设置（vivo 个性化推荐）按存储的 appChannel 判断
        saveMMKVString(HttpHeaderUtils.channelCode, "appChannel")
        initRouter()
    }

    /**
     * 路由表由各模块的 ARouter$$Root/Providers 类登记；这里直接写入 ARouter 自己的缓存，
     * 代替扫描 dex（打包插件不参与构建时 dex 中找不到这些类）。
     */
    private fun initRouter() {
        val routes = "com.alibaba.android.arouter.routes.ARouter$$"
        getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet(
                "ROUTER_MAP", setOf(
                    routes + "Root$\$arouterapi", routes + "Providers$\$arouterapi",
                    routes + "Root$\$new_one_calendar_module", routes + "Providers$\$new_one_calendar_module"
                )
            )
            .putString("LAST_VERSION_NAME", AppUtils.getAppVersionName())
            .putInt("LAST_VERSION_CODE", AppUtils.getAppVersionCode())
            .commit()
        ARouter.init(this)
    }
}
