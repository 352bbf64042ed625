package com.calrivik.findfamily

import kotlinx.serialization.Serializable

/** An invite link's content: the inviting user's id and, when the link has one, their key fingerprint. */
@Serializable
data class AddInvite(val id: Long, val fingerprint: String? = null)
