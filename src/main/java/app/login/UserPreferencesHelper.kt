package app.login

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the risk-notice acceptance (once set it is never cleared by this class) and the selected
 * my-page index.
 */
class UserPreferencesHelper(
        context: Context
) {
    private val preferences: SharedPreferences = context.getSharedPreferences("PhilipCapital", Context.MODE_PRIVATE)
    /**
     * One editor is kept and reused; apply writes asynchronously, so the read right after may
     * still see it through the in-memory preferences.
     */
    private val preferencesEditor = preferences.edit()

    val isRiskChecked
        get() = preferences.getBoolean("SP_CHECKBOX_RISK", false)

    fun setRiskChecked() {
        preferencesEditor.putBoolean("SP_CHECKBOX_RISK", true)
        preferencesEditor.apply()
    }

    fun getSelectedPageIndex() = preferences.getInt("SP_SELECTED_PAGE_INDEX", 0)

    fun getPortfolioFilter() = preferences.getBoolean("SP_PORTFOLIO_CONSOLIDATED", false)

    fun saveSelectedPageIndex(index: Int) {
        preferencesEditor.putInt("SP_SELECTED_PAGE_INDEX", index)
        preferencesEditor.apply()
    }
}
