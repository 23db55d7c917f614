/*
 * Exposes one read-only module permission, which may be null.
 */
package app.galvono

import com.mirovel.android.core.configuration.model.ModulePermission

interface PermissionProvider {
    val modulePermission: ModulePermission?
}
