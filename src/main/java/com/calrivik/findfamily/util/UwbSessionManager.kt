package com.calrivik.findfamily.util

import android.content.Context
import android.os.Build
import com.calrivik.e2ee.Pqc
import com.calrivik.findfamily.uwb.RangingSample
import com.calrivik.findfamily.uwb.UwbController
import com.calrivik.findfamily.uwb.UwbEnvelope
import com.calrivik.findfamily.uwb.UwbHandshake
import com.calrivik.findfamily.uwb.UwbInbox
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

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

    internal val _state = MutableStateFlow<UwbSessionState>(UwbSessionState.Idle)
    val state: StateFlow<UwbSessionState> = _state

    /** User ID of the current peer. */
    internal val _peerUserId = MutableStateFlow<Long?>(null)
    val peerUserId: StateFlow<Long?> = _peerUserId

    /**
     * Id of the current session. Used to ignore envelopes whose sessionId
     * doesn't match (e.g. a cancel for another session).
     */
    internal var currentSessionId: String? = null

    private var controller: UwbController? = null
    private var streamJob: Job? = null

    // A `SupervisorJob` so one failed ranging stream doesn't cancel the whole scope.
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Only init sets this, and reading it earlier throws.
     */
    private lateinit var appContext: Context

    /** Set by [init]; the initiator side starts nothing before. */
    val initialized = AtomicBoolean(false)

    /** Whether the current peer is a tracker, which is not told when the page closes. */
    var currentPeerIsTracker: Boolean = false

    /** The UWB API (and this app's [UwbController]) needs Android 12. */
    fun isSupportedSdk(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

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
        initialized.set(true)
    }

    /** Ends the local side of the session: the ranging stream stops and the manager is Idle again. */
    fun stopLocal() {
        streamJob?.cancel()
        streamJob = null
        controller = null
        currentSessionId = null
        _peerUserId.value = null
        _state.value = UwbSessionState.Idle
    }

    /** Tells [peerId] that [sessionId] is over. */
    suspend fun stop(sessionId: String, peerId: Long) = UwbSessionManagerStop(sessionId, peerId)(scope)

    /**
     * Seals [envelope] to [peerId]'s public bundle and sends it over the live socket with the UWB
     * flag; false when the socket is down, the peer's bundle is unknown or the send fails.
     */
    suspend fun publish(envelope: UwbEnvelope, peerId: Long): Boolean = runCatching {
        val session = Networking.wsSession ?: return false
        val bundle = Networking.peerBundle(peerId) ?: return false
        val sealed = Pqc.encrypt(bundle, Networking.json.encodeToString(envelope).encodeToByteArray())
        session.send(Networking.addressedFrame(LIVE_MESSAGE, 1, peerId, sealed))
    }.isSuccess

    /**
     * The accessory flow an iOS peer (or a request without an address) needs: [UwbController] has
     * no accessory role, so the request is answered as unsupported here and the manager is Idle again.
     */
    suspend fun beginCrossPlatformAsAccessory(request: UwbEnvelope) {
        _state.value = UwbSessionState.Unsupported("No accessory mode for a ${request.senderPlatform} peer")
        stopLocal()
    }

    /**
     * Initiator side, after the page set [currentSessionId], the peer and Starting: opens the local
     * end, sends the peer a request with this side's address and the session parameters, waits for
     * its ack with the peer's address and ranges as controller on [scope].
     */
    suspend fun runInitiatorSession(scope: CoroutineScope, peerUserId: Long, sessionId: String) {
        val localController = UwbController(appContext)
        controller = localController
        val localAddress = localController.openControlee().getOrElse { e ->
            _state.value = UwbSessionState.Unsupported(e.message ?: "UWB not available on this device")
            return
        }
        val params = UwbHandshake(
            addressB64 = Base64.encode(localAddress),
            sessionId = Random.nextInt(),
            sessionKeyB64 = Base64.encode(Random.nextBytes(8)),
            channelNumber = CHANNEL,
            preambleIndex = PREAMBLE,
        )
        // Listening before the request goes out, so an early ack is not missed.
        val ack = scope.async(start = CoroutineStart.UNDISPATCHED) {
            withTimeoutOrNull(ACK_TIMEOUT_MS) { UwbInbox.flow.first { it.kind == "ack" && it.sessionId == sessionId } }
        }
        val request = UwbEnvelope(sessionId, Networking.userid, "android", "request", params)
        if (!publish(request, peerUserId)) {
            ack.cancel()
            _state.value = UwbSessionState.Failed("Could not reach peer")
            return
        }
        _state.value = UwbSessionState.WaitingForPeer
        val peerAddress = ack.await()?.payload?.addressB64?.let { runCatching { Base64.decode(it) }.getOrNull() }
        // Left or cancelled while waiting.
        if (currentSessionId != sessionId) return
        if (peerAddress == null) {
            _state.value = UwbSessionState.Failed("Peer did not answer")
            return
        }
        val stream = localController.stream(
            UwbController.Role.Controller,
            localAddress,
            peerAddress,
            params.sessionId!!,
            Base64.decode(params.sessionKeyB64!!),
            CHANNEL,
            PREAMBLE,
        )
        streamJob?.cancel()
        streamJob = scope.launch { stream.collect(rangingCollector) }
    }

    private const val CHANNEL = 9
    private const val PREAMBLE = 10
    private const val ACK_TIMEOUT_MS = 30_000L

    private fun acceptIncoming(request: UwbEnvelope) {
        scope.launch {
            val payload = request.payload
            // iOS peers, and requests without an address, go through the accessory flow.
            if (request.senderPlatform == "ios" || payload?.addressB64 == null) {
                beginCrossPlatformAsAccessory(request)
                return@launch
            }

            // Non-null here: a missing address already went to the accessory flow above.
            val peerAddress = runCatching { Base64.decode(payload.addressB64!!) }.getOrNull() ?: return@launch stopLocal()
            // Any missing or undecodable handshake field ends setup here, before an ack is sent,
            // and the manager is Idle again.
            val sessionId = payload.sessionId ?: return@launch stopLocal()
            val sessionKey = payload.sessionKeyB64?.let { runCatching { Base64.decode(it) }.getOrNull() } ?: return@launch stopLocal()
            val channel = payload.channelNumber ?: return@launch stopLocal()
            val preamble = payload.preambleIndex ?: return@launch stopLocal()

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
                senderPlatform = "android",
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
        _state.value = if (sample.peerDisconnected) UwbSessionState.PeerDisconnected
            else UwbSessionState.Ranging(sample)
    }
}
