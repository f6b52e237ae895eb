/*
 * Holds one video record from the GetVideoById subscription, with every field nullable. The UUID,
 * timestamps and duration are typed Any?, so no particular representation is fixed for them, while
 * input and schema stay JSON objects.
 */
package app.graphql

import org.json.JSONObject

data class VideoDetails(
    val videoUuid: Any?,
    val videoThumbnailUrl: String?,
    val videoUrl: String?,
    val videoName: String?,
    val videoDescription: String?,
    val updatedAt: Any?,
    val statusName: String?,
    val statusId: Int?,
    val statusColorSecondary: String?,
    val statusColorPrimary: String?,
    val creditsCost: Int?,
    val createdAt: Any?,
    val processingStep: String?,
    val durationSeconds: Any?,
    val input: JSONObject?,
    val schema: JSONObject?,
) {
    /**
     * Prints fields under their snake_case GraphQL names and the label Video, not the class name.
     */
    override fun toString() =
        "Video(video_uuid=$videoUuid, video_thumbnail_url=$videoThumbnailUrl, video_url=$videoUrl" +
            ", video_name=$videoName, video_description=$videoDescription, updated_at=$updatedAt" +
            ", status_name=$statusName, status_id=$statusId, status_color_secondary=$statusColorSecondary" +
            ", status_color_primary=$statusColorPrimary, credits_cost=$creditsCost, created_at=$createdAt" +
            ", processing_step=$processingStep, duration_seconds=$durationSeconds, input=$input" +
            ", schema=$schema)"
}
