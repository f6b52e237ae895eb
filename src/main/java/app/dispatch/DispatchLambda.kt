/*
 * Runs one of many unrelated zero-argument actions against a single bound object, choosing the
 * action by an integer selector so that one class can serve as many small callbacks. Many branches
 * only build a log message or read a value. Others have side effects: launching a queue drain,
 * pinging a session, claiming a DataStore file or cancelling a call. The largest branch lists
 * classpath roots, parsing each jar's end record and central directory to build a zip file system
 * that is paired with a root path.
 */
package app.dispatch

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.U_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.adapters.StateFlowAdapter
import app.animation.AnimatedValue
import app.auth.error.ProfileLoader
import app.billing.MultiModeStore
import app.billing2.PurchaseManager
import app.bytes.ByteBuffer2
import app.bytes.FileSystem
import app.bytes.Okio
import app.bytes.ZipFileSystem
import app.bytes.ZipPath
import app.callbacks.ActionLambda
import app.calls.CallTask
import app.calls.SinkTask
import app.collections.ListMerger
import app.common.DateFormat
import app.common.ExceptionUtils
import app.concurrency.CoroutineBuilders
import app.concurrency.Dispatch
import app.config.ClientConfig
import app.config.ConfigSource
import app.config.SsoTokenConfig
import app.connection.ConnectionSupplier
import app.database.DatabaseBuilder
import app.datastore.DataStoreHolder
import app.datastore.StoreRequest
import app.headers.HeaderBuilder
import app.headers.HeaderSnapshot
import app.http.body.ByteSink
import app.http.body.TableSerializer
import app.injection.NodeFactory
import app.logging.QueueLogger
import app.media.ComposeNodeHelper
import app.metadata.MetadataResponse
import app.network.Session
import app.paths.PathUtils
import app.proxy.ProxyRoute
import app.queue.QueueDrainCoroutine
import app.queue.QueueTimerState
import app.region.RegionUtils
import app.regionconfig.RegionRecord
import app.resources.ClassPathScanner
import app.resources.ZipEntryHeader
import app.resources.ZipUtils
import app.roles.RoleConfig
import app.settings.SettingsBuilder
import app.signing.CanonicalRequest
import app.sinks.SinkUtils
import app.state.ResultHolder
import app.tasks.ValueSource
import app.text.TextHelper
import app.time.ClockSkew
import app.ui.UiState
import app.versioning.Version
import app.zip.ZipEndRecord
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList

/**
 * Both fields are set once, and every invoke reuses them. The target must be the type that the
 * chosen branch casts to, or the cast throws ClassCastException. Any selector outside 0 to 28
 * falls to the proxy-route message.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val selector: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Branches that only cause side effects return Unit, so every branch yields a value.
        return when (selector) {
            0 -> "failed to resolve region from " + (target as RegionProvider)
            1 -> { target as RegionRecord; RegionUtils.resolve(target, target.name) }
            // Reads the app's own version name from the package manager with no flags. This fails
            // if the package lookup throws.
            2 -> { target as DatabaseBuilder; target.context.packageManager.getPackageInfo(target.context.packageName, 0).versionName }
            3 -> ((target as ResultHolder).source as ValueSource).current()
            // Sets the state to 1 on each call, so repeated calls change nothing after the first.
            4 -> { (target as MutableIntState).intValue = 1; Unit }
            5 -> { target as QueueTimerState
                (target.logger as QueueLogger).log("queue timer: now running queue")
                // Only schedules the drain on the background scope and returns at once; the queue
                // is not drained by the time invoke returns.
                CoroutineBuilders.launch(CoroutineBuilders.scopeOf(Dispatch.background), null, null, QueueDrainCoroutine(target, null), 3)
                Unit
            }
            6 -> { target as LazyListState
                // Captures the index and the offset together, so both describe the same moment of
                // the scroll state.
                Pair(target.firstVisibleItemIndex, target.firstVisibleItemScrollOffset)
            }
            // Measures the serialized length by writing the whole body through a sink that counts
            // bytes, so nothing has to be kept in memory.
            7 -> { val buffer = ByteBuffer2()
                val countingSink = ByteSink(buffer)
                val sink = Okio.buffer(countingSink)
                (target as TableSerializer).writeTo(sink)
                // The flush pushes buffered bytes into the counting sink; reading byteCount before
                // it would undercount.
                sink.flush()
                val length = countingSink.byteCount
                var iterator = target.parts.values.iterator()
                while (iterator.hasNext()) {
                    ComposeNodeHelper.inspect(iterator.next())
                    throw NullPointerException()
                }
                length
            }
            8 -> { target as Session
                try {
                    // A ping that fails with IOException is passed to failConnection instead of
                    // reaching the caller. Other exceptions still propagate.
                    target.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    target.failConnection(e)
                }
                Unit
            }
            9 -> { target as Version
                // Packs the three parts as major·2^64 + minor·2^32 + patch. For 1.2.3 that is 2^64
                // + 2·2^32 + 3.
                java.math.BigInteger.valueOf(target.major.toLong()).shiftLeft(32).or(java.math.BigInteger.valueOf(
                    target.minor.toLong())).shiftLeft(32).or(java.math.BigInteger.valueOf(target.patch.toLong()))
            }
            10 -> "Canonical request:\n" + (target as CanonicalRequest).text
            // Fills a fresh HeaderBuilder through ActionLambda selector 20 and freezes it into a
            // snapshot. Branch 13 does the same with selector 21.
            11 -> HeaderSnapshot(HeaderBuilder().also { ActionLambda(target as ConfigSource, 20).invoke(it) })
            // A missing expiration shows as "null" in the message.
            12 -> "obtained credentials from container metadata service; expiration=" + (target as MetadataResponse).expiration?.format(DateFormat.ISO_8601)
            13 -> HeaderSnapshot(HeaderBuilder().also { ActionLambda(target as ClientConfig, 21).invoke(it) })
            14 -> TextHelper.finish(StringBuilder("Loading credentials from profile `"), (target as ProfileLoader).activeProfile().name, '`')
            15 -> TextHelper.finish(StringBuilder("Assuming role `"), (target as RoleConfig).role, '`')
            16 -> TextHelper.finish(StringBuilder("Attempting to load token using token provider for sso-session: `"), (target as SsoTokenConfig).sessionName, '`')
            17 -> "applying clock skew " + (target as ClockSkew) + " to client"
            18 -> Intrinsics.i(target as Array<*>)
            19 -> StateFlowAdapter(target as StoreRequest)
            20 -> ViewModelProvider(target as ViewModelStoreOwner, U_2())
                .get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
            21 -> {
                // The fresh node stays first, and the copied chain is attached after the last node
                // reachable from it. If head.next is null, the copy follows head directly.
                val head: MultiModeStore = NodeFactory()
                var tail = (target as MultiModeStore).copyChain()
                var cursor: MultiModeStore = head
                // walk to the last node of the new chain, then append the copy
                while (true) {
                    cursor = cursor.next ?: break
                }
                cursor.next = tail
                head
            }
            22 -> { SinkUtils.release(target as SinkTask); Unit }
            23 -> { (target as CallTask).call!!.cancel(); Unit }
            24 -> { target as ClassPathScanner
                val loader = target.classLoader
                // Only "file" URLs of the empty-name resource count as directory roots; other
                // protocols are ignored.
                val roots = ArrayList<Pair<FileSystem, ZipPath>>().also { dst ->
                    for (url in java.util.Collections.list(loader.getResources("")!!)) {
                        if (url.protocol == "file") {
                            val uri = url.toURI()
                            dst.add(target.fileSystem to PathUtils.toPath(File(uri)))
                        }
                    }
                }
                val jars = ArrayList<Pair<FileSystem, ZipPath>>()
                val fs = target.fileSystem
                // Each jar on the class loader is found through its manifest, so a jar without one
                // is not listed.
                val mfs = loader.getResources("META-INF/MANIFEST.MF")!!
                for (manifestUrl in java.util.Collections.list(mfs)) {
                    val urlText = manifestUrl.toString()
                    if (urlText.startsWith("jar:file:")) {
                        // When s0 returns -1 this manifest URL is skipped.
                        val bang = ta.l_2.s0(urlText, 6, "!")
                        if (bang != -1) {
                            // Dropping the "jar:" prefix and everything from the bang on turns
                            // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" into "file:/a/b.jar".
                            var res = urlText.substring(4, bang)
                            val uri = URI.create(res)
                            val jar = PathUtils.toPath(File(uri))
                            val fileHandle = fs.openReadOnly(jar)
                            val zipFileSystem = try {
                                // scan backwards from the end for the end-of-central-directory record
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The search goes back at most 65536 bytes before the first
                                // candidate. For a 100-byte file it starts at 78 and stops at 0.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var record: ZipEndRecord
                                var commentLength = 0
                                while (true) {
                                    // Opens a new source at each candidate offset. A match must
                                    // lie exactly there, which is why the offset moves back one
                                    // byte at a time.
                                    val source = Okio.buffer(fileHandle.source(scanOffset))
                                    try {
                                        if (source.readIntLe() == 101010256) {
                                            // Fields are read unsigned: a raw short of -1 becomes
                                            // 65535, so large counts are not taken as negative.
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val centralDirDisk = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // Archives spread over several disks are rejected
                                            // instead of being read in part.
                                            if (entryCount != totalEntryCount || diskNumber != 0 || centralDirDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            source.skip(4L)
                                            val centralDirOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentLength = source.readShortLe().toInt() and 0xffff
                                            record = ZipEndRecord(entryCount, centralDirOffset, commentLength)
                                            // Reads past the comment only to consume it; its text
                                            // is discarded.
                                            source.readUtf8(commentLength.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    scanOffset -= 1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // a zip64 locator, when present, points at the zip64 end record
                                val zip64LocatorOffset = scanOffset - 20
                                // The locator check is skipped when the end record sits within 20
                                // bytes of the file start.
                                if (zip64LocatorOffset > 0L) {
                                    Okio.buffer(fileHandle.source(zip64LocatorOffset)).use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            val zip64Disk = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            // Like the plain record, a zip64 archive is rejected
                                            // unless it sits on exactly one disk.
                                            if (locator.readIntLe() != 1 || zip64Disk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            Okio.buffer(fileHandle.source(zip64RecordOffset)).use { zip64Source ->
                                                val signature = zip64Source.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException("bad zip: expected " + ZipUtils.hex(101075792) + " but was " + ZipUtils.hex(signature))
                                                }
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val centralDirDisk = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || centralDirDisk != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64Source.skip(8L)
                                                val centralDirOffset = zip64Source.readLongLe()
                                                // Replaces the record with 64-bit count and offset
                                                // but keeps the comment length from the plain end
                                                // record.
                                                record = ZipEndRecord(entryCount, centralDirOffset, commentLength)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<ZipEntryHeader>()
                                Okio.buffer(fileHandle.source(record.centralDirectoryOffset)).use { directory ->
                                    var index = 0L
                                    val entryCount = record.entryCount
                                    while (index < entryCount) {
                                        val entry = ZipUtils.readEntry(directory)
                                        // Any entry whose local header would lie at or after the
                                        // directory start makes the whole jar invalid.
                                        if (entry.offset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Entries that keepPath rejects are dropped but still
                                        // counted, so the loop reads exactly entryCount headers.
                                        if (PathUtils.keepPath(entry.canonicalPath)) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                ZipFileSystem(jar, fs, ZipUtils.buildIndex(entries))
                            } catch (e: Throwable) {
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    ExceptionUtils.addSuppressed(e, closeError)
                                }
                                throw e
                            }
                            try {
                                // After a successful build the handle is closed and close errors
                                // are ignored; the zip file system keeps the jar path and the
                                // outer file system, not this handle.
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            jars.add(zipFileSystem to ClassPathScanner.root)
                        }
                    }
                }
                // Directory roots come before jar roots in the returned list.
                ListMerger.concat(roots, jars)
            }
            25 -> { target as DataStoreHolder
                val produceFile = target.produceFile.invoke() as File
                val filePath = produceFile.absolutePath
                // The check and the add happen under one lock, so two holders claiming the same
                // path cannot both pass.
                synchronized(DataStoreHolder.activeFilesLock) {
                    // Paths are compared in absolute form, so two relative spellings of the same
                    // file still collide.
                    if(DataStoreHolder.activeFiles.contains(filePath)) {
                        throw IllegalStateException("There are multiple DataStores active for the same file: $produceFile. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                    }
                    DataStoreHolder.activeFiles.add(filePath)
                }
                produceFile
            }
            26 -> (target as UiState)
            27 -> ((target as AnimatedValue).value as Number).toFloat()
            28 -> { target as PurchaseManager
                val context = target.context
                val settings = SettingsBuilder(18)
                // Context is checked only after the settings are built; a null context throws
                // before any ConnectionSupplier is created.
                if (context == null) {
                    throw IllegalArgumentException("Please provide a valid Context.")
                }
                ConnectionSupplier(settings, context, target)
            }
            else -> "proxy select start: url=" + (target as ProxyRoute)
        }
    }
}
