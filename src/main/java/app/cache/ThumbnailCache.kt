package app.cache

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache

/** The image loader for video thumbnails, keeping them in a disk cache under the app's cache dir. */
class ThumbnailCache(context: Context) {
    val imageLoader = ImageLoader.Builder(context)
        .diskCache { DiskCache.Builder().directory(context.cacheDir.resolve("thumbnails")).build() }
        .build()
}
