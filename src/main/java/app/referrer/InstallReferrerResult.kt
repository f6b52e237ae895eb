/*
 * Value holding the store, the raw referrer, the install and click timestamps, and the
 * click-through flag.
 */
package app.referrer

data class InstallReferrerResult(
    val appStore: String?,
    val latestInstallTimestamp: Long,
    val latestRawReferrer: String?,
    val latestClickTimestamp: Long,
    val isClickThrough: Boolean
)
