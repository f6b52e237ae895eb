package grid

import androidx.compose.runtime.State
import com.brilavio.shortx.domain.model.BackgroundImage

/** The key of the images grid's item at an index: the image's link, as the reorderable item is keyed. */
class StateKeyLambda(private val state: State<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = ((state.value as List<*>)[index] as BackgroundImage).imageLink!!
}
