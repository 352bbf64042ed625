package com.calrivik.findfamily.util

import java.nio.ByteBuffer

/**
 * Handles the frames the server itself answers with or that are not live messages: a key answer
 * (`0x03 | status | id | bundle`) completes its waiter, a person request is stored. False for any
 * other frame, which is a live message.
 */
internal suspend fun ByteArray.handleServerFrame(): Boolean {
    if (isEmpty()) return false
    when (this[0].toInt()) {
        KEY_LOOKUP -> {
            if (size < 10) return true
            val id = ByteBuffer.wrap(this, 2, 8).long
            val bundle = copyOfRange(10, size).takeIf { it.isNotEmpty() }
            Networking.pendingKeyRequests.remove(id)?.complete(KeyResult(this[1].toInt(), bundle))
        }
        PERSON_REQUEST -> copyOfRange(2, size).handlePersonRequest()
        else -> return false
    }
    return true
}
