package app.analytics2

class EnrichmentPlugin : Plugin {
    override val type: Plugin.Type = Plugin.Type.Enrichment

    lateinit var amplitude: Amplitude

    /**
     * Passes every event through unchanged.
     */
    override fun execute(event: BaseEvent): BaseEvent? {
        return event
    }

    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
    }
}
