package com.calrivik.findfamily.data

import androidx.room3.Entity
import androidx.room3.PrimaryKey
import kotlin.time.Instant

/**
 * A family member or tracker. Java callers read the properties as fields. [sharingAutoToggleAt]
 * and [sharingAutoToggleWaypointId] are the two exclusive triggers of the automatic sharing toggle.
 */
@Entity
data class User(
    @JvmField val name: String,
    @JvmField val photo: String?,
    @JvmField val locationName: String,
    @JvmField val sendingEnabled: Boolean,
    @JvmField val requestStatus: RequestStatus,
    @JvmField val lastLocationChangeTime: Instant,
    @JvmField val encryptionKey: String?,
    @JvmField @PrimaryKey(autoGenerate = true) val id: Long,
    @JvmField val lastWaypointId: Long? = null,
    @JvmField val platform: String? = null,
    @JvmField val sharingAutoToggleAt: Instant? = null,
    @JvmField val sharingAutoToggleWaypointId: Long? = null,
    @JvmField val pqcEncryptionKey: String? = null,
    @JvmField val inboundPairId: String? = null,
    @JvmField val outboundPairId: String? = null,
    @JvmField val kind: UserKind = UserKind.PERSON,
)
