/*
 * Sort choices: a default order plus ascending and descending pairs for alphabetic, gain/loss,
 * total gain/loss and volume.
 */
package app.portfolio3

enum class PortfolioSortOrder {
    DEFAULT,
    ALPHABETIC_ASCENDANT,
    ALPHABETIC_DESCENDANT,
    GAIN_LOSS_ASCENDANT,
    GAIN_LOSS_DESCENDANT,
    TOTAL_GAIN_LOSS_ASCENDANT,
    TOTAL_GAIN_LOSS_DESCENDANT,
    VOLUME_ASCENDANT,
    VOLUME_DESCENDANT
}
