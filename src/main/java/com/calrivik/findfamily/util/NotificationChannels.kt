package com.calrivik.findfamily.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.calrivik.findfamily.R

/**
 * The id of one of a person's two notification channels, made when first needed: [alerts] picks
 * the alerts channel (no-show alerts), else the updates channel. The name follows the person's.
 */
fun personChannel(context: Context, userId: Long, userName: String, alerts: Boolean): String {
    val id = if (alerts) "person_${userId}_alerts" else "person_${userId}_updates"
    val manager = context.getSystemService(NotificationManager::class.java)!!
    if (manager.getNotificationChannel(id) == null) {
        val name = context.getString(if (alerts) R.string.channel_person_alerts else R.string.channel_person_updates, userName)
        val importance = if (alerts) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
        manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }
    return id
}

/** Opens the system settings of one of a person's two channels (see [personChannel]). */
fun openChannelSettings(context: Context, userId: Long, userName: String, alerts: Boolean) {
    context.startActivity(
        Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, personChannel(context, userId, userName, alerts))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
