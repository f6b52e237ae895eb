/*
 * Downloads an image from a URL and attaches it to a notification builder as both the large icon
 * and an expanded big-picture style, with the label as summary text; the network read and decode
 * run on the IO dispatcher.
 */
package app.notification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class BitmapIconLoader(
    private val label: String,
    private val url: String,
    private val builder: NotificationCompat.Builder,
) {
    suspend fun load(): NotificationCompat.Builder? {

        val target = NotificationCompat.BigPictureStyle()
        // Clearing the big large icon keeps the collapsed large icon from showing again in the
        // expanded view.
        target.bigLargeIcon(null as Bitmap?)
        target.setSummaryText(label)

        val imageUrl = URL(url)
        val bitmap = withContext(Dispatchers.IO) {
            // Fetch and decode the image off the main thread
            imageUrl.openStream().use { BitmapFactory.decodeStream(it) }
        } ?: return null

        target.bigPicture(bitmap)
        builder.setLargeIcon(bitmap)
        builder.setStyle(target)

        return builder
    }
}
