/*
 * Stores the arguments of one composable call so it can be replayed later as a (Composer, Int)
 * function, choosing the target by kind: 0 an image item, 1 a video edit item, 2
 * synonix.ImageItem, and any other value voiceList.
 */
package app.editvideo.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.brilavio.shortx.domain.model.BackgroundImage
import app.prisarix.ui.voiceList

// Synthetic lambda wrapper.
class ComposeCallWrapper(
    val modifier: Modifier,
    val content: Any?,
    val extra: Int,
    val callback: Any?,
    val changedFlags: Int,
    val kind: Int
) : (Composer, Int) -> Unit {

    /**
     * The secondary constructor always fixes kind to 2, and the two strings fill content and
     * callback.
     */
    constructor(modifier: Modifier, content: String, callback: String, extra: Int, changedFlags: Int) :
        this(modifier, content, extra, callback, changedFlags, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> imageItem(modifier, content as BackgroundImage, extra, callback as () -> Unit, composer, updateChangedFlags(changedFlags or 1))

            1 -> videoEditItem(modifier, content as String, extra, callback as (Any?) -> Unit, composer, updateChangedFlags(changedFlags or 1))

            // Here the roles differ: extra supplies the changed flags with bit 1 set, and
            // changedFlags is passed on unchanged.
            2 -> synonix.ImageItem(modifier, content as String, callback as String, composer, updateChangedFlags(extra or 1), changedFlags)

            else -> voiceList(modifier, content as List<Nothing>, extra, callback as (Any?) -> Unit, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
