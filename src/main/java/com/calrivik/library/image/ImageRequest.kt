/*
 * Holds one image load's parameters; the loader looks up cached bitmaps only by memoryCacheKey,
 * and equal fields make requests equal for remember and LaunchedEffect keys.
 */
package com.calrivik.library.image

import android.content.Context
import androidx.compose.runtime.Stable

@Stable
data class ImageRequest internal constructor(
    val context: Context?,
    val data: Any,
    val memoryCacheKey: String?,
    val diskCacheKey: String? = null,
    val crossfade: Boolean = false,
    val size: Any? = null,
    val transformations: List<Transformation>,
    val videoFrameMillis: Long? = null,
    val allowHardware: Boolean = true
)
