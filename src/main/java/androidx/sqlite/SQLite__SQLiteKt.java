/*
 * Groups unrelated static helpers: matching shape features between two lists by nearest midpoint,
 * building text layout constraints, making a serializer accept null, and raising SQLite errors.
 * doMapping calls featureDistSquared for every comparison. The other helpers stand alone and share
 * no state.
 */
package androidx.sqlite;

import android.database.SQLException;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Constraints$Companion;
import androidx.graphics.shapes.Cubic;
import androidx.graphics.shapes.Feature;
import androidx.graphics.shapes.Feature$Corner;
import androidx.graphics.shapes.ProgressableFeature;
import androidx.work.impl.model.WorkSpecKt;


import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.NullableSerializer;

import okio.Path$$ExternalSyntheticBUOutline0;

public abstract class SQLite__SQLiteKt {
    /**
     * Maps each feature of features1, in order, to a feature of features2. The chosen indices move
     * forward around features2 as a ring and never reach the first match again. The result has
     * size1 entries.
     */
    public static final ArrayList doMapping(ListBuilder features1, ListBuilder features2) {
        IntProgressionIterator iterator = (IntProgressionIterator) WorkSpecKt.getIndices(features2).iterator();
        // An empty features2 has no candidates, so control goes to the final branch, which returns
        // null.
        if (iterator.hasNext) {
            // Find the feature of the second list closest to the first feature of the first list
            int bestIndex = iterator.nextInt();
            if (iterator.hasNext) {
                float bestDistance = featureDistSquared(((ProgressableFeature) features1.get(0)).feature,
                        ((ProgressableFeature) features2.get(bestIndex)).feature);
                do {
                    int candidate = iterator.nextInt();
                    float distance = featureDistSquared(((ProgressableFeature) features1.get(0)).feature,
                            ((ProgressableFeature) features2.get(candidate)).feature);
                    // The comparison is strict, so on equal distances the earlier index is kept.
                    if (Float.compare(bestDistance, distance) > 0) {
                        bestIndex = candidate;
                        bestDistance = distance;
                    }
                } while (iterator.hasNext);
            }
            int size1 = features1.getSize();
            int size2 = features2.getSize();
            ArrayList result = WorkSpecKt.mutableListOf(new ProgressableFeature[]{(ProgressableFeature) features2.get(bestIndex)});
            // lastIndex is never reduced modulo size2, so it keeps growing; reads wrap with %
            // size2.
            int lastIndex = bestIndex;
            for (int index = 1; index < size1; index++) {
                // Search forward (wrapping around) from the previous match, leaving room for the remaining features
                int end = bestIndex - (size1 - index);
                // bestIndex minus the remaining count is always below lastIndex, so size2 is
                // always added. For example, with size1=3, size2=5 and bestIndex=2: at index 1 the
                // range is 3..5, and after picking 4 the range at index 2 is 5..6, which reads
                // slots 0 and 1.
                if (end <= lastIndex) {
                    end += size2;
                }
                IntProgressionIterator rangeIterator = (IntProgressionIterator) new IntRange(++lastIndex, end, 1).iterator();
                // The range is empty when the slots left cannot fit the features that remain, for
                // example when size1 exceeds size2. The method then returns null.
                if (!rangeIterator.hasNext) {
                    Path$$ExternalSyntheticBUOutline0.m$2();
                    return null;
                }
                lastIndex = rangeIterator.nextInt();
                if (rangeIterator.hasNext) {
                    float bestDistance = featureDistSquared(((ProgressableFeature) features1.get(index)).feature,
                            ((ProgressableFeature) features2.get(lastIndex % size2)).feature);
                    do {
                        int candidate = rangeIterator.nextInt();
                        float distance = featureDistSquared(((ProgressableFeature) features1.get(index)).feature,
                                ((ProgressableFeature) features2.get(candidate % size2)).feature);
                        if (Float.compare(bestDistance, distance) > 0) {
                            lastIndex = candidate;
                            bestDistance = distance;
                        }
                    } while (rangeIterator.hasNext);
                }
                result.add(features2.get(lastIndex % size2));
            }
            return result;
        }
        Path$$ExternalSyntheticBUOutline0.m$2();
        return null;
    }

    /**
     * Returns the squared distance between the midpoints of two features' start and end anchors.
     * Both cubic lists must be non-empty, because first and last throw on an empty list.
     */
    public static final float featureDistSquared(Feature feature, Feature feature2) {
        List cubics = feature.cubics;
        List cubics2 = feature2.cubics;
        if ((feature instanceof Feature$Corner) && (feature2 instanceof Feature$Corner) && ((Feature$Corner) feature).convex != ((Feature$Corner) feature2).convex) {
            // Corners of opposite convexity get the largest float, so any finite distance beats
            // them in doMapping's strict comparison.
            return Float.MAX_VALUE;
        }
        // Compare the midpoints between the start and end anchors of each feature
        float x1 = (((Cubic) CollectionsKt.first(cubics)).points[0] + ((Cubic) CollectionsKt.last(cubics)).getAnchor1X()) / 2.0f;
        float y1 = (((Cubic) CollectionsKt.first(cubics)).points[1] + ((Cubic) CollectionsKt.last(cubics)).getAnchor1Y()) / 2.0f;
        float x2 = (((Cubic) CollectionsKt.first(cubics2)).points[0] + ((Cubic) CollectionsKt.last(cubics2)).getAnchor1X()) / 2.0f;
        float y2 = (((Cubic) CollectionsKt.first(cubics2)).points[1] + ((Cubic) CollectionsKt.last(cubics2)).getAnchor1Y()) / 2.0f;
        float dx = x1 - x2;
        float dy = y1 - y2;
        // For example, midpoints (0,0) and (3,4) give 9+16=25.
        return (dy * dy) + (dx * dx);
    }

    /**
     * Builds constraints with zero minimum width and height and the maximum height of j. The
     * maximum width is a fixed width when min equals max; otherwise it is f rounded up to pixels
     * and clamped to that range. Example: min 0, bounded max 100, f=40.2 gives 41.
     */
    public static final long finalConstraints_tfFHcEY(long j, boolean z, int i, float f) {
        int maxWidth_impl;
        // The bounded maximum is used only when z is true or i is 2, 4 or 5 and j bounds the
        // width. Otherwise the width is unlimited.
        if ((!z && i != 2 && i != 4 && i != 5) || !Constraints.getHasBoundedWidth_impl(j)) {
            maxWidth_impl = Integer.MAX_VALUE;
        } else {
            maxWidth_impl = Constraints.getMaxWidth_impl(j);
        }
        return Constraints$Companion.fitPrioritizingWidth_Zbe2FdA(0, Constraints.getMinWidth_impl(j) == maxWidth_impl ? maxWidth_impl : RangesKt.coerceIn(BasicTextKt.ceilToIntPx(f), Constraints.getMinWidth_impl(j), maxWidth_impl), 0, Constraints.getMaxHeight_impl(j));
    }

    public static final KSerializer getNullable(KSerializer kSerializer) {
        // An already nullable serializer is returned as is, which avoids wrapping it a second
        // time.
        if (kSerializer.getDescriptor().isNullable()) {
            return kSerializer;
        }
        return new NullableSerializer(kSerializer);
    }

    public static final void throwSQLiteException(int i, String errorMsg) {
        // For example, code 5 with message "busy" gives "Error code: 5, message: busy". The
        // exception is unchecked, so callers need not declare it.
        SQLException exception = new SQLException("Error code: " + i + ", message: ".concat(errorMsg));
        throw exception;
    }
}
