/*
 * Factory methods for the symbol search collaborators. They create a SymbolSearchMatcher as the
 * matcher, a TradeSymbolRepository that wraps the symbol repository, and a SymbolSearchController.
 * The controller is built from those two objects plus portal and user properties, the optional
 * permission and the empty-result mode.
 */
package app.symbolsearch

import app.config.AppCache
import app.config.PortalProperties
import app.config.SymbolRepository
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolMatcher
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMatcher
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode

class SymbolSearchModule2 {

    fun createPriorityComparator(): SymbolMatcher {
        return SymbolSearchMatcher()
    }

    fun createEditHelperAdapter(symbolProperty: SymbolRepository): TradeSymbolRepository {
        return TradeSymbolRepository(symbolProperty)
    }

    fun createInteractor(portalProperty: PortalProperties,
                         userProperty: AppCache,
                         symbolProperty: SymbolRepository,
                         symbolListRxAdapter: TradeSymbolRepository,
                         priorityComparator: SymbolMatcher,
                         permission: ModulePermission?,
                         emptyResultPolicy: SymbolSearchMode): SymbolSearchController {

        // The controller takes its arguments in a different order from createInteractor's
        // parameters: the repository adapter and the matcher come first, then the portal, user and
        // symbol properties.
        return SymbolSearchController(symbolListRxAdapter,
                priorityComparator,
                portalProperty,
                userProperty,
                symbolProperty,
                permission,
                emptyResultPolicy)
    }
}
