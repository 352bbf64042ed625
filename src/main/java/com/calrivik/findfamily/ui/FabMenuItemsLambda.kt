@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.material3.FloatingActionButtonMenuScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.library.ui.MaterialComponentsExtraKt.FloatingActionButtonMenuItem

/**
 * The FAB menu's items: add person, add place, add link (FabActionLambda kinds 3, 4, 1), each with its label
 * and icon (ComposableSingletons 5/10, 6/9, 7/8).
 */
class FabMenuItemsLambda(private val actions: MainPageActions) : Function3<FloatingActionButtonMenuScope, GapComposer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: FloatingActionButtonMenuScope, p2: GapComposer, p3: Int) {
        // The items are drawn in the menu's scope, so a new scope counts as a change.
        val dirty = if (p3 and 6 == 0) p3 or (if (p2.changed(p1)) 4 else 2) else p3
        if (!p2.shouldExecute(dirty and 19 != 18, dirty and 1)) {
            p2.skipToGroupEnd()
            return
        }
        for ((kind, text, icon) in items) {
            // Each handler is rebuilt when actions is a different instance.
            val changedInstance = p2.changedInstance(actions)
            var onClick = p2.rememberedValue()
            if (changedInstance || onClick === Composer.Empty) {
                onClick = FabActionLambda(actions, kind)
                p2.updateRememberedValue(onClick)
            }
            FloatingActionButtonMenuItem(p1, onClick as Function0<Unit>, text, icon, null, p2, 0)
        }
    }

    private companion object {
        fun content(kind: Int) = ComposableLambdaImpl(1920355200 + kind, false, SharedContent(kind.toByte()))

        val items = listOf(
            Triple(3.toByte(), content(5), content(10)),
            Triple(4.toByte(), content(6), content(9)),
            Triple(1.toByte(), content(7), content(8)),
        )
    }
}

/** The FAB menu toggle's onCheckedChange: opens or closes the menu. */
class FabMenuExpandedChange(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
    }
}
