package app.graphql

import org.json.JSONObject

/**
 * Only id and name are non-null; every other field may be missing.
 */
data class Voice(val createdAt: Any?, val id: Int, val name: String, val engine: String?, val voiceName: String?, val updatedAt: Any?, val tags: List<JSONObject>?, val url: String?) {
    override fun toString() = "Voice(created_at=$createdAt, id=$id, name=$name, engine=$engine, voice_name=$voiceName, updated_at=$updatedAt, tags=$tags, url=$url)"
}
