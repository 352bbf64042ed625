@file:JvmName("DependencyDaoKt")

package androidx.work.impl.model

import android.graphics.Paint
import android.text.Layout
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.math.abs

@JvmField
var _link: ImageVector? = null

@Volatile
@JvmField
var defaultRecursionLimit = 100

/**
 * Zigzag decode maps 0, 1, 2, 3 to 0, -1, 1, -2. For n = 3, (3 ushr 1) = 1 and -(3 and 1) = -1, so
 * 1 xor -1 = -2. ushr keeps the sign bit from spreading into the shifted value.
 */
fun decodeZigZag32(n: Int): Int = (n ushr 1) xor -(n and 1)

/**
 * The 64-bit form of the same mapping. The 1L mask keeps the whole expression in Long.
 */
fun decodeZigZag64(n: Long): Long = (n ushr 1) xor -(n and 1L)

// Collects every work id that depends, directly or transitively, on the given id.
fun getAllDependentWork(dao: DependencyDao_Impl, id: String): List<String> {
    // The set keeps each dependent id once, in the order it was first reached, and only an id met
    // for the first time is expanded. The start id is not added unless a dependency path leads back
    // to it.
    val result = LinkedHashSet<String>()
    val pending = ArrayList(dao.getDependentWorkIds(id))
    while (pending.isNotEmpty()) {
        // Taking from the end makes the walk depth-first and avoids shifting the list. With no
        // dependents the loop never runs and the result is empty.
        val next = pending.removeAt(pending.lastIndex)
        if (result.add(next)) pending.addAll(dao.getDependentWorkIds(next))
    }
    return result.toList()
}

/**
 * Applies only to an ellipsized left-to-right line that starts before the layout's left edge. In
 * every other case the result is 0.
 */
fun getEllipsizedLeftPadding(layout: Layout, lineIndex: Int, paint: Paint): Float {
    val lineLeft = layout.getLineLeft(lineIndex)
    if (layout.getEllipsisCount(lineIndex) > 0 &&
        layout.getParagraphDirection(lineIndex) == Layout.DIR_LEFT_TO_RIGHT &&
        lineLeft < 0f
    ) {
        val ellipsisStart =
            layout.getPrimaryHorizontal(layout.getLineStart(lineIndex) + layout.getEllipsisStart(lineIndex))
        // This is the visible text plus the ellipsis glyph. With width 100, lineLeft -20,
        // ellipsisStart 60 and an ellipsis 10 wide, textWidth = 10 + 80 = 90. The result is (100 -
        // 90) + 20 = 30, or 5 + 20 = 25 when centered.
        val textWidth = paint.measureText("\u2026") + (ellipsisStart - lineLeft)
        return when (layout.getParagraphAlignment(lineIndex)) {
            Layout.Alignment.ALIGN_CENTER -> (layout.width - textWidth) / 2f + abs(lineLeft)
            else -> (layout.width - textWidth) + abs(lineLeft)
        }
    }
    return 0f
}

/**
 * This mirrors the left-side case for right-to-left lines that run past the layout's right edge.
 */
fun getEllipsizedRightPadding(layout: Layout, lineIndex: Int, paint: Paint): Float {
    if (layout.getEllipsisCount(lineIndex) > 0 &&
        layout.getParagraphDirection(lineIndex) == Layout.DIR_RIGHT_TO_LEFT &&
        layout.width < layout.getLineRight(lineIndex)
    ) {
        val ellipsisStart =
            layout.getPrimaryHorizontal(layout.getLineStart(lineIndex) + layout.getEllipsisStart(lineIndex))
        // With width 100, lineRight 120, ellipsisStart 40 and an ellipsis 10 wide, textWidth = 90.
        // The result is -20 - 10 = -30, or -20 - 5 = -25 when centered.
        val textWidth = paint.measureText("\u2026") + (layout.getLineRight(lineIndex) - ellipsisStart)
        return when (layout.getParagraphAlignment(lineIndex)) {
            Layout.Alignment.ALIGN_CENTER ->
                (layout.width - layout.getLineRight(lineIndex)) - (layout.width - textWidth) / 2f
            else -> (layout.width - layout.getLineRight(lineIndex)) - (layout.width - textWidth)
        }
    }
    return 0f
}
