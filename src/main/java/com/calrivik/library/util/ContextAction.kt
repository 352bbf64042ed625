/*
 * Turns a one-byte class id into a single action on a Context: id 0 returns the default
 * preferences file, id 1 shares an invite link, and every other id opens a system settings screen.
 * The invite link carries the user id and, when PQC is ready, a short fingerprint of the user id
 * plus public bundle. If no app can take the share, a message goes to AppMessages, with repeats
 * suppressed through state shared under a lock on AppMessages.INSTANCE.
 */
package com.calrivik.library.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.util.Log

import com.calrivik.findfamily.R
import com.calrivik.findfamily.util.Networking

import java.security.MessageDigest

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Fingerprint of the own user id and public PQC bundle, appended to invite links.
 * Returns null if it cannot be computed.
 */
@OptIn(ExperimentalEncodingApi::class)
private fun invitationFingerprint(): String? {
    // Any exception in reading Networking state or hashing is caught here and turned into a null
    // result, so the link is then sent without a fingerprint.
    val result = runCatching {
        val userid = Networking.userid
        val publicBundle = Networking.pqcIdentity.publicBundle
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("ff-invite-v1".encodeToByteArray())
        // User id as 8 big-endian bytes.
        val idBytes = ByteArray(8)
        for (i in 0 until 8) {
            // The shifts run 56, 48, ..., 0 bits, so idBytes[0] holds the most significant byte
            // and idBytes[7] the least.
            idBytes[i] = (userid ushr (56 - (i shl 3))).toByte()
        }
        digest.update(idBytes)
        digest.update(publicBundle)
        val hash = digest.digest()
        // The first 16 of the 32 SHA-256 bytes encode to 24 Base64 characters ending in "==".
        // Trimming the padding leaves 22 URL-safe characters.
        Base64.UrlSafe.encode(hash.copyOf(16)).trimEnd('=')
    }
    // Failures are only logged at info level; the caller never sees the exception.
    result.exceptionOrNull()?.let { Log.i("FF-Networking", "invite fingerprint failed", it) }
    return result.getOrNull()
}

/**
 * As a () -> Any, invoke returns a File for id 0 and Unit for all other ids.
 */
class ContextAction(private val context: Context, private val classId: Byte) : () -> Any {
    override fun invoke(): Any {
        when (classId.toInt()) {
            0 -> return context.filesDir.resolve("datastore_default.preferences_pb")
            1 -> {
                // The fingerprint is appended after the id as a second "&k=" parameter inside the
                // fragment.
                var link = "https://share.example/ff/share#id=" + Networking.userid.encodeBase26()
                val fingerprint = if (Networking.pqcReady) invitationFingerprint() else null
                if (fingerprint != null) {
                    link = "$link&k=$fingerprint"
                }
                val chooserTitle = context.getString(R.string.share_invite_link_chooser)
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.TEXT", link)
                // NEW_TASK is added because the context may not be an Activity. Only this chooser
                // start catches ActivityNotFoundException; the settings starts below let it
                // propagate.
                val chooser = Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(chooser)
                } catch (e: ActivityNotFoundException) {
                    val text = context.getString(R.string.no_app_found)
                    val duration = AppMessages.Duration.Short
                    val now = System.currentTimeMillis()
                    // Skip a message identical to the last one shown within 3 s.
                    val duplicate = synchronized(AppMessages.INSTANCE) {
                        // With a message shown at t=1000, the same text at t=3500 is skipped (2500
                        // < 3000) and leaves lastAtMs unchanged. At t=4200 it is shown again and
                        // lastAtMs becomes 4200.
                        if (text == AppMessages.lastText && now - AppMessages.lastAtMs < 3000L) {
                            true
                        } else {
                            AppMessages.lastText = text
                            AppMessages.lastAtMs = now
                            false
                        }
                    }
                    if (!duplicate) {
                        AppMessages._messages.tryEmit(AppMessages.Message(text, duration))
                    }
                }
            }
            2 -> context.startActivity(
                Intent(
                    "android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                    Uri.fromParts("package", context.packageName, null)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            3 -> context.startActivity(
                Intent(
                    "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                    Uri.fromParts("package", context.packageName, null)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            4 -> context.startActivity(
                Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            5 -> {
                // prepare returns null when no user consent is needed. An exception is also mapped
                // to null, and both cases fall through to the general VPN settings screen.
                val intentPrepare = runCatching { VpnService.prepare(context) }.getOrNull()
                if (intentPrepare != null) {
                    context.startActivity(intentPrepare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    context.startActivity(Intent("android.settings.VPN_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            6 -> {
                // The per-app full-screen-intent page is only requested from API 34 on.
                if (Build.VERSION.SDK_INT >= 34) {
                    context.startActivity(
                        Intent(
                            "android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT",
                            Uri.fromParts("package", context.packageName, null)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else {
                    openAppSettings(context)
                }
            }
            else -> context.startActivity(
                Intent("android.settings.REQUEST_MANAGE_MEDIA").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // Every id except 0 ends here, including ids above 6 and negative ones.
        return Unit
    }
}
