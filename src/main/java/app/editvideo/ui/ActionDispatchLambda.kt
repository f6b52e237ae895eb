/*
 * Adapts a two-argument action to untyped arguments, using the mode to choose how both inputs are
 * cast before they are forwarded. Modes 0 to 5 call the action and return Unit. Mode 6 returns the
 * action's ParseResult. Any other mode treats the pair as a Composer and its change flags.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composer
import com.brilavio.shortx.domain.model.Word
import parsing.ParseException
import parsing.ParseResult

/**
 * The mode is fixed at construction, so every call uses the same casts. An argument of the wrong
 * type throws ClassCastException at the cast, before the action runs.
 */
class ActionDispatchLambda(private val action: Function2<Any?, Any?, Any?>, private val mode: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val arg0 = p1 as Word
                val arg1 = (p2 as Number).toInt()
                action(arg0, arg1)
                return Unit
            }
            1 -> {
                val arg0 = p1 as String
                val arg1 = p2 as String
                action(arg0, arg1)
                return Unit
            }
            2 -> {
                val arg0 = p1 as String
                val arg1 = p2 as String
                action(arg0, arg1)
                return Unit
            }
            3 -> {
                val arg0 = p1 as String
                val arg1 = p2 as String
                action(arg0, arg1)
                return Unit
            }
            4 -> {
                val arg0 = p1 as String
                val arg1 = p2 as String
                action(arg0, arg1)
                return Unit
            }
            5 -> {
                val arg0 = p1 as String
                val arg1 = p2 as String
                action(arg0, arg1)
                return Unit
            }
            6 -> {
                val arg0 = p1 as String
                val arg1 = (p2 as Number).toInt()
                // A ParseException from the action becomes ParseResult(arg1, null) rather than
                // propagating. Any other exception still reaches the caller.
                return try { action(arg0, arg1) as ParseResult } catch (e: ParseException) { ParseResult(arg1, null) }
            }
            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The action receives 0 as its own change flags, not the incoming value.
                    action(composer, 0)
                }
                return Unit
            }
        }
    }
}
