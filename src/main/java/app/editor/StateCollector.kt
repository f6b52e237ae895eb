package app.editor

import collectors.EventCollector
import events.EventSource
import handlers.EventHandler

// Kind 0 passes the content's value to the collector; any other kind collects the
// source's events into the handler. The two invocation arguments are not used.
class StateCollector(
    private val kind: Int,
    private val source: Any?,
    private val collector: Any?,
) : suspend (Any?, Any?) -> Unit {
    override suspend fun invoke(first: Any?, second: Any?) {
        // Kind must match the source type: kind 0 needs ExportDialogContent, any other kind needs
        // EventSource, or the cast throws.
        if (kind == 0) {
            val action = (source as ExportDialogContent).value
            @Suppress("UNCHECKED_CAST") (collector as suspend (Any?) -> Any?).invoke(action)
        } else {
            val receiver = (source as EventSource).events
            receiver.collect(EventCollector(collector as EventHandler))
        }
    }
}
