/*
 * Holds one video record that Gson reads from snake_case JSON keys, with status colors, credit
 * cost, duration and an optional schema and input. It also turns updatedAt into a short relative
 * label.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * Keep stops code shrinking from renaming or removing this class and its fields, which Gson looks
 * up by reflection.
 */
@Keep
data class Video(
    @SerializedName("video_name") val videoName: String,
    @SerializedName("status_name") val statusName: String,
    @SerializedName("status_color_primary") val statusColorPrimary: String,
    @SerializedName("status_color_secondary") val statusColorSecondary: String,
    @SerializedName("video_thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("video_url") val videoUrl: String,
    @SerializedName("credits_cost") val creditsCost: Int,
    @SerializedName("duration_seconds") val durationSeconds: Int,
    @SerializedName("status_id") val statusId: Int?,
    @SerializedName("video_uuid") val videoUuid: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("processing_step") val processingStep: String?,
    @SerializedName("schema") val schema: BaseVisualSchema?,
    @SerializedName("input") val input: AutomationRecipe?
) {

    // updatedAt is compared against the current UTC time
    fun getTimeAgoVideoUpdated(): String {
        // updatedAt must be an ISO local date-time with no offset. A null value gives an empty
        // string.
        val dateUpdatedLocalDateTime = LocalDateTime.parse(updatedAt ?: return "")
        // The stored time has no zone, so it is read as UTC; a value saved in another zone shifts
        // every difference below.
        val now = LocalDateTime.now(ZoneOffset.UTC)
        // Each between count truncates to whole units, so 1h59m gives hoursDifference 1 and
        // minutesDifference 119.
        val minutesDifference = ChronoUnit.MINUTES.between(dateUpdatedLocalDateTime, now)
        val hoursDifference = ChronoUnit.HOURS.between(dateUpdatedLocalDateTime, now)
        val daysDifference = ChronoUnit.DAYS.between(dateUpdatedLocalDateTime, now)
        // Integer division makes 13 days one week and 6 days zero weeks.
        val weeksDifference = daysDifference / 7

        // The largest nonzero unit wins: 3h20m gives "3h ago" and 10 days gives "1w ago". A future
        // updatedAt gives zero or negative counts and falls to "<1m ago".
        return when {
            weeksDifference > 0 -> "${weeksDifference}w ago"
            daysDifference > 0 -> "${daysDifference}d ago"
            hoursDifference > 0 -> "${hoursDifference}h ago"
            minutesDifference > 0 -> "${minutesDifference}m ago"
            else -> "<1m ago"
        }
    }
}
