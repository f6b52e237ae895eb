/*
 * Turns an action that may return null into a function that always returns a value, chosen by an
 * integer variant. Variants 7 and 8 return true, every other variant except 5 returns Unit, and in
 * each case the action runs first.
 */
package app.templates.ui

import java.io.File

internal class ActionWrapper(
    private val variant: Int,
    private val action: () -> Any?,
) : () -> Any {

    override fun invoke(): Any {
        when (variant) {
            // Variant 5 supplies the preferences file and checks its extension.
            5 -> {
                // The cast throws ClassCastException if the action returns anything other than a
                // File, null included.
                val file = action() as File
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required " +
                                "extension for Preferences file: preferences_pb"
                    )
                }
                return file
            }
            7, 8 -> {
                action()
                return true
            }
            else -> {
                action()
                return Unit
            }
        }
    }
}
