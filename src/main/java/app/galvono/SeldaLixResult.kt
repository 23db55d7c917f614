/*
 * Carries one depth update for the presenter: the selected and source level counts, the rows to
 * draw and the transactions. The picker appears only when originalLevelCount is greater than one.
 */
package app.galvono

import com.mirovel.android.core.modulesportal.seldalix.model.SymbolTransaction

data class SeldaLixResult(
    val selectedLevelCount: Int,
    val originalLevelCount: Int,
    val levelList: List<DepthLevelWithPercentage>,
    val transactionList: List<SymbolTransaction>
) {

    override fun toString(): String {
        return "SeldaLixResult(" +
            "selectedLevelCount=$selectedLevelCount, " +
            "originalLevelCount=$originalLevelCount, " +
            "levelList=$levelList, " +
            "transactionList=$transactionList" +
            ")"
    }
}
