// Part of the stand-in for the app's own backend (see Backend.kt): the GraphQL schema, written from the
// app's 18 operation documents and the field types in app/functions/*Declarations.kt, and the resolvers
// that do each job on the in-memory data.
package backend

import graphql.GraphQL
import graphql.GraphQLException
import graphql.execution.AsyncExecutionStrategy
import graphql.language.ArrayValue
import graphql.language.BooleanValue
import graphql.language.FloatValue
import graphql.language.IntValue
import graphql.language.NullValue
import graphql.language.ObjectValue
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.CoercingParseLiteralException
import graphql.schema.CoercingParseValueException
import graphql.schema.DataFetcher
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.math.BigDecimal
import java.util.UUID

internal class BackendSchema(private val b: Backend) {

    fun graphQL(): GraphQL {
        val live = mapOf(
            "userx" to job { u, _ -> listOfNotNull(u.takeIf { b.users[it["email"]] === it }?.let(::HashMap)) },
            "videos" to job { u, a -> videos(u, a) },
            "video" to job { u, a -> b.videos[a["_video_uuid"]]?.takeIf { it["owner"] == u["user_uuid"] }.let(::listOfNotNull).map(::HashMap) },
            "templates" to job { _, a ->
                b.templates().filter { a["_owner"] == "default" && (a["_template_uuid"] ?: it["template_uuid"]) == it["template_uuid"] }
            },
            "caption_styles" to job { _, _ -> b.captionStyles() },
            "musics" to job { _, _ -> b.musics() },
            "voices" to job { _, _ -> b.voices() },
        )
        val queries = live + mapOf(
            "pricing_template_v2" to job { _, a ->
                val input = a["_input"] as? Map<*, *> ?: throw GraphQLException("_input must be a JSON object")
                val estimate = b.estimate(input)
                listOf(ok(mapOf("estimated_words" to estimate[0], "estimated_seconds" to estimate[1], "estimated_credits" to estimate[2]), null))
            },
            "pricing_image" to job { u, a -> listOf(imagePricing(u, a["_original_video_uuid"])) },
        )
        val mutations = mapOf(
            "generate_video_v2" to job { u, a -> listOf(generate(u, a)) },
            "video_delete" to job { u, a -> listOf(delete(u, a["_video_uuid"])) },
            "feedback_create" to job { u, a -> listOf(feedback(u, a)) },
            "user_devices_manage" to job { u, a -> listOf(device(u, a)) },
            "user_deactivate" to job { u, _ -> deactivate(u) },
            "verify_android_receipt" to job { u, a -> verify(u, a["payload"] as String) },
            "image_generate" to job { u, a -> image(u, a) },
            "generateScript" to job { _, a ->
                val prompt = (a["prompt"] as String).trim()
                if (prompt.isEmpty()) throw GraphQLException("prompt is empty")
                mapOf("id" to b.uuid(), "text" to scriptFromPrompt(prompt))
            },
        )
        val wiring = RuntimeWiring.newRuntimeWiring()
            .scalar(scalar("jsonb") { it })
            .scalar(scalar("uuid") { v -> runCatching { UUID.fromString(v as String).toString() }.getOrElse { bad("invalid uuid: $v") } })
            .scalar(scalar("timestamp") { it as? String ?: bad("a timestamp is a string") })
            .scalar(scalar("numeric", ::number) { v -> runCatching { BigDecimal(v.toString()) }.getOrElse { bad("invalid numeric: $v") } })
            .scalar(scalar("bigint", ::number) { v -> v.toString().toLongOrNull() ?: bad("invalid bigint: $v") })
            .type("query_root") { it.dataFetchers(queries) }
            .type("subscription_root") { it.dataFetchers(live) }
            .type("mutation_root") { it.dataFetchers(mutations) }
            .build()
        val schema = SchemaGenerator().makeExecutableSchema(SchemaParser().parse(SDL), wiring)
        // Subscriptions run like queries; Backend re-runs them and pushes each changed result.
        return GraphQL.newGraphQL(schema).subscriptionExecutionStrategy(AsyncExecutionStrategy()).build()
    }

    /** A resolver given the signed-in user's row and the field's `args` object (or its plain arguments). */
    private fun job(body: (Row, Map<String, Any?>) -> Any?) = DataFetcher { env ->
        synchronized(b.lock) { body(env.graphQlContext.get("user"), env.getArgument<Map<String, Any?>>("args") ?: env.arguments) }
    }

    private fun ok(data: Map<String, Any?>, message: String?) = mapOf("data" to data, "error" to false, "message" to message)

    private fun fail(message: String) = mapOf("data" to null, "error" to true, "message" to message)

    private fun videos(user: Row, args: Map<String, Any?>): List<Map<String, Any?>> {
        val statuses = (args["_status_ids"] as? String)?.trim('{', '}')?.split(',')?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()
        val search = (args["_search_key"] as? String).orEmpty()
        val sortBy = (args["_sort_by_column"] as? String)?.takeIf { it.isNotBlank() } ?: "created_at"
        return b.videos.values
            .filter { it["owner"] == user["user_uuid"] && (statuses.isEmpty() || it["status_id"] in statuses) }
            .filter { (it["video_name"] as String).contains(search, ignoreCase = true) }
            .sortedByDescending { it[sortBy]?.toString() }
            .map(::HashMap)
    }

    private fun ownVideo(user: Row, uuid: Any?) = b.videos[uuid]?.takeIf { it["owner"] == user["user_uuid"] }

    private fun charge(user: Row, credits: Int): Boolean {
        val left = (user["credits"] as BigDecimal) - BigDecimal(credits)
        if (left.signum() < 0) return false
        user["credits"] = left
        user["updated_at"] = b.now()
        return true
    }

    private fun generate(user: Row, args: Map<String, Any?>): Map<String, Any?> {
        b.generateRequests += HashMap(args)
        val input = args["_json_input"] as? Map<*, *> ?: return fail("_json_input must be a JSON object")
        val video: Row
        val cost: Int
        if (args["_is_rerender"] == true) {
            video = ownVideo(user, args["_original_video_uuid"]) ?: return fail("Video not found")
            cost = ((video["duration_seconds"] as Number).toInt() + RERENDER_SECONDS_PER_CREDIT - 1) / RERENDER_SECONDS_PER_CREDIT
            if (!charge(user, cost)) return fail("Not enough credits: re-rendering costs $cost")
            video["input"] = input
            (input["video_schema"] as? Map<*, *>)?.let { video["schema"] = it }
            video["credits_cost"] = (video["credits_cost"] as Int) + cost
        } else {
            val estimate = b.estimate(input)
            cost = estimate[2]
            if (estimate[0] == 0) return fail("A script or a prompt is required")
            if (!charge(user, cost)) return fail("Not enough credits: this video costs $cost")
            val prompt = ((input["script_instructions"] as? Map<*, *>)?.get("prompt") as? String)?.takeIf { it.isNotBlank() }
            video = b.newVideo(user, (prompt ?: input["meta_recipe_name"] as? String ?: "My video").take(40), input, cost)
        }
        b.startRender(video)
        b.changed()
        return ok(mapOf("video_uuid" to video["video_uuid"], "credits_cost" to cost, "credits_left" to user["credits"]), "Video generation started")
    }

    private fun delete(user: Row, uuid: Any?): Map<String, Any?> {
        ownVideo(user, uuid) ?: return fail("Video not found")
        b.videos.remove(uuid)
        b.changed()
        return ok(mapOf("video_uuid" to uuid), "Video deleted")
    }

    private fun feedback(user: Row, args: Map<String, Any?>): Map<String, Any?> {
        val text = (args["_feedback"] as? String).orEmpty()
        if (text.isBlank()) return fail("Feedback is empty")
        val uuid = b.uuid()
        b.feedback += mapOf(
            "feedback_uuid" to uuid, "user_uuid" to user["user_uuid"], "email" to user["email"],
            "context_type_id" to args["_context_type_id"], "context_uuid" to args["_context_uuid"], "feedback" to text, "created_at" to b.now(),
        )
        return ok(mapOf("feedback_uuid" to uuid), "Thank you for your feedback")
    }

    private fun device(user: Row, args: Map<String, Any?>): Map<String, Any?> {
        val id = (args["_device_id"] as? String).orEmpty()
        if (id.isBlank()) return fail("_device_id is required")
        b.devices["${user["user_uuid"]}/$id"] = mutableMapOf<String, Any?>("user_uuid" to user["user_uuid"], "email" to user["email"], "updated_at" to b.now())
            .apply { args.forEach { (k, v) -> put(k.removePrefix("_"), v) } }
        return ok(mapOf("device_id" to id), "Device saved")
    }

    private fun deactivate(user: Row): Map<String, Any?> {
        if (b.users[user["email"]] !== user) return fail("User not found")
        b.users.remove(user["email"])
        b.videos.values.removeIf { it["owner"] == user["user_uuid"] }
        b.deactivatedUsers += user["email"] as String
        b.changed()
        return ok(mapOf("user_uuid" to user["user_uuid"]), "User deactivated")
    }

    /** Checks a Play purchase (the app's PurchaseInfo JSON): unpaid unless a test called setReceiptPaid for its token. */
    private fun verify(user: Row, payload: String): Map<String, Any?> {
        b.receiptChecks += payload
        val purchase = runCatching { b.gson.fromJson(payload, Map::class.java) }.getOrNull() ?: return fail("Invalid receipt payload")
        val credits = (purchase["productId"] as? String)?.substringAfterLast('.')?.toIntOrNull() ?: return fail("Unknown product")
        val token = purchase["purchaseToken"] as? String
        if (token == null || !b.paidTokens.remove(token)) return fail("The purchase could not be verified")
        user["credits"] = (user["credits"] as BigDecimal) + BigDecimal(credits)
        user["updated_at"] = b.now()
        b.changed()
        return ok(mapOf("amount_in_credits" to credits, "credits" to user["credits"]), "Purchase verified")
    }

    private fun imagePricing(user: Row, uuid: Any?): Map<String, Any?> {
        val video = ownVideo(user, uuid) ?: return fail("Video not found")
        val made = (video["generated_images"] as List<*>).size
        val free = maxOf(0, FREE_IMAGES_PER_VIDEO - made)
        return ok(mapOf("free_images_left" to free, "estimated_credits" to if (free > 0) 0 else IMAGE_CREDITS, "already_generated_images_count" to made), null)
    }

    private fun image(user: Row, args: Map<String, Any?>): Map<String, Any?> {
        val video = ownVideo(user, args["_video_uuid"]) ?: return fail("Video not found")
        val input = args["_input"] as? Map<*, *> ?: emptyMap<String, Any>()
        val text = (input["text"] as? String).orEmpty().trim()
        if (text.isEmpty()) return fail("The image prompt is empty")
        val made = video["generated_images"] as List<*>
        if (made.size >= FREE_IMAGES_PER_VIDEO && !charge(user, IMAGE_CREDITS)) return fail("Not enough credits: an image costs $IMAGE_CREDITS")
        val prompt = listOf(input["prePrompt"], text, input["afterPrompt"]).filterIsInstance<String>().filter { it.isNotBlank() }.joinToString(", ")
        val image = mapOf("image_uuid" to b.uuid(), "name" to args["_name"], "prompt" to prompt)
            .let { it + ("url" to "${b.baseUrl}/media/image/generated-${it["image_uuid"]}.png") }
        video["generated_images"] = made + image
        b.changed()
        return ok(image + ("free_images_left" to maxOf(0, FREE_IMAGES_PER_VIDEO - made.size - 1)), "Image generated")
    }

    private fun number(v: Any): Any {
        val d = BigDecimal(v.toString())
        return if (d.stripTrailingZeros().scale() <= 0) d.toLong() else d.toDouble()
    }

    private fun bad(message: String): Nothing = throw CoercingParseValueException(message)

    private fun literal(v: Any?): Any? = when (v) {
        is StringValue -> v.value
        is IntValue -> v.value
        is FloatValue -> v.value
        is BooleanValue -> v.isValue
        is NullValue -> null
        is ArrayValue -> v.values.map(::literal)
        is ObjectValue -> v.objectFields.associate { it.name to literal(it.value) }
        else -> throw CoercingParseLiteralException("unsupported literal $v")
    }

    @Suppress("OVERRIDE_DEPRECATION")
    private fun scalar(name: String, out: (Any) -> Any = { it }, input: (Any) -> Any) =
        GraphQLScalarType.newScalar().name(name).coercing(object : Coercing<Any, Any> {
            override fun serialize(dataFetcherResult: Any): Any = out(dataFetcherResult)
            override fun parseValue(value: Any): Any = input(value)
            override fun parseLiteral(value: Any): Any = input(literal(value as Value<*>) ?: bad("null"))
        }).build()

    companion object {
        const val FREE_IMAGES_PER_VIDEO = 3
        const val IMAGE_CREDITS = 2
        const val RERENDER_SECONDS_PER_CREDIT = 10

        private const val LIVE = """
  userx: [users!]!
  videos(args: videos_args!): [videos!]!
  video(args: video_args!): [videos!]!
  templates(args: templates_args!): [templates!]!
  caption_styles: [caption_styles!]!
  musics: [musics!]!
  voices: [voices!]!"""

        val SDL = """
schema { query: query_root mutation: mutation_root subscription: subscription_root }
scalar jsonb
scalar uuid
scalar timestamp
scalar numeric
scalar bigint

type users { user_uuid: uuid name_first: String name_last: String email: String created_at: timestamp
  updated_at: timestamp credits: numeric max_concurrent: Int picture_url: String stripe_customer_id: String raw_data: jsonb }
type videos { video_uuid: uuid video_name: String video_description: String video_url: String video_thumbnail_url: String
  status_id: Int status_name: String status_color_primary: String status_color_secondary: String status_updated_at: timestamp
  processing_step: String credits_cost: Int duration_seconds: numeric created_at: timestamp updated_at: timestamp
  input: jsonb schema: jsonb }
type templates { template_uuid: uuid name: String description: String cover_image: String mp4_url: String
  average_token_cost: String credit_count: Int favorite_count: Int run_count: Int is_public: Boolean is_published: Boolean
  created_at: timestamp updated_at: timestamp input: jsonb }
type caption_styles { caption_style_uuid: uuid name: String url: String input: jsonb }
type musics { id: Int! name: String! url: String tags: [jsonb!] duration_seconds: numeric created_at: timestamp updated_at: timestamp }
type voices { id: Int! name: String! engine: String voice_name: String url: String tags: [jsonb!] created_at: timestamp updated_at: timestamp }
type job_response { data: jsonb error: Boolean message: String }
type generate_script_output { id: String text: String }

input videos_args { _search_key: String _status_ids: String _sort_by_column: String }
input video_args { _video_uuid: String }
input templates_args { _template_uuid: uuid _owner: String }
input pricing_template_v2_args { _input: jsonb _is_rerender: Boolean _original_video_uuid: uuid _form_id: String }
input pricing_image_args { _original_video_uuid: uuid }
input generate_video_v2_args { _action: String _is_rerender: Boolean _json_input: jsonb _json_metadata: jsonb
  _original_video_uuid: uuid _pipeline_id: String _form_id: Int }
input video_delete_args { _video_uuid: uuid }
input feedback_create_args { _context_type_id: bigint _context_uuid: uuid _feedback: String }
input user_devices_manage_args { _app_version: String _device_id: String _fcm_token: String _os_version: String
  _platform: String _timezone: String }
input verify_android_receipt_args { payload: String! }
input image_generate_input_dto { afterPrompt: String prePrompt: String text: String }
enum image_generate_action { image_generate }
input image_generate_args { _name: String _input: image_generate_input_dto _video_uuid: uuid _action: image_generate_action }

type query_root {$LIVE
  pricing_template_v2(args: pricing_template_v2_args!): [job_response!]!
  pricing_image(args: pricing_image_args!): [job_response!]!
}
type subscription_root {$LIVE
}
type mutation_root {
  generate_video_v2(args: generate_video_v2_args!): [job_response!]!
  video_delete(args: video_delete_args!): [job_response!]!
  feedback_create(args: feedback_create_args!): [job_response!]!
  user_devices_manage(args: user_devices_manage_args!): [job_response!]!
  user_deactivate: job_response
  verify_android_receipt(args: verify_android_receipt_args!): job_response
  image_generate(args: image_generate_args!): job_response
  generateScript(prompt: String!): generate_script_output
}
"""
    }
}
