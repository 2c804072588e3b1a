/*
 * Sets a vertical linear or grid layout manager, then the adapter. Each call replaces whatever
 * layout manager and adapter the view had before.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.initLinearRecycler(adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

fun RecyclerView.initGridRecycler(adapter: RecyclerView.Adapter<*>, spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount)
    this.adapter = adapter
}
