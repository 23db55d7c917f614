/*
 * LinearLayout that paints a translucent gray bar from its left edge across a share of its width.
 * Its normal content is drawn on top.
 */
package com.mirovel.android.phillipcapital.modules.depth

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row whose background is filled from its start edge over the given percentage of its width.
 */
class PercentageBackgroundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val paint = Paint().apply { color = Color.argb(48, 128, 128, 128) }

    var percentage: Double = 0.0
        private set

    init {
        // LinearLayout skips onDraw by default; without this line the bar never appears.
        setWillNotDraw(false)
    }

    fun setPercentage(percentage: Double) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0. A 200 px row at 25 fills 50 px.
        this.percentage = percentage.coerceIn(0.0, 100.0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw and before the children, so the row's content stays above the
        // bar.
        canvas.drawRect(0f, 0f, (width * percentage / 100).toFloat(), height.toFloat(), paint)
        super.onDraw(canvas)
    }
}
