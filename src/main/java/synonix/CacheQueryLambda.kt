package synonix

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.internal.Lambda

/**
 * Runs one of two unrelated jobs chosen by kind. Each slot holds a different type per kind, as the
 * field notes list.
 */
class CacheQueryLambda(
    val manager: Any?,   // focus manager / operation
    val callback: Any?,  // click callback / operation data
    val items: Any?,     // page items / custom scalar adapters
    val pager: Any?,     // pager state / store holder
    val textState: Any?, // entered text state / cache headers
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (kind) {

        // Clears focus and passes the current page's item with the entered text
        0 -> {
            (manager as FocusManager).clearFocus()
            // currentPage must be a valid index into items, or the lookup throws
            // IndexOutOfBoundsException.
            val currentPage = (pager as PagerState).currentPage
            val item = (items as List<*>)[currentPage]
            val value = (textState as MutableState<*>).value as String
            (callback as Function2<Any?, Any?, Any?>).invoke(item, value)
            Unit
        }

        // Normalizes the operation data into records and merges them into the cache
        else -> {
            val store = pager as C1.h_2
            val cacheKeyGenerator = store.u as b5.c_2
            val adapters = items as U4.p_2
            val operation = manager as U4.G_2
            val data = callback as U4.F_2
            val rootKey = b5.b_2.c.a
            val writer = Y4.m_2()
            // Writes the operation data through the adapters into the writer. The writer's output
            // map is what gets normalized from rootKey.
            operation.b().a(writer, adapters, data)
            val variables = T2.z_2.w(operation, adapters)
            val normalizer = c5.c_2()
            normalizer.t = variables
            normalizer.u = cacheKeyGenerator
            normalizer.v = LinkedHashMap<Any?, Any?>()
            val map = writer.o() as Map<String, Any?>
            val rootField = operation.a()
            val parentType = operation.a().b.l().b
            // This call fills normalizer.v. Reading it before this call would give an empty map.
            normalizer.e(rootKey, map, rootField.f)
            val records = normalizer.v as LinkedHashMap<*, *>
            // The store behind the Lazy is created on its first merge. The result pairs the
            // normalized records with the keys the merge returns.
            val changedKeys = ((store.x as Lazy<*>).value as c5.e_2)
                .B(records.values.toList(), textState as b5.a_2)
            Pair(records, changedKeys)
        }
    }
}
