/*
 * Reads a stored identifier string from preferences, and returns null when it is missing or when
 * reading it throws.
 */
package app.identifier

import android.content.Context
import config.DeviceConfig
import app.billing.MultiModeStore

class DeviceIdentifierStore(
    context: Context,
    private val config: DeviceConfig): MultiModeStore(context) {

    private val identifierLazy = lazy { context.packageName }

    fun readStoredIdentifier(): String? = try {
        preferences.getString("identifier", null)
    } catch (e: Exception) {
        null
    }

    /**
     * The preferences name is the package name, computed only once.
     */
    override val preferencesName: String
        get() = identifierLazy.value
}
