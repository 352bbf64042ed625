/*
 * At startup, onCreate reads the debuggable bit from the application info and writes it to
 * MaLogKt.devEnabled, so devEnabled ends up true exactly when the installed app is marked
 * debuggable.
 */
package com.calrivik.library.log;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;

/**
 * Provider whose only work is at startup: it sets MaLogKt.devEnabled, and all data
 * operations are no-op stubs.
 */
public final class MaInitProvider extends ContentProvider {
    @Override public final boolean onCreate() {
        Context ctx = getContext();
        // getContext() may return null; if either context is null, devEnabled keeps whatever value
        // it already had.
        Context appContext = ctx != null ? ctx.getApplicationContext() : null;
        if (appContext != null) {
            MaLogKt.devEnabled = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        // Returns true even when the flag was not set, so the provider always reports a successful
        // start.
        return true;
    }
    @Override public final Cursor query(Uri uri, String[] proj, String sel, String[] selArgs, String sort) { return null; }
    @Override public final String getType(Uri uri) { return null; }
    @Override public final Uri insert(Uri uri, ContentValues vals) { return null; }
    @Override public final int delete(Uri uri, String sel, String[] selArgs) { return 0; }
    @Override public final int update(Uri uri, ContentValues vals, String sel, String[] selArgs) { return 0; }
}
