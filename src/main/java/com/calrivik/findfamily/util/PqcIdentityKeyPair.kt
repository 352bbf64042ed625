/*
 * Holds the public and private bundles together as two strings in one value.
 */
package com.calrivik.findfamily.util

data class PqcIdentityKeyPair(val publicBundleB64: String, val privateBundleB64: String)
