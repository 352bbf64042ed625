package com.calrivik.findfamily.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableFloatState

/**
 * The FAB's sheet-offset provider: the bottom sheet's top in px, from [sheetOffset] once it is set, else from
 * the sheet state; NaN while neither knows it.
 */
class FabOffsetLambda(private val sheetOffset: MutableFloatState, private val scaffoldState: BottomSheetScaffoldState) : () -> Float {
    override fun invoke(): Float {
        val offset = sheetOffset.floatValue
        if (!offset.isNaN()) return offset
        return try {
            scaffoldState.bottomSheetState.requireOffset()
        } catch (e: IllegalStateException) {
            Float.NaN
        }
    }
}
