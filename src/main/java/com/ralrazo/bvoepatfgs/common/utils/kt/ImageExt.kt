/*
 * Loads the URL into the ImageView with Glide, tied to that view's lifecycle.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Glide 加载网络图片 */
fun loadImageUrl(iv: ImageView, url: String?) {
    Glide.with(iv).load(url).into(iv)
}
