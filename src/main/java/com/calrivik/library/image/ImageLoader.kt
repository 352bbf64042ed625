package com.calrivik.library.image

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads images and keeps decoded bitmaps in a memory cache.
 */
class ImageLoader private constructor(val builder: ImageLoaderBuilder) {
    private val memoryCache = MemoryCache(builder.memoryCacheMaxSizeBytes)
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    internal sealed interface FetchOutcome {
        /** The fetch finished with a final [ImageResult]. */
        data class Resolved(val result: ImageResult) : FetchOutcome

        /** The fetch has not produced an [ImageResult] yet; its bytes still have to be decoded. */
        data object PendingBytes : FetchOutcome
    }

    /**
     * Looks up [request] in the memory cache and passes a hit to [onResult].
     */
    fun enqueue(request: ImageRequest, onResult: (ImageResult?) -> Unit) {
        // Runs on the loader's own IO scope, so cancelling the caller's coroutine does not stop
        // the lookup.
        coroutineScope.launch {
            val bitmap = getBitmapFromCache(request)
            // On a cache miss onResult is never called, so callers get no result rather than null.
            if (bitmap != null) {
                val successResult = ImageResult.Success(
                    bitmap = bitmap,
                    isFromMemory = true,
                    dataSource = DataSource.Memory
                )
                withContext(Dispatchers.Main) { // Ensure we call back on the main thread
                    onResult(successResult)
                }
            }
        }
    }
    fun enqueueNotifier(request: ImageRequest, notifierProvider: NotifierProvider) {
        enqueue(request) {
            if(it != null) notifierProvider.onData(it)
        }
    }

    @Composable
    fun rememberImage(request: ImageRequest): ImageResult? {
        // Keyed on request, so a new request starts again from null.
        val result = remember(request) { mutableStateOf<ImageResult?>(null) }
        LaunchedEffect(request) {
            // Because enqueue outlives this effect, a late hit writes into the state remembered
            // for this request, not a newer one.
            enqueue(request) {
                result.value = it
            }
        }
        return result.value
    }

    /**
     * Returns the bitmap held in the memory cache for [request], or null if there is none.
     */
    suspend fun getBitmapFromCache(request: ImageRequest): Bitmap? {
        return memoryCache.get(request.memoryCacheKey)
    }

    companion object {
        /**
         * Lets a SingletonImageLoader.Factory create a loader through ImageLoaderBuilder, since
         * the constructor is private.
         */
        fun SingletonImageLoader.Factory.build() = ImageLoaderBuilder(this).build()
    }
}
