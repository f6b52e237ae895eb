package com.brilavio.shortx

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.billing2.AppSession
import app.injection.AppEntryPoint
import app.injection.DeleteVideoState
import app.injection.SingletonComponent
import com.amplifyframework.core.Amplify
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import dagger.hilt.EntryPoints
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.Shadows.shadowOf

/** The sign-in, profile and shell tests' start: a signed-in session and what the analytics clients were given. */
object StartKit {
    /**
     * The start's signed-in option for [email]: the settings, applied to the sign-in stand-in the way
     * the app's start applies them (Robolectric has created the app before a test can set them).
     */
    fun signIn(email: String, name: String = "Test User") {
        System.setProperty("shortx.auth.signedIn", "true")
        System.setProperty("shortx.auth.email", email)
        System.setProperty("shortx.auth.name", name)
        Amplify.configure(ApplicationProvider.getApplicationContext())
    }

    /** Clears the settings [signIn] set. */
    fun clearSettings() = listOf("shortx.auth.signedIn", "shortx.auth.email", "shortx.auth.name").forEach(System::clearProperty)

    /** The app's session (Customer.io and Amplitude clients), from its singleton component. */
    fun session(): AppSession {
        val app = ApplicationProvider.getApplicationContext<ShortXApp>()
        return (EntryPoints.get(app, AppEntryPoint::class.java) as SingletonComponent).appSessionProvider.get() as AppSession
    }

    /** The names of the events the app's Amplitude client tracks from now on (seen by a plugin). */
    fun amplitudeEvents(): List<String> {
        val events = CopyOnWriteArrayList<String>()
        session().tracker.add(object : Plugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var amplitude: Amplitude
            override fun execute(event: BaseEvent): BaseEvent = event.also { events += it.eventType }
        })
        return events
    }

    /**
     * Waits until [graph]'s Amplitude client has started, its connectivity check (run on its storage
     * thread) included: left running after a short test, it throws in the torn-down sandbox, and the
     * next Compose test fails on that uncaught exception.
     */
    fun settleAnalytics(graph: DeleteVideoState) = runBlocking {
        val amplitude = graph.amplitudeProvider.get() as Amplitude
        amplitude.isBuilt.await()
        withContext(amplitude.storageIODispatcher) {}
    }

    /** Lets the app run (main looper included) until [condition] holds, for at most 30 s. */
    fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return condition()
    }
}
