package androidx.work.impl.model

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.net.Uri
import android.util.Log
import android.view.TextureView
import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material.icons.filled.AddKt
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda16`
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.WeakReference
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.ui.`FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$3`
import com.calrivik.findfamily.ui.`FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$4`
import com.calrivik.findfamily.ui.`FamilyListSheetKt$FamilyListSheet$lambda$0$0$$inlined$items$default$8`
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.FamilyListUiState
import com.calrivik.findfamily.util.PersonActions
import com.calrivik.findfamily.util.`Platform$$ExternalSyntheticLambda5`
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.MapSurfaceHost
import com.calrivik.library.map.SurfaceMapRenderer
import com.calrivik.library.map.`VulkanMapSurfaceKt$$ExternalSyntheticLambda7`
import com.calrivik.library.map.`VulkanMapSurfaceKt$$ExternalSyntheticLambda9`
import com.calrivik.library.map.`VulkanMapSurfaceKt$VulkanMapSurface$6$1$callbacks$1`
import com.calrivik.library.map.`VulkanMapSurfaceKt$VulkanMapSurface$lambda$6$0$$inlined$onDispose$1`
import com.calrivik.library.ui.`AppPermissionsGateKt$$ExternalSyntheticLambda8`
import com.calrivik.library.util.NavBackStack
import kotlin.jvm.JvmClassMappingKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.math.MathKt
import kotlin.text.CharsKt
import kotlinx.coroutines.android.HandlerContext

/**
 * Shared function object: [lambdaId] selects which body runs, and the two captured
 * values are interpreted according to that body.
 */
class WorkTagDaoImplLambda1(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val lambdaId: Byte
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Ids 0 to 15 each pick one body; every other id, including negatives, runs the last
        // branch, which casts its captures to HandlerContext and a Processor callback.
        when (lambdaId.toInt()) {
            0 -> {
                val impl = firstCapture as WorkTagDao_Impl
                val tag = secondCapture as WorkTag
                val connection = arg as SQLiteConnection
                // The insert runs on the connection passed in, so it joins whatever transaction
                // the caller holds on it.
                impl.__insertAdapterOfWorkTag.insert(connection, tag)
                return Unit
            }
            1 -> {
                val impl = firstCapture as WorkNameDao_Impl
                val name = secondCapture as WorkName
                val connection = arg as SQLiteConnection
                impl.__insertAdapterOfWorkName.insert(connection, name)
                return Unit
            }
            2 -> {
                val state = firstCapture as WorkInfo.State
                val id = secondCapture as String
                val connection = arg as SQLiteConnection
                val statement: SQLiteStatement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                val totalChangedRows: Int
                // The finally block closes the statement even when binding or stepping throws, and
                // the exception still reaches the caller.
                try {
                    // The state is stored as the integer from WorkTypeConverters, not as its name,
                    // so reads must convert back the same way.
                    statement.bindLong(1, WorkTypeConverters.stateToInt(state).toLong())
                    statement.bindText(2, id)
                    statement.step()
                    // Read after step() and before close(), so it reports the rows changed by this
                    // UPDATE; an id with no matching row gives 0.
                    totalChangedRows = JvmClassMappingKt.getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                return totalChangedRows
            }
            3 -> {
                val data = firstCapture as Data
                val id = secondCapture as String
                val connection = arg as SQLiteConnection
                val statement: SQLiteStatement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // Output is stored as the serialized bytes of the Data, so readers must
                    // deserialize it with the matching Data format.
                    statement.bindBlob(1, Data.Companion.toByteArrayInternalV1(data))
                    statement.bindText(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            4 -> {
                val impl = firstCapture as WorkSpecDao_Impl
                val spec = secondCapture as WorkSpec
                val connection = arg as SQLiteConnection
                impl.__insertAdapterOfWorkSpec.insert(connection, spec)
                return Unit
            }
            5 -> {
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
            6 -> {
                (firstCapture as PersonActions).setUserSharing(secondCapture as User, arg as Boolean)
                return Unit
            }
            7 -> {
                val stack = firstCapture as NavBackStack
                val state = secondCapture as MutableState<Boolean>
                // true pops the back stack; false leaves the stack alone and sets the flag
                // instead.
                if (arg as Boolean) {
                    stack.pop()
                } else {
                    state.value = true
                }
                return Unit
            }
            8 -> {
                val reference = firstCapture as WeakReference
                val function = secondCapture as Function2<String, String?, Any?>
                val uri = arg as Uri?
                if (uri != null) {
                    var pair: Pair<String, String?>? = null
                    try {
                        // A failed cast, a failed query or a missing column lands in the catch
                        // below, so the callback is skipped and only a log line is left.
                        val cursor: Cursor = (reference.delegate as MainActivity).contentResolver
                            .query(uri, null, null, null)
                        if (cursor.moveToFirst()) {
                            val displayName: String? = cursor.getString(cursor.getColumnIndexOrThrow("display_name"))
                            val photoColumn = cursor.getColumnIndexOrThrow("photo_uri")
                            // The photo is optional: a null column gives a null second value,
                            // while the name must be present.
                            val photoUri = if (cursor.isNull(photoColumn)) null else cursor.getString(photoColumn)
                            cursor.close()
                            // A first row whose display name is null produces no callback.
                            if (displayName != null) {
                                pair = Pair(displayName, photoUri)
                            }
                        } else {
                            cursor.close()
                        }
                    } catch (e: Exception) {
                        Log.e("Platform", "Error querying contact from picker URI: $uri", e)
                    }
                    if (pair != null) {
                        // Called outside the try, so an exception from the callback propagates
                        // instead of being logged as a query error.
                        function.invoke(pair.first, pair.second)
                    }
                }
                return Unit
            }
            9 -> {
                val state = firstCapture as CameraState
                val renderer = secondCapture as SurfaceMapRenderer
                state.labelQueryProvider = `VulkanMapSurfaceKt$$ExternalSyntheticLambda7`(renderer, 0.toByte())
                state.markerPickProvider = `VulkanMapSurfaceKt$$ExternalSyntheticLambda7`(renderer, 1.toByte())
                // Both providers are set before the handle is returned, so they are in place for
                // as long as that handle is held.
                return `AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`(state, 14.toByte())
            }
            10 -> {
                val owner = firstCapture as LifecycleOwner
                val renderer = secondCapture as SurfaceMapRenderer
                val observer = `VulkanMapSurfaceKt$$ExternalSyntheticLambda9`(renderer, 0.toByte())
                // The same observer is given to the returned handle, so it is the exact instance
                // that was registered.
                owner.lifecycle.addObserver(observer)
                return `VulkanMapSurfaceKt$VulkanMapSurface$lambda$6$0$$inlined$onDispose$1`(owner, observer, renderer, 0.toByte())
            }
            11 -> {
                val context = firstCapture as Context
                val renderer = secondCapture as SurfaceMapRenderer
                val callbacks = `VulkanMapSurfaceKt$VulkanMapSurface$6$1$callbacks$1`(renderer)
                // The returned handle holds this context and these callbacks, matching the
                // registration made here.
                context.registerComponentCallbacks(callbacks)
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(context, callbacks, 9.toByte())
            }
            12 -> {
                val context = firstCapture as Context
                val host = secondCapture as MapSurfaceHost
                val view = TextureView(context)
                // Marks the view content as opaque, so nothing behind the view is blended through
                // it.
                view.setOpaque(true)
                // The host receives this view's surface texture callbacks, so it sees when the
                // surface becomes available or is destroyed.
                view.setSurfaceTextureListener(host)
                return view
            }
            13 -> {
                val owner = firstCapture as LifecycleOwner
                val state = secondCapture as ParcelableSnapshotMutableIntState
                val observer = `VulkanMapSurfaceKt$$ExternalSyntheticLambda9`(state, 4.toByte())
                // The returned handle receives the same owner and observer that were registered
                // here.
                owner.lifecycle.addObserver(observer)
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(owner, observer, 10.toByte())
            }
            14 -> {
                val list = firstCapture as List<*>
                val function = secondCapture as Function0<*>
                val content = arg as LazyListIntervalContent
                val size = list.size
                val itemContent = `AppPermissionsGateKt$$ExternalSyntheticLambda8`(list, function, 0.toByte())
                // Items are added by count alone, with no key or content type, so rows are
                // identified only by position.
                LazyListIntervalContent.`items$default`(content, size, ComposableLambdaImpl(422778788, true, itemContent))
                return Unit
            }
            15 -> {
                val context = firstCapture as Context
                val onResult = secondCapture as Function1<Boolean, Any?>
                val results = arg as Map<*, *>
                // all() on an empty map is true, so an empty result counts as fully granted and
                // never opens settings.
                val allGranted = results.values.all { it as Boolean }
                if (!allGranted) {
                    // Find the hosting activity, if any
                    var activity: Activity? = null
                    var current: Context = context
                    // Unwraps ContextWrapper layers until an Activity turns up; if the chain ends
                    // at a non-wrapper first, activity stays null.
                    while (current is ContextWrapper) {
                        if (current is Activity) {
                            activity = current
                            break
                        }
                        current = current.baseContext
                    }
                    // A denied permission without a rationale to show can only be granted in settings
                    if (!results.isEmpty()) {
                        for (entry in results.entries) {
                            val permission = entry.key as String
                            // With no Activity found, any denied permission counts as having no
                            // rationale, so settings open for every denial.
                            if (!(entry.value as Boolean) &&
                                (activity == null || !CharsKt.shouldShowRequestPermissionRationale(activity, permission))
                            ) {
                                AddKt.openAppSettings(context)
                                // Stops after the first match so settings open at most once per
                                // result.
                                break
                            }
                        }
                    }
                }
                // Always reported, even after settings were opened, with false whenever any
                // permission was denied.
                onResult.invoke(allGranted)
                return Unit
            }
            else -> {
                val context = firstCapture as HandlerContext
                val block = secondCapture as `Processor$$ExternalSyntheticLambda2`
                // Removes only pending posts of this exact block on the handler; a block that has
                // already run is not affected.
                context.handler.removeCallbacks(block)
                return Unit
            }
        }
    }
}
