/*
 * Runs one of several small actions chosen by the id given at construction, with both captured
 * values fixed for the life of the object. Ids 0, 1 and 4 insert a captured row through the
 * captured DAO's insert adapter. Ids 2 and 3 run an UPDATE on workspec for the captured id. In
 * each of these the SQLiteConnection arrives as the invoke argument, so the caller chooses the
 * connection. The last branch ignores its argument and cancels a pending handler callback.
 */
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

    /**
     * Each `as` cast throws ClassCastException if the captures or the argument do not match the
     * types the selected body expects. Id 2 returns an Int, and every other branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Ids 0 to 4 each pick one body; every other id, including negatives, runs the last
        // branch, which casts its captures to HandlerContext and a Processor callback.
        when (lambdaId.toInt()) {
            // Writes the captured WorkTag through the tag DAO's insert adapter on the connection
            // passed in.
            0 -> {
                val impl = firstCapture as WorkTagDao_Impl
                val tag = secondCapture as WorkTag
                val connection = arg as SQLiteConnection
                impl.__insertAdapterOfWorkTag.insert(connection, tag)
                return Unit
            }
            // Same pattern as id 0, for a WorkName through the name DAO's adapter.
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
                // Placeholders are 1-based: index 1 takes the state and index 2 takes the work id.
                val statement: SQLiteStatement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                val totalChangedRows: Int
                try {
                    // The enum is mapped to its integer code by WorkTypeConverters.stateToInt and
                    // widened to Long because bindLong takes a Long.
                    statement.bindLong(1, WorkTypeConverters.stateToInt(state).toLong())
                    statement.bindText(2, id)
                    statement.step()
                    // The count is read right after step while the statement is still open, so it
                    // belongs to this UPDATE.
                    totalChangedRows = JvmClassMappingKt.getTotalChangedRows(connection)
                } finally {
                    // Closing in finally releases the statement even when a bind or step throws.
                    // In that case the exception propagates and no count is returned.
                    statement.close()
                }
                // This is the only branch with a result other than Unit, so callers using id 2 get
                // the changed-row count boxed as Any?.
                return totalChangedRows
            }
            3 -> {
                val data = firstCapture as Data
                val id = secondCapture as String
                val connection = arg as SQLiteConnection
                val statement: SQLiteStatement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // Data is serialized by toByteArrayInternalV1 and stored as a blob in the
                    // output column.
                    statement.bindBlob(1, Data.Companion.toByteArrayInternalV1(data))
                    statement.bindText(2, id)
                    // No row count is read here, so the branch returns Unit whether or not any row
                    // had the id.
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            // Same insert pattern as ids 0 and 1, for a whole WorkSpec row through the spec DAO's
            // adapter.
            4 -> {
                val impl = firstCapture as WorkSpecDao_Impl
                val spec = secondCapture as WorkSpec
                val connection = arg as SQLiteConnection
                impl.__insertAdapterOfWorkSpec.insert(connection, spec)
                return Unit
            }
            else -> {
                val context = firstCapture as HandlerContext
                val block = secondCapture as `Processor$$ExternalSyntheticLambda2`
                // Removes pending posts of this exact callback object from the handler behind the
                // HandlerContext. The invoke argument plays no part here.
                context.handler.removeCallbacks(block)
                return Unit
            }
        }
    }
}
