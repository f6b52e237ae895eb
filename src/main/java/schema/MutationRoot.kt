package schema

import com.apollographql.apollo3.api.ObjectType

/** The schema's mutation root type. */
class MutationRoot {
    companion object {
        val type = ObjectType.Builder(name = "mutation_root").build()
    }
}
