/*
 * Screen contract for the depth view: error and warning messages, depth rows with transactions,
 * and the level-count picker with its choices.
 */
package app.galvono

import com.mirovel.android.core.modulesportal.seldalix.model.SymbolTransaction

interface SeldaLixView {

    fun showError(message: String)

    fun showWarning(message: String)

    fun showDepth(
        depthRows: List<DepthLevelWithPercentage>,
        transactions: List<SymbolTransaction>
    )

    fun showSelectedLevels(
        showLevels: Boolean,
        selectedLevelCount: Int,
        levelCountList: List<Int>
    )
}
