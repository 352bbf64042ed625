package com.calrivik.findfamily.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.BatteryManager
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.util.LocationProviderStatus
import com.calrivik.findfamily.util.UwbSessionManager
import com.calrivik.findfamily.util.Networking
import com.calrivik.findfamily.util.sendLocation
import com.calrivik.findfamily.util.personChannel
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlin.time.Instant

/**
 * The foreground location service. While it runs it takes this device's fixes from the network
 * provider (GPS where that is off), stores them and hands each to the live sending; after each fix
 * and once a minute it runs the due automatic sharing toggles and no-show alerts.
 */
class LocationSharingService : Service(), LocationListener {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Fixes, and null for a minute's tick, handled one after another.
    private val events = Channel<Location?>(Channel.UNLIMITED)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        running = true
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.location_sharing), NotificationManager.IMPORTANCE_LOW)
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_location_sharing)
            .setContentTitle(getString(R.string.location_sharing))
            .setOngoing(true)
            .build()
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        val locationManager = getSystemService(LocationManager::class.java)!!
        val gps = !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        LocationProviderStatus._usingGpsFallback.value = gps
        locationManager.requestLocationUpdates(
            if (gps) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER,
            INTERVAL_MS, 0f, this, Looper.getMainLooper()
        )
        // The UWB manager answers ranging requests while the program runs (see the log in
        // ui/UwbRangingStart.kt).
        UwbSessionManager.init(this)
        scope.launch {
            for (location in events) {
                if (location != null) handleFix(location)
                runDue()
            }
        }
        scope.launch {
            while (true) {
                events.send(null)
                delay(INTERVAL_MS)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onLocationChanged(location: Location) {
        events.trySend(location)
    }

    override fun onDestroy() {
        getSystemService(LocationManager::class.java)!!.removeUpdates(this)
        scope.cancel()
        running = false
        super.onDestroy()
    }

    /** Stores this device's fix, offers it to sending and flips the sharing toggles tied to arrival at a place. */
    private suspend fun handleFix(location: Location) {
        val repository = FindFamilyRepository.get(this)
        val battery = getSystemService(BatteryManager::class.java)!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        val value = LocationValue(
            Networking.userid, Coord(location.latitude, location.longitude), location.speed, location.accuracy,
            Instant.fromEpochMilliseconds(location.time), battery.toFloat(), Clock.System.now(), LocationSource.LIVE,
        )
        repository.locationValueDao.upsert(value)
        Networking.sendLocation(value)
        val waypoints = repository.waypointDao.getAll()
        for (user in repository.getAllUsers()) {
            val place = waypoints.firstOrNull { it.id == user.sharingAutoToggleWaypointId } ?: continue
            if (inside(value.coord, place)) {
                repository.userDao.upsert(user.copy(sendingEnabled = !user.sendingEnabled, sharingAutoToggleWaypointId = null))
            }
        }
    }

    /**
     * Flips the sharing of people whose toggle time has come, and posts each due no-show alert whose
     * person was not at the place (or at any place) by its expected time plus grace, once.
     */
    private suspend fun runDue() {
        val repository = FindFamilyRepository.get(this)
        val now = Clock.System.now()
        repository.noShowAlertDao.toggleUserSending(now.toEpochMilliseconds())
        val due = repository.noShowAlertDao.getDue(now.epochSeconds)
        if (due.isEmpty()) return
        val waypoints = repository.waypointDao.getAll()
        for (alert in due) {
            val deadline = alert.expectedAt + alert.grace
            val last = repository.locationValueDao.getForUser(alert.watchedUserId)
                .filter { it.timestamp <= deadline }.maxByOrNull { it.timestamp }
            val places = waypoints.filter { alert.waypointId == null || it.id == alert.waypointId }
            val arrived = last != null && places.any { inside(last.coord, it) }
            if (repository.noShowAlertDao.markFired(alert.id) == 1 && !arrived) {
                val user = repository.userDao.getById(alert.watchedUserId) ?: continue
                val place = places.singleOrNull()
                val text = if (alert.waypointId == null || place == null) getString(R.string.noshow_not_arrived_any, user.name)
                    else getString(R.string.noshow_not_arrived, user.name, place.name)
                val notification = NotificationCompat.Builder(this, personChannel(this, user.id, user.name, true))
                    .setSmallIcon(R.drawable.ic_location_sharing)
                    .setContentTitle(text)
                    .setAutoCancel(true)
                    .build()
                getSystemService(NotificationManager::class.java)!!.notify(NOSHOW_TAG, alert.id.toInt(), notification)
            }
        }
    }

    private fun inside(coord: Coord, place: Waypoint): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(coord.lat, coord.lon, place.coord.lat, place.coord.lon, distance)
        return distance[0] <= place.range
    }

    companion object {
        private const val CHANNEL_ID = "location_sharing"
        private const val NOTIFICATION_ID = 1
        private const val INTERVAL_MS = 60_000L
        private const val SHARING_KEY = "location_sharing"
        private const val NOSHOW_TAG = "noshow"

        @Volatile
        private var running = false

        /** Whether the service runs and collects this device's fixes. */
        suspend fun isCollecting(context: Context): Boolean = running

        /** Starts or stops the service and remembers the choice. */
        suspend fun setSharing(context: Context, enabled: Boolean) {
            DataStoreUtils.getInstance(context, false).setBoolean(SHARING_KEY, enabled)
            val intent = Intent(context, LocationSharingService::class.java)
            if (enabled) ContextCompat.startForegroundService(context, intent) else context.stopService(intent)
        }

        /** Whether sharing was last turned on (the choice [setSharing] remembers). */
        suspend fun isSharingOn(context: Context): Boolean = DataStoreUtils.getInstance(context, false).getBooleanAwait(SHARING_KEY, false)
    }
}
