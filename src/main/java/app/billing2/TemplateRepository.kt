package app.billing2

import app.graphql.GetCostEstimationQuery
import app.graphql.GetMusicsQuery
import app.graphql.GetTemplatesQuery
import app.graphql.GetVideoCaptionsQuery
import app.graphql.GetVoicesQuery
import app.graphql.ScriptFromPromptMutation
import app.resource.Resource
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Operation
import com.brilavio.shortx.domain.model.AutomationRecipe
import com.brilavio.shortx.domain.model.BackgroundMusic
import com.brilavio.shortx.domain.model.CaptionStyle
import com.brilavio.shortx.domain.model.CostEstimation
import com.brilavio.shortx.domain.model.MusicTag
import com.brilavio.shortx.domain.model.Voice
import com.brilavio.shortx.domain.model.Template
import com.brilavio.shortx.domain.model.VideoCaptionStyle
import com.brilavio.shortx.domain.model.VoiceTag
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import timber.log.Timber

/** What a new video is made from: templates, voices, music, caption styles, script and its cost. */
class TemplateRepository(val apolloClient: ApolloClient) {
    private val gson = Gson()

    fun getTemplates(): Flow<Resource<List<Template>>> = request(apolloClient.query(GetTemplatesQuery())) { data ->
        data.templates.map {
            Template(
                it.templateUuid.toString(), it.createdAt.toString(), it.updatedAt.toString(), it.name ?: "",
                it.coverImage, it.averageTokenCost, it.description ?: "", it.creditCount, it.favoriteCount,
                it.isPublic ?: false, it.isPublished ?: false, it.mp4Url, it.runCount, parse(it.input, AutomationRecipe::class.java),
            )
        }
    }

    fun getVoices(): Flow<Resource<List<Voice>>> = request(apolloClient.query(GetVoicesQuery())) { data ->
        data.voices.map {
            Voice(
                it.createdAt.toString(), it.id, it.name, it.voiceName ?: "", it.engine ?: "", it.updatedAt.toString(),
                it.tags.orEmpty().mapNotNull { tag -> parse(tag, VoiceTag::class.java) }, it.url ?: "",
            )
        }
    }

    fun getSounds(): Flow<Resource<List<BackgroundMusic>>> = request(apolloClient.query(GetMusicsQuery())) { data ->
        data.musics.map {
            BackgroundMusic(
                it.id, it.createdAt.toString(), it.name, it.updatedAt.toString(),
                it.tags.orEmpty().mapNotNull { tag -> parse(tag, MusicTag::class.java) }, it.url ?: "",
                (it.durationSeconds as? Number)?.toDouble(),
            )
        }
    }

    fun getCaptionStyles(): Flow<Resource<List<VideoCaptionStyle>>> = request(apolloClient.query(GetVideoCaptionsQuery())) { data ->
        data.captionStyles.mapNotNull {
            val style = parse(it.input, CaptionStyle::class.java) ?: return@mapNotNull null
            VideoCaptionStyle(it.captionStyleUuid.toString(), style, it.name ?: "", it.url ?: "")
        }
    }

    /** Writes a script for [prompt]; Success carries its text. */
    fun generateScript(prompt: String): Flow<Resource<String?>> =
        request(apolloClient.mutation(ScriptFromPromptMutation(prompt))) { it.generateScript?.text }

    /** What generating a video from [recipe] costs: words, seconds and credits. */
    fun getCostEstimation(recipe: AutomationRecipe): Flow<Resource<CostEstimation?>> =
        request(apolloClient.query(GetCostEstimationQuery(JSONObject(gson.toJson(recipe))))) { data ->
            val reply = data.pricingTemplates.firstOrNull()
            if (reply?.error == true) throw IllegalStateException(reply.message ?: "Unknown Error.")
            parse(reply?.data, CostEstimation::class.java)
        }

    private fun <T> parse(json: JSONObject?, type: Class<T>): T? = json?.let { gson.fromJson(it.toString(), type) }

    /** Loading, then Success with the mapped reply, or Error with the GraphQL or network error. */
    private fun <D : Operation.Data, T> request(call: ApolloCall<D>, map: (D) -> T): Flow<Resource<T>> = flow {
        emit(Resource.Loading())
        call.toFlow().collect { response ->
            val data = response.data
            if (response.hasErrors() || data == null) {
                emit(Resource.Error(null, response.errors?.firstOrNull()?.message ?: "Unknown Error."))
            } else {
                emit(Resource.Success(map(data)))
            }
        }
    }.catch { error ->
        Timber.e(error)
        emit(Resource.Error(null, error.localizedMessage))
    }
}
