/*
 * Query.Data result of GetMusicsQuery, wrapping the list of Music2 rows.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class MusicsData(
    val musics:List<Music2>
):Query.Data {
    override fun toString(): String = "Data(musics=$musics)"
}
