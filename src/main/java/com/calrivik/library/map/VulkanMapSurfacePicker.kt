package com.calrivik.library.map

import androidx.compose.ui.unit.DpRect

class VulkanMapSurfacePicker(
    private val renderer: SurfaceMapRenderer,
    private val kind: Byte,
) : (Any, Any) -> Any {
    /**
     * Kind 0 takes a DpRect and a set of selectable ids and returns a list of ids. Other kinds
     * take a point's dp floats and return one id, or 0 when the handle is zero or the pick fails.
     * The native surface counts in pixels, so every kind scales by the density [d].
     */
    override fun invoke(arg1: Any, arg2: Any): Any = renderer.density.let { d -> when (kind.toInt()) {
        0 -> { val rect = arg1 as DpRect; @Suppress("UNCHECKED_CAST") val selectable = arg2 as Set<Long>;
            run {
                    // Labels under the rectangle, kept only when they are selectable
                    renderer.handle.let { h ->
                        if (h == 0L) emptyList()
                        else runCatching {
                            // Ids that don't parse become null and fail the set check, so the
                            // later !! never throws.
                            MapNative.pickLabels(h, rect.left.value * d, rect.top.value * d, rect.right.value * d, rect.bottom.value * d)
                                .asSequence()
                                .map { it.toLongOrNull() }
                                .filter { it in selectable }
                                .map { it!! }
                                .toList()
                        }.getOrElse {
                            // A failed native pick gives no hits instead of throwing out of the
                            // picker.
                            emptyList<Long>()
                        }
                    }
                } }
        1  -> { val px = arg1 as Float; val py = arg2 as Float;
            run {
                    val h = renderer.handle
                    if (h == 0L) 0L
                    else runCatching { MapNative.pickAt(h, px * d, py * d) }.getOrDefault(0L)
                } }
        else -> { val px = arg1 as Float; val py = arg2 as Float;
            run {
                    val h = renderer.handle
                    if (h == 0L) 0L
                    else runCatching { MapNative.pickAt(h, px * d, py * d) }.getOrDefault(0L)
                } }
    } }
}
