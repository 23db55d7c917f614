/*
 * Lets a host activity receive every RalriRa the fragment shows.
 */
package app.ralrira

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa

interface RalriRaListener {
    fun onRalriRaChanged(ralriRa: RalriRa)
}
