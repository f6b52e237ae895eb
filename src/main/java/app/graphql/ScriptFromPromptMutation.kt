/*
 * Builds the ScriptFromPrompt mutation, which sends one required prompt string to generateScript
 * and selects the resulting id and text. GenerateScriptDataAdapter parses the reply into
 * GenerateScriptData. equals, hashCode and toString depend only on prompt, so two instances with
 * the same prompt are interchangeable.
 */
package app.graphql

import api.Mutation
import api.ResponseField
import api.ScalarAdapters
import app.functions.ScriptFromPromptDeclarations
import app.graphql.adapter.GenerateScriptDataAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import json.JsonWriter
import schema.GraphQLTypes

class ScriptFromPromptMutation(val prompt: String) : Mutation<GenerateScriptData> {
    override fun adapter() = GenerateScriptDataAdapter.obj()

    override fun document() = "mutation ScriptFromPrompt(${'$'}prompt: String!) { generateScript(prompt: ${'$'}prompt) { id text } }"

    override fun id() = "0be1bce6630e9fa528e2ad9baa16cf4266e851c5202075843445018f01a17a22"

    override fun name() = "ScriptFromPrompt"

    override fun rootField() = ResponseField("data",
            GraphQLTypes.mutationRoot, null, emptyList(), emptyList(),
            ScriptFromPromptDeclarations.root)

    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: ScalarAdapters) {
        // The prompt is always written, matching the non-null String! declaration.
        writer.name("prompt")
        StringAdapter.toJson(writer, customScalarAdapters, this.prompt)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScriptFromPromptMutation) {
            return false
        }
        if (this.prompt != other.prompt) {
            return false
        }
        return true
    }

    /**
     * With one field the result equals prompt.hashCode(); for the prompt "a", 31 * 0 + 97 gives
     * 97.
     */
    override fun hashCode(): Int {
        var __result = 0
        __result = 31 * __result + prompt.hashCode()
        return __result
    }

    override fun toString() : String = "ScriptFromPromptMutation(prompt=${this.prompt})"
}
