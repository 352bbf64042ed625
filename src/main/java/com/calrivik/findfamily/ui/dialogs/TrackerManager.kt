package com.calrivik.findfamily.ui.dialogs

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.UserKind
import com.calrivik.findfamily.tracker.PoweredOffKeyStore
import com.calrivik.findfamily.tracker.mintRecoveryKeypair
import com.calrivik.library.util.DataStoreUtils
import java.security.SecureRandom
import kotlin.time.Clock

/** Binds a scanned Bluetooth tracker to this device, for the add-tracker dialog. */
object TrackerManager {
    /**
     * The tracker becomes a [User] of kind [UserKind.TRACKER] named [name], whose id is the device's
     * 48-bit address, and its powered-off keys (a fresh secret and the private key of a newly minted
     * recovery key pair, for the epoch of now) are saved in [PoweredOffKeyStore]. False when it cannot
     * be bound, such as a device that is already bound.
     */
    suspend fun bind(context: Context, device: BluetoothDevice, name: String): Boolean = try {
        val id = device.address.replace(":", "").toLong(16)
        val recovery = mintRecoveryKeypair()
        val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val now = Clock.System.now()
        FindFamilyRepository.get(context).userDao.insert(
            User(name, null, "Unknown Location", false, RequestStatus.MUTUAL_CONNECTION, now, null, id, kind = UserKind.TRACKER)
        )
        PoweredOffKeyStore(DataStoreUtils.getInstance(context, false)).save(id, secret, recovery.kemPrivate, now.epochSeconds)
        true
    } catch (e: Exception) {
        false
    }
}
