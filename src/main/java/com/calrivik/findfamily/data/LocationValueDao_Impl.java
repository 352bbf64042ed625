/*
 * Implements LocationValueDao over FFDatabase_Impl. Each DAO call wraps its work in a suspending
 * block, which DBUtil.performSuspending runs against the database and which completes through the
 * given continuation. The writes (upsert, deleteBefore) pass the flags false, true, and the read
 * passes true, false. Two static helpers convert LocationSource to and from its stored text by
 * constant name.
 */
package com.calrivik.findfamily.data;

import androidx.room3.EntityUpsertAdapter;
import androidx.room3.util.DBUtil;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"Convert2MethodRef", "NullableProblems", "MethodName", "ClassName", "DuplicatedCode"})
public final class LocationValueDao_Impl implements LocationValueDao {
    public final FFDatabase_Impl __db;

    public final EntityUpsertAdapter __upsertAdapterOfLocationValue;

    public LocationValueDao_Impl(final FFDatabase_Impl __db) {
        this.__db = __db;
        // One upsert adapter is built per DAO and reused. It pairs an insert adapter with a
        // delete-or-update adapter, and upsertAndReturnId produces the Long that upsert returns.
        this.__upsertAdapterOfLocationValue = new EntityUpsertAdapter(new InsertAdapter((byte) 1), new DeleteOrUpdateAdapter(this, (byte) 1));
    }

    @Override
    public Object upsert(final LocationValue value, final Continuation<? super Long> $completion) {
        return DBUtil.performSuspending(__db, false, true,
                (_connection, _continuation) -> __upsertAdapterOfLocationValue.upsertAndReturnId(_connection, value, _continuation), $completion);
    }

    @Override
    public Object getForUser(final long userid, final Continuation<? super List<LocationValue>> $completion) {
        return DBUtil.performSuspending(__db, true, false, new UserDaoGetById((byte) 1, userid, this, null), $completion);
    }

    @Override
    public Object deleteBefore(final long timestamp, final Continuation<? super Unit> $completion) {
        return DBUtil.performSuspending(__db, false, true,
                (_connection, _continuation) -> WaypointDaoGetKt.deleteLocationValuesBefore(_connection, timestamp, _continuation), $completion);
    }

    // Maps each of the five constants to its exact name. A null argument fails in the switch with
    // a NullPointerException before any branch runs.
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
        throw new NoWhenBranchMatchedException();
    }

    // Case-sensitive inverse of the method above, so a round trip returns the same constant. For
    // example, "live" or any unlisted text throws an IllegalArgumentException that quotes the
    // value.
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
