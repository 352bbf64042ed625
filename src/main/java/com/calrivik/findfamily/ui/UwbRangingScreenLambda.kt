/*
 * One restart-lambda class serves two composables: each constructor fixes a kind tag and stores
 * its arguments as untyped fields, and invoke casts them back and calls the matching composable
 * with the current composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import com.calrivik.library.ui.SelectionHandleIcon
import com.calrivik.library.ui.updateChangedFlags

/**
 * Shared composable restart lambda: [kind] 0 renders a status block,
 * any other kind renders a selection handle icon.
 */
class UwbRangingScreenLambda private constructor(
    private val kind: Byte,
    private val first: Any,
    private val second: Any,
    private val flag: Boolean,
    private val packedFlags: Byte,
) : (GapComposer, Int) -> Unit {

    /**
     * The incoming changed value is dropped; only defaults is kept, truncated to its low eight
     * bits, and later passed as StatusBlock's defaults argument.
     */
    constructor(
        title: String,
        detail: String,
        error: Boolean,
        changed: Int,
        defaults: Int,
    ) : this(0, title, detail, error, defaults.toByte())

    /**
     * Here changed is what gets packed; for example 6 becomes byte 6, and invoke passes 6 or 1,
     * which is 7, to updateChangedFlags.
     */
    constructor(
        modifier: Modifier,
        onIcon: () -> Boolean,
        enabled: Boolean,
        changed: Int,
    ) : this(1, modifier, onIcon, enabled, changed.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind.toInt()) {
            0 -> StatusBlock(
                first as String,
                second as String,
                flag,
                composer,
                updateChangedFlags(385),
                packedFlags.toInt()
            )
            else -> SelectionHandleIcon(
                first as Modifier,
                second as () -> Boolean,
                flag,
                composer,
                updateChangedFlags(packedFlags.toInt() or 1)
            )
        }
    }
}
