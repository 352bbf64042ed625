package com.calrivik.findfamily.util

import com.calrivik.findfamily.uwb.UwbEnvelope
import kotlinx.coroutines.CoroutineScope

/**
 * Each call publishes one cancel envelope, sent as Networking.userid with no payload, to peerId
 * only.
 */
class UwbSessionManagerStop(private val sessionId: String, private val peerId: Long) {
    suspend operator fun invoke(scope: CoroutineScope) {
            // Tell the peer that this session has been cancelled.
            UwbSessionManager.publish(UwbEnvelope(sessionId, Networking.userid, "android", "cancel", null), peerId)
        }
}
