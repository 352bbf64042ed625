package com.calrivik.findfamily.ui

import androidx.compose.material3.BottomSheetScaffoldState
import kotlinx.coroutines.delay

// Tries to partially expand the sheet up to 10 times, waiting 50 ms after each failure.
suspend fun expandSheetWithRetry(scaffoldState: BottomSheetScaffoldState) {
    // After the tenth failure it returns without rethrowing, so the caller cannot tell the sheet
    // never moved.
    repeat(10) {
        try {
            scaffoldState.bottomSheetState.partialExpand()
            return
        } catch (e: Throwable) {
            delay(50)
        }
    }
}
