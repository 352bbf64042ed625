/*
 * Adapts a two-argument callback into a migration between a start and an end version. The migrate
 * method passes the connection and continuation to that callback.
 */
package androidx.room3.migration;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class MigrationImpl extends Migration {
    public final Function2 migrateCallback;

    public MigrationImpl(int startVersion, int endVersion, Function2 migrateCallback) {
        super(startVersion, endVersion);
        this.migrateCallback = migrateCallback;
    }

    @Override
    public final Object migrate(SQLiteConnection connection, Continuation continuation) {
        Object result = this.migrateCallback.invoke(connection, continuation);
        // The suspension marker goes back so the caller can resume later; any other return value
        // becomes Unit, and the callback's own result is dropped.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
