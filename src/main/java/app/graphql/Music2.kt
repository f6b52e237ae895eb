/*
 * Holds one musics row from GetMusics: only id and name are non-null, and the timestamps and
 * duration stay untyped.
 */
package app.graphql

import org.json.JSONObject

data class Music2(
    val createdAt: Any?,
    val id:Int,
    val name : String,
    val updatedAt: Any?,
    val url : String?,
    val tags : List<JSONObject>?,
    val durationSeconds : Any?
) {
    override fun toString(): String =
        "Music(created_at=$createdAt, id=$id, name=$name, updated_at=$updatedAt, url=$url, tags=$tags, duration_seconds=$durationSeconds)"
}
