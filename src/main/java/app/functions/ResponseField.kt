package app.functions

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledType

typealias ResponseField = CompiledField

/**
 * A selected field as the declarations list it: no alias and no condition.
 */
fun ResponseField(
    name: String,
    type: CompiledType,
    arguments: List<CompiledArgument> = emptyList(),
    selections: List<CompiledSelection> = emptyList(),
): ResponseField = CompiledField.Builder(name, type).arguments(arguments).selections(selections).build()
