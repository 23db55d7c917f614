/*
 * One summary row: type picks the layout, and the adapter reads only the optional fields that type
 * needs, so the others can stay null.
 */
package app.marketsummary

import app.marketpage.SymbolSection
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

 data class MarketSummaryItem(
         val type: SummaryType,
         val graphItems: List<SymbolSection>? = null,
         val market: Market? = null,
         val symbol: SymbolDataItem? = null,
         val message:String?=null
)
