package app.graphql.type

import com.apollographql.apollo3.api.CustomScalarType
import com.apollographql.apollo3.api.ObjectType
import schema.MutationRoot

/**
 * The schema types that the operations' selections name. The backend is Hasura-like: query_root,
 * mutation_root and subscription_root, and the jsonb, uuid, timestamp and numeric scalars.
 */
object GraphQLTypes {
    val string = CustomScalarType("String", "kotlin.String")
    val integer = CustomScalarType("Int", "kotlin.Int")
    val booleanType = CustomScalarType("Boolean", "kotlin.Boolean")

    /**
     * jsonb values are read and written as org.json.JSONObject by the one adapter the client
     * registers for this type; the other names are the same scalar.
     */
    val jsonb = CustomScalarType("jsonb", "org.json.JSONObject")
    val customScalar = jsonb
    val JSON = jsonb
    val jsonScalar = jsonb
    val awsJson = jsonb

    // Scalars without a registered adapter are read as they come (AnyAdapter).
    val uuid = CustomScalarType("uuid", "kotlin.Any")
    val timestamp = CustomScalarType("timestamp", "kotlin.Any")
    val decimal = CustomScalarType("numeric", "kotlin.Any")
    val seconds = decimal

    val queryRoot = ObjectType.Builder(name = "query_root").build()
    val query = queryRoot
    val mutationRoot = MutationRoot.type
    val rootType = ObjectType.Builder(name = "subscription_root").build()

    val user = ObjectType.Builder(name = "users").build()
    val videoSummary = ObjectType.Builder(name = "videos").build()
    val video = ObjectType.Builder(name = "video_details").build()
    val template = ObjectType.Builder(name = "templates").build()
    val music = ObjectType.Builder(name = "musics").build()
    val voice = ObjectType.Builder(name = "voices").build()
    val captionStyle = ObjectType.Builder(name = "caption_styles").build()
    val script = ObjectType.Builder(name = "generated_script").build()

    // The { data error message } results of the backend's actions.
    val jobResult = ObjectType.Builder(name = "job_result").build()
    val imageResult = jobResult
    val deactivateResult = jobResult
}
