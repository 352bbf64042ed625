/*
 * Immutable value that holds gesture, ornament and layer options plus a tile source. Only the
 * gestures depend on the constructor argument, and equals and toString cover all four fields.
 */
package com.calrivik.library.map;

public final class MapOptions {
 public static final int $stable = LayerOptions.$stable;
 public final GestureOptions gestureOptions;
 public final LayerOptions layerOptions;
 public final OrnamentOptions ornamentOptions;
 public final TileSource tileSource;

 /**
  * Bit 1 of defaults picks the gestures: defaults = 1 gives new GestureOptions(true, true) and
  * defaults = 0 gives GestureOptions.TiltLocked. The other fields always get fresh defaults, with
  * the tile source set to TileSource.Server.
  */
 public MapOptions(int defaults) { this.gestureOptions = (defaults & 1) != 0 ? new GestureOptions(true, true) : GestureOptions.TiltLocked; this.ornamentOptions = new OrnamentOptions(); this.layerOptions = new LayerOptions(); this.tileSource = TileSource.Server; }

 public boolean equals(Object o) { if (this == o) { return true; } if (!(o instanceof MapOptions)) { return false; } var other = (MapOptions) o; if (!this.gestureOptions.equals(other.gestureOptions)) { return false; } if (!this.ornamentOptions.equals(other.ornamentOptions)) { return false; } if (!this.layerOptions.equals(other.layerOptions)) { return false; } return this.tileSource == other.tileSource; }

 /**
  * 1231 is the value OrnamentOptions.hashCode always returns, so the ornament field is counted
  * without calling it.
  */
 public int hashCode() { return 0x1F * (0x1F * (this.gestureOptions.hashCode() * 0x1F + 1231) + this.layerOptions.hashCode()) + this.tileSource.hashCode(); }

 public String toString() { return "MapOptions(gestureOptions=" + this.gestureOptions + ", ornamentOptions=" + this.ornamentOptions + ", layerOptions=" + this.layerOptions + ", tileSource=" + this.tileSource + ")"; } }
