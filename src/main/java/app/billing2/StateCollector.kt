package app.billing2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun collectRemoteConfig(collector: ProducerScope<Boolean?>, owner: RemoteConfigRepository) {
    // trySend does not suspend, so the current value is sent before the listener is registered.
    collector.trySend(owner.remoteConfig.isEnabled())
    // Register a listener that pushes later changes into the channel.
    val dialogContent = ExportDialogContent(owner, collector)
    val registry = owner.remoteConfig.registry
    synchronized(registry) {
        registry.listeners.add(dialogContent)
        registry.notifyChanged()
    }
    // awaitClose suspends until the channel closes, then the listener is removed.
    collector.awaitClose { synchronized(registry) { registry.listeners.remove(dialogContent) } }
}
