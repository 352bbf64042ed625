package com.calrivik.findfamily.ui.dialogs

import androidx.compose.runtime.MutableState
import com.calrivik.library.util.NavBackStack

/** A dialog's result: pops the back stack on success, raises the failure flag otherwise. */
class PopOnSuccess(
    @JvmField val backStack: Any?,
    @JvmField val failedState: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val stack = backStack as NavBackStack
        val state = failedState as MutableState<Boolean>
        // true pops the back stack; false leaves the stack alone and sets the flag
        // instead.
        if (arg as Boolean) {
            stack.pop()
        } else {
            state.value = true
        }
        return Unit
    }
}
