/*
 * Shows symbol sections in a three-column grid and opens RalriRaActivity for the symbol a user
 * taps. The adapter is built once and attached in init, so callers only need to hand new data to
 * setItems.
 */
package com.mirovel.android.phillipcapital.modules.market.summary

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity
import app.grid.GridSpacingItemDecoration
import app.marketpage.SymbolSection
import app.marketsummary.SymbolListAdapter

class MarketSummaryTopView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val summaryTopAdapter: SymbolListAdapter by lazy {
        // The click lambda captures the view's context, so the activity is started from whatever
        // context inflated this view.
        SymbolListAdapter { symbolEntity ->
            context.startActivity(RalriRaActivity.createIntent(context, symbolEntity))
        }
    }

    init {
        // Three columns per row: six items fill two rows.
        layoutManager = GridLayoutManager(context, 3)
        addItemDecoration(GridSpacingItemDecoration(
                vertical = 12,
                left = 12,
                right = 12,
                bottom = 0,
                top = 8,
                horizontal = 12
        ))
        adapter = summaryTopAdapter
    }

    fun setItems(items: List<SymbolSection>) {
        // Replaces the grid's contents through the shared adapter; the layout manager and
        // decoration stay as set in init.
        summaryTopAdapter.setItems(items)
    }
}
