/*
 * Gives BaseQuickAdapter a no-op convert, so a subclass needs only a layout id and overrides
 * convert when it binds data.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表适配器基类；convert 留空，子类覆写（可调用 super.convert）
 */
abstract class MyBaseAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: T) {
    }
}
