/*
 * Draws a small line chart from a list of ChartData values. setData builds a line path, a filled
 * area under it and a flat dashed line at the last value, and onDraw paints them with the three
 * public paints. Paths are laid out in the 0..100 space and then scaled by applyScale, which both
 * setData and onSizeChanged call. pathWidth and pathHeight record the size the paths currently
 * have. The work in setData is posted, so the paths change on the UI thread after the call
 * returns.
 */
package com.mirovel.android.phillipcapital.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.mirovel.android.core.view.linechart.datamodel.ChartData
import app.util.dp
import app.util.getColorCompat

class MiniLineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * When true and alpha is below 1, each setData call animates alpha to 1 after its posted
     * redraw.
     */
    var shouldAnimate: Boolean = false
    /**
     * Only controls whether onDraw draws the dashed last-value line, because dashPath is built
     * either way.
     */
    var shouldDrawDash: Boolean = false

    val linePaint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dp
        isAntiAlias = true
    }

    val fillPaint: Paint = Paint().apply {
        // Transparent until setFillColor gives it a color, so the filled area is invisible by
        // default, as is the dash until setDashColor.
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    val dashPaint: Paint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dp
        pathEffect = DashPathEffect(floatArrayOf(3f.dp, 3f.dp), 0f)
    }

    private var linePath: Path? = null
    private var dashPath: Path? = null
    private var fillPath: Path? = null
    private var lastMin: Double? = null
    private var lastMax: Double? = null
    private val matrix = Matrix()
    /**
     * Size the paths are currently scaled to, reset to 100 whenever new paths are built in the
     * 0..100 space.
     */
    private var pathWidth = 100f
    private var pathHeight = 100f

    // Paths are built in a 0..100 space and scaled to the view size in applyScale()
    private fun computeX(index: Int, rowCount: Int): Float {
        if (rowCount == 0) {
            return 0f
        }
        // For four points rowCount is 3, giving x = 0, 33, 66, 100, because the division is done
        // on Ints before the conversion.
        return (index * 100 / rowCount).toFloat()
    }

    private fun computeY(value: Double, max: Double, min: Double): Float {
        // Larger values map to smaller y, since canvas y grows downward. If every value is equal,
        // the line is placed at mid height.
        if (max == min) {
            return 50f
        }
        // With min 10 and max 20, a value of 20 gives y = 0, 15 gives 50 and 10 gives 100.
        return (100 * (max - value) / (max - min)).toFloat()
    }

    init {
        if (shouldAnimate) {
            alpha = 0f
        }
    }

    private fun applyScale() {
        // Skipped before layout, while width or height is still 0. The paths then stay in path
        // space until onSizeChanged scales them.
        if (width > 0 && height > 0) {
            // Transform mutates the paths in place, so the scale is taken relative to the size
            // the paths were last scaled to.
            matrix.setScale(width.toFloat() / pathWidth, height.toFloat() / pathHeight)
            linePath?.transform(matrix)
            dashPath?.transform(matrix)
            fillPath?.transform(matrix)
            pathWidth = width.toFloat()
            pathHeight = height.toFloat()
        }
    }

    fun setData(datas: List<ChartData>?) {
        post {
            // Null or empty input clears all three paths so onDraw draws nothing.
            if (datas != null && datas.isNotEmpty()) {
                linePath = Path()
                dashPath = Path()
                fillPath = Path()
                // New paths start in 0..100 space, so the recorded size is reset before applyScale
                // scales them.
                pathWidth = 100f
                pathHeight = 100f

                val size = datas.size
                var min = Double.MAX_VALUE
                // Starts from the most negative double so that all-negative data is handled.
                var max = -Double.MAX_VALUE
                datas.forEach { entry ->
                    if (entry.value.toDouble() > max) {
                        max = entry.value.toDouble()
                    }
                    if (entry.value.toDouble() < min) {
                        min = entry.value.toDouble()
                    }
                }

                fillPath?.moveTo(0f, 100f)

                datas.forEachIndexed { index, chartData ->
                    val x = computeX(index, size - 1)
                    val y = computeY(chartData.value.toDouble(), max, min)
                    if (index == 0) {
                        linePath?.moveTo(0f, y)
                        fillPath?.moveTo(0f, y)
                    }
                    // The last point is pinned to x = 100 and also sets the dash height, so the
                    // dash spans the full width at the last value. With one point both branches
                    // run, giving a flat line at mid height.
                    if (index == size - 1) {
                        linePath?.lineTo(100f, y)
                        fillPath?.lineTo(100f, y)
                        dashPath?.moveTo(0f, y)
                        dashPath?.lineTo(100f, y)
                    } else {
                        linePath?.lineTo(x, y)
                        fillPath?.lineTo(x, y)
                    }
                }
                // Drops to the bottom edge and back to the left so the closed fill covers the area
                // between the line and the chart's bottom.
                fillPath?.lineTo(100f, 100f)
                fillPath?.lineTo(0f, 100f)
                fillPath?.close()

                lastMin = min
                lastMax = max

                applyScale()
            } else {
                linePath = null
                dashPath = null
                fillPath = null

                post {
                    invalidate()
                }
            }
        }

        // Queued after the data post above, so the redraw and fade-in see the new paths.
        post {
            invalidate()

            if (shouldAnimate && alpha < 1f) {
                animate().alpha(1f)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        linePath?.let { canvas.drawPath(it, linePaint) }
        // Drawn after the line, so an opaque fill paints over the line where they overlap.
        fillPath?.let { canvas.drawPath(it, fillPaint) }
        if (shouldDrawDash) {
            dashPath?.let { canvas.drawPath(it, dashPaint) }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Rescales paths built while the view had no size, or built for the old size.
        applyScale()

        post {
            invalidate()
        }
    }

    fun setDashColor(color: Int) {
        // The argument is a color resource resolved through getColorCompat. A redraw is requested
        // only when the resolved color changes and a path it affects exists.
        val currentColor = getColorCompat(color)
        if (dashPaint.color != currentColor) {
            dashPaint.color = currentColor

            // The dash is drawn only when shouldDrawDash is set, so no redraw is needed otherwise.
            if (shouldDrawDash && dashPath != null) {
                invalidate()
            }
        }
    }

    fun setFillColor(color: Int) {
        val currentColor = getColorCompat(color)
        if (fillPaint.color != currentColor) {
            fillPaint.color = currentColor

            if (fillPath != null) {
                invalidate()
            }
        }
    }

    fun setLineColor(color: Int) {
        val currentColor = getColorCompat(color)
        if (linePaint.color != currentColor) {
            linePaint.color = currentColor

            if (linePath != null) {
                invalidate()
            }
        }
    }
}
