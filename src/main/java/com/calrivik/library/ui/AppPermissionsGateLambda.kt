/*
 * Backs the permissions gate with one function object. lambdaId 14 fills a lazy list with one
 * AppPermissionsGateRow item per entry of its captured list. Any other id handles a
 * permission-request result map: when a denied permission can no longer be asked for, it sends the
 * user to app settings, then passes whether all permissions were granted to the captured callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.lazy.LazyListScope
import androidx.core.app.ActivityCompat
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import com.calrivik.library.util.openAppSettings

/** The permissions gate, by [lambdaId]: 14 adds one row per permission, 15 handles the permission results. */
class AppPermissionsGateLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val lambdaId: Byte
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (lambdaId.toInt()) {
            14 -> {
                val list = firstCapture as List<*>
                val function = secondCapture as Function0<*>
                val content = arg as LazyListScope
                val itemContent = AppPermissionsGateRow(list, function, 0.toByte())
                content.items(list.size, itemContent = composableSlot(ComposableLambdaImpl(422778788, true, itemContent)))
                return Unit
            }
            else -> {
                val context = firstCapture as Context
                val onResult = secondCapture as Function1<Boolean, Any?>
                val results = arg as Map<*, *>
                // all on an empty map yields true, so an empty result counts as granted and
                // nothing opens.
                val allGranted = results.values.all { it as Boolean }
                if (!allGranted) {
                    // Find the hosting activity, if any
                    var activity: Activity? = null
                    var current: Context = context
                    // Unwraps the context chain through baseContext. The Activity test sits inside
                    // the loop because an Activity is itself a ContextWrapper.
                    while (current is ContextWrapper) {
                        if (current is Activity) {
                            activity = current
                            break
                        }
                        current = current.baseContext
                    }
                    // A denied permission without a rationale to show can only be granted in settings
                    if (!results.isEmpty()) {
                        for (entry in results.entries) {
                            val permission = entry.key as String
                            // Take {CAMERA: false}. With a rationale to show, settings stay
                            // closed. With no rationale, or with no activity found, settings open
                            // once and the loop stops.
                            if (!(entry.value as Boolean) &&
                                (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                            ) {
                                openAppSettings(context)
                                break
                            }
                        }
                    }
                }
                // The callback runs after any settings launch and receives the same allGranted
                // value.
                onResult.invoke(allGranted)
                return Unit
            }
        }
    }
}
