package app.marketsummary

/**
 * Summary row kinds; their ordinals serve as RecyclerView view types.
 */
enum class SummaryType {
    GRAPH_ITEMS, MARKET_TITLE, SYMBOL, PROGRESS, EMPTY, ERROR, SPACE
}
