/*
 * Callback that receives a finished list of market summary items.
 */
package app.marketsummary

interface SummaryItemsListener {
    fun onItemsReady(items: List<MarketSummaryItem>)
}
