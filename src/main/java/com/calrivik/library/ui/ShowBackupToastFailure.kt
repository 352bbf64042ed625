/*
 * Shows a long toast reporting a failed backup export or import with the exception's message
 * appended; export picks the wording.
 */
package com.calrivik.library.ui

import android.content.Context
import android.widget.Toast

fun showBackupToastFailure(context: Context, e: Exception, export: Boolean) {
    if(export) {
        Toast.makeText(context, "Backup export failed: ${e.message}", Toast.LENGTH_LONG).show()
    } else {
        Toast.makeText(context, "Backup import failed: ${e.message}", Toast.LENGTH_LONG).show()
    }
}
