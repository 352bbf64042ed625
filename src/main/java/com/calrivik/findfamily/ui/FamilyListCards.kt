/*
 * Builds the family list's pieces: a kind byte picks each item's string key and each section
 * header's text, and the key is looked up by LazyList index through the item list. The place and
 * link cards are ordinary composables, while the request card drives the Composer itself inside a
 * restart group and skips work when neither parameter changed. Header and request card cast a
 * composable lambda to its (Composer, Int) form and call it with the caller's composer.
 */
package com.calrivik.findfamily.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.TemporaryLink
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.library.ui.composableSlot
import com.calrivik.library.ui.rememberComposableLambda
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** The family list's item key by kind: 6 and 7 users, 8 temporary links, 9 waypoints; unique across the sections. */
class FamilyListKeySelector(private val kind: Byte) : (Any?) -> Any {
    /**
     * With the prefixes, user 5 gives "user:5" and waypoint 5 gives "waypoint:5", so the ids
     * cannot clash. Any kind other than 6, 7 and 8 is read as a waypoint, and an item of another
     * type throws ClassCastException.
     */
    override fun invoke(item: Any?): Any = when (kind.toInt()) {
        6, 7 -> "user:" + (item as User).id
        8 -> "link:" + (item as TemporaryLink).id
        else -> "waypoint:" + (item as Waypoint).id
    }
}

/** The key of the item at an index of [items]. */
class FamilyListItemKey(private val selector: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    /**
     * The index must lie within items, else get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = selector(items[index])
}

/** A section header of the family list by kind: 14 pending requests, 12 temporary links, 13 places. */
class FamilyListHeader(private val kind: Byte) : Function3<Any?, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Any kind other than 14 and 12 shows the places header.
        val text = when (kind.toInt()) {
            14 -> R.string.header_pending_requests
            12 -> R.string.header_temporary_links
            else -> R.string.header_places
        }
        // Calling the cast lambda with the caller's composer and change bits emits the text into
        // the caller's group.
        val content: @Composable () -> Unit = {
            Text(stringResource(text), Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
        }
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/** A place with the names of the people there; a tap edits it. */
@Composable
fun WaypointCard(waypoint: Waypoint, userNames: List<String>, onClick: () -> Unit) {
    // The whole card is the click target. The range shows only while no one is there, truncated by
    // toInt, so 150.7 shows as 150.
    Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp).clickable(onClick = onClick)) {
        ListItem(
            headlineContent = { Text(waypoint.name) },
            supportingContent = { Text(if (userNames.isEmpty()) stringResource(R.string.waypoint_range, waypoint.range.toInt()) else userNames.joinToString()) },
        )
    }
}

/** A temporary link with its end time, to copy or delete. */
@Composable
fun TemporaryLinkCard(link: TemporaryLink, onCopy: () -> Unit, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        // The end time is shown in the device's time zone, and take(5) cuts "14:30:15" to "14:30".
        ListItem(
            headlineContent = { Text(link.name) },
            supportingContent = {
                val end = link.deleteAt.toLocalDateTime(TimeZone.currentSystemDefault())
                Text(stringResource(R.string.link_until, end.date.toString() + " " + end.time.toString().take(5)))
            },
            trailingContent = {
                Row {
                    // Unlike the place card, this card has no click of its own; only its two
                    // buttons act.
                    TextButton(onClick = onCopy) { Text(stringResource(R.string.copy)) }
                    TextButton(onClick = onDelete) { Text(stringResource(R.string.delete)) }
                }
            },
        )
    }
}

/**
 * An incoming request: "request from <id>" with an accept button. Lowered, with
 * [FamilyListSheetSlot] kind 0 as its restart block.
 */
@Suppress("UNCHECKED_CAST")
fun AwaitingRequestCard(userId: Long, onAccept: Function0<Unit>, composer: Composer, changed: Int) {
    // endRestartGroup must close this group on both branches below.
    val c = composer.startRestartGroup(-1360546154)
    var dirty = changed
    // Each parameter has its own change slot: 4 or 32 mean changed, 2 or 16 unchanged. A slot the
    // caller already filled is kept; with changed 0, a new userId and the same onAccept give dirty
    // 4 + 16 = 20.
    if ((changed and 6) == 0) dirty = dirty or (if (c.changed(userId)) 4 else 2)
    if ((changed and 48) == 0) dirty = dirty or (if (c.changedInstance(onAccept)) 32 else 16)
    // Skips only when both slots read unchanged: dirty 18 (2 + 16) masks to 18 and skips, while 20
    // masks to 16 and runs.
    if (c.shouldExecute((dirty and 19) != 18, dirty and 1)) {
        val item = composableSlot<@Composable ColumnScope.() -> Unit>(rememberComposableLambda(-1195498350, FabMenuItemLambda(1, userId, onAccept), c))
        // A tap anywhere on the card calls onAccept.
        val card: @Composable () -> Unit = { Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp).clickable(onClick = onAccept), content = item) }
        (card as (Composer, Int) -> Unit).invoke(c, 0)
    } else {
        // Nothing changed, so the group's earlier output is kept.
        c.skipToGroupEnd()
    }
    // endRestartGroup gives null when no restart scope is needed, hence the ?. call; the block
    // takes the original changed, not dirty.
    c.endRestartGroup()?.updateScope(FamilyListSheetSlot(userId, onAccept, changed, 0) as (Composer, Int) -> Unit)
}
