/*
 * Defines the side menu entries in the order the menu shows them. Each entry has a title string
 * resource and two display flags that the row holder reads.
 */
package app.sidemenu

import com.mirovel.android.phillipcapital.R

enum class SideMenuItem(
    private val titleRes: Int,
    private val visible: Boolean,
    private val hasDivider: Boolean
) {

    MYPAGE(R.string.Sayfam, true, false),
    MARKETS(R.string.Piyasalar, true, false),
    CALENDAR(R.string.Takvim, true, false),
    PORTFOLIO(R.string.Portfoy, true, false),
    BUY_SELL(R.string.Al_Sat, true, false),
    NOTIFICATIONS(R.string.Alarmlarim, true, false),
    LICENCE(R.string.Lisanslarim, true, false),
    CONTACT(R.string.Bize_Yazin, true, false),
    /**
     * ABOUT is the only entry with visible set to false, and no entry sets hasDivider.
     */
    ABOUT(R.string.Hakkimizda, false, false);

    fun isVisible(): Boolean = visible
    fun hasDivider(): Boolean = hasDivider
    fun getTitleRes(): Int = titleRes
}
