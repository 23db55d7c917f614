/*
 * Adds spacing around RecyclerView grid cells: the outer edges get their own spacing, and gaps
 * between cells are split into half offsets on each neighbouring side. Sizes are passed through
 * DimensionConverter.toPx once, in init. getItemOffsets works out each item's row and column from
 * its adapter position and span count. It starts with the half gaps on all sides, then swaps in
 * the edge spacing for the first row, the first and last columns and the last row.
 */
package app.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import util.DimensionConverter

/**
 * Passing all overrides every other argument; otherwise each unset argument means 0.
 */
class GridSpacingItemDecoration(
    all: Int? = null,
    left: Int? = null,
    right: Int? = null,
    top: Int? = null,
    bottom: Int? = null,
    vertical: Int? = null,
    horizontal: Int? = null
) : RecyclerView.ItemDecoration() {

    private val leftSpacing: Int
    private val rightSpacing: Int
    private val topSpacing: Int
    private val bottomSpacing: Int
    private val verticalSpacing: Int
    private val horizontalSpacing: Int
    /**
     * Half of the gap between cells, applied to each side so that two adjacent cells together make
     * the full gap; for example, a vertical gap of 16 px gives 8 px at top and bottom.
     */
    private val verticalOffset: Int
    private val horizontalOffset: Int

    /**
     * Returns -1 for non-grid layout managers, which makes getItemOffsets leave the offsets unset.
     */
    private fun getSpanCount(parent: RecyclerView): Int {
        return when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> -1
        }
    }

    /**
     * Treats the last spanCount adapter positions as the last row.
     */
    private fun isLastRow(position: Int, itemCount: Int, spanCount: Int): Boolean {
        val start = itemCount - spanCount
        return position >= start
    }

    private fun isFirstColumn(column: Int): Boolean {
        return column == 0
    }

    private fun isLastColumn(column: Int, spanCount: Int): Boolean {
        return column == spanCount - 1
    }

    private fun isFirstRow(position: Int, spanCount: Int): Boolean {
        return position < spanCount
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Without an adapter, the count falls back to 1.
        val itemCount = parent.adapter?.itemCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val spanCount = getSpanCount(parent)
        // The column comes from position alone, which assumes every item takes one span; for
        // example, position 5 with 3 spans is column 2, the last column.
        val column = position % spanCount
        if (spanCount < 1) return
        // Inner half offsets are set first, so the edge checks below override only the sides that
        // touch the grid border.
        with(outRect) {
            bottom = verticalOffset
            top = verticalOffset
            right = horizontalOffset
            left = horizontalOffset

            if (isFirstRow(position, spanCount)) {
                top = topSpacing
            }

            if (isFirstColumn(column)) {
                left = leftSpacing
            }

            if (isLastColumn(column, spanCount)) {
                right = rightSpacing
            }

            if (isLastRow(position, itemCount, spanCount)) {
                bottom = bottomSpacing
            }
        }
    }

    init {
        when (all) {
            null -> {
                leftSpacing = if (left != null) DimensionConverter.toPx(left).toInt() else 0
                rightSpacing = if (right != null) DimensionConverter.toPx(right).toInt() else 0
                topSpacing = if (top != null) DimensionConverter.toPx(top).toInt() else 0
                bottomSpacing = if (bottom != null) DimensionConverter.toPx(bottom).toInt() else 0
                verticalSpacing = if (vertical != null) DimensionConverter.toPx(vertical).toInt() else 0
                horizontalSpacing = if (horizontal != null) DimensionConverter.toPx(horizontal).toInt() else 0
                verticalOffset = verticalSpacing / 2
                horizontalOffset = horizontalSpacing / 2
            }
            else -> {
                val allPx = DimensionConverter.toPx(all).toInt()
                // Half is taken before conversion, so the inner offsets come from toPx of all/2
                // rather than from halving the rounded pixel value.
                val allHalfPx = DimensionConverter.toPx(all.toFloat() / 2).toInt()
                leftSpacing = allPx
                rightSpacing = allPx
                topSpacing = allPx
                bottomSpacing = allPx
                verticalSpacing = allPx
                horizontalSpacing = allPx
                verticalOffset = allHalfPx
                horizontalOffset = allHalfPx
            }
        }
    }
}
