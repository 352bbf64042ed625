/*
 * Keeps a Quick Settings tile in step with LocationSharingService's collecting state: when
 * listening starts or the tile is added, it reads the state and shows the tile as active or
 * inactive, and a click flips sharing. All work runs in coroutines on one main-thread scope, which
 * onDestroy cancels.
 */
package com.calrivik.findfamily.service

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SharingTileService : TileService() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later callbacks.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onStartListening() {
        super.onStartListening()
        scope.launch {
            val enabled = LocationSharingService.isCollecting(this@SharingTileService)
            qsTile?.apply {
                state = if (enabled) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
                updateTile()
            }
        }
    }

    override fun onClick() {
        super.onClick()
        scope.launch {
            // The new value comes from a fresh read, not the tile's shown state: collecting true
            // gives turnOn false and an inactive tile.
            val turnOn = !LocationSharingService.isCollecting(this@SharingTileService)
            LocationSharingService.setSharing(this@SharingTileService, turnOn)
            // When qsTile is null, the tile update is skipped.
            qsTile?.apply {
                state = if (turnOn) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
                updateTile()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onTileAdded() {
        super.onTileAdded()
        scope.launch {
            val enabled = LocationSharingService.isCollecting(this@SharingTileService)
            qsTile?.apply {
                state = if (enabled) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
                updateTile()
            }
        }
    }
}
