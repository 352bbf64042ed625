package com.calrivik.library.util

// Placeholder on the wip-ui branch only, so FabContentLambda compiles: the base-26 codec of user ids is written
// on wip-links. At merge keep theirs and point FabContentLambda's import at its home. Nothing in the build calls
// this yet (FabMenuItemLambda's "request from" kind is never constructed).
fun encodeBase26(id: Long): String = throw NotImplementedError("encodeBase26 comes with wip-links")
