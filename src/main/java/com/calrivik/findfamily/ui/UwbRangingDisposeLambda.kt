/*
 * Wraps a peer id, view model and active-peer state as a DisposableEffect body whose result does
 * the ranging teardown.
 */
package com.calrivik.findfamily.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import com.calrivik.findfamily.util.FindFamilyViewModel

class UwbRangingDisposeLambda(
    private val peerUserId: Long, private val model: FindFamilyViewModel,
    private val activePeerId: MutableState<Long?>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The scope is unused; each call builds a fresh result from the stored values.
        return UwbRangingDisposeResult(peerUserId, model, activePeerId)
    }
}
