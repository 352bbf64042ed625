package com.calrivik.findfamily

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.calrivik.library.ui.MaActivityContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Variant 0 of MaActivityContent is the themed root: DynamicTheme around Content.
        @Suppress("UNCHECKED_CAST")
        setContent(content = composableLambdaInstance(-1134478531, true, MaActivityContent(this, 0.toByte())) as @Composable () -> Unit)
    }

    /** The activity's content under the theme; MaActivityContent calls it with the flags before the composer. */
    fun Content(changed: Int, composer: Composer) {
        val content: @Composable () -> Unit = { Surface(Modifier.fillMaxSize()) {} }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
