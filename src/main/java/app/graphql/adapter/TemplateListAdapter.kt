package app.graphql.adapter

import app.graphql.Template2
import app.graphql.TemplatesData
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.Adapter
import app.graphql.api.runtime.Adapters
import app.graphql.api.runtime.ScalarAdapters

object TemplateListAdapter : Adapter<TemplatesData> {
    val RESPONSE_NAMES = listOf("templates")

    /**
     * Leaving the loop depends on selectName returning something other than 0. A second
     * "templates" key discards the list built from the first.
     */
    override fun read(reader: JsonReader, customScalarAdapters: ScalarAdapters): TemplatesData {
        var templates: ArrayList<Template2>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val templateAdapter = Adapters.notNull(TemplateAdapter)
                    reader.beginArray()
                    templates = ArrayList()
                    while (reader.hasNext()) {
                        templates.add(templateAdapter.read(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Throws if "templates" was absent. An empty array gives an empty list.
        return TemplatesData(templates = templates!!)
    }

    override fun write(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: TemplatesData) {
        // This key must match RESPONSE_NAMES exactly, or read() will not find the list it wrote.
        writer.name("templates")
        val templateAdapter = Adapters.notNull(TemplateAdapter)
        writer.beginArray()
        value.templates.forEach {
            templateAdapter.write(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
