package com.calrivik.findfamily.data;

import androidx.compose.ui.unit.IntOffsetKt;
import androidx.room3.EntityUpsertAdapter;

@SuppressWarnings({"Convert2MethodRef", "NullableProblems", "MethodName", "ClassName", "DuplicatedCode"})
public final class LocationValueDao_Impl implements LocationValueDao {
    public final FFDatabase_Impl __db;

    public final EntityUpsertAdapter __upsertAdapterOfLocationValue;

    public LocationValueDao_Impl(final FFDatabase_Impl __db) {
        this.__db = __db;
        this.__upsertAdapterOfLocationValue = new EntityUpsertAdapter(new UserDao_Impl$1(this, (byte) 1), new UserDao_Impl$2(this, (byte) 1));
    }

    // Stores each constant by its name. This must stay in step with __LocationSource_stringToEnum
    // so that stored rows read back.
    public static String __LocationSource_enumToString(final LocationSource _value) {
        switch (_value) {
            case LIVE -> {
                return "LIVE";
            }
            case SHUTDOWN -> {
                return "SHUTDOWN";
            }
            case BATTERY_LOW -> {
                return "BATTERY_LOW";
            }
            case NETWORK_SIGHTING -> {
                return "NETWORK_SIGHTING";
            }
            case UNKNOWN -> {
                return "UNKNOWN";
            }
        }
        // Reached only for a value without a case above; a null argument makes the switch throw
        // before this line.
        IntOffsetKt.throwNoWhenBranchMatchedException(_value);
        throw null;
    }

    // Matching is exact and case-sensitive. A renamed constant makes older stored strings throw
    // IllegalArgumentException and not map to UNKNOWN.
    public static LocationSource __LocationSource_stringToEnum(final String _value) {
        switch (_value) {
            case "LIVE" -> {
                return LocationSource.LIVE;
            }
            case "SHUTDOWN" -> {
                return LocationSource.SHUTDOWN;
            }
            case "BATTERY_LOW" -> {
                return LocationSource.BATTERY_LOW;
            }
            case "NETWORK_SIGHTING" -> {
                return LocationSource.NETWORK_SIGHTING;
            }
            case "UNKNOWN" -> {
                return LocationSource.UNKNOWN;
            }
            default -> {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_value));
            }
        }
    }
}
