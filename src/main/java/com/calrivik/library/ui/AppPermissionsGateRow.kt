/*
 * Renders one lazy-list row per index, with the permission's text as headline and a grant button,
 * running its composable body through the composer the list passes in.
 */
package com.calrivik.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.calrivik.findfamily.R

/** A row of the permissions gate (kind 0): the permission at the row's index and a button that asks for it. */
class AppPermissionsGateRow(
    @JvmField val permissions: Any?,
    @JvmField val requestPermission: Any?,
    @JvmField val lambdaId: Byte
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // permissions must be a List with an entry at index, or the cast or lookup throws;
        // toString turns a null entry into "null".
        val permission = (permissions as List<*>)[index].toString()
        // Every row's button gets this same callback, which is given neither the index nor the
        // permission.
        val request = requestPermission as () -> Unit
        // Casting to (Composer, Int) lets the body run on the passed composer; 0 leaves all change
        // flags unknown.
        val row: @Composable () -> Unit = {
            ListItem(
                headlineContent = { Text(permission) },
                trailingContent = { TextButton(onClick = request) { Text(stringResource(R.string.permission_grant)) } },
            )
        }
        (row as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
