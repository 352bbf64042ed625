/*
 * Shows a toast confirming a backup export or import; an import gets a longer toast asking the
 * user to restart the app.
 */
package com.calrivik.library.ui

import android.content.Context
import android.widget.Toast

fun showBackupToastSuccess(context: Context, export: Boolean) {
    if(export) {
        Toast.makeText(context, "Backup exported successfully", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(
            context,
            "Backup imported successfully. Please restart the app.",
            Toast.LENGTH_LONG
        ).show()
    }
}
