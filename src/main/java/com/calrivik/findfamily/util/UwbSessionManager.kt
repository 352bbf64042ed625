package com.calrivik.findfamily.util

import android.content.Context
import com.calrivik.findfamily.uwb.RangingSample
import com.calrivik.findfamily.uwb.UwbController
import com.calrivik.findfamily.uwb.UwbEnvelope
import com.calrivik.findfamily.uwb.UwbHandshake
import com.calrivik.findfamily.uwb.UwbInbox
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Long-lived, process-wide UWB ranging state.
 */
@OptIn(ExperimentalEncodingApi::class)
object UwbSessionManager {

    sealed interface UwbSessionState {
        /** Nothing happening — no active UWB session with anyone. */
        data object Idle : UwbSessionState

        /** Setting up the local end of a session. */
        data object Starting : UwbSessionState

        /** Waiting for the peer to answer the handshake. */
        data object WaitingForPeer : UwbSessionState

        /** Live ranging with the latest sample. */
        data class Ranging(val sample: RangingSample) : UwbSessionState

        /** Session ran but the peer went away. */
        data object PeerDisconnected : UwbSessionState

        /** UWB hardware not present, or runtime failed to initialize. */
        data class Unsupported(val reason: String?) : UwbSessionState

        /** Something else broke — see `reason`. */
        data class Failed(val reason: String) : UwbSessionState
    }

    private val _state = MutableStateFlow<UwbSessionState>(UwbSessionState.Idle)
    val state: StateFlow<UwbSessionState> = _state

    /** User ID of the current peer. */
    private val _peerUserId = MutableStateFlow<Long?>(null)
    val peerUserId: StateFlow<Long?> = _peerUserId

    /**
     * Id of the current session. Used to ignore envelopes whose sessionId
     * doesn't match (e.g. a cancel for another session).
     */
    private var currentSessionId: String? = null

    private var controller: UwbController? = null
    private var streamJob: Job? = null

    // A `SupervisorJob` so one failed ranging stream doesn't cancel the whole scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Only init sets this, and reading it earlier throws.
     */
    private lateinit var appContext: Context

    // --- Inbound ---

    // Listens to the UwbInbox flow for incoming envelopes
    private val envelopeCollector = FlowCollector<UwbEnvelope> { envelope ->
        when (envelope.kind) {
            "request" -> {
                // Requests are only accepted while no session is running.
                if (_state.value != UwbSessionState.Idle) return@FlowCollector
                // On an unsupported SDK the request is ignored and the state stays Idle.
                if (!isSupportedSdk()) return@FlowCollector
                // Set before setup is launched, so a second request arriving meanwhile sees a
                // non-Idle state and is dropped.
                currentSessionId = envelope.sessionId
                _peerUserId.value = envelope.sender
                _state.value = UwbSessionState.Starting
                acceptIncoming(envelope)
            }

            // Terminates local data collection when other device stops the operation
            "cancel" -> {
                // A cancel for any other session is ignored.
                if (envelope.sessionId == currentSessionId) {
                    stopLocal()
                }
            }

        }
    }

    fun init(context: Context) {
        // Assigned before collection starts, because handling a request builds a UwbController
        // from this context.
        appContext = context.applicationContext
        scope.launch { UwbInbox.flow.collect(envelopeCollector) }
    }

    private fun acceptIncoming(request: UwbEnvelope) {
        scope.launch {
            val payload = request.payload
            // iOS peers, and requests without an address, go through the accessory flow.
            if (request.senderPlatform == "ios" || payload?.addressB64 == null) {
                beginCrossPlatformAsAccessory(request)
                return@launch
            }

            // Non-null here: a missing address already went to the accessory flow above.
            val peerAddress = Base64.decode(payload.addressB64!!)
            // Any missing handshake field ends setup here, before an ack is sent.
            val sessionId = payload.sessionId ?: return@launch
            val sessionKey = Base64.decode(payload.sessionKeyB64 ?: return@launch)
            val channel = payload.channelNumber ?: return@launch
            val preamble = payload.preambleIndex ?: return@launch

            val localController = UwbController(appContext)
            // Stored in the shared field before opening, so it is already set when opening fails.
            controller = localController
            val localAddress = localController.openControlee().getOrElse { e ->
                _state.value = UwbSessionState.Unsupported(e.message ?: "UWB not available on this device")
                stopLocal()
                return@launch
            }

            // Answer with our own address so the peer can start ranging.
            val ack = UwbEnvelope(
                sessionId = request.sessionId,
                sender = Networking.userid,
                kind = "ack",
                payload = UwbHandshake(addressB64 = Base64.encode(localAddress)),
            )
            // A failed ack means the peer never learns our address, so no stream is started.
            if (!publish(ack, request.sender)) {
                _state.value = UwbSessionState.Failed("Could not reach peer")
                stopLocal()
                return@launch
            }

            val stream = localController.stream(
                UwbController.Role.Responder,
                localAddress,
                peerAddress,
                sessionId,
                sessionKey,
                channel,
                preamble,
            )
            // Only one stream collector may write the state, so any earlier one is cancelled
            // before being replaced.
            streamJob?.cancel()
            streamJob = scope.launch { stream.collect(rangingCollector) }
        }
    }

    /**
     * Each sample replaces the state, and a disconnect flag takes precedence over the reading.
     */
    private val rangingCollector = FlowCollector<RangingSample> { sample ->
        val s = if (sample.peerDisconnected) UwbSessionState.PeerDisconnected
            else UwbSessionState.Ranging(sample)
        _state.value = s
    }
}
