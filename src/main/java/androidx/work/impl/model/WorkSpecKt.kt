/*
 * Collects small list helpers, a UTF-8 byte test, a text-range adjustment for deletions and a
 * WorkSpec id helper. The functions keep no shared state; the only links are that binarySearch
 * calls rangeCheck and build finishes a builder made by createListBuilder.
 */
@file:JvmName("WorkSpecKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.work.impl.model

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextRange
import kotlin.collections.ArrayAsCollection
import kotlin.collections.builders.ListBuilder
import kotlin.comparisons.compareValues
import java.util.Collections

// Cached navigation icon vector.
@JvmField
var _navigation: ImageVector? = null

fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
    val tmp0_if = elements.size == 0
    return if (tmp0_if) ArrayList() else ArrayList(ArrayAsCollection(elements, true))
}

fun <E> createListBuilder(): ListBuilder<E> {
    return ListBuilder(10)
}

fun <T> listOf(element: T): List<T> {
    return Collections.singletonList(element)
}

fun <T> listOf(vararg elements: T): List<T> {
    val tmp0_if = elements.size > 0
    return if (tmp0_if) elements.asList() else emptyList()
}

/**
 * Signed bytes -128..-65 are 0x80..0xBF, the UTF-8 continuation range, so any larger value starts
 * a character.
 */
fun isNotTrailingByte(byte: Byte): Boolean {
    return byte > -65
}

/**
 * Empty and one-element lists become the shared empty list or a singleton; larger lists are
 * returned unchanged.
 */
fun <T> optimizeReadOnlyList(readOnlyStateEntryList: List<T>): List<T> {
    return when (readOnlyStateEntryList.size) {
        0 -> emptyList()
        1 -> listOf(readOnlyStateEntryList[0])
        else -> readOnlyStateEntryList
    }
}

/**
 * Shifts or shrinks this range so it stays valid once the text in deleted is removed.
 */
fun TextRange.updateRangeAfterDelete(deleted: TextRange): TextRange {
    var newMin = min
    var newMax = max
    // Non-short-circuit check whether the deleted range overlaps this one.
    if ((deleted.min < max) and (min < deleted.max)) {
        // A fully covered range collapses to the deletion start: [4,6) deleting [2,8) gives [2,2).
        if (deleted.contains(this)) {
            newMin = deleted.min
            newMax = newMin
        } else if (contains(deleted)) {
            // A deletion inside this range shortens it: [2,8) deleting [4,6) gives [2,6).
            newMax -= deleted.length
        } else {
            val deletedMin = deleted.min
            // On partial overlap, [2,8) deleting [6,10) becomes [2,6), and [5,10) deleting [3,7)
            // becomes [3,6).
            if (newMin >= deleted.max || deletedMin > newMin) {
                newMax = deleted.min
            } else {
                newMin = deleted.min
                newMax -= deleted.length
            }
        }
    } else if (newMax > deleted.min) {
        newMin -= deleted.length
        newMax -= deleted.length
    }
    return TextRange(newMin, newMax)
}

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

fun <T> mutableListOf(vararg elements: T): ArrayList<T> {
    val tmp0_if = elements.size == 0
    return if (tmp0_if) ArrayList() else ArrayList(ArrayAsCollection(elements, true))
}

fun WorkSpec.generationalId(): WorkGenerationalId {
    return WorkGenerationalId(id, generation)
}

/**
 * Marks the builder read-only, so later writes fail, and checkIsMutable rejects a second build; an
 * empty builder yields the shared empty instance.
 */
fun build(builder: ListBuilder<*>): ListBuilder<*> {
    builder.checkIsMutable()
    builder.isReadOnly = true
    val tmp0_if = builder.size > 0
    return if (tmp0_if) builder else ListBuilder.Empty
}

fun getLastIndex(list: List<*>): Int {
    return list.size - 1
}

/**
 * Returns the index of a match, or -(insertion point + 1) when absent; compareValues orders null
 * before any value.
 */
fun <T : Comparable<T>> binarySearch(list: ArrayList<T?>, element: T?): Int {
    val size = list.size
    rangeCheck(list.size, toIndex = size)
    var low = 0
    var high = size - 1
    while (low <= high) {
        // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
        val mid = (low + high) ushr 1
        val cmp = compareValues(list[mid], element)
        when {
            cmp < 0 -> low = mid + 1
            cmp <= 0 -> return mid
            else -> high = mid - 1
        }
    }
    return -(low + 1)
}

fun rangeCheck(size: Int, toIndex: Int) {
    if (toIndex >= 0) {
        if (toIndex <= size) {
            return
        }
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
    throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
}

fun getIndices(collection: Collection<*>): IntRange {
    return IntRange(0, collection.size - 1)
}
