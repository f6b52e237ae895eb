/*
 * Wraps one captured string and applies it to the argument in a way chosen by the id. Several
 * branches set semantics on a node (error, pane title, content description), two encode the string
 * with f_2.o.a and write the result, and one compares it with queue task metadata. The last
 * branch, used for any id without a case, passes the string to z_2's a.
 */
package app.editor

import Q3.f_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.traversalIndex
import f8.j_2
import io.customer.sdk.queue.type.QueueTaskMetadata
import v3.o_2
import z3.z_2

// One-argument callback bound to a single string; the id selects what is done with it.
class StringActionLambda(
    @JvmField val `$bootstrapStatus`: String,
    @JvmField val `$$id`: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (`$$id`) {
            0 -> (p1 as SemanticsPropertyReceiver).error(`$bootstrapStatus`)

            // Cases 1 and 2 run identical code: the encoded string is written from offset 0 for
            // its full encoded length.
            1 -> (p1 as o_2).let { writer ->
                val encoded = f_2.o.a(`$bootstrapStatus`)
                writer.h(0, encoded.length, encoded)
            }

            2 -> (p1 as o_2).let { writer ->
                val encoded = f_2.o.a(`$bootstrapStatus`)
                writer.h(0, encoded.length, encoded)
            }

            // This is the only branch with a result other than Unit. It is true only when the
            // metadata's a equals the string exactly, case included.
            3 -> return (p1 as QueueTaskMetadata).a == `$bootstrapStatus`
            4 -> (p1 as j_2).a(
                1,
                `$bootstrapStatus`
            )

            5 -> (p1 as SemanticsPropertyReceiver).paneTitle = `$bootstrapStatus`
            6 -> (p1 as SemanticsPropertyReceiver).contentDescription = `$bootstrapStatus`
            // Sets the pane title and also sets traversal index 0, whereas case 5 leaves the index
            // as it was.
            7 -> (p1 as SemanticsPropertyReceiver).let { semanticsPropertyReceiver ->
                semanticsPropertyReceiver.paneTitle = `$bootstrapStatus`
                semanticsPropertyReceiver.traversalIndex = 0.0f
            }

            else -> (p1 as z_2).a(`$bootstrapStatus`)
        }
        // Every branch except case 3 returns Unit.
        return Unit
    }
}
