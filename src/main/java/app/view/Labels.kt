package app.view

import core.MirovelCore

/** Portal label texts by key; a key without a text comes back as itself. */
object Labels {

    /**
     * A null label list also makes every key come back as itself.
     */
    fun get(key: String): String = MirovelCore.getServiceF().labelList?.getLabel(key) ?: key
}
