/*
 * Adds spacing around each cell of a grid with spanCount columns. The outer edges get the wider
 * edge spacing, and neighbouring cells are separated by the inner spacing. getItemOffsets works
 * out a cell's row and column from its adapter position, then sets each side of outRect in turn
 * using the four position tests below.
 */
package app.symboldata

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging.DimensionUnit
import kotlin.math.ceil

internal class GridSpacingDecoration(context: Context, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val verticalEdgeSpacing: Int = DimensionUnit.DP.toPixels(context, 10)
    private val horizontalEdgeSpacing: Int = DimensionUnit.DP.toPixels(context, 10)
    private val innerSpacing: Int = DimensionUnit.DP.toPixels(context, 5)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Rounds the item count up to a full grid so the last-row test also covers a partly filled
        // row: 7 items in 3 columns gives ceil(7/3)=3 rows and a total of 9, so positions 6 and up
        // count as the last row.
        val totalItemCount = if ((parent.adapter?.itemCount ?: 0) > 0) {
            val itemCount = parent.adapter?.itemCount?.toDouble() ?: 1.0
            val rowCount = ceil(itemCount / spanCount.toDouble())
            (rowCount * spanCount).toInt()
        } else {
            0
        }
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        when {
            spanCount < 1 -> return
            isInFirstRow(position, spanCount) -> {
                outRect.top = verticalEdgeSpacing
            }
            else -> {
                // Rows after the first get a top gap, and no row but the last gets a bottom gap,
                // so each gap between rows is innerSpacing exactly once.
                outRect.top = innerSpacing
            }
        }

        when {
            isFirstColumn(column) -> {
                outRect.left = horizontalEdgeSpacing
            }
            else -> {
                outRect.left = 0
            }
        }

        when {
            isLastColumn(column, spanCount) -> {
                outRect.right = horizontalEdgeSpacing
            }
            else -> {
                // Inner columns get right spacing but no left spacing, so each gap between columns
                // is innerSpacing exactly once.
                outRect.right = innerSpacing
            }
        }

        when {
            isInLastRow(position, totalItemCount, spanCount) -> {
                outRect.bottom = verticalEdgeSpacing
            }
            else -> {
                outRect.bottom = 0
            }
        }
    }


    private fun isInLastRow(position: Int, itemCount: Int, spanCount: Int): Boolean {
        return position >= itemCount - spanCount
    }

    private fun isFirstColumn(column: Int): Boolean {
        return column == 0
    }

    private fun isLastColumn(column: Int, spanCount: Int): Boolean {
        return column == spanCount - 1
    }

    private fun isInFirstRow(position: Int, spanCount: Int): Boolean {
        return position < spanCount
    }

}
