/*
 * Holds one caption style's name, URL, JSON input and UUID; toString prints snake_case field
 * names.
 */
package app.graphql

import org.json.JSONObject

data class CaptionStyle2(
    val name: String?,
    val url: String?,
    val input: JSONObject?,
    val captionStyleUuid: Any?,
) {
    override fun toString() =
        "Caption_style(name=$name, url=$url, input=$input, caption_style_uuid=$captionStyleUuid)"
}
