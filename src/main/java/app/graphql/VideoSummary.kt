/*
 * Holds a video's list-view fields, all nullable: status, cost, timestamps, duration, name,
 * thumbnail and URL. Unlike VideoDetails it has statusUpdatedAt but no description, input or
 * schema.
 */
package app.graphql

data class VideoSummary(
    val createdAt: Any?,
    val creditsCost: Int?,
    val statusColorPrimary: String?,
    val statusColorSecondary: String?,
    val statusId: Int?,
    val statusName: String?,
    val statusUpdatedAt: Any?,
    val updatedAt: Any?,
    val durationSeconds: Any?,
    val videoUuid: Any?,
    val videoName: String?,
    val videoThumbnailUrl: String?,
    val videoUrl: String?,
    val processingStep: String?,
) {
    /**
     * Uses the same Video label as VideoDetails, so printed output alone does not tell the two
     * apart.
     */
    override fun toString() =
        "Video(created_at=$createdAt, credits_cost=$creditsCost, status_color_primary=$statusColorPrimary" +
            ", status_color_secondary=$statusColorSecondary, status_id=$statusId, status_name=$statusName" +
            ", status_updated_at=$statusUpdatedAt, updated_at=$updatedAt, duration_seconds=$durationSeconds" +
            ", video_uuid=$videoUuid, video_name=$videoName, video_thumbnail_url=$videoThumbnailUrl" +
            ", video_url=$videoUrl, processing_step=$processingStep)"
}
