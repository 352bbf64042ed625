package com.calrivik.findfamily.ui

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda16`
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.FamilyListUiState
import com.calrivik.findfamily.util.`Platform$$ExternalSyntheticLambda5`
import kotlin.math.MathKt

/** The family list sheet's LazyColumn content: connected users, pending requests, temporary links and waypoints. */
class FamilyListSheetContent(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val state = firstCapture as FamilyListUiState
        val actions = secondCapture as FamilyListActions
        val content = arg as LazyListIntervalContent
        val connectedUsers = state.connectedUsers
        val waypoints = state.waypoints
        val temporaryLinks = state.temporaryLinks

        // Connected users
        val connectedUsersKeySelector = `Platform$$ExternalSyntheticLambda5`(6.toByte())
        val connectedUsersSize = connectedUsers.size
        val connectedUsersKey = `Latch$await$2$2`(connectedUsersKeySelector, connectedUsers, 11.toByte())
        val connectedUsersType =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$3`(connectedUsers, 0.toByte())
        val connectedUsersContent =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$4`(connectedUsers, state, actions, 0.toByte())
        // Sections appear in call order: connected users, pending requests, temporary
        // links, then waypoints, each with its header above it.
        content.items(
            connectedUsersSize,
            connectedUsersKey,
            connectedUsersType,
            ComposableLambdaImpl(802480018, true, connectedUsersContent)
        )

        // Users with pending requests, with a header when there are any
        val awaitingRequestUsers = state.awaitingRequestUsers
        // The header is added only for a non-empty list, but the items call below still
        // runs and adds no rows when the list is empty.
        if (!awaitingRequestUsers.isEmpty()) {
            // The header lambda is built once and kept in a static field; later calls
            // reuse that same instance instead of allocating a new one.
            var header = MathKt.`_lambda$_1829610834`
            if (header == null) {
                val headerContent = `MenuKt$$ExternalSyntheticLambda16`(14.toByte())
                header = ComposableLambdaImpl(-1829610834, false, headerContent)
                MathKt.`_lambda$_1829610834` = header
            }
            LazyListIntervalContent.`item$default`(content, header)
        }
        val awaitingKeySelector = `Platform$$ExternalSyntheticLambda5`(7.toByte())
        val awaitingSize = awaitingRequestUsers.size
        val awaitingKey = `Latch$await$2$2`(awaitingKeySelector, awaitingRequestUsers, 12.toByte())
        val awaitingType =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$3`(awaitingRequestUsers, 3.toByte())
        val awaitingContent =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$8`(awaitingRequestUsers, actions, 0.toByte())
        content.items(
            awaitingSize,
            awaitingKey,
            awaitingType,
            ComposableLambdaImpl(802480018, true, awaitingContent)
        )

        // Temporary links, with a header when there are any
        if (!temporaryLinks.isEmpty()) {
            var header = MathKt.`_lambda$_1492102377`
            if (header == null) {
                val headerContent = `MenuKt$$ExternalSyntheticLambda16`(12.toByte())
                header = ComposableLambdaImpl(-1492102377, false, headerContent)
                MathKt.`_lambda$_1492102377` = header
            }
            LazyListIntervalContent.`item$default`(content, header)
        }
        val linksKeySelector = `Platform$$ExternalSyntheticLambda5`(8.toByte())
        val linksSize = temporaryLinks.size
        val linksKey = `Latch$await$2$2`(linksKeySelector, temporaryLinks, 9.toByte())
        val linksType =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$3`(temporaryLinks, 1.toByte())
        val linksContent =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$8`(temporaryLinks, actions, 1.toByte())
        content.items(
            linksSize,
            linksKey,
            linksType,
            ComposableLambdaImpl(802480018, true, linksContent)
        )

        // Waypoints, with a header when there are any
        if (!waypoints.isEmpty()) {
            var header = MathKt.`lambda$1819871542`
            if (header == null) {
                val headerContent = `MenuKt$$ExternalSyntheticLambda16`(13.toByte())
                header = ComposableLambdaImpl(1819871542, false, headerContent)
                MathKt.`lambda$1819871542` = header
            }
            LazyListIntervalContent.`item$default`(content, header)
        }
        val waypointsKeySelector = `Platform$$ExternalSyntheticLambda5`(9.toByte())
        val waypointsSize = waypoints.size
        val waypointsKey = `Latch$await$2$2`(waypointsKeySelector, waypoints, 10.toByte())
        val waypointsType =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$3`(waypoints, 2.toByte())
        val waypointsContent =
            `FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$4`(waypoints, state, actions, 1.toByte())
        content.items(
            waypointsSize,
            waypointsKey,
            waypointsType,
            ComposableLambdaImpl(802480018, true, waypointsContent)
        )
        return Unit
    }
}
