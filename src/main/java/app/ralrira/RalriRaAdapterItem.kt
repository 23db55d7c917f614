/*
 * Holds one list row: a name and value pair, or a section title when isSection is true. Equality
 * compares all three fields.
 */
package app.ralrira

class RalriRaAdapterItem(
    val name: String,
    val value: String,
    val isSection: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalriRaAdapterItem) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (isSection != other.isSection) return false

        return true
    }

    /**
     * Folds the three fields with the 31 multiplier, with isSection counted as 1 or 0, so items
     * that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + if (isSection) 1 else 0
        return result
    }

    override fun toString(): String {
        return "RalriRaDataAdapterItem(name=$name, value=$value, isSection=$isSection)"
    }


}
