/*
 * Wraps compose-ui's stringResource so lowered code can call it with an explicit composer and get
 * the string back.
 */
package com.calrivik.library.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// compose-ui's stringResource in the lowered shape the hand-lowered code calls.

fun stringResource(id: Int, composer: Composer): String =
    resolve(composer) { androidx.compose.ui.res.stringResource(id) }

fun stringResource(id: Int, formatArgs: Array<Any>, composer: Composer): String =
    resolve(composer) { androidx.compose.ui.res.stringResource(id, *formatArgs) }

@Suppress("UNCHECKED_CAST")
private fun resolve(composer: Composer, lookup: @Composable () -> String): String {
    var text = ""
    // The lambda runs inside the invoke below and assigns text, so the looked-up string is ready
    // by the return.
    val content: @Composable () -> Unit = { text = lookup() }
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
    return text
}
