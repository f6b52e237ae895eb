/*
 * Decodes and encodes TemplatesData, a wrapper whose templates key holds an array of template
 * objects. Each object is handed to TemplateAdapter through obj(). fromJson builds the list as it
 * walks the array, and toJson writes it back element by element.
 */
package app.graphql.adapter

import app.graphql.Template2
import app.graphql.TemplatesData
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj

object TemplateListAdapter : Adapter<TemplatesData> {
    val RESPONSE_NAMES = listOf("templates")

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): TemplatesData {
        var templates: ArrayList<Template2>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val templateAdapter = TemplateAdapter.obj()
                    reader.beginArray()
                    // Created only when the templates key is found, so an empty array yields an
                    // empty list and a later duplicate key replaces the earlier list.
                    templates = ArrayList()
                    while (reader.hasNext()) {
                        templates.add(templateAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Fails with a NullPointerException if no templates key was read.
        return TemplatesData(templates = templates!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: TemplatesData) {
        writer.name("templates")
        val templateAdapter = TemplateAdapter.obj()
        writer.beginArray()
        value.templates.forEach {
            templateAdapter.toJson(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
