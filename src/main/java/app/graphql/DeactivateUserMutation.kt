/*
 * Describes a GraphQL mutation with no variables that calls user_deactivate and asks for its data,
 * error and message fields. Apollo reads the document, name and id to build the request, then
 * parses the reply through UserDeactivateAdapter into UserDeactivateData, following the field tree
 * that rootField builds.
 */
package app.graphql

import app.functions.UserDeactivateDeclarations
import app.graphql.adapter.UserDeactivateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import schema.MutationRoot

class DeactivateUserMutation : Mutation<UserDeactivateData> {

    override fun id(): String {
        return "dd9b7c99dbca9354e36f687d7f5a7547504b0cf1170ae0749a153cece2165276"
    }

    override fun document(): String {
        return "mutation DeactivateUser { user_deactivate { data error message } }"
    }

    override fun name(): String {
        return "DeactivateUser"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This mutation takes no variables.
    }

    override fun adapter(): Adapter<UserDeactivateData> {
        return UserDeactivateAdapter.obj()
    }

    override fun rootField(): CompiledField  {
        return CompiledField.Builder(name = "data", type = MutationRoot.type)
            .selections(selections = UserDeactivateDeclarations.root)
            .build()
    }

    /**
     * With no fields to compare, any instance equals any other instance of exactly this class, and
     * never null or another type.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other.javaClass == DeactivateUserMutation::class.java
    }

    /**
     * Hashes the class itself so that every instance shares one hash, which keeps hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        return DeactivateUserMutation::class.hashCode()
    }
}
