package com.calrivik.findfamily.uwb

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** UWB envelopes received over the live socket, for [com.calrivik.findfamily.util.UwbSessionManager]. */
object UwbInbox {
    private val _flow = MutableSharedFlow<UwbEnvelope>(extraBufferCapacity = 16)
    val flow: SharedFlow<UwbEnvelope> = _flow

    suspend fun emit(envelope: UwbEnvelope) = _flow.emit(envelope)
}
