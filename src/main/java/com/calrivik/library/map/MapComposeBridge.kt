@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.library.map

import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

// What the hand-lowered Java of this package (VectorMapLambda) calls and cannot name itself:
// material3 composables, and the node Updater's mangled statics.

/** material3 `Text` with its defaults; from Java `SlotText(text, composer, changed)`. */
@Composable
fun SlotText(text: String) = Text(text)

/** material3 `LoadingIndicator` with its defaults; from Java `SlotLoadingIndicator(composer, changed)`. */
@Composable
fun SlotLoadingIndicator() = LoadingIndicator()

/** `Updater.set`: applies [value] to the node being composed when it is new or changed. */
fun <V> updaterSet(composer: Composer, value: V, block: ComposeUiNode.(V) -> Unit) =
    Updater<ComposeUiNode>(composer).set(value, block)

/** `Updater.reconcile`: runs [block] on the node being composed. */
fun updaterReconcile(composer: Composer, block: ComposeUiNode.() -> Unit) =
    Updater<ComposeUiNode>(composer).reconcile(block)
