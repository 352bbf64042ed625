package com.calrivik.findfamily

import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.ui.graphics.toArgb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun startShowsContentInTheDynamicTheme() {
        val (activity, bitmap) = startAndDrawMainActivity()
        // The sheet at the foot of the window, under the map, in the theme's colour for it (dynamic on SDK 35).
        val expected = dynamicLightColorScheme(activity).surfaceContainerLow.toArgb()
        assertEquals(Integer.toHexString(expected), Integer.toHexString(bitmap.getPixel(bitmap.width / 2, bitmap.height - 10)))
    }
}
