/*
 * Models a load's outcome: a bitmap with its source, or the error thrown.
 */
package com.calrivik.library.image

import android.graphics.Bitmap
import androidx.compose.runtime.Stable

@Stable
sealed class ImageResult {
    /**
     * The loader builds this on memory-cache hits, marked DataSource.Memory.
     */
    data class Success(
        val bitmap: Bitmap,
        val isFromMemory: Boolean,
        val dataSource: DataSource
    ) : ImageResult()

    data class Error(val throwable: Throwable) : ImageResult()
}
