/*
 * Adapts one untyped callback to many call sites by casting or converting its argument according
 * to a mode fixed at construction. Most modes pass the converted argument on and return Unit.
 * Modes 22 to 25 turn an IntSize into a one-axis IntOffset, mode 26 returns the delegate's result
 * for a Long, and any other mode joins a map entry into text.
 */
package app.editvideo.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.brilavio.shortx.domain.model.Word
import app.keys.MapKey
import filter.FilterOption
import app.callbacks.NoOpCallback

class CallbackAdapter :
    (Any?) -> Any? {
    // Selects which argument conversion invoke applies before calling the delegate.
    val mode: Int
    val delegate: (Any?) -> Any?

    constructor() {
        // Mode 27 matches no listed branch, so this instance formats map entries through the else
        // branch.
        this.mode = 27
        this.delegate = NoOpCallback
    }

    constructor(callback: (Any?) -> Any?, mode: Int) {
        this.mode = mode
        this.delegate = callback
    }

    /**
     * A wrong argument type for the mode throws ClassCastException from the cast rather than being
     * skipped.
     */
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0, 2, 4, 6, 8, 10, 12, 19, 20 -> {
                delegate.invoke((arg as Number).toInt())
                return Unit
            }

            1, 5 -> {
                delegate.invoke(arg as List<*>)
                return Unit
            }

            3, 7, 11 -> {
                delegate.invoke((arg as Number).toFloat())
                return Unit
            }

            9 -> {
                val word = arg as Word
                delegate.invoke(word)
                return Unit
            }

            13, 14, 15, 16, 17, 18 -> {
                delegate.invoke(arg as String)
                return Unit
            }

            21 -> {
                delegate.invoke(arg as FilterOption)
                return Unit
            }

            22 -> {
                // Only the width is passed; for IntSize(300, 50) a delegate returning -300 yields
                // IntOffset(-300, 0).
                val (x, _) = arg as IntSize
                return IntOffset((delegate.invoke(x) as Number).toInt(), 0)
            }

            23 -> {
                val (_, y) = arg as IntSize
                return IntOffset(0, (delegate.invoke(y) as Number).toInt())
            }

            24 -> {
                val (x, _) = arg as IntSize
                return IntOffset((delegate.invoke(x) as Number).toInt(), 0)
            }

            25 -> {
                val (_, y) = arg as IntSize
                return IntOffset(0, (delegate.invoke(y) as Number).toInt())
            }

            26 -> {
                return delegate.invoke((arg as Number).toLong())
            }

            else -> {
                // Both key and value must be MapKey and the delegate must return a String for
                // each; key text a and value text b give a=b.
                val entry = arg as Map.Entry<*, *>
                val key = entry.key as MapKey
                val value = entry.value as MapKey
                return (delegate.invoke(key) as String) + "=" + (delegate.invoke(value) as String)
            }
        }
    }
}
