package com.calrivik.findfamily.util

import android.util.Log
import com.calrivik.e2ee.Pqc
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import kotlinx.serialization.Serializable
import kotlin.io.encoding.Base64
import kotlin.time.Clock
import kotlin.uuid.Uuid

/** A connection request, sealed to the addressed person: who asks, under which name, and its pair id. */
@Serializable
internal data class PersonRequest(val sender: Long, val name: String, val pairId: String)

/**
 * Stores [user] (a typed or invited id as AWAITING_RESPONSE, or an awaiting request accepted as
 * MUTUAL_CONNECTION) with its public bundle, and sends it a request carrying [name] and this side's
 * pair id. False, with nothing stored, when the socket is down or the server knows no bundle for the id.
 */
suspend fun Networking.sendRequest(user: User, name: String): Boolean {
    val session = wsSession ?: return false
    if (user.id == userid) return false
    val bundle = peerBundle(user.id) ?: return false
    val kept = repository.userDao.getById(user.id)
    val pairId = kept?.outboundPairId ?: Uuid.random().toString()
    repository.userDao.upsert(
        user.copy(
            pqcEncryptionKey = Base64.encode(bundle), outboundPairId = pairId,
            inboundPairId = kept?.inboundPairId, platform = kept?.platform ?: user.platform,
        )
    )
    val sealed = Pqc.encrypt(bundle, json.encodeToString(PersonRequest(userid, name, pairId)).encodeToByteArray())
    return runCatching { session.send(addressedFrame(PERSON_REQUEST, 0, user.id, sealed)) }.isSuccess
}

/** Accepts the awaiting request of [userId]: both sides then hold a mutual connection. */
suspend fun Networking.acceptRequest(userId: Long, name: String = ""): Boolean {
    val user = repository.userDao.getById(userId) ?: return false
    if (user.requestStatus != RequestStatus.AWAITING_REQUEST) return false
    return sendRequest(user.copy(requestStatus = RequestStatus.MUTUAL_CONNECTION), name)
}

/** A received request: a new id becomes an awaiting request, an answer to this side's request makes it mutual. */
internal suspend fun ByteArray.handlePersonRequest() {
    val request = runCatching {
        Networking.json.decodeFromString<PersonRequest>(Pqc.decrypt(Networking.pqcIdentity.kemPrivate, this).decodeToString())
    }.onFailure { Log.i("FF-Networking", "person request decrypt fail", it) }.getOrNull() ?: return
    val dao = Networking.repository.userDao
    val kept = dao.getById(request.sender)
    if (kept == null) {
        dao.insert(
            User(request.name, null, "Unknown Location", true, RequestStatus.AWAITING_REQUEST, Clock.System.now(), null, request.sender)
        )
    } else if (kept.requestStatus == RequestStatus.AWAITING_RESPONSE) {
        dao.upsert(kept.copy(requestStatus = RequestStatus.MUTUAL_CONNECTION))
    }
    dao.setInboundPairId(request.pairId, request.sender)
    Networking.onChange()
}
