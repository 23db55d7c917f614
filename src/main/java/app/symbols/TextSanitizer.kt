package app.symbols

/**
 * Strips every character outside the allowed set, and null input stays null.
 */
object TextSanitizer {

    fun sanitize(value: CharSequence?): CharSequence? = value.removeInvalidChars()

    // keeps latin letters, digits, spaces and Turkish lowercase letters
    private val invalidCharactersPattern = Regex("[^A-Za-z0-9 üğşçıö]")

    private fun CharSequence?.removeInvalidChars(): CharSequence? =
        this?.let { invalidCharactersPattern.replace(it, "") }

}
