/*
 * Reads the contact-picker result URI into a display name and an optional photo URI, and passes
 * them to the callback. It gets the activity from a weak reference and queries through its content
 * resolver, reading only the first row. A null URI, an empty cursor, a null name or any caught
 * exception leaves the callback uncalled.
 */
package com.calrivik.findfamily.util

import android.database.Cursor
import android.net.Uri
import android.util.Log
import java.lang.ref.WeakReference
import com.calrivik.findfamily.MainActivity
import kotlin.jvm.functions.Function2

/** The contact picker's result: reads the picked contact's display name and photo and hands them on. */
class ContactPickResult(
    @JvmField val activityRef: Any?,
    @JvmField val onPicked: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val reference = activityRef as WeakReference<*>
        val function = onPicked as Function2<String, String?, Any?>
        val uri = arg as Uri?
        if (uri != null) {
            // Set only when the first row has a display name, and read after the try so the
            // callback runs outside it.
            var pair: Pair<String, String?>? = null
            try {
                val cursor: Cursor = (reference.get() as MainActivity).contentResolver
                    .query(uri, null, null, null)!!
                if (cursor.moveToFirst()) {
                    val displayName: String? = cursor.getString(cursor.getColumnIndexOrThrow("display_name"))
                    val photoColumn = cursor.getColumnIndexOrThrow("photo_uri")
                    // A contact without a photo still passes, with a null photo.
                    val photoUri = if (cursor.isNull(photoColumn)) null else cursor.getString(photoColumn)
                    cursor.close()
                    if (displayName != null) {
                        pair = Pair(displayName, photoUri)
                    }
                } else {
                    cursor.close()
                }
            } catch (e: Exception) {
                // A cleared activity reference or a null cursor also ends up here, and pair stays
                // null.
                Log.e("Platform", "Error querying contact from picker URI: $uri", e)
            }
            if (pair != null) {
                function.invoke(pair.first, pair.second)
            }
        }
        return Unit
    }
}
