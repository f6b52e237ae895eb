package app.billing2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import remoteconfig.ConfigUpdateListener
import remoteconfig.RemoteConfigClient

/** The remote config: its maintenance flag, fetched and followed. */
class RemoteConfigRepository(val remoteConfig: RemoteConfigClient) {

    /** The flag now, then again on each config update. */
    fun observeConfigUpdates(): Flow<Boolean?> = callbackFlow { collectRemoteConfig(this, this@RemoteConfigRepository) }

    /** Fetches and activates the config; true when a value changed. */
    fun fetch() = remoteConfig.fetchAndActivate()
}

/** Sends the flag into [collector] whenever the config is updated. */
class ExportDialogContent(
    private val owner: RemoteConfigRepository,
    private val collector: kotlinx.coroutines.channels.ProducerScope<Boolean?>,
) : ConfigUpdateListener {
    override fun onUpdate(updatedKeys: Set<String>) {
        collector.trySend(owner.remoteConfig.isEnabled())
    }
}
