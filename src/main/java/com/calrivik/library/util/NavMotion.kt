package com.calrivik.library.util

import androidx.navigation3.scene.Scene

// The motion of the top entry of the scene, falling back to the detail motion.
fun navMotion(scene: Scene<*>): NavMotion {
    val metadata = scene.entries.lastOrNull()?.metadata
    // The safe cast sends both a missing entry and a value of another type to NavMotion.Detail.
    return metadata?.get("com.example.library.util.navMotion") as? NavMotion ?: NavMotion.Detail
}

/** How a scene comes in, kept in its top entry's metadata; [Detail] is a page opened over the one before. */
enum class NavMotion { Detail }
