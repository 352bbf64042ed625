package com.calrivik.findfamily.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainFabOverlayTest {
    private class RecordingActions : MainPageActions {
        val calls = mutableListOf<String>()
        override fun addPerson() { calls += "addPerson" }
        override fun saveCurrentWaypoint() { calls += "saveCurrentWaypoint" }
    }

    @Test
    fun fabMenuAddsAPersonAndTheWaypointFabSavesTheWaypoint() {
        val actions = RecordingActions()
        // The overlay's button (FabSlotLambda) at the window's origin: under Robolectric material3 keeps the
        // menu's items hidden when the menu is placed anywhere else, as the overlay places it.
        val menu = show {
            val scheme = MaterialTheme.colorScheme
            rememberComposableLambda(1, true, FabSlotLambda(MainPageUiState(), false, scheme.primaryContainer.value.toLong(), scheme.primary.value.toLong(), actions, scheme.onPrimaryContainer.value.toLong()))
                .invoke(currentComposer, 0)
        }
        click(menu) { SemanticsProperties.ToggleableState in it.config }
        click(menu) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Add person" }
        assertEquals(listOf("addPerson"), actions.calls)

        val saveFab = show {
            val scheme = MaterialTheme.colorScheme
            MainFabOverlay(
                MainPageUiState(selectedWaypointId = 7L), actions, 200f, { Float.NaN }, scheme.primaryContainer.value.toLong(),
                scheme.primary.value.toLong(), scheme.onPrimaryContainer.value.toLong(), scheme, false,
            )
        }
        click(saveFab) { true }
        assertEquals(listOf("addPerson", "saveCurrentWaypoint"), actions.calls)
    }

    private fun show(content: @Composable () -> Unit): RootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { content() } }
        settle()
        return findRoot(activity.window.decorView)!!
    }

    private fun findRoot(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    private fun click(root: RootForTest, match: (SemanticsNode) -> Boolean) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { SemanticsActions.OnClick in it.config && match(it) } ?: node.children.firstNotNullOfOrNull(::find)
        find(root.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun settle() = repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
}
