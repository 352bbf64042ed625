package com.calrivik.findfamily.ui.dialogs

import androidx.compose.runtime.MutableState
import com.calrivik.library.util.NavBackStack

// Closes the dialog unless a binding is in progress.
internal class PopWhenFalse(
    private val stack: NavBackStack,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Reads the flag at press time, not when this object was built.
        if (!state.value) {
            stack.pop()
        }
    }
}
