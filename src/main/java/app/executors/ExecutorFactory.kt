/*
 * Looks up an Executor in the container passed to h, keyed by p_2 of one of a_2, c_2, b_2 or d_2
 * together with Executor, and returns it wrapped in Y_2. The companion holds one shared instance
 * for each of the four kinds.
 */
package app.executors

import i7.a_2
import i7.b_2
import i7.c_2
import i7.d_2
import j7.p_2
import j7.r
import va.Y_2
import java.util.concurrent.Executor

// Wraps the qualified executor of the given kind in a coroutine dispatcher.
class ExecutorFactory(private val kind: Int) : j7.c_2 {
    override fun h(container: r): Any {
        // Kind 1 selects c_2 and kind 2 selects b_2. Any value outside 0 to 2, including the
        // companion's 3, falls through to d_2.
        val executor: Executor = when (kind) {
            0 -> container.f(p_2(a_2::class.java, Executor::class.java)) as Executor
            1 -> container.f(p_2(c_2::class.java, Executor::class.java)) as Executor
            2 -> container.f(p_2(b_2::class.java, Executor::class.java)) as Executor
            else -> container.f(p_2(d_2::class.java, Executor::class.java)) as Executor
        }
        return Y_2(executor)
    }

    companion object {
        @JvmField
        val BACKGROUND = ExecutorFactory(0)

        @JvmField
        val BLOCKING = ExecutorFactory(1)

        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(2)

        @JvmField
        val UI = ExecutorFactory(3)
    }
}
