/*
 * Runs one of four callbacks chosen by classId. Each case casts the six f$ fields to the types it
 * expects and takes its per-call argument from invoke's input. Case 0 takes a picked file Uri and
 * starts a coroutine on the IO dispatcher. Cases 1 and the else branch draw a border path into a
 * DrawScope, rebuilding an AndroidPath only when its key values change. Case 2 places each
 * Placeable in a box. The cache Refs and path are passed in, so instances given the same Refs
 * share one cached path.
 */
package com.calrivik.library.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.`_access$placeInBox`
import androidx.compose.foundation.style.`StyleOuterNode$$ExternalSyntheticLambda0`
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.room.Room
import io.ktor.client.engine.cio.`UtilsKt$writeBody$2`
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.createInsetRoundedRect
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import org.maplibre.compose.camera.CameraState

// Holds several lambdas in one class; classId selects which body invoke runs.
class BackupButtonsLambda(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Any?,
    @JvmField val `f$3`: Any?,
    @JvmField val `f$4`: Any?,
    @JvmField val `f$5`: Any?,
    @JvmField val classId: Int
) : (Any?) -> Unit {

    /** The offset the cached path of the last case was built with. */
    private var lastOffset = Float.NaN

    /**
     * Builds the placement case (classId 2). Scope is stored in f$1 and measurables in f$2, the
     * same slots case 2 reads them from, so the two places must stay matched.
     */
    constructor(
        placeables: Array<Placeable>,
        measurables: List<*>,
        scope: MeasureScope,
        boxWidth: Ref.IntRef,
        boxHeight: Ref.IntRef,
        policy: BoxMeasurePolicy
    ) : this(placeables, scope, measurables, boxWidth, boxHeight, policy, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (classId) {
            0 -> {
                val scope = `f$0` as CoroutineScope
                val context = `f$1` as Context
                val list = `f$2` as List<*>
                val list2 = `f$3` as List<*>
                val list3 = `f$4` as List<*>
                val map = `f$5` as Map<*, *>
                // A null input does nothing: nothing is logged and no coroutine starts.
                val uri = input as Uri?
                if (uri != null) {
                    Log.d("BackupButtons", "User selected import file: $uri")
                    // The work runs on Dispatchers.IO, not the caller's thread. The block gets the
                    // context, the Uri, the three lists and the map, plus a trailing null.
                    scope.launch(
                        Dispatchers.IO,
                        block = `UtilsKt$writeBody$2`(context, uri, list, list2, list3, map, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            1 -> {
                val request = `f$0` as Request
                val rect = `f$1` as RoundRect
                val lastWidth = `f$2` as Ref.FloatRef
                val cachedPath = `f$3` as Ref.ObjectRef<Any?>
                val path = `f$4` as AndroidPath
                val brush = `f$5` as Brush
                val scope = input as DrawScope
                val method = request.method as `StyleOuterNode$$ExternalSyntheticLambda0`
                var width = method.`f$0`
                // A negative width is clamped to 0, which makes the inner rect the same as the
                // outer one.
                if (width < 0f) {
                    width = 0f
                }
                // When the border covers the whole shape no inner cut-out is needed.
                val filled = width * 2f > min(abs(rect.width), abs(rect.height))
                // Example: width 10 on a 30 by 15 rect gives 20 > 15, so filled is true. The path
                // is rebuilt only when the width differs from the one last built with.
                if (lastWidth.element != width) {
                    path.reset()
                    path.addRoundRect(rect)
                    if (!filled) {
                        val inner = Path()
                        // The inner rect is inset by width on every side, and each corner radius
                        // is shrunk by width through Room.shrink_Kibmq7A.
                        val left = rect.left + width
                        val top = rect.top + width
                        val right = rect.right - width
                        val bottom = rect.bottom - width
                        val topLeft = Room.shrink_Kibmq7A(width, rect.topLeftCornerRadius)
                        val topRight = Room.shrink_Kibmq7A(width, rect.topRightCornerRadius)
                        val bottomLeft = Room.shrink_Kibmq7A(width, rect.bottomLeftCornerRadius)
                        val bottomRight = Room.shrink_Kibmq7A(width, rect.bottomRightCornerRadius)
                        // RoundRect takes its corners in the order top-left, top-right,
                        // bottom-right, bottom-left, which differs from the order the locals are
                        // declared in.
                        inner.addRoundRect(
                            RoundRect(left, top, right, bottom, topLeft, topRight, bottomRight, bottomLeft)
                        )
                        // Subtracting inner from the outer shape leaves a ring width pixels thick.
                        // Path is both the target and the first operand.
                        path.op(path, inner, PathOperation.Difference)
                    }
                    // The path and width are stored only after the build, so a later call with the
                    // same width draws the cached path without rebuilding it.
                    cachedPath.element = path
                    lastWidth.element = width
                }
                scope.drawPath(cachedPath.element as AndroidPath, brush)
            }
            2 -> {
                val placeables = `f$0` as Array<Placeable>
                val measurables = `f$2` as List<*>
                val scope = `f$1` as MeasureScope
                val boxWidth = `f$3` as Ref.IntRef
                val boxHeight = `f$4` as Ref.IntRef
                val policy = `f$5` as BoxMeasurePolicy
                val placementScope = input as Placeable.PlacementScope
                val length = placeables.size
                var index = 0
                var measurableIndex = 0
                // Index and measurableIndex advance together, so each Placeable is paired with the
                // Measurable at the same position. Measurables needs at least as many entries as
                // placeables.
                while (index < length) {
                    val placeable = placeables[index]
                    // The Ref values for box width and height are read at call time, not when this
                    // object was built.
                    `_access$placeInBox`(
                        placementScope,
                        placeable,
                        measurables[measurableIndex] as Measurable,
                        scope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        policy.alignment
                    )
                    index++
                    measurableIndex++
                }
            }
            else -> {
                val state = `f$0` as CameraState
                val lastInset = `f$1` as Ref.FloatRef
                val cachedPath = `f$2` as Ref.ObjectRef<Any?>
                val path = `f$3` as AndroidPath
                val rounded = `f$4` as Outline.Rounded
                val color = `f$5` as SolidColor
                val scope = input as DrawScope
                val projectionState = state.projectionState as () -> Any?
                val width = projectionState() as Dp
                // A width of exactly 0 dp becomes a 1 px stroke. Any other width is converted to
                // pixels and rounded up, so 1.5 px becomes 2.
                val strokeWidth = if (width == Dp(0f)) 1f else ceil(with(scope) { width.toPx() })
                val minDimension = scope.size.minDimension
                val positionState = state.positionState as () -> Any?
                var inset = min(
                    strokeWidth,
                    ceil((minDimension - ceil(with(scope) { (positionState() as Dp).toPx() }) * 2f) / 2f)
                )
                // Inset is the stroke width, capped by half of what is left of the smallest side
                // after removing the rounded position value twice. Example: min side 40, stroke 3,
                // position 0 gives min(3, 20) = 3. A negative cap is clamped to 0.
                if (inset < 0f) {
                    inset = 0f
                }
                val offsetState = state.positionState as () -> Any?
                val offset = ceil(with(scope) { (offsetState() as Dp).toPx() })
                // When the border covers the whole shape no inner cut-out is needed.
                val filled = offset == 0f && inset * 2f > scope.size.minDimension
                // The cache is keyed on the inset and the offset.
                if (lastInset.element != inset || lastOffset != offset) {
                    val roundRect = rounded.roundRect
                    path.reset()
                    // The outer shape is the rounded rect inset by offset and the inner one by
                    // offset plus inset, so the ring is inset pixels wide.
                    path.addRoundRect(createInsetRoundedRect(offset, roundRect))
                    if (!filled) {
                        val inner = Path()
                        inner.addRoundRect(createInsetRoundedRect(offset + inset, roundRect))
                        path.op(path, inner, PathOperation.Difference)
                    }
                    // LastInset is held in a shared Ref, while lastOffset is this instance's own
                    // field. Both must match before the cached path is reused.
                    cachedPath.element = path
                    lastInset.element = inset
                    lastOffset = offset
                }
                scope.drawPath(cachedPath.element as AndroidPath, color)
            }
        }
    }
}
