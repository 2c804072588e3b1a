/*
 * Groups RecyclerView item decorations. GridDecoration spaces a grid with no gap at the outer
 * edges.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class Decoration {

    /**
     * 网格间距：h 为列间距，v 为行间距（dp），边缘不留白
     */
    class GridDecoration(private val spanCount: Int, h: Int, v: Int) : RecyclerView.ItemDecoration() {
        private val hSpace = h.dp
        private val vSpace = v.dp

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            // 每列分摊列间距，保证各列等宽
            outRect.left = column * hSpace / spanCount
            // With spanCount 3 and hSpace 30, columns get left/right 0/20, 10/10 and 20/0. Every
            // item gives up 20 px, so all columns stay the same width.
            outRect.right = hSpace - (column + 1) * hSpace / spanCount
            // Only items after the first row get top spacing, so the first row sits against the
            // top edge.
            if (position >= spanCount) {
                outRect.top = vSpace
            }
        }
    }
}
