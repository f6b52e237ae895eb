/*
 * Holds one untyped payload whose kind is chosen by the constructor: a Context, an SqlDriver, a
 * list, a concurrent map, a case-insensitive TreeMap, a HashHolder or a WindowHolder. Most methods
 * cast payload to the one type they need, so calling a method on a store built for another kind
 * throws a cast exception. The header methods (set, append, appendAll, getFirst,
 * setContentTypeIfAbsent) all go through ensureList, which keeps one value list per name in a map
 * payload. The playback methods cast this to ExoPlayerImpl, reuse payload as the WindowHolder that
 * timeline.getWindow fills, and send every seek through performSeek, falling back to resetState.
 * withCache copies chains of stores linked through payload.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences
import app.cache.Cacheable
import app.codec.Encodable
import app.collect.ItemLists
import app.common.Util
import app.digest.HashHolder
import app.io.Readable
import app.keyframe.Readiness
import app.player.ExoPlayerImpl
import app.player.HolderSnapshot
import app.player.MediaSourceHolder
import app.player.MediaSourceListUpdateMessage
import app.player.PlaylistTimeline
import app.query.QueryListener
import app.request.Request
import app.request.RequestFilter
import app.source.DefaultShuffleOrder
import app.source.MediaSource
import app.sql.SqlDriver
import app.util.ListMerger
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.MessageLite
import io.ably.lib.types.ReadOnlyMap
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Random
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Subclasses supply parsing, writing, filtering, request creation, seeking and the preferences
 * name through the abstract members.
 */
abstract class MultiModeStore : ModeAware, ReadOnlyMap<Any?, Any?>, Encodable, Cacheable, Readable {

    /**
     * Set once by each constructor; after construction only toString reads it, and it prints list
     * contents only for mode 12.
     */
    @JvmField
    val mode: Int

    /**
     * Mutable so that withCache can link a copied chain by assigning a later store here.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Leaves payload null, so withCache treats a store built this way as the end of a chain.
     */
    constructor(mode: Int, flag: Boolean) {
        this.mode = mode
    }

    constructor(payload: Any?, mode: Int) {
        this.mode = mode
        this.payload = payload
    }

    /**
     * Mode 1; preferences() reads this Context.
     */
    constructor(context: Context) {
        this.mode = 1
        this.payload = context
    }

    /**
     * Mode 9; the elements go into a new ArrayList, so later changes to the array do not show in
     * list(), snapshot() or isEmptyOrSingleReady().
     */
    constructor(values: Array<Any?>) {
        this.mode = 9
        this.payload = ArrayList<Any?>()
        for (value in values) {
            (payload as ArrayList<Any?>).add(value)
        }
    }

    /**
     * Any mode other than 7, 8 and 11 gets a WindowHolder, which the window queries use as a
     * reusable buffer.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            7 -> payload = HashHolder()
            // Mode 8 backs the ReadOnlyMap overrides (containsKey, get, keySet, size and the
            // rest).
            8 -> payload = ConcurrentHashMap<Any?, Any?>()
            // With CASE_INSENSITIVE_ORDER, "content-type" and "Content-Type" address the same
            // entry in putHeader and get.
            11 -> payload = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            else -> payload = WindowHolder()
        }
    }

    /**
     * Mode 5; notifyQueries reads this driver.
     */
    constructor(driver: SqlDriver) {
        this.mode = 5
        this.payload = driver
    }

    abstract fun filterCollection(values: Collection<*>, filter: RequestFilter): Collection<*>

    abstract fun filterSet(values: List<*>, filter: RequestFilter): Set<*>

    // Queues the queries while a transaction is open, otherwise notifies their listeners right away.
    open fun notifyQueries(identifier: Int, queryProvider: () -> Any?) {
        val transaction = (payload as SqlDriver).transactions.get()
        if (transaction != null) {
            val pending = transaction.pendingQueries
            // While a transaction is open, only the first provider queued for an identifier is
            // kept; later ones with the same identifier are dropped.
            if (!pending.containsKey(identifier)) {
                pending.put(identifier, queryProvider)
            }
        } else {
            // The provider's result must be an Iterable of QueryListener, or the cast fails.
            for (listener in queryProvider.invoke() as Iterable<QueryListener>) {
                listener.onQueryChanged()
            }
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseFrom(data: ByteString): MessageLite

    /**
     * Stores the value directly rather than in a list and replaces any earlier value whose key
     * differs only in case.
     */
    open fun putHeader(name: String?, value: String?) {
        (payload as TreeMap<Any?, Any?>).put(name, value)
    }

    abstract fun performSeek(positionMs: Long, repeatCurrent: Boolean, windowIndex: Int)

    /**
     * Empty timelines and ads end in resetState; otherwise the player moves to the start of the
     * next window, repeats the current one, or resets when there is none.
     */
    open fun seekToNext() {
        val player = this as ExoPlayerImpl
        if (!player.currentTimeline().isEmpty() && !player.isPlayingAd()) {
            val timeline = player.currentTimeline()
            val index: Int
            if (timeline.isEmpty()) {
                index = -1
            } else {
                val currentWindowIndex = player.currentWindowIndex()
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                // Repeat mode 1 is passed to the timeline as 0, while other values go through
                // unchanged, for example 2 stays 2.
                val repeatValue = if (repeatMode == 1) 0 else repeatMode
                player.verifyApplicationThread()
                index = timeline.getNextWindowIndex(currentWindowIndex, repeatValue, player.shuffleModeEnabled)
            }
            // -1 from getNextWindowIndex means there is no next window.
            if (index != -1) {
                val nextTimeline = player.currentTimeline()
                val nextIndex: Int
                if (nextTimeline.isEmpty()) {
                    nextIndex = -1
                } else {
                    val currentWindowIndex = player.currentWindowIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val repeatValue = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    nextIndex = nextTimeline.getNextWindowIndex(currentWindowIndex, repeatValue, player.shuffleModeEnabled)
                }
                // The index is computed a second time from the then-current timeline, and that
                // value picks the branch.
                if (nextIndex == -1) {
                    this.resetState()
                } else if (nextIndex == player.currentWindowIndex()) {
                    this.performSeek(-9223372036854775807L, true, player.currentWindowIndex())
                } else {
                    this.performSeek(-9223372036854775807L, false, nextIndex)
                }
            } else if (this.isCurrentWindowLive() && this.isCurrentWindowDynamic()) {
                this.performSeek(-9223372036854775807L, false, player.currentWindowIndex())
            } else {
                this.resetState()
            }
            return
        }
        this.resetState()
    }

    open fun seekByOffset(seekCommand: Int, offsetMs: Long) {
        val player = this as ExoPlayerImpl
        // The sum may fall below zero or beyond the duration; both bounds are applied below.
        val adjustedOffset = player.currentPosition() + offsetMs
        player.verifyApplicationThread()
        // During an ad, the upper bound is the length of the playing ad, not the length of the
        // window.
        val actualDurationMs = if (player.isPlayingAd()) {
            val playbackInfo = player.playbackInfo
            val periodId = playbackInfo.periodId
            val periodUid = periodId.periodUid
            val timeline = playbackInfo.timeline
            val period = player.period
            // Called for its effect: it fills player.period, which the next line reads.
            timeline.getPeriodByUid(periodUid, period)
            Util.usToMs(period.getAdDurationUs(periodId.adGroupIndex, periodId.adIndexInAdGroup))
        } else {
            player.getDurationMs()
        }
        // If the duration equals the sentinel that getDurationMs returns for an empty timeline,
        // only the lower bound applies.
        val safeOffset = if (actualDurationMs != -9223372036854775807L) {
            adjustedOffset.coerceAtMost(actualDurationMs)
        } else {
            adjustedOffset
        }
        // With duration 10000 and position 3000, an offset of +9000 gives 12000, clamped to 10000,
        // and an offset of -5000 gives -2000, clamped to 0.
        this.performSeek(safeOffset.coerceAtLeast(0L), false, player.currentWindowIndex())
    }

    /**
     * Live windows that cannot be seeked either go to the previous window or reset. Other windows
     * go back a window only near their start; otherwise they restart at 0.
     */
    open fun seekToPrevious() {
        val player = this as ExoPlayerImpl
        if (!player.currentTimeline().isEmpty() && !player.isPlayingAd()) {
            val timeline = player.currentTimeline()
            val windowIndex: Int
            if (timeline.isEmpty()) {
                windowIndex = -1
            } else {
                val index = player.currentWindowIndex()
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                val flag = if (repeatMode == 1) 0 else repeatMode
                player.verifyApplicationThread()
                // As in seekToNext, repeat mode 1 is passed as 0, and -1 means there is no
                // previous window.
                windowIndex = timeline.getPreviousWindowIndex(index, flag, player.shuffleModeEnabled)
            }
            val hasPrevious = windowIndex != -1
            // Live windows that cannot be seeked skip the position threshold entirely.
            if (this.isCurrentWindowLive() && !this.isCurrentWindowSeekable()) {
                if (hasPrevious) {
                    val previousTimeline = player.currentTimeline()
                    val previousIndex: Int
                    if (previousTimeline.isEmpty()) {
                        previousIndex = -1
                    } else {
                        val index = player.currentWindowIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        val flag = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        previousIndex = previousTimeline.getPreviousWindowIndex(index, flag, player.shuffleModeEnabled)
                    }
                    if (previousIndex == -1) {
                        this.resetState()
                    } else if (previousIndex == player.currentWindowIndex()) {
                        this.performSeek(-9223372036854775807L, true, player.currentWindowIndex())
                    } else {
                        this.performSeek(-9223372036854775807L, false, previousIndex)
                    }
                } else {
                    this.resetState()
                }
            } else {
                if (hasPrevious) {
                    val position = player.currentPosition()
                    player.verifyApplicationThread()
                    // With maxSeekToPreviousPositionMs 3000, a position of 2500 moves to the
                    // previous window, while 4000 falls through and restarts the current window at
                    // 0.
                    if (position <= player.maxSeekToPreviousPositionMs) {
                        val previousTimeline = player.currentTimeline()
                        val previousIndex: Int
                        if (previousTimeline.isEmpty()) {
                            previousIndex = -1
                        } else {
                            val index = player.currentWindowIndex()
                            player.verifyApplicationThread()
                            val repeatMode = player.repeatMode
                            val flag = if (repeatMode == 1) 0 else repeatMode
                            player.verifyApplicationThread()
                            previousIndex = previousTimeline.getPreviousWindowIndex(index, flag, player.shuffleModeEnabled)
                        }
                        if (previousIndex == -1) {
                            this.resetState()
                            return
                        }
                        if (previousIndex == player.currentWindowIndex()) {
                            this.performSeek(-9223372036854775807L, true, player.currentWindowIndex())
                            return
                        }
                        this.performSeek(-9223372036854775807L, false, previousIndex)
                        return
                    }
                }
                // Reached when there is no previous window or the position is past the threshold.
                this.performSeek(0L, false, player.currentWindowIndex())
            }
            return
        }
        this.resetState()
    }

    /**
     * Reuses the list for the name, creating it if needed, so afterwards it holds exactly this one
     * value.
     */
    open fun set(name: String, value: Any?) {
        val list = ensureList(1, name)
        list.clear()
        list.add(value)
    }

    /**
     * Replaces the whole playlist with one item: it builds the source, clears the old entries,
     * adjusts the shuffle order, builds a new timeline, masks the playback info, posts the change
     * to the internal player and publishes the result.
     */
    open fun setMediaItem(item: MediaEntry) {
        val items = ItemLists.singleton(item)
        val player = this as ExoPlayerImpl
        player.verifyApplicationThread()
        val sources = ArrayList<Any?>()
        for (i in 0 until items.count) {
            val entry = items.get(i) as MediaEntry
            sources.add(player.mediaSourceFactory.createMediaSource(entry))
        }

        player.verifyApplicationThread()
        player.removeMediaSourcesInternal(player.playbackInfo)
        player.currentPosition()
        val mediaSourceHolders = player.mediaSourceHolder
        player.mediaSourceHolder = mediaSourceHolders + 1

        val mediaSources = player.mediaSources
        if (!mediaSources.isEmpty()) {
            val removedCount = mediaSources.size
            // Removes from the end so that no element shifts while indices are still being counted
            // down.
            for (index in removedCount - 1 downTo 0) {
                mediaSources.removeAt(index)
            }

            val shuffleMap = player.shuffleOrder
            val shuffledArray = shuffleMap.shuffled
            // Drops shuffle entries that point at removed sources and shifts the rest down by
            // removedCount; for example [2,0,3,1] with removedCount 2 becomes [0,1]. Negative
            // entries are kept as they are.
            val array = IntArray(shuffledArray.size - removedCount)
            var removed = 0
            for (src in shuffledArray.indices) {
                var currentPos = shuffledArray[src]
                if (currentPos >= 0 && currentPos < removedCount) {
                    removed++
                } else {
                    val adjustedDst = src - removed
                    if (currentPos >= 0) {
                        currentPos -= removedCount
                    }
                    array[adjustedDst] = currentPos
                }
            }
            // The new generator is seeded from the old one, so the random sequence stays tied to
            // the earlier order.
            player.shuffleOrder = DefaultShuffleOrder(array, Random(shuffleMap.random.nextLong()))
        }

        val mediaSourceCollection = ArrayList<Any?>()
        for (i in 0 until sources.size) {
            val holder = MediaSourceHolder(sources[i] as MediaSource, player.useLazyPreparation)
            mediaSourceCollection.add(holder)
            // Inserting at index i puts the new holders first; the list was just emptied, so they
            // form the whole playlist.
            mediaSources.add(i, HolderSnapshot(holder.uid, holder.mediaSource))
        }
        player.shuffleOrder = player.shuffleOrder.cloneAndInsert(mediaSourceCollection.size)

        val playlistTimeline = PlaylistTimeline(mediaSources, player.shuffleOrder)
        val isEmpty = playlistTimeline.isEmpty()
        val windowCount = playlistTimeline.windowCount
        if (!isEmpty && -1 >= windowCount) {
            throw InvalidSeekException()
        }
        // The first window depends on whether shuffle is on.
        val startIndex = playlistTimeline.getFirstWindowIndex(player.shuffleModeEnabled)
        val maskedPlaybackInfo = player.maskTimelineAndPosition(
            player.playbackInfo,
            playlistTimeline,
            player.getPeriodPositionUsAfterTimelineChanged(playlistTimeline, startIndex, -9223372036854775807L)
        )

        // State 1 and a start index of -1 keep the masked state. Otherwise the state is 2 if the
        // timeline has a window at startIndex and 4 if not; for example, one window, startIndex 0
        // and state 3 give 2.
        var newState = maskedPlaybackInfo.playbackState
        if (startIndex != -1 && newState != 1) {
            newState = if (!playlistTimeline.isEmpty() && startIndex < windowCount) 2 else 4
        }
        val updatedPlaybackInfo = maskedPlaybackInfo.copyWithPlaybackState(newState)

        val startPositionUs = Util.msToUs(-9223372036854775807L)
        val shuffleOrder = player.shuffleOrder
        // Message 17 carries the holders, shuffle order, start index and position to the internal
        // player's handler thread; this thread only updates the masked state it shows.
        player.internalPlayer.handler.obtainMessage(
            17,
            MediaSourceListUpdateMessage(mediaSourceCollection, shuffleOrder, startIndex, startPositionUs)
        ).sendToTarget()

        // A discontinuity is reported only when the period uid changes and the old timeline was
        // not empty.
        val positionDiscontinuity = !(player.playbackInfo.periodId.periodUid.equals(updatedPlaybackInfo.periodId.periodUid)
                || player.playbackInfo.timeline.isEmpty())
        player.updatePlaybackInfo(
            updatedPlaybackInfo,
            0,
            positionDiscontinuity,
            4,
            player.getCurrentPositionUsInternal(updatedPlaybackInfo),
            -1,
            false
        )
    }

    /**
     * On a case-insensitive TreeMap payload, a key differing only in case counts as present.
     */
    open fun setContentTypeIfAbsent(contentType: String?) {
        if (!(payload as Map<Any?, Any?>).containsKey("Content-Type")) {
            set("Content-Type", contentType)
        }
    }

    @Throws(GeneralSecurityException::class)
    abstract fun writeTo(format: MessageLite)

    /**
     * This override and the other ReadOnlyMap methods below need the mode 8 ConcurrentHashMap
     * payload.
     */
    override fun containsKey(key: Any?): Boolean {
        return (payload as ConcurrentHashMap<Any?, Any?>).containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        return (payload as ConcurrentHashMap<Any?, Any?>).containsValue(value)
    }

    override fun entrySet(): Iterable<Map.Entry<Any?, Any?>> {
        return (payload as ConcurrentHashMap<Any?, Any?>).entries
    }

    /**
     * Returns the live list itself, not a copy; use snapshot() for a copy.
     */
    override fun list(): List<*> {
        return payload as List<*>
    }

    override fun get(key: Any?): Any? {
        return (payload as ConcurrentHashMap<Any?, Any?>).get(key)
    }

    /**
     * True for an empty list, or for exactly one element that is ready; two ready elements give
     * false, and a lone element that is not a Readiness fails the cast.
     */
    override fun isEmptyOrSingleReady(): Boolean {
        val values = payload as List<*>
        return values.isEmpty() || values.size == 1 && (values[0] as Readiness).isReady()
    }

    open fun append(value: Any?, name: String) {
        ensureList(1, name).add(value)
    }

    override fun isEmpty(): Boolean {
        return (payload as ConcurrentHashMap<Any?, Any?>).isEmpty()
    }

    open fun appendAll(values: Iterable<*>, name: String) {
        val collection = values as? Collection<*>
        // The capacity is the collection's size, or 2 for a plain Iterable; it only matters when
        // ensureList creates a new list.
        val list = ensureList(collection?.size ?: 2, name)
        for (value in values) {
            list.add(value)
        }
    }

    abstract fun newInstance(): MultiModeStore

    override fun keySet(): Iterable<Any?> {
        return (payload as ConcurrentHashMap<Any?, Any?>).keys
    }

    // Copies this store and appends a copy of the cached chain behind the end of the new one.
    open fun withCache(): MultiModeStore {
        // The cached chain is copied recursively first, then appended after the last store reached
        // from the new instance's own payload links; for example, A→B gives A'→B'.
        val cached = payload as MultiModeStore?
        if (cached != null) {
            val base = newInstance()
            val task = cached.withCache()
            var current = base
            // The walk stops at the first null payload; a non-null payload that is not a
            // MultiModeStore fails the cast.
            while (true) {
                val next = (current.payload as MultiModeStore?) ?: break
                current = next
            }
            current.payload = task
            return base
        }
        val value = newInstance()
        return value
    }

    abstract fun readFrom(format: MessageLite): Any?

    open fun ensureList(capacity: Int, name: String?): MutableList<Any?> {
        val map = payload as MutableMap<Any?, Any?>
        var list = map.get(name) as MutableList<Any?>?
        if (list == null) {
            list = ArrayList(capacity)
            map.put(name, list)
        }
        return list
    }

    /**
     * Returns null when the name has no entry.
     */
    open fun getFirst(name: String?): Any? {
        val values = (payload as Map<Any?, Any?>).get(name) as List<*>?
        if (values != null) {
            return ListMerger.first(values)
        }
        return null
    }

    /**
     * Returns the sentinel for an empty timeline; otherwise the current window's duration
     * converted from microseconds to milliseconds.
     */
    open fun getDurationMs(): Long {
        val player = this as ExoPlayerImpl
        val timeline = player.currentTimeline()
        return if (timeline.isEmpty()) {
            -9223372036854775807L
        } else {
            Util.usToMs(timeline.getWindow(player.currentWindowIndex(), payload as WindowHolder?, 0L).durationUs)
        }
    }

    /**
     * A missing key or a null value yields ""; a non-String value fails the cast.
     */
    open fun get(key: String?): String {
        val value = (payload as TreeMap<Any?, Any?>).get(key) as String?
        return value ?: ""
    }

    /**
     * The copy is made while holding this store's monitor, and later changes to the store's list
     * do not appear in it.
     */
    @Synchronized
    open fun snapshot(): ArrayList<Any?> {
        return ArrayList(payload as ArrayList<Any?>)
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the file name comes from the subclass.
     */
    open fun preferences(): SharedPreferences {
        return (payload as Context).applicationContext.getSharedPreferences(getPreferencesName(), 0)
    }

    override fun size(): Int {
        return (payload as ConcurrentHashMap<Any?, Any?>).size
    }

    abstract fun getPreferencesName(): String

    /**
     * For mode 12 with values [1, 2], this gives "values=[1, 2]"; an empty list gives "".
     */
    override fun toString(): String {
        when (mode) {
            12 -> {
                val builder = StringBuilder()
                val values = payload as List<*>
                if (!values.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Fallback for the seek methods when no move applies; here it only checks the calling thread.
     */
    open fun resetState() {
        val player = this as ExoPlayerImpl
        player.verifyApplicationThread()
    }

    /**
     * The command number indexes directly into availableCommands' flag set.
     */
    open fun isCommandAvailable(command: Int): Boolean {
        val player = this as ExoPlayerImpl
        player.verifyApplicationThread()
        return player.availableCommands.flags.values.get(command)
    }

    override fun values(): Iterable<Any?> {
        return (payload as ConcurrentHashMap<Any?, Any?>).values
    }

    /**
     * This check and the two below return false for an empty timeline and otherwise read one flag
     * of the current window, filled into the payload buffer.
     */
    open fun isCurrentWindowDynamic(): Boolean {
        val player = this as ExoPlayerImpl
        val timeline = player.currentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(
            player.currentWindowIndex(),
            payload as WindowHolder?, 0L
        ).isDynamic
    }

    open fun isCurrentWindowLive(): Boolean {
        val player = this as ExoPlayerImpl
        val timeline = player.currentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(
            player.currentWindowIndex(),
            payload as WindowHolder?, 0L
        ).isLive()
    }

    open fun isCurrentWindowSeekable(): Boolean {
        val player = this as ExoPlayerImpl
        val timeline = player.currentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(
            player.currentWindowIndex(),
            payload as WindowHolder?, 0L
        ).isSeekable
    }

    abstract fun createRequest(name: String, filter: RequestFilter): Request
}
