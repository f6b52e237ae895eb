/*
 * Holds the caption_styles list parsed from a GetVideoCaptions response.
 */
package app.graphql

import api.OperationData

data class CaptionStylesData(val captionStyles: List<CaptionStyle2>) : OperationData {
    override fun toString() = "Data(caption_styles=$captionStyles)"
}
