/*
 * Wraps the mutation response whose generate_video_v2 field is a non-null list of entries.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class GenerateVideoV2Data2(
    val generateVideoV2: List<GenerateVideoV2>
) : Mutation.Data {
    override fun toString(): String = "Data(generate_video_v2=$generateVideoV2)"
}
