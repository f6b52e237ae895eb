/*
 * Enrichment plugin that stores the Amplitude instance in setup and returns every event from
 * execute unchanged.
 */
package app.analytics2

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin

class EnrichmentPlugin : Plugin {
    override val type: Plugin.Type = Plugin.Type.Enrichment

    override lateinit var amplitude: Amplitude

    override fun execute(event: BaseEvent): BaseEvent? {
        return event
    }

    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
    }
}
