/*
 * Acts as a destination plugin for an Amplitude instance. setup stores the instance, builds an
 * EventPipeline and marks it active, launches the pipeline's processing and flushing timelines on
 * the instance scope, and creates an IdentifyInterceptor that is handed this client. track checks
 * an event, passes it through the interceptor on the instance dispatcher, and forwards any result
 * to the pipeline timeline. flush runs the interceptor's flush first and then sends a FLUSH marker
 * down the same timeline. setup must run before track or flush, because amplitude, pipeline and
 * identifyInterceptor are lateinit.
 */
package app.analytics2

import kotlinx.coroutines.launch

class AmplitudeClient : Plugin {
    override val type: Plugin.Type = Plugin.Type.Destination
    val enabled = true


    private val queue = EventQueue(16)

    lateinit var amplitude: Amplitude

    private lateinit var pipeline: EventPipeline


    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
        queue.amplitude = amplitude
        pipeline = EventPipeline(amplitude)
        pipeline.active = true

        // processors
        amplitude.scope.launch(amplitude.dispatcher) { pipeline.startTimeline() }
        amplitude.scope.launch(amplitude.ioDispatcher) { pipeline.flushTimeline() }
        identifyInterceptor =
            IdentifyInterceptor(
                amplitude.identifyInterceptStorage,
                amplitude,
                amplitude.logger,
                amplitude.configuration,
                this,
            )

        queue.add(ContextPlugin(1))
    }

    override fun execute(event: BaseEvent): BaseEvent? {
        return null
    }

    lateinit var identifyInterceptor: IdentifyInterceptor

    fun track(event: BaseEvent) {
        val errMessage = "Event is invalid for missing information like userId and deviceId"
        // An event is dropped only when both ids are null; either id alone lets it through.
        if (event.userId == null && event.deviceId == null) {
            amplitude.logger.warn(event.describe() + "$errMessage. Dropping event: ")

            return
        }
        amplitude.scope.launch(amplitude.dispatcher) {

            val interceptor = identifyInterceptor
            val interceptedEvent = interceptor.intercept(event)
            // A null result from the interceptor ends this coroutine, so nothing is sent to the
            // pipeline.
            if (interceptedEvent == null) {
                return@launch
            }
            pipeline.timeline.process(
                PipelineEvent(
                    type = EventType.EVENT,
                    event = interceptedEvent
                )
            )

        }
    }

    suspend fun flush() {
        // The interceptor flush finishes before the FLUSH marker enters the timeline.
        identifyInterceptor.flush()

        pipeline.timeline.process(PipelineEvent(type = EventType.FLUSH))
    }


}
