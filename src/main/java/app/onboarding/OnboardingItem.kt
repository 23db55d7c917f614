/*
 * Holds one onboarding page's title, body text and icon resource, with value equality over all
 * three fields.
 */
package app.onboarding

class OnboardingItem(
    val titleText: String,
    val contentText: String,
    val iconResId: Int
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is OnboardingItem -> false
            else -> {
                this.titleText == other.titleText &&
                    this.contentText == other.contentText &&
                    this.iconResId == other.iconResId
            }
        }
    }

    /**
     * Combines the field hashes with multiplier 31, consistent with equals; for example, hashes 1
     * and 2 with icon 3 give 31*(31*1+2)+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = titleText.hashCode()
        result = 31 * result + contentText.hashCode()
        result = 31 * result + iconResId
        return result
    }

    override fun toString() = "OnboardingItem(titleText=$titleText, contentText=$contentText, iconResId=$iconResId)"
}
