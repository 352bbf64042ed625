/*
 * Composable slot content for the FAB menu, chosen by kind. Kind 0 expects payload to be the
 * menu's expanded MutableState and draws the add icon while collapsed and the close icon while
 * expanded; any other kind expects a no-argument function and builds a list item whose text comes
 * from FabContentLambda kind 1 and whose button wraps that function. p1 is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.calrivik.library.ui.IconAdd_iJQMabo
import com.calrivik.library.ui.IconClose_iJQMabo
import com.calrivik.library.ui.IconButtonLambda
import com.calrivik.library.ui.ListItem_HXNGIdc
import com.calrivik.library.ui.colors_J08w3_E
import com.calrivik.library.ui.rememberComposableLambda
import kotlin.Unit

class FabMenuItemLambda(private val kind: Byte, private val value: Long, private val payload: Any) : Function3<Any, GapComposer, Int, Unit> {
    override fun invoke(p1: Any, p2: GapComposer, p3: Int) {
        when (kind.toInt()) {
            0 -> {
                val state = payload as MutableState<Boolean>
                // Skips unless the changed bits under mask 0x11 differ from 16 or bit 0 forces
                // execution.
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    if (!state.value) {
                        // The two icons sit in replace groups with distinct keys, so toggling the
                        // state replaces one group's slots with the other's.
                        p2.startReplaceGroup(-1874964984)
                        IconAdd_iJQMabo(0, 1, value, p2, null)
                        p2.endReplaceGroup()
                    } else {
                        p2.startReplaceGroup(-1874961878)
                        IconClose_iJQMabo(0, 1, value, p2, null)
                        p2.endReplaceGroup()
                    }
                } else {
                    p2.skipToGroupEnd()
                }
            }
            else -> {
                val function = payload as Function0<Unit>
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 1)) {
                    val colors = colors_J08w3_E(p2)
                    ListItem_HXNGIdc(
                        rememberComposableLambda(344265236, FabContentLambda(1, value), p2),
                        null,
                        null,
                        rememberComposableLambda(1119917657, IconButtonLambda(function, 1), p2),
                        colors,
                        p2, 196614, 414
                    )
                } else {
                    p2.skipToGroupEnd()
                }
            }
        }
    }
}
