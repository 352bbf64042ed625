/*
 * Two anchor choices for a marker: Center and BottomCenter.
 */
package com.calrivik.library.map;

public enum MarkerAnchor {

    Center,
    BottomCenter;
}
