// Stand-in for the Branch SDK's set-up steps (not served): reads the app's manifest meta-data the way
// the SDK does ("io.branch.sdk.BranchKey", "io.branch.sdk.EnableLogging", "io.branch.sdk.DeferInit").
package branch

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the manifest meta-data on each call and gives false, null or an empty map when there is
 * none; only applyManifestSettings changes any state, by switching BranchLog on.
 */
object BranchSettings {
    var configuration: Map<String, String> = emptyMap()

    private fun metaData(context: Context) = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

    fun isLoggingEnabled(context: Context) = metaData(context)?.getBoolean("io.branch.sdk.EnableLogging") == true

    fun deferInitForPluginRuntime(context: Context) = metaData(context)?.getBoolean("io.branch.sdk.DeferInit") == true

    fun applyManifestSettings(context: Context) {
        if (isLoggingEnabled(context)) BranchLog.enabled = true
    }

    fun applyApiSettings(context: Context) {}

    fun readConfiguration(context: Context): Map<String, String> =
        metaData(context)?.keySet()?.filter { it.startsWith("io.branch.sdk.") }
            ?.associateWith { metaData(context)?.get(it).toString() } ?: emptyMap()

    fun readBranchKey(context: Context): String? = metaData(context)?.getString("io.branch.sdk.BranchKey")

    fun initialize(instance: BranchSdk, context: Context) {
        BranchLog.verbose("Branch initialised for ${context.packageName}, key ${instance.branchKey}")
    }
}
