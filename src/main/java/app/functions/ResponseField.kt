package app.functions

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.CompiledVariable

// The pieces the declarations build their selections from, on Apollo 3's compiled selections.

typealias ResponseField = CompiledField

typealias Variable = CompiledVariable

/**
 * A selected field as the declarations list it: no alias and no condition.
 */
fun ResponseField(
    name: String,
    type: CompiledType,
    arguments: List<CompiledArgument> = emptyList(),
    selections: List<CompiledSelection> = emptyList(),
): ResponseField = CompiledField.Builder(name, type).arguments(arguments).selections(selections).build()

/**
 * An argument of a selected field; a Variable in its value stands for the operation's variable.
 */
fun Argument(name: String, value: Any?): CompiledArgument = CompiledArgument.Builder(name, value).build()
