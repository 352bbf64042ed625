/*
 * Turns a string command and a Long argument into calls on Networking, its repository's DAOs,
 * UwbSessionManager and UwbRadio, so a test can drive several app instances through one relay.
 * Each call runs to completion under runBlocking, and the call's result is returned. Construction
 * stores serverUrl in the settings of a context whose files live under dir, and this happens
 * before any command can run. "sendForeign" and "uwbLeave" assert non-null on wsSession, on the
 * stored user, or on the session id and peer, so they throw unless earlier commands have set
 * these.
 */
package com.calrivik.findfamily.util

import android.content.Context
import android.content.ContextWrapper
import com.calrivik.e2ee.Pqc
import com.calrivik.e2ee.PqcIdentity
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.LocationValueCompatible
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.uwb.UwbEnvelope
import com.calrivik.findfamily.uwb.UwbHandshake
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.uuid.Uuid
import uwb_radio.UwbRadio

/**
 * One app instance, loaded by its own class loader (so its Networking, repository and settings
 * store are its own) over its own files in [dir]. The test drives it by command.
 */
class LivePeer(context: Context, dir: File, serverUrl: String) : (String, Long) -> Any? {
    /**
     * Every app call made by this peer gets this wrapped context, never the one passed in, so its
     * files, databases and settings land under dir.
     */
    private val ctx = filesIn(context, dir)

    private fun filesIn(context: Context, dir: File): Context = object : ContextWrapper(context) {
        // Returning the wrapper itself keeps code that asks for the application context on the
        // redirected folders, instead of letting it reach the shared application context.
        override fun getApplicationContext() = this
        // mkdirs runs on every call, so the folder exists before the first write, and dir is
        // returned either way.
        override fun getFilesDir() = dir.also { it.mkdirs() }
        override fun getDatabasePath(name: String) = File(dir, name)
        // Wrapped again through filesIn, so device-protected files and databases also land in
        // their own folder, for example dir/device-protected/name for a database.
        override fun createDeviceProtectedStorageContext() = filesIn(context, File(dir, "device-protected"))
    }

    init {
        // runBlocking waits for the write, so the URL is stored before the constructor returns.
        runBlocking { DataStoreUtils.getInstance(ctx, false).setString(Networking.SERVER_URL_KEY, serverUrl) }
    }

    /**
     * Only the fix time varies; the place, accuracies and source are fixed. This lets a test tell
     * fixes apart through "fixes": "send" with 100 and then "fixes" for that user lists 100. The
     * user id is read at call time.
     */
    private fun fix(seconds: Long) =
        LocationValue(Networking.userid, Coord(48.1, 11.5), 1f, 5f, Instant.fromEpochSeconds(seconds), 0.5f, Clock.System.now(), LocationSource.LIVE)

    /**
     * The result is the value of the chosen branch. For example, "status" gives the enum name, or
     * null when no user with that id is stored. An unknown command throws IllegalStateException
     * with the command as its message.
     */
    override fun invoke(command: String, arg: Long): Any? = runBlocking {
        // Lazy, so commands that never touch the user DAO never read Networking.repository.
        val dao by lazy { Networking.repository.userDao }
        when (command) {
            "start" -> Networking.startLive(ctx)
            "stop" -> { Networking.stopLive(); UwbSessionManager.stopLocal() }
            "id" -> Networking.userid
            "session" -> Networking.wsSession
            "request" -> Networking.sendRequest(
                User("Peer", null, "Unknown Location", true, RequestStatus.AWAITING_RESPONSE, Clock.System.now(), null, arg), "Peer",
            )
            "accept" -> Networking.acceptRequest(arg)
            "status" -> dao.getById(arg)?.requestStatus?.name
            "place" -> dao.getById(arg)?.locationName
            "addPlace" -> Networking.repository.waypointDao.upsert(Waypoint("Home", 500.0, Coord(48.1005, 11.5)))
            "send" -> Networking.sendLocation(fix(arg))
            // The same fix, sealed to a key that is not the peer's.
            "sendForeign" -> {
                val other = PqcIdentity.fromSeed(ByteArray(32) { 7 }).publicBundle
                // Needs the peer already stored as a user, or the null assertion throws. The
                // payload carries that user's outboundPairId.
                val payload = LocationValueCompatible.from(fix(1), Networking.userid, "android", dao.getById(arg)!!.outboundPairId)
                val sealed = Pqc.encrypt(other, Networking.json.encodeToString(payload).encodeToByteArray())
                // Written straight to the socket as an addressed LIVE_MESSAGE with flags 0 for
                // arg, rather than through sendLocation, so the frame keeps the foreign seal.
                Networking.wsSession!!.send(Networking.addressedFrame(LIVE_MESSAGE, 0, arg, sealed))
            }
            "fixes" -> Networking.repository.locationValueDao.getForUser(arg).map { it.timestamp.epochSeconds }
            "pendKey" -> CompletableDeferred<KeyResult?>().also { Networking.pendingKeyRequests[arg] = it }
            "uwbInit" -> UwbSessionManager.init(ctx)
            "uwbPlace" -> UwbRadio.place(ctx, arg.toFloat(), 0f, 0f)
            // What the page's start does once the permission is granted (ui/UwbRangingStart.kt).
            "uwbRange" -> {
                // A fresh random id for each ranging attempt.
                val sessionId = Uuid.random().toString()
                // State, session id and peer are set before the launch, so "uwbState" reads
                // Starting at once and "uwbLeave" can find the session id and peer even before the
                // session runs.
                UwbSessionManager._state.value = UwbSessionManager.UwbSessionState.Starting
                UwbSessionManager.currentSessionId = sessionId
                UwbSessionManager._peerUserId.value = arg
                // Launched in the manager's own scope so it outlives this runBlocking; the branch
                // returns the Job right away.
                UwbSessionManager.scope.launch { UwbSessionManager.runInitiatorSession(UwbSessionManager.scope, arg, sessionId) }
            }
            // What leaving the page does (ui/UwbRangingDisposeResult.kt).
            "uwbLeave" -> {
                // Both values are asserted non-null, so this needs an earlier "uwbRange". The
                // remote stop is sent before the local one.
                UwbSessionManager.stop(UwbSessionManager.currentSessionId!!, UwbSessionManager._peerUserId.value!!)
                UwbSessionManager.stopLocal()
            }
            "uwbState" -> UwbSessionManager.state.value.let {
                // A ranging state gives, for example, distance 3.0 and azimuth 90.0 as "Ranging
                // 3.0 90.0"; every other state uses its toString.
                if (it is UwbSessionManager.UwbSessionState.Ranging) "Ranging ${it.sample.distanceMeters} ${it.sample.azimuthDeg}"
                else it.toString()
            }
            // A request with an address but no session key.
            "uwbHalfRequest" -> UwbSessionManager.publish(
                UwbEnvelope("half", Networking.userid, "android", "request", UwbHandshake("AAE=", 1, null, 9, 10)), arg,
            )
            // A request whose address is not base64.
            "uwbBadRequest" -> UwbSessionManager.publish(
                UwbEnvelope("bad", Networking.userid, "android", "request", UwbHandshake("not base64!", 1, "AAECAwQFBgc=", 9, 10)), arg,
            )
            else -> error(command)
        }
    }
}
