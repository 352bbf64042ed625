package com.calrivik.library.image.compose

import android.graphics.Bitmap

/** Outcome of an image load. */
sealed interface ImageLoadOutcome {
    /** Loaded bitmap. */
    data class Ready(val bitmap: Bitmap) : ImageLoadOutcome
    /** Loading failed. */
    data class Failed(val throwable: Throwable) : ImageLoadOutcome
}
