/*
 * Maps a list position to a key for the element there. The variant sets both the element type and
 * the field used as the key. Variants 1, 3 and 9 read the element but return null. Any other
 * variant above 9 or below 0 treats the element as a Video and requires a non-null videoUuid.
 */
package app.ui.screens

import com.android.billingclient.api.ProductDetails
import com.brilavio.shortx.domain.model.BackgroundMusic
import com.brilavio.shortx.domain.model.Template
import com.brilavio.shortx.domain.model.Video
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import com.brilavio.shortx.domain.model.Voice

internal class IdSelectorLambda(private val variant: Int, private val list: List<Any?>) :
    (Int) -> Any? {
    /**
     * The list is indexed directly, so an index outside its bounds throws before any cast happens.
     */
    override fun invoke(index: Int) = when (variant) {
        0 -> (list[index] as ProductDetails).productId
        1 -> {
            list[index]
            null
        }
        2 -> (list[index] as BackgroundMusic).id
        3 -> {
            list[index]
            null
        }
        4 -> (list[index] as BackgroundMusic).id
        5 -> (list[index] as VideoCaptionStyle).id
        6 -> (list[index] as Template).templateUuid
        7 -> (list[index] as Template).templateUuid
        8 -> (list[index] as Voice).id
        9 -> {
            list[index]
            null
        }
        else -> (list[index] as Video).videoUuid!!
    }
}
