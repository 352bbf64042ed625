/*
 * Captures the arguments of one AsyncImage call so that a recomposition can replay the call with
 * the same stored values and the composer it is handed.
 */
package com.calrivik.library.image.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorMatrixColorFilter
import androidx.compose.ui.layout.ContentScale

import com.calrivik.library.image.ImageRequest

/**
 * Restart lambda that re-invokes [AsyncImage] with the captured arguments
 * when its scope is recomposed.
 */
class AsyncImageComposable(
    private val request: ImageRequest,
    private val modifier: Modifier,
    private val contentScale: ContentScale,
    private val colorFilter: ColorMatrixColorFilter?,
    private val alpha: Float,
    private val alignment: BiasAlignment,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming flag value is ignored; only the flags captured at construction are used.
     */
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // Sets the lowest bit of the captured flags (6 becomes 7) before passing them through
        // Stack.updateChangedFlags.
        val `$changed` = Stack.updateChangedFlags(changed or 0x1)

        AsyncImage(request, modifier, contentScale, colorFilter, alpha, alignment, composer, `$changed`)
    }
}
