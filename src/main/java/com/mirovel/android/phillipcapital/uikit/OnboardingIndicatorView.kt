/*
 * Draws a row of 7 dp square page indicators, one per numberOfItems. The one at
 * currentSelectedItem is filled with the selected color and the rest with the unselected color.
 * Changing the count requests a new layout because the measured width depends on it, while
 * changing the selection only redraws.
 */
package com.mirovel.android.phillipcapital.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.mirovel.android.phillipcapital.R
import app.util.getColorCompat
import logging.DimensionUnit

class OnboardingIndicatorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    var numberOfItems = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Not range-checked, so a value outside 0 until numberOfItems leaves every indicator
     * unselected.
     */
    var currentSelectedItem = 0
        set(value) {
            field = value
            invalidate()
        }

    private val selectedPaint: Paint = Paint().apply {
        color = getColorCompat(R.color.yellowish_orange)
        isAntiAlias = true
    }

    private val unselectedPaint: Paint = Paint().apply {
        color = getColorCompat(R.color.very_light_blue)
        isAntiAlias = true
    }

    private val itemWidth = DimensionUnit.DP.toPixels(context, 7)
    private val itemHeight = DimensionUnit.DP.toPixels(context, 7).toFloat()
    private val itemSpacing = DimensionUnit.DP.toPixels(context, 5)

    init {
        if (isInEditMode) {
            // Sample values so the layout editor preview shows indicators.
            numberOfItems = 4
            currentSelectedItem = 1
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var xOffset = 0f
        for (i in 0 until numberOfItems) {
            if (i == currentSelectedItem) {
                canvas.drawRect(xOffset, 0f, xOffset + itemWidth, itemHeight, selectedPaint)
            } else {
                canvas.drawRect(xOffset, 0f, xOffset + itemWidth, itemHeight, unselectedPaint)
            }

            // Each step moves by one item plus the 5 dp gap, so gaps fall only between items.
            xOffset += itemWidth + itemSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs. For 4 items the width is 4 * 7 + 3 * 5 = 43 dp, and
        // the height is one item.
        setMeasuredDimension((itemWidth * numberOfItems + itemSpacing * (numberOfItems - 1)).toInt(), itemHeight.toInt())
    }

}
