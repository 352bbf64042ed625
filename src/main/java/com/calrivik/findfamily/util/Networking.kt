package com.calrivik.findfamily.util

import android.content.Context
import android.location.Location
import android.util.Log
import com.calrivik.e2ee.Pqc
import com.calrivik.e2ee.PqcIdentity
import com.calrivik.e2ee.PqcNative
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.LocationValueCompatible
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.UserKind
import com.calrivik.findfamily.domain.PairAuth
import com.calrivik.findfamily.uwb.UwbInbox
import com.calrivik.library.network.WsSession
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.io.encoding.Base64
import kotlin.random.Random

/** Frame types on the live socket (the wire form is written out in stubs/live_relay/LiveRelay.kt). */
internal const val LIVE_MESSAGE = 0x02
internal const val KEY_LOOKUP = 0x03
internal const val PERSON_REQUEST = 0x04

/** [KeyResult.status] of a key look-up that found the id's bundle; any other status found none. */
internal const val KEY_FOUND = 0

object Networking {
    /** The server the live socket connects to (`<url>/api/ws`), unless the settings store holds [SERVER_URL_KEY]. */
    const val DEFAULT_SERVER_URL = "wss://api.live-host.example"
    const val SERVER_URL_KEY = "server_url"
    private const val USERID_KEY = "userid"
    private const val PQC_IDENTITY_KEY = "pqc_identity"

    /** This device's id, made once and kept in the settings store. */
    var userid: Long = 0
    var serverUrl: String = DEFAULT_SERVER_URL

    @Volatile
    var wsSession: WsSession? = null

    /** Key look-ups waiting for the server's answer, by the id looked up. */
    val pendingKeyRequests = ConcurrentHashMap<Long, CompletableDeferred<KeyResult?>>()
    val pendingResolves = ConcurrentHashMap<Long, CompletableDeferred<ByteArray?>>()
    val pendingReportGets = ConcurrentLinkedQueue<CompletableDeferred<List<ByteArray>>>()

    lateinit var pqcIdentity: PqcIdentity

    @Volatile
    var pqcReady: Boolean = false
    val json = Json { ignoreUnknownKeys = true }
    lateinit var repository: FindFamilyRepository

    /** Called after received fixes or requests were stored, so the family list can follow. */
    @Volatile
    var onChange: suspend () -> Unit = {}
    private var liveJob: Job? = null

    /** The key store of [com.calrivik.e2ee.PqcIdentity]: text keys kept as UTF-8 bytes in the byte key store. */
    class DataStoreKeyStore(ds: DataStoreUtils) : com.calrivik.findfamily.util.DataStoreKeyStore(ds) {
        suspend fun getKey(name: String): String? = getBytes(name)?.decodeToString()

        suspend fun storeKey(name: String, value: String) = setBytes(name, value.encodeToByteArray(), true)
    }

    /**
     * A new ML-KEM link key for a temporary link: its seed (base64url, no padding) travels in the
     * link's fragment, and its public bundle, `lenPrefix(public key, empty)` in base64, stays with
     * the link's row.
     */
    fun generatePqcLinkKey(): PqcLinkKey {
        val (publicKey, seed) = PqcNative.INSTANCE.nativeMlkemLinkKeygen()
        return PqcLinkKey(
            Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT).encode(seed),
            Base64.encode(Pqc.lenPrefix(publicKey, ByteArray(0))),
        )
    }

    /** Writes [v] as 8 big-endian bytes at [off]. */
    fun putU64Be(buf: ByteArray, off: Int, v: Long) {
        for (i in 0 until 8) buf[off + i] = (v ushr (56 - 8 * i)).toByte()
    }

    /** Reads the id, the server address and the PQC identity from the settings store, and opens the database. */
    suspend fun load(context: Context) {
        val settings = DataStoreUtils.getInstance(context, false)
        settings.setLong(USERID_KEY, Random.nextLong(1, Long.MAX_VALUE), false)
        userid = settings.getLongAwait(USERID_KEY)!!
        serverUrl = settings.getStringAwait(SERVER_URL_KEY) ?: DEFAULT_SERVER_URL
        pqcIdentity = PqcIdentity.loadOrCreate(DataStoreKeyStore(settings), PQC_IDENTITY_KEY)
        pqcReady = true
        if (!::repository.isInitialized) repository = FindFamilyRepository.get(context)
    }

    /** Starts the live loop once (until [stopLive]): received fixes are stored, UWB envelopes go to [UwbInbox]. */
    @Synchronized
    fun startLive(context: Context, onChange: suspend () -> Unit = {}) {
        this.onChange = onChange
        if (liveJob?.isActive == true) return
        liveJob = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            load(context)
            startLiveLoop({ storeFixes(it) }, { envelopes -> envelopes.forEach { UwbInbox.emit(it) } })
        }
    }

    @Synchronized
    fun stopLive() {
        liveJob?.cancel()
        liveJob = null
    }

    /** A frame for the server to forward to [to]: type, flags, the id as 8 big-endian bytes, the sealed payload. */
    internal fun addressedFrame(type: Int, flags: Int, to: Long, sealed: ByteArray): ByteArray {
        val frame = ByteArray(10 + sealed.size)
        frame[0] = type.toByte()
        frame[1] = flags.toByte()
        putU64Be(frame, 2, to)
        sealed.copyInto(frame, 10)
        return frame
    }

    /** The peer's public bundle: kept on its User row, else looked up over the socket and kept there. */
    internal suspend fun peerBundle(userId: Long): ByteArray? {
        repository.userDao.getById(userId)?.pqcEncryptionKey?.let { return Base64.decode(it) }
        val found = wsGetKey(userId)?.takeIf { it.status == KEY_FOUND }?.bundle ?: return null
        repository.userDao.setPqcEncryptionKey(Base64.encode(found), userId)
        return found
    }

    /** Stores the fixes of known people whose pair id checks, with their place name and last place. */
    internal suspend fun storeFixes(fixes: List<InboundFix>) {
        val waypoints = repository.waypointDao.getAll()
        for ((location, pairId) in fixes) {
            val user = repository.userDao.getById(location.userid) ?: continue
            when (inboundVerdict(user.inboundPairId, pairId)) {
                PairAuth.InboundVerdict.ACCEPT_PIN -> repository.userDao.setInboundPairId(pairId!!, user.id)
                PairAuth.InboundVerdict.DROP_MISMATCH, PairAuth.InboundVerdict.DROP_MISSING -> {
                    Log.i("FF-Networking", "live fix of ${user.id} dropped: pair id does not match")
                    continue
                }
                else -> {}
            }
            repository.locationValueDao.upsert(location)
            val distance = FloatArray(1)
            val place = waypoints.firstOrNull {
                Location.distanceBetween(it.coord.lat, it.coord.lon, location.coord.lat, location.coord.lon, distance)
                distance[0] <= it.range
            }
            if (place?.id != user.lastWaypointId) {
                repository.userDao.updateLocationMeta(
                    place?.name ?: "Unknown Location", place?.id, location.timestamp.epochSeconds, user.id,
                )
            }
        }
        onChange()
    }

    /** A fix's pair id against the one kept for its sender: the first one given is pinned. */
    internal fun inboundVerdict(kept: String?, received: String?): PairAuth.InboundVerdict = when {
        kept == null && received == null -> PairAuth.InboundVerdict.ACCEPT_LEGACY
        kept == null -> PairAuth.InboundVerdict.ACCEPT_PIN
        received == null -> PairAuth.InboundVerdict.DROP_MISSING
        kept == received -> PairAuth.InboundVerdict.ACCEPT_MATCH
        else -> PairAuth.InboundVerdict.DROP_MISMATCH
    }
}

/**
 * Seals a fix of this device to each connected person whose sharing is on and sends it over the live
 * socket; returns quietly while the socket is down.
 */
suspend fun Networking.sendLocation(location: LocationValue) {
    val session = wsSession ?: return
    for (user in repository.getAllUsers()) {
        if (user.requestStatus != RequestStatus.MUTUAL_CONNECTION || !user.sendingEnabled || user.kind != UserKind.PERSON) continue
        val bundle = peerBundle(user.id) ?: continue
        val payload = LocationValueCompatible.from(location, userid, "android", user.outboundPairId)
        val sealed = Pqc.encrypt(bundle, json.encodeToString(payload).encodeToByteArray())
        runCatching { session.send(addressedFrame(LIVE_MESSAGE, 0, user.id, sealed)) }
            .onFailure { Log.i("FF-Networking", "live send failed", it) }
    }
}
