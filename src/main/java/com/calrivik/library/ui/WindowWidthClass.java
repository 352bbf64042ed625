/*
 * Three width classes whose ordinals follow declaration order: Compact 0, Medium 1, Expanded 2.
 */
package com.calrivik.library.ui;

public enum WindowWidthClass { Compact, Medium, Expanded }
