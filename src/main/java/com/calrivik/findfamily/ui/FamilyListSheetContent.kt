/*
 * Builds the family list sheet's lazy list. FamilyListSheetContent is a one-argument function
 * that, given a LazyListScope, adds four sections from one FamilyListUiState, in the order of its
 * calls. Connected users come first and have no header. Pending requests, temporary links and
 * waypoints each get a header item only when their list is not empty, and their rows follow. The
 * three header lambdas live in file-level variables that are built on first need and then reused
 * by every later call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.findfamily.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.FamilyListUiState
import com.calrivik.library.ui.composableSlot

// The section headers' composable lambdas, each made once.
private var `_lambda$_1829610834`: ComposableLambdaImpl? = null
/**
 * Like the variable above, this one and the next stay null until their section first has entries,
 * and are then kept for good.
 */
private var `_lambda$_1492102377`: ComposableLambdaImpl? = null
private var `lambda$1819871542`: ComposableLambdaImpl? = null

/** The family list sheet's LazyColumn content: connected users, pending requests, temporary links and waypoints. */
internal class FamilyListSheetContent(
    @JvmField val uiState: Any?,
    @JvmField val listActions: Any?
) : Function1<Any?, Any?> {

    /**
     * Takes the LazyListScope to fill and returns Unit. Its two constructor values are typed Any?,
     * so anything other than a FamilyListUiState and a FamilyListActions makes the casts below
     * throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val state = uiState as FamilyListUiState
        val actions = listActions as FamilyListActions
        val content = arg as LazyListScope
        // Three lists are read once up front; awaitingRequestUsers is read just before its own
        // section.
        val connectedUsers = state.connectedUsers
        val waypoints = state.waypoints
        val temporaryLinks = state.temporaryLinks

        // Connected users
        val connectedUsersKeySelector = FamilyListKeySelector(6.toByte())
        // An empty list gives a count of 0, so items adds no rows and the section vanishes without
        // a branch.
        val connectedUsersSize = connectedUsers.size
        val connectedUsersKey = FamilyListItemKey(connectedUsersKeySelector, connectedUsers)
        val connectedUsersType =
            FamilyListContentType(connectedUsers, 0.toByte())
        val connectedUsersContent =
            FamilyListItemContent(connectedUsers, state, actions, 0.toByte())
        // Each section passes its row count, a key built from a selector and the list, a content
        // type, and the row content wrapped as a composable lambda.
        content.items(
            connectedUsersSize,
            connectedUsersKey,
            connectedUsersType,
            composableSlot<@Composable LazyItemScope.(Int) -> Unit>(ComposableLambdaImpl(802480018, true, connectedUsersContent))
        )

        // Users with pending requests, with a header when there are any
        val awaitingRequestUsers = state.awaitingRequestUsers
        if (!awaitingRequestUsers.isEmpty()) {
            // First call builds the header and stores it, and each later call reuses that same
            // instance.
            var header = `_lambda$_1829610834`
            if (header == null) {
                val headerContent = FamilyListHeader(14.toByte())
                header = ComposableLambdaImpl(-1829610834, false, headerContent)
                `_lambda$_1829610834` = header
            }
            content.item(content = composableSlot<@Composable LazyItemScope.() -> Unit>(header))
        }
        val awaitingKeySelector = FamilyListKeySelector(7.toByte())
        val awaitingSize = awaitingRequestUsers.size
        val awaitingKey = FamilyListItemKey(awaitingKeySelector, awaitingRequestUsers)
        val awaitingType =
            FamilyListContentType(awaitingRequestUsers, 3.toByte())
        // Pending users and temporary links both render through FamilyListPendingContent, which
        // gets the actions but not the ui state, unlike the connected and waypoint rows.
        val awaitingContent =
            FamilyListPendingContent(awaitingRequestUsers, actions, 0.toByte())
        content.items(
            awaitingSize,
            awaitingKey,
            awaitingType,
            composableSlot<@Composable LazyItemScope.(Int) -> Unit>(ComposableLambdaImpl(802480018, true, awaitingContent))
        )

        // Temporary links, with a header when there are any
        if (!temporaryLinks.isEmpty()) {
            var header = `_lambda$_1492102377`
            if (header == null) {
                val headerContent = FamilyListHeader(12.toByte())
                header = ComposableLambdaImpl(-1492102377, false, headerContent)
                `_lambda$_1492102377` = header
            }
            content.item(content = composableSlot<@Composable LazyItemScope.() -> Unit>(header))
        }
        val linksKeySelector = FamilyListKeySelector(8.toByte())
        val linksSize = temporaryLinks.size
        val linksKey = FamilyListItemKey(linksKeySelector, temporaryLinks)
        val linksType =
            FamilyListContentType(temporaryLinks, 1.toByte())
        val linksContent =
            FamilyListPendingContent(temporaryLinks, actions, 1.toByte())
        content.items(
            linksSize,
            linksKey,
            linksType,
            composableSlot<@Composable LazyItemScope.(Int) -> Unit>(ComposableLambdaImpl(802480018, true, linksContent))
        )

        // Waypoints, with a header when there are any
        if (!waypoints.isEmpty()) {
            var header = `lambda$1819871542`
            if (header == null) {
                val headerContent = FamilyListHeader(13.toByte())
                header = ComposableLambdaImpl(1819871542, false, headerContent)
                `lambda$1819871542` = header
            }
            content.item(content = composableSlot<@Composable LazyItemScope.() -> Unit>(header))
        }
        val waypointsKeySelector = FamilyListKeySelector(9.toByte())
        val waypointsSize = waypoints.size
        val waypointsKey = FamilyListItemKey(waypointsKeySelector, waypoints)
        val waypointsType =
            FamilyListContentType(waypoints, 2.toByte())
        // Waypoint rows share FamilyListItemContent with the connected users, differing only in
        // the last byte.
        val waypointsContent =
            FamilyListItemContent(waypoints, state, actions, 1.toByte())
        content.items(
            waypointsSize,
            waypointsKey,
            waypointsType,
            composableSlot<@Composable LazyItemScope.(Int) -> Unit>(ComposableLambdaImpl(802480018, true, waypointsContent))
        )
        // Function1 must return a value, and Unit stands for no result.
        return Unit
    }
}
