package synonix

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.brilavio.shortx.domain.model.Template
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import app.generatevideo.ui.GenerateVideoCoroutineAction
import app.generatevideo.ui.PurchaseCreditsOnError
import app.generatevideo.ui.ScriptState
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One zero-argument callback whose behavior is chosen by kind. Receiver, callback and state are
 * cast differently in each branch, so an argument that does not match its kind throws
 * ClassCastException when invoked, not when built.
 */
class MultiActionLambda(
    val receiver: Any?,
    val callback: Any?,
    val state: Any?,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Any kind outside 0 to 9 runs the last branch.
     */
    override fun invoke(): Any? = when (kind) {

        // Clears focus and passes the entered text to the callback
        0 -> {
            (receiver as FocusManager).clearFocus()
            // The text is read when the callback runs, not when it was created.
            val value = (state as MutableState<*>).value as String
            (callback as Function1<Any?, Any?>).invoke(value)
            Unit
        }

        // Passes the caption style id only while the owner is resumed
        1 -> {
            val owner = receiver as LifecycleOwner
            // Below RESUMED the call is skipped, so taps during a transition or after pausing are
            // dropped.
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val id = (state as VideoCaptionStyle).id
                (callback as Function1<Any?, Any?>).invoke(id)
            }
            Unit
        }

        // Cleans the certificate chain when a cleaner is set and casts it to X509 certificates
        2 -> {
            val cleaner = (receiver as Na.m_2).b
            var certificates = callback as List<Certificate>
            if (cleaner != null) {
                // Without a cleaner the chain is used as given. Every element must still be an
                // X509Certificate, or the map throws.
                certificates = cleaner.i(state as String, certificates)
            }
            certificates.map { it as X509Certificate }
        }

        // Passes the entered text together with the script id
        3 -> {
            val value = (state as MutableState<*>).value as String
            val id = (callback as ScriptState).id
            (receiver as Function2<Any?, Any?, Any?>).invoke(value, id)
            Unit
        }

        // Launches the generation and handles its completion
        4 -> {
            val sheetState = callback as z.f2_2
            val action = GenerateVideoCoroutineAction(sheetState, null)
            va.D_2.z(receiver as va.A_2, null, null, action, 3)
                .O(PurchaseCreditsOnError(sheetState, state as NavController))
            Unit
        }

        // Passes the template uuid only while the owner is resumed
        5 -> {
            val lifecycleOwner = receiver as LifecycleOwner
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val templateUuid = (state as Template).templateUuid
                (callback as Function1<Any?, Any?>).invoke(templateUuid)
            }
            Unit
        }

        // Cleans the peer certificates with the required cleaner
        6 -> {
            // Unlike kind 2, this throws NullPointerException when no cleaner is set.
            val cleaner = (receiver as Na.m_2).b!!
            val list = (callback as Na.A_2).a()
            cleaner.i((state as Na.a_2).i.d, list)
        }

        // Loads one record, falling back to the next cache and remembering what it returned
        7 -> {
            val cache = receiver as b5.e_2
            val key = callback as String
            val headers = state as b5.a_2
            // The local lookup wins. The next cache is asked only on a miss, and only a non-null
            // result is stored back.
            b5.e_2.N(cache, key, headers)
                ?: (cache.b as B0.i_2?)?.z(key, headers)?.also {
                    cache.e.l(key, b5.d_2(it, cache.c))
                }
        }

        // Loads several records, fetching the missing ones from the next cache
        8 -> {
            val keys = receiver as Collection<String>
            val cache = callback as b5.e_2
            val headers = state as b5.a_2
            val records = keys.associateWith { b5.e_2.N(cache, it, headers) }
            // Only keys whose local lookup returned null are passed on.
            val missing = records.filterValues { it == null }.keys
            val fetched: Collection<b5.g_2> = (cache.b as B0.i_2?)?.A(missing, headers) ?: emptyList()
            for (record in fetched) {
                cache.e.l(record.t, b5.d_2(record, cache.c))
            }
            // Local records come first and fetched ones after. A missing key that the next cache
            // does not return is left out.
            records.values.filterNotNull() + fetched
        }

        // Builds the duplicate definition message
        9 -> {
            val builder = StringBuilder("'").append((callback as y2.D_2 as y2.A_2).a)
                .append("' defined multiple times in ")
            val ref = state as Ref.ObjectRef<*>
            y2.y.d(
                builder.append(s2.f_2.a(ref.element as y2.B_2)).append(" '")
                    .append((ref.element as y2.B_2).a).append('\'').toString(),
                (receiver as y2.o_2).a,
            )
        }

        // Launches the sheet action when the expanded value is accepted
        else -> {
            // The predicate alone decides whether the action launches. The lambda returns true
            // either way.
            if ((receiver as z.f2_2).c.d.invoke(z.g2.Expanded) as Boolean) {
                val action = z.w1_2(state as z.f2_2, null)
                va.D_2.z(callback as va.A_2, null, null, action, 3)
            }
            true
        }
    }
}
