/*
 * Declares the compiled selection for the generateScript field and its id and text subfields.
 */
package app.functions

import schema.GraphQLTypes

/** Response selections for the `generateScript` GraphQL field: one nullable object. */
object ScriptFromPromptDeclarations {
    val responseFields: List<ResponseField> = listOf(
        ResponseField(name = "id", type = GraphQLTypes.string),
        ResponseField(name = "text", type = GraphQLTypes.string),
    )

    /**
     * The prompt argument is bound to the operation's prompt variable. The type has no notNull, so
     * a null result is allowed.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "generateScript",
            type = GraphQLTypes.script,
            arguments = listOf(Argument("prompt", Variable("prompt"))),
            selections = responseFields,
        ),
    )
}
