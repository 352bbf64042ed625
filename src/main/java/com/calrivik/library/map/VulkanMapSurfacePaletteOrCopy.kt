/*
 * Runs one of two jobs by kind. Kind 0 copies the dark and muted flags into a map renderer and,
 * when its handle is nonzero, into the native palette, then asks for a redraw. Any other kind
 * copies a text field's selected text to the clipboard, and when muted is true it first cuts that
 * text out.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.map

import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.getSelectedText
import androidx.compose.ui.text.input.getTextAfterSelection
import androidx.compose.ui.text.input.getTextBeforeSelection

class VulkanMapSurfacePaletteOrCopy(
    private val target: Any,
    private val kind: Byte,
    private val darkBasemap: Boolean,
    private val muted: Boolean,
) {
    suspend fun run() {
        when (kind.toInt()) {
            0  -> {
                    val renderer = target as SurfaceMapRenderer
                    renderer.dark = darkBasemap
                    renderer.muted = muted
                    val h = renderer.handle
                    if (h != 0L) MapNative.setPalette(h, darkBasemap, muted)
                    renderer.invalidate()
                }
            else -> {
                    val manager = target as TextFieldSelectionManager
                    // A collapsed selection gives null, so neither a cut nor a copy happens.
                    val text = if (!manager.value.selection.collapsed) manager.value.getSelectedText() else null
                    if (text != null) {
                        // For a cut, remove the selected text and collapse the selection where it was
                        if (muted) {
                            // selection.min is the earlier edge, so a backwards selection from 9 to
                            // 4 still collapses at 4.
                            val start = manager.value.selection.min
                            val length = manager.value.text.length
                            // With the full text length as the limit, the before and after parts
                            // come back whole: "abcdefghij" with selection 4 to 9 becomes "abcd"
                            // plus "j", that is "abcdj".
                            manager.onValueChange.invoke(
                                TextFieldValue(
                                    annotatedString = manager.value.getTextBeforeSelection(length) +
                                        manager.value.getTextAfterSelection(length),
                                    selection = TextRange(start),
                                )
                            );
                            // Setting handleState to None hides the selection handles, since no
                            // selection is left after the cut.
                            manager.state?.handleState = HandleState.None
                        };
                        // The clipboard is written after the cut has removed the selection. A
                        // null clipboard means nothing is copied.
                        text?.let { manager.clipboard?.setClipEntry(it.toClipEntry()) }
                    }
                }
        }
    }
}
