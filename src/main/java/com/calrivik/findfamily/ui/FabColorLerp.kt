package com.calrivik.findfamily.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

// Blends the FAB container color toward the expanded color by the given fraction.
class FabColorLerp(private val fabContainerColor: Long, private val fabExpandedColor: Long) : Function1<Number, Color> {
    /**
     * A fraction of 0 gives the container color and 1 the expanded color; 0.5 gives the halfway
     * blend.
     */
    override fun invoke(p1: Number): Color {
        return lerp(
            Color(fabContainerColor.toULong()),
            Color(fabExpandedColor.toULong()), p1.toFloat()
        )
    }
}
