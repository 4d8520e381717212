// Stand-in for ZoomLayout's ScaledPoint: only named, as a scaled pan value in
// viewport.ViewportOptions.
package com.otaliastudios.zoom;

public final class ScaledPoint {
}
