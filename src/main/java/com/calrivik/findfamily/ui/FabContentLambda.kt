/*
 * Composable body used as FAB or list content: kind 0 draws the add icon, passing value straight
 * to it, and any other kind shows the request_from string filled with value in base-26 form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.runtime.GapComposer
import com.calrivik.findfamily.R
import com.calrivik.library.ui.IconAdd_iJQMabo
import com.calrivik.library.ui.Text__4IGK_g
import com.calrivik.library.ui.stringResource
import com.calrivik.library.util.encodeBase26
import kotlin.Unit

class FabContentLambda(private val kind: Byte, private val value: Long) : Function2<GapComposer, Int, Unit> {
    override fun invoke(p1: GapComposer, p2: Int) {
        when (kind.toInt()) {
            0 -> {
                // Runs the body unless the low two changed bits equal 2 and bit 0 does not force
                // it; otherwise the whole group is skipped.
                if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    IconAdd_iJQMabo(0, 1, value, p1, null)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            else -> {
                if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    Text__4IGK_g(
                        stringResource(R.string.request_from, arrayOf<Any>(encodeBase26(value)), p1),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 0, 0, 131070
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
        }
    }
}
